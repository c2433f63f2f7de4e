/*
 * Lists the user's orders in two tabs keyed by TYPE_YZF and TYPE_DZF, fetched 10 per page through
 * query. Switching tabs with select clears the list and reloads page 1. Tapping a TYPE_YZF order
 * opens its album. Tapping any other order runs the AlbumPayTool check, and that answer arrives in
 * canPay, which starts payment. Order taps share a 500 ms throttle driven by canClick and handler.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.adapter.MyOrderAdapter;
import com.cyrevel.wisdom.structure.user.bean.NewOrderBean;
import com.cyrevel.wisdom.structure.user.bean.OrderBean;
import com.cyrevel.wisdom.structure.utils.AlbumPayTool;
import com.cyrevel.wisdom.structure.utils.VipUtils;

public class MyOrderActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener, MyOrderAdapter.OnOrderClickListener, AlbumPayTool.CanPayCallback {
    /**
     * Tab codes, sent as the query's type parameter and handed to the adapter. TYPE_YZF is the
     * default tab.
     */
    public static final String TYPE_YZF = "YZF";
    public static final String TYPE_DZF = "DZF";
    private PullRefreshRecyclerView mPullLayout;
    private RecyclerView mRecyclerView;
    private MyOrderAdapter mAdapter;
    private TextView mTVTitle1, mTVTitle2;
    private TextView mTVNoData;

    private int mCurrentPage;
    private RetrofitService mRetrofit;
    private String userId;
    private String type = TYPE_YZF;
    private AlbumPayTool albumPayTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        findView();
        initView();
        initData();
    }

    private void findView() {
        mPullLayout = (PullRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);
        mTVTitle1 = (TextView) findViewById(R.id.title1);
        mTVTitle2 = (TextView) findViewById(R.id.title2);
        mTVNoData = (TextView) findViewById(R.id.tv_no_data);
        mRecyclerView = mPullLayout.getRefreshableView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyOrderActivity.this));

        // Pulling is disabled, so the list loads only through the query calls in initData, select
        // and onActivityResult.
        mPullLayout.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullLayout.setOnRefreshListener(this);
        mAdapter = new MyOrderAdapter(this);
        mAdapter.setOnOrderClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.title1).setOnClickListener(this);
        findViewById(R.id.title2).setOnClickListener(this);

        FontUtils.setFontType(mTVTitle1);
        FontUtils.setFontType(mTVTitle2);
        mTVNoData.setVisibility(View.GONE);
    }

    private void initData() {
        userId = getUserModule().getUserId();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mRecyclerView.setAdapter(mAdapter);
        query(1);
    }

    private void query(int page) {
        // The local copy holds the tab the request was made for, so the callback labels the
        // adapter and the empty text with that tab even if this.type changes before the response
        // arrives.
        final String type = this.type;
        mRetrofit.queryOrder(userId, type, page, 10).enqueue(new BaseCallback<NewBaseResponse<NewOrderBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewOrderBean> data) {
                mTVNoData.setVisibility(View.GONE);
                mAdapter.setType(type);
                // A success replaces the whole list with the returned page; nothing is appended.
                mAdapter.setAllData(data.getData().getRecords());
                mPullLayout.onRefreshComplete();
            }

            @Override
            public void onFailed(int code, String error) {
                // Any failure, network or server, is shown as "no records" for the requested tab
                // and empties the list.
                mPullLayout.onRefreshComplete();
                mTVNoData.setVisibility(View.VISIBLE);
                if (TextUtils.equals(type, TYPE_DZF))
                    mTVNoData.setText("未查到待支付记录");
                else
                    mTVNoData.setText("未查到支付记录");
                mAdapter.setAllData(null);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down restarts from page 1; pull up asks for the page after mCurrentPage.
        mCurrentPage = 0;
        query(mCurrentPage + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query(mCurrentPage + 1);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title1:
                select(1);
                break;
            case R.id.title2:
                select(2);
                break;
        }
    }

    /**
     * A type of 2 selects TYPE_DZF and any other value selects TYPE_YZF. The tab colours swap, and
     * the list is emptied before the reload so the old tab's orders are not shown while waiting.
     */
    private void select(int type) {
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
        if (type == 2) {
            this.type = TYPE_DZF;
            mTVTitle1.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle2.setTextColor(getResources().getColor(R.color.colorTitleTextMain));
        } else {
            this.type = TYPE_YZF;
            mTVTitle2.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle1.setTextColor(getResources().getColor(R.color.colorTitleTextMain));
        }
        query(1);
    }

    /**
     * Each order tap sets canClick to false and posts a message that sets it back after 500 ms, so
     * a double tap opens only one album or payment check.
     */
    private boolean canClick = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    public void onOrderClick(OrderBean bean, String type) {
        if (!canClick) return;
        canClick = false;
        handler.sendEmptyMessageDelayed(0, 500);
        PictureBookAlbumBean pictureBookAlbumBean = trans(bean);
        // The adapter-supplied type decides the action here, not the activity's current tab field.
        if (TextUtils.equals(TYPE_YZF, type)) {
            //已支付 点击跳到专辑
            Intent intent = new Intent(this, PictureBookAlbumActivity.class);
            intent.putExtra("HuiBenType", pictureBookAlbumBean.getSeriesType());
            intent.putExtra("PictureBookAlbumBean", pictureBookAlbumBean);
            startActivity(intent);
        } else {
            // The tool is created once and reused. The order is set before check, which receives
            // this activity as its CanPayCallback.
            if (albumPayTool == null) albumPayTool = new AlbumPayTool();
            albumPayTool.setOrderBean(bean);
            albumPayTool.check(this);
        }
    }

    @Override
    public void canPay(OrderBean orderBean, boolean canPay, String msg) {
        if (canPay) {
            // The VIP price is used when VipUtils reports VIP, otherwise the sale price. The
            // source id is passed as a string along with the order code.
            albumPayTool.pay(this, orderBean.getSourceId() + "", "",
                    VipUtils.isVip(this, false)?orderBean.getBookSeriesInfo().getVipPrice():orderBean.getBookSeriesInfo().getSalePrice(), orderBean.getOrderCode());
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK triggers a reload of page 1.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            query(1);
        }
    }


    /**
     * Copies the order's series info into an album bean for PictureBookAlbumActivity, mapping
     * seriesIntroduce to introduce. The order must carry series info, since it is read without a
     * check.
     */
    private PictureBookAlbumBean trans(OrderBean orderBean) {
        OrderBean.BookSeriesInfoBean bookSeriesInfo = orderBean.getBookSeriesInfo();
        PictureBookAlbumBean bean = new PictureBookAlbumBean();
        bean.setSeriesType(bookSeriesInfo.getSeriesType());
        bean.setId(bookSeriesInfo.getId());
        bean.setSeriesName(bookSeriesInfo.getSeriesName());
        bean.setIsFree(bookSeriesInfo.getIsFree());
        bean.setSalePrice(bookSeriesInfo.getSalePrice());
        bean.setVipPrice(bookSeriesInfo.getVipPrice());
        bean.setSeriesIcon(bookSeriesInfo.getSeriesIcon());
        bean.setIntroduce(bookSeriesInfo.getSeriesIntroduce());
        bean.setSeriesStatus(bookSeriesInfo.getSeriesStatus());
        bean.setSeriesGrade(bookSeriesInfo.getSeriesGrade());
        bean.setKeyword(bookSeriesInfo.getKeyword());
        return bean;
    }
}
