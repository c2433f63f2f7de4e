/*
 * Base fragment for screens built around a pull-to-refresh list. onCreateView inflates a padded or
 * unpadded layout according to hasPadding, then runs initView to bind the list and register this
 * fragment as its refresh listener, then runs the initData hook. Subclasses override initData to
 * load content, read mCurrentPage for paging, and drive the list through setAdapter, setNoMore and
 * setCanFresh.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.MyFreshListView;
import com.cyrevel.wisdom.read.R;

public class BaseListFragment extends Fragment implements MyFreshListView.OnFreshListener {
    protected MyFreshListView listView;
    private View mRootView;
    /**
     * Read only in onCreateView, so a subclass must set it before the view is created.
     */
    protected boolean hasPadding = true;
    protected int mCurrentPage;
    private static final String TAG = "BaseListFragment";
    protected boolean showLog = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (hasPadding) {
            mRootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        } else {
            mRootView = inflater.inflate(R.layout.fragment_base_list_no_padding, container, false);
        }
        // initView runs first so listView exists when a subclass's initData loads data into it.
        initView();
        initData();
        return mRootView;
    }

    protected void initData() {

    }

    protected void initView() {
        listView = (MyFreshListView) mRootView.findViewById(R.id.content_view);
        listView.setOnFreshListener(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        // An adapter set before onCreateView is silently dropped because listView is still null.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public BaseListFragment() {
    }


    @Override
    public void onLoadMore() {
        // The page is incremented and then clamped to at least 1. For example, -5 becomes -4 and
        // then 1, while 0 becomes 1.
        mCurrentPage++;
        if (mCurrentPage < 1) {
            mCurrentPage = 1;
        }
    }

    @Override
    public void onNoMore() {
        // The "all loaded" toast is shown only once per fragment instance.
        if (showLog) {
            showLog = false;
            ToastUtils.show("已经加载完了");
        }
    }

    public void setNoMore(boolean noMore) {
        // Unlike setAdapter this has no null check, so it may only be called after onCreateView.
        listView.setNoMre(noMore);
    }

    public void setCanFresh(boolean canFresh) {
        listView.setCanFresh(canFresh);
    }

}
