package com.cyrevel.wisdom.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.ViewAnimalOnClickUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.im.ViewAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Base of the reading screens: the screen's aspect ratio, the current user, opening screens, and
 * clicks that play a short animation before onViewClick runs.
 */
public class BaseActivity extends UMengAppCompateActivity {
    /**
     * Width over height of the screen, read before the subclass picks its layout.
     */
    protected float aspectRatio;
    protected UIHandler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aspectRatio = AutoLayoutConifg.getInstance().getAspectRatio();
    }

    public UserModule getUserModule() {
        return WisDomApplication.getInstance().getUserModule();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the login screen with a back button, naming this screen as the one it came from.
     */
    public void openLoginActicity() {
        UserAccountManage.startLoginActivity(this, getClass().getName(), true);
    }

    /**
     * Plays the click animation on the view, then hands it to onViewClick.
     */
    public void onClickViewAnimal(final View view) {
        ViewAnimalOnClickUtils.startViewClickAnimal(view, new ViewAnimatorListener() {
            @Override
            public void onViewAnimatorStart() {
            }

            @Override
            public void onViewAnimatorEnd() {
                onViewClick(view);
            }
        });
    }

    protected void onViewClick(View v) {
    }

    /**
     * Starts the screen's entrance animation; UIHandler calls it for message -1.
     */
    protected void initAnimal() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the activity weakly so a delayed message does not keep a closed screen alive.
     */
    public static class UIHandler extends Handler {
        private final WeakReference<BaseActivity> activity;

        public UIHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = activity.get();
            if (baseActivity == null || baseActivity.isFinishing()) {
                return;
            }
            if (msg.what == -1) {
                baseActivity.initAnimal();
            }
        }
    }
}
