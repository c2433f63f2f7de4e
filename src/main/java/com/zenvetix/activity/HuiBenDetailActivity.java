/*
 * Shows one picture book, whose title, icon and description come from the Parcelable extra
 * "PictureBookBean", above a paged list of dub entries that HuiBenDetailModel loads. onCreate
 * binds the views, registers with EventBus, sets up a pull-to-refresh list in both directions and
 * calls initData, which creates the model and requests the book detail; onStart then loads page 1.
 * The model reports back through the IHuiBenDetailModel callbacks queryDubRank and updateCollect.
 * pageNo is shared by the pull handlers, onStart, the event handler and queryDubRank, and decides
 * whether a result replaces the list or is appended to it.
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
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.adapter.HuiBenDubAdapter;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.model.HuiBenDetailModel;
import com.zenvetix.model.IHuiBenDetailModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.NewHuiBenShareActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuiBenDetailActivity extends BaseActivity implements IHuiBenDetailModel {

    /**
     * Package-private and filled in by ButterKnife.bind, so the binding class can assign these
     * fields directly; they stay null until bind runs.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.dub_icon)
    RoundedImageView dubIcon;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.dub_desc)
    TextView dubDesc;
    @BindView(R.id.go_dub)
    ImageView goDub;
    @BindView(R.id.no_data)
    ImageView noData;
    @BindView(R.id.rcv_content)
    PullRefreshRecyclerView rcvContent;

    /**
     * Set in initData from the intent extra; every query and click action uses its id, so a
     * missing extra makes initData throw on the first call through it.
     */
    private PictureBookBean pictureBookBean;
    private HuiBenDubAdapter huiBenDubAdapter;
    /**
     * 1-based page index: queryDubRank replaces the list when it is 1 and appends when it is
     * anything else.
     */
    private int pageNo = 1;
    private boolean refresh = false;
    private HuiBenDetailModel huiBenDetailModel;
    /**
     * Holds the activity only through a WeakReference, so messages waiting in its queue do not
     * keep a finished activity alive.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_detail);
        // Must come before any use of the @BindView fields on the lines below.
        ButterKnife.bind(this);
        FontUtils.setFontType(text1);
        FontUtils.setFontType(textTitle);
        // Paired with unregister in onDestroy; the registration lets upDateUI receive
        // HuiBenCircleHomePageEvent.
        EventBus.getDefault().register(this);
        huiBenDubAdapter = new HuiBenDubAdapter(this);

        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        rcvContent.setMode(PullToRefreshBase.Mode.BOTH);
        rcvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<QYRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // Builds a last-updated label from the current time with the date and time shown
                // in abbreviated form, using the application context.
                String label = DateUtils.formatDateTime(WisDomApplication.getInstance().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setTextTypeface(WisDomApplication.getInstance().getTypeface());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Resetting to 1 makes queryDubRank replace the list instead of appending
                // duplicates.
                pageNo = 1;
                refresh = false;
                queryData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<QYRecyclerView> refreshView) {
                // For example, after page 1 has loaded, a pull-up requests page 2 and queryDubRank
                // appends that result.
                pageNo++;
                refresh = true;
                queryData();
            }
        });
        rcvContent.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_divider_huiben_detail));
        rcvContent.getRefreshableView().addItemDecoration(dividerItemDecoration);
        rcvContent.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        rcvContent.getRefreshableView().setAdapter(huiBenDubAdapter);
        dubDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs last, once the views are bound; it also creates huiBenDetailModel, which onStart's
        // queryData needs, and onStart always follows onCreate.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCircleHomePageEvent huiBenCircleHomePageEvent) {
        if (huiBenCircleHomePageEvent.getWhat() == 1) {
            pageNo = 1;
            queryData();
        }
    }


    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    private void initData() {
        pictureBookBean = getIntent().getParcelableExtra("PictureBookBean");
        textTitle.setText(pictureBookBean.getBookName());
        Glide.with(this).load(pictureBookBean.getBookIcon()).into(dubIcon);
        dubDesc.setText(pictureBookBean.getBookDesc());
        huiBenDetailModel = new HuiBenDetailModel(this);
        // The id is turned into a String by concatenating it with an empty string, the same form
        // every model call here receives.
        huiBenDetailModel.queryBookDetail(pictureBookBean.getId() + "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageNo = 1;
        queryData();
    }

    private void queryData() {
        huiBenDetailModel.queryBookDubList(pictureBookBean.getId() + "", pageNo);
    }

    @OnClick({R.id.back, R.id.go_dub, R.id.share, R.id.collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_dub:
                IntroductionBookActivity.openActivity(this, pictureBookBean.getId() + "");
                break;
            case R.id.share:
                startActivity(new Intent(this, NewHuiBenShareActivity.class));
                break;
            case R.id.collect:
                // Collecting requires a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (UserModelManger.getInstance().getUserModel().isLogin()) {
                    huiBenDetailModel.updateCollect(pictureBookBean.getId() + "");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void queryDubRank(List<DubDetailBean> list) {
        if (null != rcvContent && rcvContent.getRefreshableView() != null) {
            rcvContent.onRefreshComplete();
        }

        // An empty result on a later page shows a toast; an empty page 1 shows nothing and simply
        // clears the list below.
        if (list.size() == 0 && pageNo != 1) {
            ToastUtils.show("没有更多数据了");
        }
        if (pageNo != 1) {
            huiBenDubAdapter.addData(list);
        } else {
            // On page 1 the list is replaced; noData is only hidden here and never made visible
            // again by this method.
            huiBenDubAdapter.setNewData(list);
            if (list.size() > 0) {
                noData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateCollect(boolean isCollect) {
        collect.setVisibility(View.VISIBLE);
        if (isCollect) {
            collect.setImageResource(R.mipmap.icon_collect_no);
        } else {
            collect.setImageResource(R.mipmap.icon_collect);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<HuiBenDetailActivity> mActivty;

        private ActivityHandler(HuiBenDetailActivity activity) {
            mActivty = new WeakReference<HuiBenDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HuiBenDetailActivity huiBenDetailActivity = mActivty.get();
            if (null != huiBenDetailActivity) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }

}
