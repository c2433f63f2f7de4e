/*
 * Shows the user's dub records page by page in a RecyclerView inside a SmartRefreshLayout.
 * onCreateView picks the adapter from the state argument, onViewCreated makes the MyDubModel and
 * asks for page 1, and refresh or load more goes through loadPage. The model answers through
 * getMyDub, and through sendRecordSuccess after fabuDub asked it to publish a row.
 */
package com.zenvetix.fragment;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvetix.adapter.MyDubAdapter;
import com.zenvetix.adapter.MyDubNoSendAdapter;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.model.IMyDubModel;
import com.zenvetix.model.MyDubItemClick;
import com.zenvetix.model.MyDubModel;
import com.zenvetix.view.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;

import java.util.List;

/**
 * One page of MyDubActivity: the user's dub records, published ("fabu") or not yet published
 * ("weifabu") as the "state" argument says. Unpublished rows can be published from here, after
 * which they leave this list.
 */
public class FabuFragment extends BaseFragment implements IMyDubModel, MyDubItemClick, OnRefreshListener, OnLoadMoreListener {
    /**
     * The record type sent to queryMyRecord: 1 for published records, 0 for unpublished ones.
     */
    private static final int TYPE_FABU = 1;
    private static final int TYPE_WEIFABU = 0;
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<DubDetailBean, ?> adapter;
    private MyDubModel model;
    /**
     * True unless the state argument is exactly "weifabu", a missing bundle included; it picks
     * both the adapter and the record type queried.
     */
    private boolean published;
    /**
     * The page last asked for; getMyDub reads it to choose between replacing and appending rows.
     */
    private int pageNo = 1;

    @Override
    protected ViewModel createLifecycleComponent() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fabu, container, false);
        published = getArguments() == null || !TextUtils.equals("weifabu", getArguments().getString("state"));
        refreshLayout = view.findViewById(R.id.srl_my_dub);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_my_dub);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (published) {
            adapter = new MyDubAdapter(getContext());
        } else {
            // This adapter gets the fragment as its MyDubItemClick, which is how a row reaches
            // fabuDub.
            adapter = new MyDubNoSendAdapter(getContext(), this);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is made only here, after onCreateView, so loadPage must not run before this
        // point.
        model = new MyDubModel(this);
        loadPage(1);
    }

    private void loadPage(int page) {
        // Set before the request, so getMyDub judges the answer against the page that was asked
        // for.
        pageNo = page;
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        model.queryMyRecord(userId, published ? TYPE_FABU : TYPE_WEIFABU, pageNo);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadPage(pageNo + 1);
    }

    @Override
    public void getMyDub(List<DubDetailBean> list) {
        if (refreshLayout == null) {
            return;
        }
        // Both are called because the answer may follow either a pull to refresh or a load more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 replaces all rows. For example, with pages 1 and 2 shown, load more sets pageNo
        // to 3; an empty answer moves it back to 2, so the next load more asks for page 3 again.
        if (pageNo == 1) {
            adapter.setNewData(list);
        } else if (list.isEmpty()) {
            // nothing more: stay on the last page that had rows
            pageNo--;
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void fabuDub(DubDetailBean bean) {
        // Only the record id is sent; the row stays until sendRecordSuccess removes it.
        model.sendMyRecord(bean.getId());
    }

    @Override
    public void sendRecordSuccess(int recordId) {
        // Removes the first row with this id and stops, so the loop never reads past a removed
        // row; an id not in the list leaves the rows as they are, but the toast still shows.
        List<DubDetailBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == recordId) {
                adapter.remove(i);
                break;
            }
        }
        showToast("发布成功");
    }
}
