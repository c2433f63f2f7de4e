/*
 * Shows one saved work's image with back, delete and share actions. onCreate reads a MyZuoPinBean
 * from the intent extra "MyZuoPinBean", and Glide loads its getContentTrans value into showImg;
 * every later click reads that same bean. Delete asks for confirmation and then calls the
 * deleteZuoPin API asynchronously. On success the activity returns RESULT_OK with the bean under
 * the key "myZuoPinBean", which differs in case from the input key. On failure it only shows a
 * toast and stays open.
 */
package com.zenvetix.activity.yuanchuang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import core.social.share.ShareHelper;

import java.lang.ref.WeakReference;

public class ShowImgActivity extends BaseActivity {

    @BindView(2131297899)
    ImageView showImg;
    @BindView(2131296426)
    ImageView back;
    @BindView(2131296738)
    ImageView delete;
    @BindView(2131297878)
    ImageView share;

    /**
     * The launching intent must carry this bean. initData dereferences it without a null check,
     * and the click handlers use it too.
     */
    private MyZuoPinBean zuoPin;

    public ShowImgActivity() {
        new ShowImgHandler(this);
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message cannot keep a finished
     * activity reachable. handleMessage returns early once the activity has been collected.
     */
    private static class ShowImgHandler extends Handler {
        private final WeakReference<ShowImgActivity> activityRef;

        private ShowImgHandler(ShowImgActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShowImgActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492996);
        // bind must follow setContentView so the ids resolve in the inflated layout. It must also
        // precede initData, which writes into showImg.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        zuoPin = (MyZuoPinBean) getIntent().getSerializableExtra("MyZuoPinBean");
        // The Glide request is tied to the application context rather than to this activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(zuoPin.getContentTrans())
                .into(showImg);
    }

    @OnClick({2131296426, 2131296738, 2131297878})
    public void onViewClicked(View view) {
        // These cases mirror the ids in @OnClick. Back finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        switch (view.getId()) {
            case 2131296426:
                finish();
                break;
            case 2131296738:
                showDeleteDialog();
                break;
            case 2131297878:
                // The numeric bookId becomes a String by concatenation with "". The last argument
                // is empty here, while the text and video screens pass getContentTrans.
                ShareHelper.share(this, zuoPin.getBookId() + "", zuoPin.getBookName(), zuoPin.getBookIcon(), zuoPin.getTitle(), zuoPin.getModeType(), "");
                break;
        }
    }

    private void showDeleteDialog() {
        new ConfirmDialog(this,
                2131493118, "提示",
                "是否删除 " + zuoPin.getTitle() + "?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed for every button, but only BUTTON_POSITIVE goes on to
                // send the delete request.
                dialogInterface.dismiss();
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    String userId = WisDomApplication.getInstance().getUserModule().getUserId();
                    // enqueue returns at once, so the screen stays open until onSuccess calls
                    // finish. A failed request leaves the user free to try again.
                    HttpClientManager.getInstance().getApi().deleteZuoPin(zuoPin.getId(), zuoPin.getBookId(), userId, zuoPin.getModeType())
                            .enqueue(new JsonCallback<NewBaseResponse>() {
                                @Override
                                public void onFailed(int code, String error) {
                                    ToastUtils.show(ShowImgActivity.this, "删除失败");
                                }

                                @Override
                                public void onSuccess(NewBaseResponse response) {
                                    Intent intent = new Intent();
                                    // The result carries the same bean that was deleted, so the
                                    // caller can tell which item went away.
                                    intent.putExtra("myZuoPinBean", zuoPin);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                }
            }
        }).show();
    }
}
