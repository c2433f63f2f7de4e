/*
 * Gives fragments a hook that runs right after their view is made, access to the application's
 * current user, shortcuts for starting activities, and animated clicks. onClickViewAnimal plays
 * the click animation and calls onViewClcik only when it ends. It skips the call if the fragment
 * was detached in the meantime.
 */
package com.cyrevel.wisdom.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyrevel.utils.ViewAnimalOnClickUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.im.ViewAnimatorListener;

/**
 * Base of the reading fragments: the current user, opening screens, and clicks that play a short
 * animation before onViewClcik runs.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base call, so subclasses can set up their views in onContentViewReady
        // without overriding onViewCreated or calling super.
        onContentViewReady(view);
    }

    /**
     * Called once the fragment's view has been made.
     */
    protected void onContentViewReady(View contentView) {
    }

    public UserModule getUserModule() {
        return WisDomApplication.getInstance().getUserModule();
    }

    public UserModule currentUser() {
        return getUserModule();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        // The Intent is built from getActivity(), which is null while the fragment is detached, so
        // this needs the fragment to be added.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /**
     * Plays the click animation on the view, then hands it to onViewClcik.
     */
    public void onClickViewAnimal(final View view) {
        ViewAnimalOnClickUtils.startViewClickAnimal(view, new ViewAnimatorListener() {
            @Override
            public void onViewAnimatorStart() {
            }

            @Override
            public void onViewAnimatorEnd() {
                // The animation ends later than the click, so the fragment may have been removed
                // by then. This check keeps onViewClcik from running on a detached fragment.
                if (isAdded()) {
                    onViewClcik(view);
                }
            }
        });
    }

    protected void onViewClcik(View v) {
    }
}
