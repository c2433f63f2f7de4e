/*
 * Base fragment that inflates a layout chosen by the subclass and then runs setup hooks in a fixed
 * order: initDataBeforeView, findView, initView, initData. A subclass must call initLayoutId
 * before onCreateView runs, because inflation uses mLayoutId. The root view is stored before the
 * hooks run, so findViewById from BaseFragmentTop works inside them.
 */
package com.cyrevel.wisdom.structure.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends BaseFragmentTop {
    private int mLayoutId;
    protected FragmentManager.OnBackStackChangedListener backStackChangedListener;
    protected Intent mIntent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("getFragmentName ", "FragmentName = " + this + " mLayoutId = " + mLayoutId);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(mLayoutId, container, false);
        initDataBeforeView();
        findView();
        initView();
        initData();
        return mRootView;
    }


    /**
     * 初始化ID 当 ID 为0时，会销毁page
     *
     * @param layoutId layoutId
     */
    protected void initLayoutId(int layoutId) {
        mLayoutId = layoutId;
        // A layout id of 0 finishes the host activity instead of showing a page; with no activity
        // attached, only the id is stored.
        if (mLayoutId == 0 && getActivity() != null) getActivity().finish();
    }


    public void finish() {
        if (getActivity()!=null)
        getActivity().finish();
    }

    protected void findView() {

    }

    protected void initDataBeforeView() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * Only stores the intent in mIntent; it does not run the no-argument initData hook.
     */
    public void initData(Intent intent) {
        mIntent = intent;
    }

    /**
     * Holds one listener, so a later call replaces the earlier one.
     */
    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener backStackChangedListener) {
        this.backStackChangedListener = backStackChangedListener;
    }
}
