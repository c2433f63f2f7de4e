/*
 * Builds the dubbing home screen from five RecyclerViews: daily recommendations, growth plans,
 * newest dubs, the rank list and guess-you-like. Each list gets its own adapter, and DubMainModel
 * is asked for all five data sets; it answers through the IDubMainModel callbacks below, which
 * push each list into its adapter. A falling-bubble animation starts on creation, and a
 * weak-referenced Handler stops it ten seconds later. Between onCreate and onDestroy the activity
 * is subscribed to EventBus, so a HuiBenCirclePageEvent re-queries the newest-dub list. The header
 * icons share one click handler that opens detail pages, search, login or the user's own dubs.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvetix.adapter.BestRankAdapter;
import com.zenvetix.adapter.GrowthPlanAdapter;
import com.zenvetix.adapter.NewDubAdapter;
import com.zenvetix.adapter.TodayRecommendAdapter;
import com.zenvetix.adapter.YouLikeAdapter;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.GrowthPlanBean;
import com.zenvetix.bean.RankDetailBean;
import com.zenvetix.model.DubMainModel;
import com.zenvetix.model.IDubMainModel;
import com.zenvetix.oneclick.AntiShake;
import com.zenvetix.ownview.FallObject;
import com.zenvetix.ownview.FallingView;
import com.zenvetix.view.BaseActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DubMainActivity extends BaseActivity implements IDubMainModel {
    @BindView(R.id.img_more_plan)
    ImageView imgMorePlan;
    @BindView(R.id.img_more_new_dub)
    ImageView imgMoreNewDub;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_more_rank)
    ImageView moreRank;
    @BindView(R.id.rcv_today_recommend)
    RecyclerView rcvTodayRecommend;
    @BindView(R.id.rcv_growth_plan)
    RecyclerView rcvGrowthPlan;
    @BindView(R.id.rcv_best_new_dub)
    RecyclerView rcvBestNewDub;
    @BindView(R.id.rcv_dub_rank)
    RecyclerView rcvDubRank;
    @BindView(R.id.rcv_you_like)
    RecyclerView rcvYouLike;
    @BindView(R.id.my_dub)
    ImageView myDub;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
    private TodayRecommendAdapter todayRecommendAdapter;
    private GrowthPlanAdapter growthPlanAdapter;
    private NewDubAdapter newDubAdapter;
    private BestRankAdapter bestRankAdapter;
    private YouLikeAdapter youLikeAdapter;
    private DubMainModel dubMainModel;
    /**
     * Holds the activity only through a WeakReference, so the delayed STOP_ANIM message queued in
     * initAnim does not keep a finished activity reachable.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private FallingView fallingView;
    /**
     * Message code that ActivityHandler maps to stopAnim.
     */
    private static final int STOP_ANIM = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recode_show);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; this pairing must stay, because EventBus
        // holds its subscribers and would keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
        // initData creates dubMainModel, which userInfoEvent later relies on, and sends all five
        // queries.
        initData();
        initAnim();
        // 每日推荐
        rcvTodayRecommend = (RecyclerView) findViewById(R.id.rcv_today_recommend);
        todayRecommendAdapter = new TodayRecommendAdapter(this);
        // Four items per row.
        rcvTodayRecommend.setLayoutManager(new GridLayoutManager(this, 4));
        rcvTodayRecommend.setItemAnimator(new DefaultItemAnimator());
        rcvTodayRecommend.setAdapter(todayRecommendAdapter);

        // 成长计划
        growthPlanAdapter = new GrowthPlanAdapter(this);
        // Two columns, matching the at most two plans that queryGrowthPlan hands to this adapter.
        rcvGrowthPlan.setLayoutManager(new GridLayoutManager(this, 2));
        rcvGrowthPlan.setItemAnimator(new DefaultItemAnimator());
        rcvGrowthPlan.setAdapter(growthPlanAdapter);

        // 最新精彩配音
        newDubAdapter = new NewDubAdapter(this);
        rcvBestNewDub.setLayoutManager(new GridLayoutManager(this, 4));
        rcvBestNewDub.setItemAnimator(new DefaultItemAnimator());
        rcvBestNewDub.setAdapter(newDubAdapter);
        // 配音排行榜
        List<RankDetailBean> rankDetailBeans = new ArrayList<>();
        // Starts with an empty list; queryRankList later replaces it with the model's results.
        bestRankAdapter = new BestRankAdapter(rankDetailBeans, this);
        rcvDubRank.setAdapter(bestRankAdapter);
        // Three spans per row: an ordinary rank item takes one span, so three of them sit side by
        // side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // The lookup asks bestRankAdapter for each position's view type at layout time, so the row
        // split always follows the data currently in the adapter.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item type 3 fills the whole row
                if (bestRankAdapter.getItemViewType(position) == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rcvDubRank.setLayoutManager(gridLayoutManager);
        rcvDubRank.setItemAnimator(new DefaultItemAnimator());
        // 猜你喜欢
        youLikeAdapter = new YouLikeAdapter(this);
        rcvYouLike.setLayoutManager(new GridLayoutManager(this, 4));
        rcvYouLike.setItemAnimator(new DefaultItemAnimator());
        rcvYouLike.setAdapter(youLikeAdapter);
    }

    /**
     * Runs on the main thread for each posted HuiBenCirclePageEvent. The event's contents are not
     * read; it only reloads the newest-dub section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(HuiBenCirclePageEvent huiBenCirclePageEvent) {
        dubMainModel.queryNewRecord();
    }

    /**
     * Builds one bubble template with speed 12, size 100 by 100 and wind 10, and has FallingView
     * spawn 100 of it. STOP_ANIM is queued for 10000 ms, which is ten seconds, after which
     * stopAnim turns the view off.
     */
    private void initAnim() {
        FallObject mFallBean = new FallObject.Builder(getResources().getDrawable(R.drawable.icon_water_pao))
                .setSpeed(12, true)
                .setSize(100, 100, true)
                .setWind(10, true, true)
                .build();
        fallingView = (FallingView) findViewById(R.id.fallingView);
        fallingView.addFallObject(mFallBean, 100);
        activityHandler.sendEmptyMessageDelayed(STOP_ANIM, 10000);
    }

    /**
     * Called from ActivityHandler when the delayed STOP_ANIM arrives; setSwitch(false) switches
     * the falling view off.
     */
    public void stopAnim() {
        fallingView.setSwitch(false);
    }

    /**
     * Creates the model with this activity as its IDubMainModel listener and fires all five
     * queries; each result comes back through the matching callback below.
     */
    private void initData() {
        dubMainModel = new DubMainModel(this);
        dubMainModel.getRecommends();
        dubMainModel.queryGrowthPlan();
        dubMainModel.queryNewRecord();
        dubMainModel.queryRank();
        dubMainModel.queryDoYouLike();
    }

    /**
     * One handler serves six views; the ButterKnife binding wires each listed id to it.
     */
    @OnClick({R.id.img_more_plan, R.id.back, R.id.lin_search, R.id.img_more_new_dub, R.id.img_more_rank, R.id.my_dub})
    public void onViewClicked(View view) {
        // AntiShake.check is keyed by view id, and a true result drops the click; this check comes
        // on top of the debouncing listener the binding installs.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_more_plan:
                startActivity(MorePlanActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.lin_search:
                startActivity(NewSearchActivity.class);
                break;
            case R.id.img_more_new_dub:
                startActivity(NewDubDetailActivity.class);
                break;
            case R.id.img_more_rank:
                startActivity(BestRankDetailActivity.class);
                break;
            case R.id.my_dub:
                // Own dubs need a logged-in user; otherwise the login page opens instead.
                if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MyDubActivity.class);
                }
                break;
        }
    }

    @Override
    public void getRecommendData(List<PictureBookBean> beans) {
        todayRecommendAdapter.setNewData(beans);
    }

    @Override
    public void queryGrowthPlan(List<GrowthPlanBean.ListBean> beans) {
        if (beans.size() <= 2) {
            imgMorePlan.setVisibility(View.INVISIBLE);
        } else {
            imgMorePlan.setVisibility(View.VISIBLE);
            beans = beans.subList(0, 2);
        }
        growthPlanAdapter.setNewData(beans);
    }

    @Override
    public void queryNewRecord(ArrayList<DubDetailBean> datas) {
        newDubAdapter.setNewData(datas);
    }

    @Override
    public void queryDoYouLike(List<PictureBookBean> beans) {
        youLikeAdapter.setNewData(beans);
    }

    @Override
    public void queryRankList(List<RankDetailBean> rankDetailBeans) {
        // swap the first two entries
        if (rankDetailBeans.size() >= 2) {
            rankDetailBeans.add(0, rankDetailBeans.get(1));
            rankDetailBeans.remove(2);
        }
        bestRankAdapter.setNewData(rankDetailBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    /**
     * Static, so it holds no implicit reference to the activity; a message that arrives after the
     * activity has been collected is ignored.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<DubMainActivity> mActivty;

        private ActivityHandler(DubMainActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DubMainActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                    case STOP_ANIM:
                        activity.stopAnim();
                        break;
                }
            }
        }
    }
}
