/*
 * Shows the user's reading records as one paged list, with pull-to-refresh and load-more, plus two
 * counts taken from each response. onCreate binds the views, initViews attaches both listeners and
 * the adapter, and initData gets the API and user id before loading page 1. A single pageNum field
 * is shared: refresh sets it to 1, load-more increments it, and loadReadData's callback reads it
 * when the response arrives to choose between replacing and appending rows. A failed later page
 * moves pageNum back.
 */
package com.zenvetix.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.usercenter.adapter.ReadingAdapter;

import com.zenvetix.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.MyReadingBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyReadingBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.cyrevel.wisdom.read.R;

public class NewMyReadActivity extends BaseActivity implements OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {


    @BindView(R.id.bg_bottom)
    ImageView bgBottom;
    @BindView(R.id.rcv_read)
    RecyclerView rcvRead;
    @BindView(R.id.ref_read_report)
    SmartRefreshLayout refReadReport;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.read_number)
    TextView readNumber;
    @BindView(R.id.read_times)
    TextView readTimes;
    @BindView(R.id.read_time_length)
    TextView readTimeLength;
    private PictureBookApi apiService;
    private String userId;
    private ReadActivityHandler mHandler = new ReadActivityHandler(this);
    private ReadingAdapter readAdapter;
    /**
     * Page last requested. Callbacks read the field when the response arrives, not the value at
     * request time.
     */
    private int pageNum;

    /**
     * Holds the activity weakly so pending messages do not keep it reachable. If the activity has
     * been collected, the message is ignored.
     */
    private static class ReadActivityHandler extends Handler {
        private final WeakReference<NewMyReadActivity> activityRef;

        private ReadActivityHandler(NewMyReadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewMyReadActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_read);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void initViews() {
        // Method references bind onRefresh to the OnRefreshListener slot and onLoadMore to the OnLoadMoreListener slot.
        refReadReport.setOnRefreshListener(this::onRefresh);
        refReadReport.setOnLoadMoreListener(this::onLoadMore);
        readAdapter = new ReadingAdapter(this);
        rcvRead.setLayoutManager(new LinearLayoutManager(this));
        rcvRead.setItemAnimator(new DefaultItemAnimator());
        rcvRead.setAdapter(readAdapter);

    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // pageNum is raised before the request, and onFailed lowers it if that page fails.
        pageNum++;
        loadReadData();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        pageNum = 1;
        loadReadData();
    }

    private void initData() {
        apiService = HttpClientManager.getInstance().getApi();
        userId = WisDomApplication.getInstance().getUserModule().getUserId();
        pageNum = 1;
        loadReadData();
    }

    private void loadReadData() {
        // This API takes the page size (10) before the page number.
        apiService.getReadingList(userId, 10, pageNum).enqueue(new JsonCallback<NewBaseResponse<NewMyReadingBean>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<NewMyReadingBean> response) {
                if (refReadReport != null) {
                    refReadReport.finishRefresh(true);
                    refReadReport.finishLoadMore(true);
                }
                // The cast fails with a ClassCastException if getList returns another List type.
                ArrayList<MyReadingBean> data = (ArrayList<MyReadingBean>) response.getData().getPageInfo().getList();
                // Page 1 uses setNewData. Later pages use addData, and only on that path is
                // notifyDataSetChanged() called.
                if (pageNum == 1) {
                    readAdapter.setNewData(data);
                } else {
                    readAdapter.addData(data);
                    readAdapter.notifyDataSetChanged();
                }
                // Prefixing with "" turns each count into a String before it is passed to setText.
                readNumber.setText(""+response.getData().getParentBookNum());
                readTimes.setText(""+response.getData().getParentingNum());
            }

            @Override
            public void onFailed(int code, String error) {
                // On failure the layout calls run, and a failed later page steps pageNum back so
                // the next load requests the same page again.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (refReadReport != null) {
                    refReadReport.finishRefresh(true);
                    refReadReport.finishLoadMore(true);
                }
            }
        });
    }
}
