/*
 * Shows new dubbing records in a five-column grid that reloads on pull-down and loads the next
 * page on pull-up. pageNo holds the page to ask for. initData sets it to 1 and stores the service,
 * pull-down resets it to 1, pull-up increments it, and every path calls queryData with a page size
 * of 10. queryData keeps the page it asked for, so page 1 replaces the adapter data and later
 * pages append to it. On failure it moves pageNo back by one, so the same page can be pulled
 * again. Both outcomes end the pull indicator through completeRefresh.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvetix.adapter.NewDubAdapter;
import com.zenvetix.bean.NewDubBean;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.lang.ref.WeakReference;

public class NewDubDetailActivity extends BaseActivity {
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private PullRefreshRecyclerView recyclerView;
    private ImageView back;
    private NewDubAdapter newDubAdapter;
    private RetrofitService retrofitService;
    /**
     * The page the next request asks for. It is 1 after initData or a pull-down, and it moves up
     * by one on each pull-up.
     */
    private int pageNo;

    private static class ActivityHandler extends Handler {
        private final WeakReference<NewDubDetailActivity> mActivty;

        private ActivityHandler(NewDubDetailActivity mainActivity) {
            mActivty = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewDubDetailActivity activity = mActivty.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                }
            }
        }
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dub_detail);
        ButterKnife.bind(this);
        recyclerView = (PullRefreshRecyclerView) findViewById(R.id.rcv_new_dub);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        FontUtils.setFontType(textTitle);

        // BOTH turns on the pull-down and pull-up gestures, which reach the two methods of the
        // OnRefreshListener2 below.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Formats the current time with date and time, abbreviated, and shows it as the
                // "last updated" label in the application typeface.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Going back to page 1 makes the response replace the whole list instead of
                // appending to it.
                pageNo = 1;
                queryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // pageNo moves up before the request is sent. For example, with pages 1 and 2
                // loaded, a pull-up asks for page 3.
                pageNo++;
                queryData();
            }
        });
        newDubAdapter = new NewDubAdapter(this);
        // Five columns, so the first ten-item page fills two rows.
        recyclerView.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.getRefreshableView().setAdapter(newDubAdapter);
        initData();
    }

    /**
     * Must run after the adapter is attached and before any refresh, because queryData uses
     * retrofitService and the callbacks write into newDubAdapter.
     */
    private void initData() {
        pageNo = 1;
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        queryData();
    }

    private void queryData() {
        // The refresh indicator is cleared when the result arrives, so requests do not overlap.
        final int requestPage = pageNo;
        retrofitService.queryNewRecord(requestPage, 10).enqueue(new BaseCallback<NewBaseResponse<NewDubBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewDubBean> data) {
                completeRefresh();
                // The page this request asked for decides between replace and append.
                if (requestPage == 1) {
                    newDubAdapter.setNewData(data.getData().getList());
                } else {
                    // Appends, so page 3 goes after the twenty items of pages 1 and 2.
                    newDubAdapter.addData(data.getData().getList());
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                completeRefresh();
                // On failure the list is left as it was and the page can be requested again.
                if (requestPage > 1 && requestPage == pageNo) {
                    // This rolls back only pages above 1, and only while pageNo still equals the
                    // failed page. For example, if page 3 fails with pageNo at 3, pageNo becomes 2
                    // and the next pull-up asks for 3 again. A failed page 1 leaves pageNo at 1.
                    pageNo--;
                }
                ToastUtils.show(NewDubDetailActivity.this, errorMessage);
            }
        });
    }

    /**
     * Ends the pull indicator if the list view exists, and does nothing when recyclerView or its
     * inner view is null.
     */
    private void completeRefresh() {
        if (recyclerView != null && recyclerView.getRefreshableView() != null) {
            recyclerView.onRefreshComplete();
        }
    }
}
