/*
 * Shows a user's orders in two tabs. Each tab has its own SmartRefreshLayout, RecyclerView and
 * OrderAdapter: "YZF" uses radio_fabu and the buy-album list, and "DZF" uses radio_weifabu and the
 * no-album list. onCreate binds the views and attaches the tab listener, then initViews builds the
 * adapters and lists and calls initData, which fetches the first "YZF" page. Pull-to-refresh and
 * load-more on either layout land in this activity, which reads currentTab to reset or advance the
 * matching page counter before calling loadOrders. Each loadOrders callback compares its page with
 * that counter and then replaces or appends adapter rows.
 */
package com.zenvetix.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.usercenter.adapter.OrderAdapter;

import com.zenvetix.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.NewOrderBean;

import java.lang.ref.WeakReference;

import com.cyrevel.wisdom.read.R;

public class NewMyOrderActivity extends BaseActivity implements OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.bg_bottom)
    ImageView bgBottom;
    @BindView(R.id.radio_fabu)
    RadioButton radioFabu;
    @BindView(R.id.radio_weifabu)
    RadioButton radioWeifabu;
    @BindView(R.id.radio)
    RadioGroup radio;
    @BindView(R.id.rcv_buy_album)
    RecyclerView rcvBuyAlbum;
    @BindView(R.id.ref_buy_album)
    SmartRefreshLayout refBuyAlbum;
    @BindView(R.id.rcv_no_album)
    RecyclerView rcvNoAlbum;
    @BindView(R.id.ref_no_album)
    SmartRefreshLayout refNoAlbum;

    /**
     * One adapter per tab, created with that tab's state string. They are never swapped, so each
     * list keeps its rows while the other tab is shown.
     */
    private OrderAdapter paidAdapter;
    private OrderAdapter unpaidAdapter;

    /**
     * Page last requested for each tab. Refresh resets it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int paidPage;
    private int unpaidPage;
    /**
     * Decides which counter and which request the shared refresh and load-more callbacks use. It
     * is changed only by RadioCheckedListener.
     */
    private String currentTab = "YZF";
    private String userId;

    private PictureBookApi apiService;
    /**
     * Last getNextPageNo received for each tab. onLoadMore asks for a further page only while the
     * incremented page number is at or below this value.
     */
    private int unpaidNextPage;
    /**
     * Stays 0 until the first successful response, so a load-more before then moves paidPage to 2,
     * finds 2 > 0, and only stops the spinners.
     */
    private int paidNextPage;
    private MyOrderActivityHandler mHandler = new MyOrderActivityHandler(this);

    /**
     * Finishes load-more and refresh on both layouts, whichever tab is visible. The null check
     * covers fields the view binding has already cleared.
     */
    private void stopRefreshing() {
        if (refBuyAlbum != null && refNoAlbum != null) {
            refBuyAlbum.finishLoadMore(true);
            refBuyAlbum.finishRefresh(true);
            refNoAlbum.finishLoadMore(true);
            refNoAlbum.finishRefresh(true);
        }
    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity reachable. Once the reference is cleared, handleMessage returns early.
     */
    private static class MyOrderActivityHandler extends Handler {
        private final WeakReference<NewMyOrderActivity> activityRef;

        private MyOrderActivityHandler(NewMyOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewMyOrderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }

    private class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Choosing "DZF" resets its counter and reloads page 1 each time it is selected.
            // Choosing "YZF" only swaps visibility and keeps the rows already loaded.
            switch (checkedId) {
                case R.id.radio_fabu:
                    refBuyAlbum.setVisibility(View.VISIBLE);
                    refNoAlbum.setVisibility(View.GONE);
                    currentTab = "YZF";
                    break;
                case R.id.radio_weifabu:
                    refBuyAlbum.setVisibility(View.GONE);
                    refNoAlbum.setVisibility(View.VISIBLE);
                    currentTab = "DZF";
                    unpaidPage = 1;
                    loadOrders(currentTab, unpaidPage);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_order);
        ButterKnife.bind(this);
        // The listener is attached before initViews, so the radio.check call there can reach it.
        radio.setOnCheckedChangeListener(new RadioCheckedListener());
        initViews();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if(TextUtils.equals("YZF", currentTab)){
            paidPage=1;
            loadOrders(currentTab,paidPage);
        }else{
            unpaidPage=1;
            loadOrders(currentTab, unpaidPage);
        }
    }

    private void initViews() {
        paidAdapter = new OrderAdapter(this, "YZF");
        unpaidAdapter = new OrderAdapter(this, "DZF");
        // This sets up the paid tab as visible with currentTab "YZF" and sends no request. The
        // first request comes from initData at the end of this method.
        radio.check(R.id.radio_fabu);
        setupRecyclerView(refBuyAlbum, rcvBuyAlbum, paidAdapter);
        setupRecyclerView(refNoAlbum, rcvNoAlbum, unpaidAdapter);
        initData();
    }

    /**
     * Applies the same wiring to both tabs. Because the activity is the listener for both layouts,
     * currentTab, not the layout passed in, decides which tab a gesture serves.
     */
    private void setupRecyclerView(SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView,
                                   com.chad.library.adapter.base.BaseQuickAdapter adapter) {

        // This activity is registered once as each listener type.
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Worked example: with paidNextPage 3 and paidPage 2, the counter becomes 3 and page 3 is
        // loaded. The next load-more makes it 4, which is more than 3, so only the spinners stop
        // and the counter stays at 4.
        if(TextUtils.equals("YZF", currentTab)){
            paidPage++;
            if(paidPage<=paidNextPage) {
                loadOrders(currentTab, paidPage);
            }else{
                stopRefreshing();
            }
        }else{
            unpaidPage++;
            if(unpaidPage<=unpaidNextPage) {
                loadOrders(currentTab, unpaidPage);
            }else{
                stopRefreshing();
            }
        }
    }

    private void initData() {
        paidPage = 1;
        unpaidPage = 1;
        // apiService and userId are set here, and loadOrders needs both, so this must run before
        // any request is sent.
        apiService = HttpClientManager.getInstance().getApi();
        userId = WisDomApplication.getInstance().getUserModule().getUserId();
        loadOrders("YZF", paidPage);
    }

    /**
     * @param pageNum 加载第pageNum页数据
     */
    private void loadOrders(final String state, final int pageNum) {
        // Asks for ten records per page. The callback captures state and pageNum, so a response is
        // matched to the request that produced it, not to the current tab.
        apiService.getOrderList(userId, state, pageNum, 10).enqueue(new JsonCallback<NewBaseResponse<NewOrderBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewOrderBean> response) {
                // Both layouts are finished before any check, so a stale response still ends a
                // spinner that is running.
                if (refBuyAlbum != null && refNoAlbum != null) {
                    refBuyAlbum.finishLoadMore(true);
                    refBuyAlbum.finishRefresh(true);
                    refNoAlbum.finishLoadMore(true);
                    refNoAlbum.finishRefresh(true);
                }
                if(TextUtils.equals("YZF", state)){
                    // Drops responses the counter has moved past. For example, page 3 was
                    // requested and a refresh then reset paidPage to 1, so 3 > 1 and the rows are
                    // ignored.
                    if (pageNum > paidPage) {
                        return;
                    }
                    paidNextPage=response.getData().getNextPageNo();
                    // Page 1 goes to setNewData. Later pages go through addData.
                    if (paidPage == 1) {
                        paidAdapter.setNewData(response.getData().getRecords());
                    }else{
                        paidAdapter.addData(response.getData().getRecords());
                    }
                }else{
                    if (pageNum > unpaidPage) {
                        return;
                    }
                    unpaidNextPage=response.getData().getNextPageNo();
                    if (unpaidPage == 1) {
                        unpaidAdapter.setNewData(response.getData().getRecords());
                    }else{
                        unpaidAdapter.addData(response.getData().getRecords());
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // Mirrors the success path, so both layouts get the same calls whether or not the
                // request worked. A failed later page steps its counter back so it is asked for again.
                if (refBuyAlbum != null && refNoAlbum != null) {
                    refBuyAlbum.finishLoadMore(true);
                    refBuyAlbum.finishRefresh(true);
                    refNoAlbum.finishLoadMore(true);
                    refNoAlbum.finishRefresh(true);
                }
                if (TextUtils.equals("YZF", state)) {
                    // Steps back only while the counter still equals the failed page. For example,
                    // if page 3 fails while paidPage is 3, it becomes 2 and the next load-more
                    // asks for page 3 again. If a refresh has already reset the counter to 1, the
                    // counter is left alone.
                    if (pageNum > 1 && paidPage == pageNum) {
                        paidPage--;
                    }
                } else {
                    if (pageNum > 1 && unpaidPage == pageNum) {
                        unpaidPage--;
                    }
                }
            }
        });
    }
}
