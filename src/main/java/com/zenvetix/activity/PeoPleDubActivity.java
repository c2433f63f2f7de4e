/*
 * Shows one user's list of records, paged 20 at a time, for the user id and name passed in the
 * starting intent. onCreate binds views, registers with EventBus, builds the list in initView and
 * loads page 1 in initData. Pull-down, pull-up and a type-1 HuiBenCircleHomePageEvent all go
 * through queryData, which reads the shared pageNo field. The callback of queryData replaces the
 * adapter data for page 1, appends it for later pages, and steps pageNo back when a later page
 * fails.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvetix.adapter.PeoPleDubAdapter;
import com.zenvetix.bean.NewDubBean;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人作品界面
 */

public class PeoPleDubActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.rcv_people_dub)
    PullRefreshRecyclerView rcvPeopleDub;
    private RetrofitService retrofitService;
    private PeoPleDubAdapter peoPleDubAdapter;
    private String userId;
    private int pageNo;
    private String userName;

    /**
     * Handler that holds the activity only weakly, so a queued message does not keep a finished
     * activity in memory; handleMessage returns early once the activity has been collected.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        private final WeakReference<PeoPleDubActivity> mActivty;
        private ActivityHandler(PeoPleDubActivity activity) {
            mActivty = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PeoPleDubActivity activity = mActivty.get();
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
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_zuopin);
        ButterKnife.bind(this);
        FontUtils.setFontType(textTitle);
        // Registration here is paired with unregister in onDestroy; without that pairing the
        // destroyed activity would stay subscribed and upDateUI could still run against it.
        EventBus.getDefault().register(this);
        // Must be assigned before initData, because initData calls queryData at once and queryData
        // uses this service.
        retrofitService= RetrofitRequest.getInstance().getTestRetrofit();
        initView();
        initData();

    }
    private void initView() {
        peoPleDubAdapter=new PeoPleDubAdapter(this);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        rcvPeopleDub.setMode(PullToRefreshBase.Mode.BOTH);
        rcvPeopleDub.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // The current date and time, abbreviated, become the last-updated text of the
                // pull-down header.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy()
                        .setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageNo = 1;
                queryData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Moves to the next page before querying; if that request fails, onFailed steps
                // pageNo back so a later pull-up asks for the same page again.
                pageNo++;
                queryData();
            }
        });
        rcvPeopleDub.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        rcvPeopleDub.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_divider_blue));
        rcvPeopleDub.getRefreshableView().addItemDecoration(divider);
        rcvPeopleDub .getRefreshableView().setAdapter(peoPleDubAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        // userId is read as a String extra, so callers must put it as a String; BestRankAdapter
        // converts its id to a String before putting it.
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        textTitle.setText(userName);
        pageNo=1;
        queryData();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCircleHomePageEvent ev) {
        int type;
        type = ev.getWhat();
        switch (type) {
            case 1:
                pageNo=1;
                queryData();
                break;
            default:
                break;

        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
    private void queryData() {
        // Page number captured at send time, because pageNo can change while the request is in
        // flight, for example when a pull-down sets it to 1; the callbacks choose replace or
        // append from the page actually requested.
        final int requestPage = pageNo;
        // The arguments are the user id, a fixed 1, the requested page, and a page size of 20.
        retrofitService.queryMyRecord(userId,1,requestPage,20).enqueue(new BaseCallback<NewBaseResponse<NewDubBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewDubBean> response) {
                // Ends the pull-to-refresh animation however the request was started; the null
                // checks cover the list view no longer being available when the response arrives.
                if (rcvPeopleDub != null && rcvPeopleDub.getRefreshableView() != null) {
                    rcvPeopleDub.onRefreshComplete();
                }
                if (requestPage == 1) {
                    peoPleDubAdapter.setNewData(response.getData().getList());
                } else {
                    // An empty or null later page leaves the list as it is and only shows a fixed
                    // toast message.
                    if (response.getData().getList() == null || response.getData().getList().size() == 0) {
                        ToastUtils.show(PeoPleDubActivity.this,"暂时没有配音了");
                    } else {
                        peoPleDubAdapter.addData(response.getData().getList());
                    }

                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (rcvPeopleDub != null && rcvPeopleDub.getRefreshableView() != null) {
                    rcvPeopleDub.onRefreshComplete();
                }
                // Rolls back only a failed later page, and only if nothing else moved pageNo in
                // the meantime. Example: pageNo is 2, a pull-up makes it 3, and the request fails,
                // so pageNo returns to 2. If a pull-down had set pageNo to 1 in the meantime, 1 is
                // not 3 and pageNo is left alone.
                if (requestPage > 1 && pageNo == requestPage) {
                    pageNo--;
                }
                ToastUtils.show(PeoPleDubActivity.this,message);

            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
