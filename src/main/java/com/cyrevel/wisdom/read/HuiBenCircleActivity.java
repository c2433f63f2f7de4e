/*
 * Shows a picture-book circle home screen with three parts: a row of entry icons, an auto-rotating
 * banner ViewPager, and a pull-to-refresh list of posts. initData asks the presenters to load
 * data. When a HuiBenCircleHomePageEvent arrives on EventBus, updateBanner or updateRecycleView
 * reads the presenter's list and rebuilds the matching view. The banner's own swiping is blocked.
 * Instead, dispatchTouchEvent spots horizontal drags inside the banner's strip and posts page
 * messages to mHandler, which also advances the banner every 5 seconds. Post changes made on other
 * screens arrive as CirclePostEvent and patch the shared presenter list in place.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.lornevik.utils.HttpUtils;
import com.lornevik.widget.recyclerview.listener.SwipeAppBarScrollListener;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CirclePostUpDataUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.PlayAudioRecordBottomBoardManager;
import com.cyrevel.wisdom.adapter.BannerAdapter;
import com.cyrevel.wisdom.adapter.CircleHomeListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HuiBenBannerBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnBannerClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.im.OnCirclePostDetailClickListener;
import com.cyrevel.wisdom.im.OnCirclePostOperateClickListener;
import com.cyrevel.wisdom.im.OnCirclePostShareClickListener;
import com.cyrevel.wisdom.presenter.HuiBenCircleBannerPresenter;
import com.cyrevel.wisdom.presenter.HuiBenCircleHomePresenter;
import com.cyrevel.wisdom.presenter.HuiBenOperatePresenter;
import com.cyrevel.wisdom.structure.circle.ativity.NewMessageActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.PictureBookAlbumActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.RecyclerViewUtils2;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapters' listener interfaces so that banner, post, attachment, add-post and
 * view-count callbacks all come back to this activity.
 */
public class HuiBenCircleActivity extends BaseActivity implements View.OnClickListener,
        OnBannerClickListener, OnCirclePostDetailClickListener, OnCirclePostOperateClickListener,
        OnCirclePostShareClickListener, OnCirclePostAttachClickListener, ViewPager.OnPageChangeListener,
        ScaleImageView.OnScaleViewClickListener, OnAddSendCountClickListener {
    /**
     * Container handed to PlayAudioRecordBottomBoardManager the first time a sound attachment is
     * played.
     */
    @BindView(R.id.playAudio_bottom_board)
    View audioBoardView;
    private static final String TAG = "huiBenCircle";
    @BindView(R.id.circle_home)
    ImageView circleHome;
    @BindView(R.id.circle_peiyin)
    ImageView circlePeiyin;
    @BindView(R.id.circle_yuanchuang)
    ImageView circleYuanchuang;
    @BindView(R.id.circle_ailiao)
    ImageView circleAiliao;
    @BindView(R.id.circle_mytiezi)
    ImageView circleMytiezi;
    private BannerAdapter bannerAdapter;
    private HuiBenCircleBannerPresenter bannerPresenter;
    private HuiBenCircleHomePresenter circleHomePresenter;
    private HuiBenOperatePresenter huiBenOperatePresenter;
    private CircleHomeListAdapter circleHomeListAdapter;
    private PlayAudioRecordBottomBoardManager playAudioRecordBottomBoardManager;
    /**
     * Set when the new-message label is tapped, whether or not the user is logged in; onKeyDown
     * then reports RESULT_OK to the parent when Back is pressed.
     */
    private boolean hasShowNewMessage;
    //上一次点击处X的距离
    private float beforeX;
    /**
     * Horizontal gap between the window edge and the banner, filled in after the first layout
     * pass.
     */
    private float canClickX;
    /**
     * Blocks repeated banner launches: most banner targets clear it after opening, and onResume
     * sets it back to true.
     */
    private boolean canClick = true;
    /**
     * Limits each drag to one page change; it is cleared once a drag passes 100 px and reset on
     * the next ACTION_DOWN.
     */
    private boolean canMove = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_circle_2);
        // Binding has to happen before initView, because initView dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // Registering before initData lets any HuiBenCircleHomePageEvent posted in answer to those
        // first queries reach upDateUI.
        EventBus.getDefault().register(this);
        initData();
        // Views are bound by now, but their sizes are only known after layout, so the measuring is
        // deferred to layout listeners.
        getViewPageHeight();
    }

    //percentFrameLayout的高度
    private int percentHeight;
    //viewPage的高度
    private int bannerHeight;
    //viewPage的宽度
    private float bannerWidth;

    //获取percentFrameLayout的高度，以及viewPage的宽度和高度
    private void getViewPageHeight() {
        ViewTreeObserver percentFrameLayoutObserver = percentFrameLayout.getViewTreeObserver();//获取视图树观察者对象
        percentFrameLayoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself on its first callback, so the sizes are read once
                // and later size changes are not picked up.
                percentFrameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                percentHeight = percentFrameLayout.getHeight();
            }
        });

        ViewTreeObserver viewPageObserver = bannerViewPage.getViewTreeObserver();//获取视图树观察者对象
        viewPageObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerViewPage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = bannerViewPage.getHeight();

                WindowManager windowManager = getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int windowsWidth = outMetrics.widthPixels;
                bannerWidth = bannerViewPage.getWidth();
                // The banner is treated as centred. For example, a 1080 px window and a 900 px
                // banner give (1080 - 900) / 2 = 90.
                canClickX = (windowsWidth - bannerWidth) / 2;
            }
        });
    }

    //在轮播图区域内左右滑动超过100像素时，通过mHandler切换到上一页或下一页
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs the Y of every touch event that passes through the activity.
        Log.i("touchTrace", "getY = " + ev.getY());
        // The banner strip is taken to start at the bottom of percentFrameLayout. With
        // percentHeight 300 and bannerHeight 400, only Y values strictly between 300 and 700
        // count.
        if (ev.getY() > percentHeight && ev.getY() < bannerHeight + percentHeight) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                beforeX = ev.getX();
                canMove = true;
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE && canMove) {
                // A rightward drag posts message 2 (previous page) and a leftward drag posts
                // message 1 (next page). Pending auto-advance messages are removed first, and the
                // handler re-arms the 5 s timer afterwards. For example, down at x=500 and a move
                // to x=620 gives dx=120, so the previous page.
                if (ev.getX() - beforeX > 100) {
                    canMove = false;
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(2);
                } else if (ev.getX() - beforeX < -100) {
                    canMove = false;
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(1);
                }
            }
        }
        // The event is always passed on, so list scrolling and taps keep working whether or not a
        // swipe was detected.
        return super.dispatchTouchEvent(ev);
    }

    @BindView(R.id.bannerViewPage)
    ViewPager bannerViewPage;//轮播图
    @BindView(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.add_post)
    ScaleImageView mAdd;
    @BindView(R.id.circle_text_news)
    TextView mTVMessage;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.per_layout)
    PercentFrameLayout percentFrameLayout;

    private void initView() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        mTVMessage.setTypeface(typeface);
        mTVMessage.setText("");
        mTVMessage.setOnClickListener(this);
        mTVMessage.setVisibility(View.GONE);

        circleHome.setOnClickListener(this);
        circlePeiyin.setOnClickListener(this);
        circleYuanchuang.setOnClickListener(this);
        circleAiliao.setOnClickListener(this);
        circleMytiezi.setOnClickListener(this);

        bannerViewPage.addOnPageChangeListener(this);
        mTVMessage.setOnClickListener(this);
        mAdd.setOnScaleViewClickListener(this);

        //设置轮播图的轮播时间
        mHandler.sendEmptyMessageDelayed(0, 5000);
        //禁止bannerViewPage滑动
        bannerViewPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch here means the pager only changes page through mHandler.
                return true;
            }
        });

        recyclerView.addOnScrollListener(new SwipeAppBarScrollListener(mAppBarLayout, xRefreshView, recyclerView));
        RecyclerViewUtils2.initPullRecyclerView(this, xRefreshView, recyclerView, new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down also refreshes the unread count, then reloads from page 1.
                huiBenOperatePresenter.queryMyMessageCount();//每次刷新，就查询是否有最新的消息数量
                if (circleHomeListAdapter != null) {
                    int itemCount = circleHomeListAdapter.getItemCount();
                }
                circleHomePresenter.queryHomeDataList("", 1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the page after the presenter's current one; for example, current page 3
                // requests page 4.
                circleHomePresenter.queryHomeDataList("", circleHomePresenter.getPageNumber() + 1);
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

    }

    //0：自动轮播下一页，1：滑动到下一页，2：滑动到上一页
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int position = bannerViewPage.getCurrentItem();
                bannerViewPage.setCurrentItem(position + 1);
            } else if (msg.what == 1) {
                int position = bannerViewPage.getCurrentItem();
                bannerViewPage.setCurrentItem(position + 1);
            } else if (msg.what == 2) {
                int position = bannerViewPage.getCurrentItem();
                bannerViewPage.setCurrentItem(position - 1);
            }
            mHandler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    private void initData() {
        // Presenters are created only when still null, so calling this again reuses them and just
        // re-runs the banner query and the page-1 query.
        if (null == huiBenOperatePresenter) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        if (null == bannerPresenter) {
            bannerPresenter = new HuiBenCircleBannerPresenter(this);
        }
        bannerPresenter.queryBannerData();

        if (null == circleHomePresenter) {
            circleHomePresenter = new HuiBenCircleHomePresenter(this, true);
        }
        circleHomePresenter.queryHomeDataList("", 1);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateUI(HuiBenCircleHomePageEvent event) {
        // Type 0 rebuilds the banner and type 1 rebuilds the post list; any other value is
        // ignored.
        switch (event.getWhat()) {
            case 0:
                updateBanner();
                break;
            case 1:
                updateRecycleView();
                break;
        }
    }

    /**
     * Post changes reported through EventBus. The delete, praise and reply cases patch the
     * presenter's list in place and refresh only what changed. POST and UPDATE reload page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateCirclePost(CirclePostEvent event) {
        switch (event.getWhat()) {
            case CirclePostEvent.Delete:
                // The post is removed from the presenter's list, and the whole list is then handed
                // to the adapter again.
                CirclePostUpDataUtils.delete(event.getPostId(), circleHomePresenter.getHuiBenCirclePostBeanList());
                circleHomeListAdapter.setData(circleHomePresenter.getHuiBenCirclePostBeanList());
                break;
            case CirclePostEvent.Praise:
                // The helper updates the post inside the list and returns its position, so only
                // that row is redrawn.
                int praisePosition = CirclePostUpDataUtils.praise(event.getPostId(), event.getIsPraise(), event.getNumber(), circleHomePresenter.getHuiBenCirclePostBeanList());
                circleHomeListAdapter.notifyItemChanged(praisePosition);
                break;
            case CirclePostEvent.Replay:
                int replayPosition = CirclePostUpDataUtils.replay(event.getPostId(), event.getNumber(), circleHomePresenter.getHuiBenCirclePostBeanList());
                circleHomeListAdapter.notifyItemChanged(replayPosition);
                break;
            case CirclePostEvent.ReplayMeCount:
                // The label is capped at two forms: 12 shows "最新消息9+" and 3 shows "最新消息3". Zero or
                // less hides it with INVISIBLE, which keeps its space, while initView and the
                // message tap use GONE.
                int number = event.getNumber();
                if (number > 0) {
                    mTVMessage.setVisibility(View.VISIBLE);
                    if (number > 9) {
                        mTVMessage.setText("最新消息9+");
                    } else {
                        mTVMessage.setText("最新消息" + number);
                    }
                } else {
                    mTVMessage.setVisibility(View.INVISIBLE);
                    mTVMessage.setText("");
                }
                break;
            case CirclePostEvent.POST:
                circleHomePresenter.queryHomeDataList("", 1);
                break;
            case CirclePostEvent.UPDATE:
                circleHomePresenter.queryHomeDataList("", 1);
                break;
        }
    }

    /**
     * Presenter not yet created means there is nothing to show.
     */
    private void updateBanner() {
        if (null == bannerPresenter) {
            return;
        }
        if (bannerPresenter.getHuiBenBannerBeanList() != null && bannerPresenter.getHuiBenBannerBeanList().size() != 0) {
            // A new adapter is built only for a non-empty list; otherwise the previous adapter, or
            // null, is set again.
            bannerAdapter = new BannerAdapter(this, bannerPresenter.getHuiBenBannerBeanList());
        }
        bannerViewPage.setAdapter(bannerAdapter);
        // Starting at item 100 leaves room to page backwards from the first banner.
        bannerViewPage.setCurrentItem(100);
        if (bannerAdapter != null) {
            bannerAdapter.setOnBannerClickListener(this);
        }
        // The wider offscreen limit is used only when there are more than two banners.
        if (bannerPresenter.getHuiBenBannerBeanList() != null && bannerPresenter.getHuiBenBannerBeanList().size() > 2) {
            //左右各预加载3页
            bannerViewPage.setOffscreenPageLimit(3);
        }
    }

    private void updateRecycleView() {
        if (null == circleHomePresenter) {
            return;
        }
        // Both indicators are stopped because either a refresh or a load-more can have triggered
        // this update.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();

        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);

        // The first call creates the adapter over the presenter's list and wires every listener;
        // later calls only clear or replace the adapter's data.
        if (circleHomeListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            circleHomeListAdapter = new CircleHomeListAdapter(this, circleHomePresenter.getHuiBenCirclePostBeanList());
            circleHomeListAdapter.setOnCirclePostAttachClickListener(this);
            circleHomeListAdapter.setOnCirclePostOperateClickListener(this);
            circleHomeListAdapter.setOnCirclePostShareClickListener(this);
            circleHomeListAdapter.setOnCirclePostDetailClickListener(this);
            circleHomeListAdapter.setOnAddSendCountClickListener(this);
            recyclerView.setAdapter(circleHomeListAdapter);

        } else {
            if (circleHomePresenter.getHuiBenCirclePostBeanList().size() == 0) {
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                circleHomeListAdapter.clearData();
            } else {
                circleHomeListAdapter.setData(circleHomePresenter.getHuiBenCirclePostBeanList());
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Audio playback is stopped before any icon or label tap is handled.
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
        Bundle bundle = new Bundle();
        Class myClass = null;
        switch (v.getId()) {
            case R.id.circle_home:
                finish();
                break;
            case R.id.circle_peiyin:
                // Each circle icon opens the same module screen, told apart only by the circleId
                // it passes.
                bundle.putString("circleId", "32320");
                myClass = HbCircleModuleActivity.class;
                break;
            case R.id.circle_text_news:
                hasShowNewMessage = true;
                if (getUserModule().isLogin()) {
                    mTVMessage.setVisibility(View.GONE);
                    openActivity(NewMessageActivity.class);
                } else {
                    openLoginActicity();
                }
                break;
            case R.id.circle_yuanchuang:
                bundle.putString("circleId", "32322");
                myClass = HbCircleModuleActivity.class;
                break;
            case R.id.circle_ailiao:
                bundle.putString("circleId", "32324");
                myClass = HbCircleModuleActivity.class;
                break;
            case R.id.circle_mytiezi:
                if (getUserModule().isLogin()) {
                    // "My posts" sends an empty circleId plus the MineCircle flag, and requires
                    // login.
                    bundle.putString("circleId", "");
                    bundle.putBoolean("MineCircle", true);
                    myClass = HbCircleModuleActivity.class;
                } else {
                    openLoginActicity();
                }
                break;
        }
        // Only the module-screen cases set myClass, so the home, message and not-logged-in
        // branches open nothing here.
        if (null != myClass) {
            openActivity(myClass, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click listener set in initView lands here and is passed to the base class.
        onClickViewAnimal(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != playAudioRecordBottomBoardManager) {
            // Stops audio and drops the board manager so the player is not left running after the
            // screen closes.
            playAudioRecordBottomBoardManager.stopPlayAudio();
            playAudioRecordBottomBoardManager = null;
        }
        EventBus.getDefault().unregister(this);
        // Clears all pending banner messages so the auto-advance loop stops with the activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBannerClick(int position) {
        // Cleared after a launch and restored in onResume, so rapid taps open only one screen.
        if (!canClick) {
            return;
        }
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
        // Maps the pager position back to a list index; page 103 with 3 banners gives index 1.
        position = position % bannerPresenter.getHuiBenBannerBeanList().size();
        List<HuiBenBannerBean> bannerBeanList = bannerPresenter.getHuiBenBannerBeanList();
        if (bannerBeanList != null && bannerBeanList.size() > position) {
            HuiBenBannerBean huiBenBannerBean = bannerBeanList.get(position);
            String content = huiBenBannerBean.getContent();
            if (!TextUtils.isEmpty(content)) {
                // The banner type picks the target screen. For every type except "link", content
                // holds JSON that Gson turns into the matching bean; for "link", content is the
                // URL itself.
                switch (huiBenBannerBean.getType()) {
                    case "book":
                        PictureBookBean pictureBookBean = new Gson().fromJson(content, PictureBookBean.class);
                        IntroductionBookActivity.openActivity(this, pictureBookBean.getType(), pictureBookBean);
                        canClick = false;
                        saveBannerTimes(huiBenBannerBean.getId());
                        break;
                    case "link":
                        Bundle bundle = new Bundle();
                        String userInfo = HttpUtils.transToUrlString(PopParamsUtils.getPopParamsWidthUserId());
                        String url;
                        // User parameters are appended directly when the URL already has a "?",
                        // otherwise a "?" is inserted first.
                        if (content.contains("?")) {
                            url = content + userInfo;
                        } else {
                            url = content + "?" + userInfo;
                        }
                        Log.i(TAG, "onBannerClick: " + content + userInfo);
                        bundle.putString("url", url);
                        bundle.putString("title_str", huiBenBannerBean.getTitle());
                        openActivity(PushLinkWebActivity.class, bundle);
                        saveBannerTimes(huiBenBannerBean.getId());
                        canClick = false;
                        break;
                    case "circle":
                        HuiBenCirclePostBean huiBenCirclePostBean = new Gson().fromJson(content, HuiBenCirclePostBean.class);
                        openCircleDetail(huiBenCirclePostBean);
                        saveBannerTimes(huiBenBannerBean.getId());
                        canClick = false;
                        break;
                    case "series":
                        SeriesBean seriesBean = new Gson().fromJson(content, SeriesBean.class);
                        Intent intent = new Intent(this, HuibenGridShowActivity.class);
                        intent.putExtra("type", seriesBean.getSeriesType());
                        intent.putExtra("isSeries", true);
                        intent.putExtra("seriesId", "" + seriesBean.getId());
                        saveBannerTimes(huiBenBannerBean.getId());
                        startActivity(intent);
                        canClick = false;
                        break;
                    case "album":
                        // Album banners need login; otherwise the login screen opens and nothing
                        // else happens.
                        if (!UserModelManger.getInstance().getUserModel().isLogin()) {
                            Intent intentNoLogin = new Intent(this, LoginActivity.class);
                            startActivity(intentNoLogin);
                            return;
                        }
                        PictureBookAlbumBean albumBean = new Gson().fromJson(content, PictureBookAlbumBean.class);
                        PictureBookAlbumActivity.openActivity(this, albumBean);
                        break;
                }
            } else {
                Log.e(TAG, "onBannerClick: content is null ,data get from net  is error");
            }

        }
    }

    /**
     * Reports a banner view for the current user id; the response is ignored either way.
     */
    private void saveBannerTimes(String id) {
        String userId = UserModelManger.getInstance().getUserId();
        RetrofitRequest.getInstance().getTestRetrofit().saveUserBanner(userId, id).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onFailed(int state, String msg) {

            }
        });
    }

    @Override
    public void openCircleDetail(HuiBenCirclePostBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HuiBenCirclePostBean", bean);
        openActivity(HbCircleDetailActivity.class, bundle);
    }


    @Override
    public void onUserPhotoClick(UserModule userModule, HuiBenCirclePostBean bean) {
        String userId = bean.getUserId();
        // Posts whose userId is "-999" do not open a user page.
        if (TextUtils.equals(userId, "-999")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("circleId", "");
        bundle.putBoolean("MineCircle", true);
        bundle.putString("userId", userId);
        // Reuses the module screen in MineCircle mode, pointed at the tapped user's id.
        openActivity(HbCircleModuleActivity.class, bundle);
    }

    @Override
    public void onPraseCirclePost(HuiBenCirclePostBean bean) {
        // The presenter is created on demand in case this callback arrives before initData has
        // run.
        if (null == huiBenOperatePresenter) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.praiseCirclePost(bean);
    }

    @Override
    public void onReplayCirclePost(HuiBenCirclePostBean bean, HuiBenCirclePostReplayBean replayBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HuiBenCirclePostBean", bean);
        // Opens the detail screen with the reply input already showing.
        bundle.putBoolean("showReplayBoard", true);
        openActivity(HbCircleDetailActivity.class, bundle);
    }

    @Override
    public void onDeleteCirclePost(HuiBenCirclePostBean bean) {
        if (null == huiBenOperatePresenter) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePost(bean);
        if (null != playAudioRecordBottomBoardManager) {
            // The audio board is closed when a post is deleted.
            playAudioRecordBottomBoardManager.close();
        }
    }

    @Override
    public void onDeleteCirclePostReply(HuiBenCirclePostReplayBean bean) {
        if (null == huiBenOperatePresenter) {
            huiBenOperatePresenter = new HuiBenOperatePresenter(this);
        }
        huiBenOperatePresenter.deleteCirclePostReply(bean);
    }

    @Override
    public void openPictureBook(HuiBenCirclePostBean huiBenCirclePostBean) {
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
        // nullToString lets a missing object type fall through both checks, so nothing opens. Only
        // "record" and "book" lead anywhere.
        String objectType = CommonUtils.nullToString(huiBenCirclePostBean.getObjectType());
        if ("record".equals(objectType)) {
            SamplePeiyinBean samplePeiyinBean = huiBenCirclePostBean.getSamplePeiyinBean();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SamplePeiyinBean", samplePeiyinBean);
            bundle.putParcelable("HuiBenCirclePostBean", huiBenCirclePostBean);
            openActivity(ListenDubActivity.class, bundle);
        } else if ("book".equals(objectType)) {
            PictureBookBean pictureBookBean = huiBenCirclePostBean.getPictureBookBean();
            IntroductionBookActivity.openActivity(this, pictureBookBean.getType(), pictureBookBean);
        }
    }

    @Override
    public void openAttachClick(int position, List<AttachBean> attachBeanList) {

        AttachBean clickedAttachBean = attachBeanList.get(position);
        String fileType = clickedAttachBean.getFileType();
        // Switching on a String throws NullPointerException for null, so every attachment needs a
        // non-null fileType.
        switch (fileType) {
            case "image": {
                if (playAudioRecordBottomBoardManager != null) {
                    playAudioRecordBottomBoardManager.stopPlayAudio();
                }
                Bundle bundle = new Bundle();
                // The viewer gets only the image attachments, starting at the clicked one's index
                // within them. For [sound, image, image] with the last one clicked, that index is
                // 1.
                ArrayList<AttachBean> imageBeanList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
                bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageBeanList, clickedAttachBean));
                bundle.putBoolean("fileCanDelete", false);
                bundle.putSerializable("filePathList", imageBeanList);
                openActivity(BrowseImageFileActivity.class, bundle);
            }
            break;
            case "video": {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("videoUrl", clickedAttachBean.getBrowFileUrl());
                intent.putExtra("title", clickedAttachBean.getDiscription());
                startActivity(intent);
            }
            break;
            case "sound": {
                //首次点击先创建播放面板，每次点击都播放
                if (playAudioRecordBottomBoardManager == null) {
                    // onCreateView attaches the board to audioBoardView once; later taps reuse the
                    // same manager.
                    playAudioRecordBottomBoardManager = new PlayAudioRecordBottomBoardManager(this);
                    playAudioRecordBottomBoardManager.onCreateView(audioBoardView);
                }
                playAudioRecordBottomBoardManager.startAudioFileUrl(clickedAttachBean.getBrowFileUrl());
            }
            break;
            default: {
                // Any other attachment type only shows a toast.
                CommonUtils.showShortToast(this, "绘本圈暂不支持该类型的附件");
            }
            break;
        }
    }

    @Override
    public void onLoginClick() {
        openLoginActicity();
    }

    @Override
    public void onDeleteAttach(AttachBean attachBean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the unread count whenever the screen returns. The presenter already exists
        // because initData ran in onCreate.
        huiBenOperatePresenter.queryMyMessageCount();
        // Re-enables banner taps that were blocked when a banner target was launched.
        canClick = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tells the parent screen that something changed, but only if the message label was tapped
        // during this visit.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasShowNewMessage) {
            //告诉父页面，页面有了变化
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onScaleViewClick(ScaleImageView view) {//跳转来发帖子的界面
        // Posting requires login and always targets the same fixed circleId.
        if (UserModelManger.getInstance().getUserModel().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("circleId", "32324");
            openActivity(HbCirclePostActivity.class, bundle);
        } else {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void addSendCount(String postId) {
        // Forwards the post id to the presenter to record a view of that post.
        huiBenOperatePresenter.addClickCount(postId);
    }
}
