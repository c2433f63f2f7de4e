/*
 * Lists the books a user has works in and opens one when it is tapped. newInstance puts the user
 * id, student name and type into the arguments. A SelectBookPresenter fetches the books and hands
 * them back through showWorkBookList, and onFreshOk ends a pull-to-refresh.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.adapter.SelectBookAdapter;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.user.presenter.SelectBookPresenter;
import com.cyrevel.wisdom.structure.user.view.SelectBookView;
import com.cyrevel.wisdom.structure.utils.RecyclerViewUtils2;

import java.util.ArrayList;

public class SelectBookFragment extends Fragment implements SelectBookView, BaseQuickAdapter.OnItemClickListener {
    private View mRootView;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private SelectBookPresenter mPresenter;
    private String userId;
    private int type;
    private String studentName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.layout_push_recycler, container, false);
        findView();
        initView();
        initData();
        return mRootView;
    }

    private void findView() {
        mRecyclerView = ((RecyclerView) mRootView.findViewById(R.id.recycler_view));
        mXRefreshView = ((XRefreshView) mRootView.findViewById(R.id.xrefreshview));
    }

    private void initView() {
        RecyclerViewUtils2.initPullRecyclerViewNoLoadMoreAndFresh(getActivity(), mXRefreshView, mRecyclerView);
    }

    /**
     * The presenter must exist before setUserId, because setUserId starts the book query at once.
     * type is stored after the query starts, since the query takes only the user id.
     */
    private void initData() {
        mPresenter = new SelectBookPresenter(this);
        Bundle bundle = getArguments();
        setUserId(bundle.getString("userId"), bundle.getString("studentName"));
        this.type = bundle.getInt("type");
    }

    public static SelectBookFragment newInstance(String userId, String studentName, int type) {
        SelectBookFragment fragment = new SelectBookFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("type", type);
        args.putString("studentName", studentName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the user and student name used by later taps and refreshes, then queries that user's
     * books.
     */
    public void setUserId(String userId, String studentName) {
        this.userId = userId;
        this.studentName = studentName;
        mPresenter.queryBookList(userId);
    }

    /**
     * Toasts the count only for a non-empty list. A new adapter is installed on every call,
     * replacing the previous one, even for an empty or null list.
     */
    @Override
    public void showWorkBookList(ArrayList<WorkBookBean> workBookBeanArrayList) {
        if (workBookBeanArrayList != null && workBookBeanArrayList.size() > 0) {
            ToastUtils.show(workBookBeanArrayList.size() + "本书有作品", 1000L);
        }
        SelectBookAdapter adapter = new SelectBookAdapter(workBookBeanArrayList);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onFreshOk() {
        mXRefreshView.stopRefresh();
    }

    /**
     * The book is read from the clicked view's tag, not from the adapter by position. The stored
     * user, type and student name are passed along with it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkBookBean workBookBean = (WorkBookBean) view.getTag();
        mPresenter.jumpWorkBookDetail(getActivity(), workBookBean, userId, type, studentName);
    }

    /**
     * Requeries with the stored user; the result arrives through showWorkBookList.
     */
    public void fresh() {
        mPresenter.queryBookList(userId);
    }
}
