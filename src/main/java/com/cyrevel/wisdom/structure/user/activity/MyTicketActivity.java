/*
 * Shows the user's items in three tabs (package, ticket and VIP) inside one pull-to-refresh list,
 * and lets the user activate a card. Each tab has its own adapter. setView attaches the chosen
 * adapter, empties it and asks MyTicketPresenter for page 1 of that type. The presenter answers
 * through the MyTicketView callbacks, which append to the matching adapter, or through setNoData.
 * Clicks from the title tabs, list buttons, back icon and package image all pass through the
 * single onClick switch.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.user.adapter.MyPackageAdapter;
import com.cyrevel.wisdom.structure.user.adapter.MyTicketAdapter;
import com.cyrevel.wisdom.structure.user.adapter.MyVipTicketAdapter;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.user.presenter.MyTicketPresenter;
import com.cyrevel.wisdom.structure.user.view.MyTicketView;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;
import com.cyrevel.wisdom.structure.vipCard.InviteDialog;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyTicketActivity extends BaseActivity implements MyTicketView, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Tab type codes. They are stored as tags on the three title views, read back in onClick, and
     * handed to the presenter's setType.
     */
    public static final int TYPE_PACKAGE = 1;
    public static final int TYPE_TICKET = 2;
    public static final int TYPE_FOR_VIP = 3;
    boolean isViewCreate = false;
    private PullRefreshRecyclerView mPullLayout;
    private RecyclerView mRecyclerView;
    private MyTicketPresenter mPresenter;
    private TextView mTVTitle1, mTVTitle2, mTVTitle3;
    private MyPackageAdapter mPackageAdapter;
    private MyTicketAdapter mTicketAdapter;
    private MyVipTicketAdapter mVipTicketAdapter;
    private RelativeLayout mRLPackage;
    private ScaleImageView mSIVPackage;
    private TextView mTVPackageTotalDay, mTVNoData;
    private RetrofitService mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ticket);
        // The presenter is created before initData because initData ends in setView, which calls
        // mPresenter.setType and query. findView must also run earlier, since setView touches the
        // looked-up views.
        mPresenter = new MyTicketPresenter(this);
        findView();
        initView();
        initData();
    }

    private void initData() {
        mPackageAdapter = new MyPackageAdapter(this);
        mPackageAdapter.setOnClickListener(this);
        mTicketAdapter = new MyTicketAdapter(this);
        mTicketAdapter.setOnClickListener(this);
        mVipTicketAdapter = new MyVipTicketAdapter(this);
        mVipTicketAdapter.setOnClickListener(this);
        setView(TYPE_PACKAGE);

    }

    private void initView() {
        mTVTitle1.setTag(TYPE_PACKAGE);
        mTVTitle2.setTag(TYPE_TICKET);
        mTVTitle3.setTag(TYPE_FOR_VIP);
        mTVTitle1.setOnClickListener(this);
        mTVTitle2.setOnClickListener(this);
        mTVTitle3.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Horizontal padding only, dp20 converted to pixels; the vertical padding stays zero.
        int padding = getResources().getDimensionPixelSize(R.dimen.dp20);
        mRecyclerView.setPadding(padding, 0, padding, 0);
        // Pulling starts disabled. The refresh listener is still registered, so the callbacks
        // below fire once a pull-enabled mode is set.
        mPullLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullLayout.setOnRefreshListener(this);
        FontUtils.setFontType(mTVTitle1);
        FontUtils.setFontType(mTVTitle2);
        FontUtils.setFontType(mTVTitle3);
        mSIVPackage.setOnClickListener(this);
    }

    private void findView() {
        mTVNoData = findViewById(R.id.tv_no_data);
        mTVPackageTotalDay = findViewById(R.id.tv_total_day);
        mSIVPackage = findViewById(R.id.img_package);
        mRLPackage = findViewById(R.id.rel_for_package);
        mTVTitle1 = findViewById(R.id.title1);
        mTVTitle2 = findViewById(R.id.title2);
        mTVTitle3 = findViewById(R.id.title3);
        mPullLayout = findViewById(R.id.pull_to_refresh_recycler_view);
        mRecyclerView = mPullLayout.getRefreshableView();
    }

    /**
     * Switches tabs. The chosen title gets colorTitleTextMain and the others the reverse color.
     * The chosen adapter is emptied before it is attached, so old rows never show, and the package
     * header appears only on the package tab. For example, clicking title2 gives type 2, attaches
     * mTicketAdapter, hides mRLPackage and queries page 1 of tickets.
     */
    private void setView(int type) {
        // Clears any message that setNoData left from the previous tab.
        mTVNoData.setText("");
        if (type == TYPE_PACKAGE) {
            mTVTitle1.setTextColor(getResources().getColor(R.color.colorTitleTextMain));
            mTVTitle2.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle3.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mPackageAdapter.removeData();
            mRecyclerView.setAdapter(mPackageAdapter);
            mRLPackage.setVisibility(View.VISIBLE);
        } else if (type == TYPE_TICKET) {
            mTVTitle1.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle2.setTextColor(getResources().getColor(R.color.colorTitleTextMain));
            mTVTitle3.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTicketAdapter.removeData();
            mRecyclerView.setAdapter(mTicketAdapter);
            mRLPackage.setVisibility(View.GONE);
        } else {
            mTVTitle1.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle2.setTextColor(getResources().getColor(R.color.colorTitleTextMainReverse));
            mTVTitle3.setTextColor(getResources().getColor(R.color.colorTitleTextMain));
            mVipTicketAdapter.removeData();
            mRecyclerView.setAdapter(mVipTicketAdapter);
            mRLPackage.setVisibility(View.GONE);
        }
        // The type is set before the query, so page 1 is fetched for the new tab.
        mPresenter.setType(type);
        mPresenter.query(1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title1:
                // initView set these tags, so the unboxing cast always finds an Integer here.
                setView((int) v.getTag());
                break;
            case R.id.title2:
                setView((int) v.getTag());
                break;
            case R.id.title3:
                setView((int) v.getTag());
                break;
            case R.id.tv_bt:
                // List buttons carry their row data as the tag. No tag opens the picture book
                // grid, and a RecordsBean tag asks for confirmation before activating that card.
                // Any other tag does nothing.
                final Object object = v.getTag();
                if (object == null) {
                    openHuiBeanActivity();
                } else if (object instanceof BaseVipCardData.DataBean.RecordsBean) {
                    final BaseVipCardData.DataBean.RecordsBean recordsBean = (BaseVipCardData.DataBean.RecordsBean) object;
                    new EnsureDialog2(this, "激活卡片", "是否激活该卡片(期限:" + recordsBean.getDuration() + "天会员)", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button activates the card; the dialog is dismissed
                            // on every button.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                mPresenter.activeUserCardInfo(recordsBean);
                            }
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img_package:
                InviteDialog dialog = new InviteDialog(this);
                dialog.setNoBT();
                dialog.show();
                break;
            default:
                break;
        }
    }


    private void openHuiBeanActivity() {
        Bundle bundle = new Bundle();
        // Passes the fixed type extra Chinese to HuibenGridShowActivity.
        bundle.putString("type", "Chinese");
        Intent intent = new Intent(this, HuibenGridShowActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down restarts paging. The page is reset with setCurrentPage(0), and the query asks
        // for the returned value plus one, so page 1 when it returns 0.
        mPresenter.query(mPresenter.setCurrentPage(0) + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull up loads the page after the presenter's current one; for example, current page 2
        // queries page 3. The adapters append, so earlier rows stay.
        mPresenter.query(mPresenter.getCurrentPage() + 1);
    }

    @Override
    public void onGetPackageData(int packageDay, List<BaseVipCardData.DataBean.RecordsBean> tickets) {
        mTVPackageTotalDay.setVisibility(View.VISIBLE);
        // The day count is wrapped in a red font tag and rendered through Html.fromHtml, so with
        // packageDay 30 only the 30 appears red.
        mTVPackageTotalDay.setText(Html.fromHtml("累计获得<font color = '#FF0000'>" + packageDay + "</font>天VIP会员权限"));
        // addAll appends, which is why setView empties the adapter first.
        mPackageAdapter.addAll(tickets);
    }

    @Override
    public void onGetTicketData(ArrayList<TicketBean> tickets) {
        mTicketAdapter.addAll(tickets);
    }

    @Override
    public void onGetVipTicketData(ArrayList<TicketBean> tickets) {
        mVipTicketAdapter.addAll(tickets);

    }

    @Override
    public void setNoData(String message) {
        // Hiding the total-day line keeps a stale count from sitting above the no-data message.
        mTVPackageTotalDay.setVisibility(View.GONE);
        mTVNoData.setText(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isViewCreate) {
            mPresenter.query(1);
            isViewCreate = true;
        }
    }
}
