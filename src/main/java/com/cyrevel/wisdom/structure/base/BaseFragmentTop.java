/*
 * Common fragment base that keeps the root view, looks up child views in it, can swap in slide
 * animations, and exposes the current user from UserModelManger. mRootView is set in
 * onViewCreated, and subclasses may set it earlier. findViewById depends on it being non-null.
 * canPlayBgm and onKeyDown return false so subclasses can opt in.
 */
package com.cyrevel.wisdom.structure.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public abstract class BaseFragmentTop extends Fragment {
    protected boolean openAnim = false;
    protected View mRootView;

    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        // An id of -1 returns null without touching mRootView.
        if (id == -1) return null;
        return mRootView.findViewById(id);
    }

    protected void initOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mRootView = view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When openAnim is set through initOpenAnim, entering uses push_right_in and leaving uses
        // push_right_out, whatever transit and nextAnim were requested.
        if (openAnim) {
            if (enter) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
            }
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    public UserModule getUserModule() {
        return UserModelManger.getInstance().getUserModel();
    }

    public String getFragmentName() {
        return "BaseFragmentTop";
    }

    public boolean canPlayBgm() {
        return false;
    }

    /**
     * Not a Fragment callback; it is a hook that returns false unless a subclass handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
