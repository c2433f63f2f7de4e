/*
 * Runs a picture-book screen with two panels: a pull-to-refresh grid of books, series and albums,
 * and a filter/series selection panel that slides in when the background view is scrolled.
 * onCreate wires the views and asks HuibenGridShowPresenter for data; the presenter answers
 * through the HuibenGridShowView callbacks (notifyBookListChanged, showCatalogGrad,
 * showSeriesList, showLoading), which fill the adapters. Switching panels is driven by
 * BackGroundView: a click starts its animation through handlerDelay, and its onScrollValue
 * progress moves both panels, calling onShowSelectView or onShowBookListView at the end points.
 * Two shared flags gate input: canClick debounces every click for 500 ms, and canClickForAnim
 * blocks clicks and the back key while a transition runs.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.listener.FloatListener;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenGridSHowSeriesAdapter;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenGridShowAdapter;
import com.cyrevel.wisdom.structure.picturebook.adapter.HuibenGridShowSelectTypeAdapter;
import com.cyrevel.wisdom.structure.picturebook.bean.CatalogGradeInfo;
import com.cyrevel.wisdom.structure.picturebook.bean.IHuiBeanGridBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.picturebook.presenter.HuibenGridShowPresenter;
import com.cyrevel.wisdom.structure.picturebook.view.HuibenGridShowView;
import com.cyrevel.wisdom.structure.utils.AnimUtils;
import com.cyrevel.wisdom.structure.widget.BackGroundView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HuibenGridShowActivity extends UMengAppCompateActivity implements ScaleImageView.OnScaleViewClickListener, View.OnClickListener, BackGroundView.onScrollChangeListener, PullToRefreshBase.OnRefreshListener2, HuibenGridShowView, HuibenGridSHowSeriesAdapter.OnClickSeriesListener {

    /**
     * TYPE_STR is the intent extra key; the four TYPE_ values are its accepted values and also the
     * keys of mTitleResHashMap.
     */
    public static final String TYPE_STR = "type";
    public static final String TYPE_CHINESE = "Chinese";
    public static final String TYPE_ENGLISH = "English";
    public static final String TYPE_ORIGINAL = "original";
    public static final String TYPE_SCHOOL = "school";
    private static final String TAG = "huibenGridShow";
    private PullRefreshRecyclerView mPullRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private ValueAnimator mValueAnimSelect;
    private ScaleImageView mSIVSelect, mSIVEnsure;
    private ScaleImageView mSIVBee1, mSIVBee2;
    private ValueAnimator mValueAnimBee1, mValueAnimBee2;
    private RelativeLayout mRootView1, mRootView2, mRootBank;
    private LoadingDialog mLoadingDialog;
    private ImageView mIVGrass,mSIVBackSelect;
    private BackGroundView mBackGroundView;
    private ScaleImageView mBack;
    private ScaleImageView mTitle;
    /**
     * Filled in the constructor; initView looks up mType here, so mType must be one of the four
     * keys there, because the map returns null for anything else and the result is unboxed to an
     * int resource id.
     */
    private HashMap<String, Integer> mTitleResHashMap = new HashMap<>();
    private RecyclerView mRVSelectSeries, mRVSelectType, mRVSelectAge, mRVSelectVip, mRVSelectKindergarten;
    /**
     * Screen size in pixels, read in initView; height parks mRootView2 off-screen and scales panel
     * movement, width sets how far the bees travel.
     */
    private int height, width;
    private HuibenGridShowSelectTypeAdapter mTypeAdapter, mAgeAdapter, mVipAdapter, mKindergartenAdapter;
    /**
     * Views found from mBallImgResIds in findView; mValueAnimBall rotates all of them together.
     */
    private List<ScaleImageView> mBallImgList;
    private int[] mBallImgResIds = new int[]{R.id.ball_line_left,
            R.id.ball_line_right, R.id.ball_left, R.id.ball_right};
    private ValueAnimator mValueAnimBall, mValueAnimRootView2;
    private ScrollView  mSVSelect1,mSVSelect2;
    private TextView mTVLoadMore;
    private RelativeLayout mRLSeries;
    private RecyclerView mRVSelectSeries2;
    private HuibenGridSHowSeriesAdapter mSeriesAdapter,mSeriesAdapter2;
    private HuibenGridShowPresenter mPresenter;
    private String mType;
    private HuibenGridShowAdapter mBookShowAdapter;

    /**
     * Cleared when an accepted click or a background scroll starts; set back when the root view 2
     * animation reaches its end, by DELAY_ANIM_CLICK 3000 ms later, or directly by click branches
     * that start no transition. The back key only closes the screen while it is true.
     */
    private boolean canClickForAnim = true;//是否可以点击动画

    /**
     * Debounce flag: an accepted click clears it and DELAY_CLICK sets it back 500 ms later.
     */
    private boolean canClick = true;//是否可以点击

    /**
     * Adapter position of the album last opened for result, so onActivityResult can find and
     * update that same cell.
     */
    private int jumpPos;//跳转位置 付费专辑跳转返回时 更新付费状态使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiben_grid_show);
        // The presenter must exist before initView, which builds the grid adapter from
        // mPresenter.getBookList(), and before initData and initAnim, which also call it.
        mPresenter = new HuibenGridShowPresenter(this);
        findView();
        initView();
        initData();
        initAnim();
    }

    /**
     * Runs before onCreate, so the title map is ready when initView reads it.
     */
    public HuibenGridShowActivity() {
        mTitleResHashMap.put(TYPE_CHINESE, R.drawable.picture_grid_title_chinese);
        mTitleResHashMap.put(TYPE_ENGLISH, R.drawable.picture_grid_title_english);
        mTitleResHashMap.put(TYPE_ORIGINAL, R.drawable.picture_grid_title_yuanchuan);
        mTitleResHashMap.put(TYPE_SCHOOL, R.drawable.picture_grid_title_shcool);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void findView() {
        mSVSelect1 = (ScrollView) findViewById(R.id.scrollView_select_1);
        mSVSelect2 = (ScrollView) findViewById(R.id.scrollView_select_2);
        mRVSelectSeries2= (RecyclerView) findViewById(R.id.series_recycler_view_2);
        mSIVBackSelect= (ImageView) findViewById(R.id.back_select);
        mRLSeries= (RelativeLayout) findViewById(R.id.series_lin);
        mTVLoadMore = (TextView) findViewById(R.id.load_more);
        mBack = (ScaleImageView) findViewById(R.id.back);
        mTitle = (ScaleImageView) findViewById(R.id.img_title);
        mRootView1 = (RelativeLayout) findViewById(R.id.root_view1);
        mRootView2 = (RelativeLayout) findViewById(R.id.root_view2);
        mRootBank = (RelativeLayout) findViewById(R.id.root_bank);
        mIVGrass = (ImageView) findViewById(R.id.bottom_grass);
        mBackGroundView = (BackGroundView) findViewById(R.id.background_view);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mSIVSelect = (ScaleImageView) findViewById(R.id.img_select);
        mSIVEnsure = (ScaleImageView) findViewById(R.id.siv_ensure);
        mSIVBee1 = (ScaleImageView) findViewById(R.id.bee1);
        mSIVBee2 = (ScaleImageView) findViewById(R.id.bee2);
        mRVSelectSeries = (RecyclerView) findViewById(R.id.series_recycler_view);
        mRVSelectType = (RecyclerView) findViewById(R.id.recycler_view_type);
        mRVSelectAge = (RecyclerView) findViewById(R.id.recycler_view_age);
        mRVSelectVip = (RecyclerView) findViewById(R.id.recycler_view_vip);
        mRVSelectKindergarten = (RecyclerView) findViewById(R.id.recycler_view_kindergarten);

        mBallImgList = new ArrayList<>();

        // Each ball pivots at half of dp35 horizontally and dp80 down, so rotation swings it about
        // that point; it starts tilted 10 degrees, the same rest angle onShowBookListView
        // restores.
        for (int i = 0; i < mBallImgResIds.length; i++) {
            ScaleImageView view = (ScaleImageView) findViewById(mBallImgResIds[i]);
            view.setPivotX(getResources().getDimensionPixelSize(R.dimen.dp35) * 0.5f);
            view.setPivotY(getResources().getDimensionPixelSize(R.dimen.dp80));
            view.setRotation(10);
            mBallImgList.add(view);
        }
    }

    private void initView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canClickForAnim = true;
                closeActivity();
            }
        });
        mSIVSelect.setOnScaleViewClickListener(this);
        mSIVEnsure.setOnScaleViewClickListener(this);
        mSIVBackSelect.setOnClickListener(this);
        mBackGroundView.setOnScrollChangeListener(this);
        mBackGroundView.setOnClickListener(this);
        mTVLoadMore.setOnClickListener(this);
        mSIVEnsure.setTag(false);
        // A missing or empty type extra falls back to the Chinese type.
        mType = getIntent().getStringExtra(TYPE_STR);
        if (TextUtils.isEmpty(mType)) {
            mType = TYPE_CHINESE;
        }
        // The school type with a school id equal to "521" gets its own title drawable; every other
        // combination takes the map entry for mType.
        if (!TextUtils.equals(mType, TYPE_SCHOOL) || !WisDomApplication.getInstance().getUserModule().getSchoolId().equals("521")) {
            mTitle.setImageResource(mTitleResHashMap.get(mType));
        } else {
            mTitle.setImageResource(R.drawable.jianlian_school);
        }
        // Ratios below 1.5 (4:3 is about 1.33) get the 4x3 middle layer; wider screens such as
        // 16:9 (about 1.78) get the 16x9 one.
        if (AutoLayoutConifg.getInstance().getAspectRatio() < 1.5) {
            mRootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_4x3);
        } else {
            mRootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_16x9);
        }

        // BOTH lets a pull down refresh the list and a pull up load the next page.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mBookShowAdapter = new HuibenGridShowAdapter(this, mPresenter.getBookList(), this);
        // The grid has 24 spans: series items take 4 (six per row) and every other item takes 6
        // (four per row).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 24);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 获取View的类型。
                if (mBookShowAdapter.getItemViewType(position) == HuibenGridShowAdapter.TYPE_SERIES) {
                    // 返回占位的单位数。
                    return 4;
                } else {
                    return 6;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(mBookShowAdapter);
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;
        // The selection panel starts one screen height below and hidden; onShowSelectView shows it
        // and mValueAnimRootView2 slides it up.
        mRootView2.setTranslationY(height);
        mRootView2.setVisibility(View.GONE);

        mRVSelectSeries.setLayoutManager(new GridLayoutManager(this, 4));
        mRVSelectType.setLayoutManager(new GridLayoutManager(this, 5));
        mRVSelectAge.setLayoutManager(new GridLayoutManager(this, 5));
        mRVSelectKindergarten.setLayoutManager(new GridLayoutManager(this, 5));
        // For the school type the VIP filter row and its title are hidden and that list gets no
        // layout manager.
        if(TextUtils.equals(TYPE_SCHOOL,mType)){
            mRVSelectVip.setVisibility(View.GONE);
            findViewById(R.id.title_vip).setVisibility(View.GONE);
        }else{
            mRVSelectVip.setLayoutManager(new GridLayoutManager(this, 5));
        }

        mRVSelectSeries2.setLayoutManager(new GridLayoutManager(this, 4));

        FontUtils.setFontType(mTVLoadMore);

    }

    private void initData() {
        // Series mode and series id come from the intent and must be set on the presenter before
        // initData and the first page query, page 1.
        mPresenter.setSeries(getIntent().getBooleanExtra("isSeries", false));
        mPresenter.setSeriesId(getIntent().getStringExtra("seriesId"));
        mPresenter.initData(mType);
        mPresenter.queryBookList(1);

    }

    private void initAnim() {
        // The select button rocks with rotation -20 times the value AnimUtils.getPlusMinusValue
        // derives from the animation progress.
        mValueAnimSelect = mPresenter.getAnimAndSetSelectView(mSIVSelect, getResources().getDimensionPixelSize(R.dimen.dp20), new FloatListener() {
            @Override
            public void onGetFloatValue(float value) {
                float position = AnimUtils.getPlusMinusValue(value);
                mSIVSelect.setRotation(-20 * position);
            }
        });
        mValueAnimBee1 = AnimUtils.getAccelerateDecelerateInterpolatorAnim(new FloatListener() {
            @Override
            public void onGetFloatValue(float value) {

                // At value 0 the bee sits at x = width, at value 1 at x = -100; with width 1920 it
                // crosses from 1920 to -100, restarting every 20 s.
                mSIVBee1.setTranslationX((width + 100) * (1 - value) - 100);
            }
        });
        mValueAnimBee1.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimBee1.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimBee1.setDuration(20000);

        mValueAnimBee2 = AnimUtils.getDecelerateInterpolatorAnim(new FloatListener() {
            @Override
            public void onGetFloatValue(float value) {
                // Same path as the first bee with a decelerating curve and an 18 s cycle, so the
                // two drift apart.
                mSIVBee2.setTranslationX((width + 100) * (1 - value) - 100);

            }
        });
        mValueAnimBee2.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimBee2.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimBee2.setDuration(18000);

        // The idle animations first start after 2 s; startSelectAnim restarts them later with
        // other delays.
        startSelectAnim(2000);

        mValueAnimBall = mPresenter.getAnimAndSetBallView(new FloatListener() {
            @Override
            public void onGetFloatValue(float value) {
                float position = AnimUtils.getPlusMinusValue(value);
                for (int i = 0; i < mBallImgList.size(); i++) {
                    mBallImgList.get(i).setRotation(-20 * position);
                }
            }
        });

        mValueAnimRootView2 = AnimUtils.getDecelerateInterpolatorAnim(new FloatListener() {
            @Override
            public void onGetFloatValue(float value) {

                // At value 0 the panel is one screen height below, at 1 it is in place; reaching
                // exactly 1 ends the transition and re-enables clicks.
                mRootView2.setTranslationY((1 - value) * height);
                if (value == 1)
                    canClickForAnim = true;
            }
        });
        mValueAnimRootView2.setDuration(1000);
    }

    /**
     * The delay is set before cancelling so the restart uses it; cancelling running animators
     * first makes start begin them from the beginning instead of continuing.
     */
    private void startSelectAnim(int startDelay) {
        mValueAnimSelect.setStartDelay(startDelay);
        mValueAnimBee1.setStartDelay(startDelay);
        mValueAnimBee2.setStartDelay(startDelay);
        if (mValueAnimSelect.isStarted())
            mValueAnimSelect.cancel();
        if (mValueAnimBee1.isStarted())
            mValueAnimBee1.cancel();
        if (mValueAnimBee2.isStarted())
            mValueAnimBee2.cancel();
        mValueAnimSelect.start();
        mValueAnimBee1.start();
        mValueAnimBee2.start();
    }

    private void startBallAnim(int startDelay) {
        mValueAnimBall.setStartDelay(startDelay);
        if (mValueAnimBall.isStarted())
            mValueAnimBall.cancel();
        mValueAnimBall.start();
    }

    /**
     * Closes the screen like the back button but, unlike it, does not check canClickForAnim.
     */
    public void onBackClick(View view) {
        closeActivity();
    }

    @Override
    public void onScaleViewClick(ScaleImageView view) {
        onClick(view);
    }

    /**
     * Runs the delayed steps of panel transitions and the timers that re-enable both click flags;
     * onDestroy removes every pending message.
     */
    Handler handlerDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_ANIM_BACKGROUND_DOWN:
                    mBackGroundView.start(true);
                    break;
                case DELAY_ANIM_BACKGROUND_UP:
                    mBackGroundView.start(false);
                    break;
                case DELAY_ANIM_ROOT_VIEW_2_UP:
                    mValueAnimRootView2.start();
                    break;
                case DELAY_CLICK:
                    canClick = true;
                    break;
                case DELAY_ANIM_CLICK:
                    canClickForAnim = true;
                    break;
            }

        }
    };
    public static final int DELAY_ANIM_BACKGROUND_DOWN = 1;
    public static final int DELAY_ANIM_BACKGROUND_UP = 2;
    public static final int DELAY_ANIM_ROOT_VIEW_2_UP = 3;
    public static final int DELAY_CLICK = 4;
    public static final int DELAY_ANIM_CLICK = 5;

    @Override
    public void onClick(View v) {
        // First gate: a click within 500 ms of the last accepted one is dropped, and each accepted
        // click restarts the 500 ms timer.
        if (!canClick) {
            return;
        } else {
            canClick = false;
            handlerDelay.removeMessages(DELAY_CLICK);
            handlerDelay.sendEmptyMessageDelayed(DELAY_CLICK, 500);
        }

        // Second gate: during a transition the click is swallowed after having used up the
        // debounce; otherwise clicks are blocked for 3000 ms unless the chosen branch clears the
        // flag itself.
        if (!canClickForAnim) {

        } else {
            canClickForAnim = false;
            handlerDelay.removeMessages(DELAY_ANIM_CLICK);
            handlerDelay.sendEmptyMessageDelayed(DELAY_ANIM_CLICK, 500 * 6);

            if (v == null) {
                return;
            }
            switch (v.getId()) {
                // A background tap acts only when the view reports isDown; the cancel mark tells
                // onShowBookListView to skip re-querying the book list.
                case R.id.background_view:
                    if (mBackGroundView.isDown()) {
                        mPresenter.setIsClickCancel(true);
                        mValueAnimBall.cancel();
                        handlerDelay.sendEmptyMessageDelayed(DELAY_ANIM_BACKGROUND_UP, 200);
                    }
                    break;
                // Stops the idle animations and 200 ms later starts the background animation with
                // true, which leads to the selection panel.
                case R.id.img_select:
                    mValueAnimSelect.cancel();
                    mValueAnimBee1.cancel();
                    mValueAnimBee2.cancel();
                    handlerDelay.sendEmptyMessageDelayed(DELAY_ANIM_BACKGROUND_DOWN, 200);
                    break;
                // The tag carries whether a series was picked (onClickSeries sets true); it is
                // reset to false afterwards so a plain ensure tap applies the filters instead.
                case R.id.siv_ensure:
                    mPresenter.setSeries((boolean) v.getTag());
                    mPresenter.setIsClickEnsure(true);
                    mValueAnimBall.cancel();
                    handlerDelay.sendEmptyMessageDelayed(DELAY_ANIM_BACKGROUND_UP, 200);
                    v.setTag(false);
                    break;
                // Swaps the first selection scroll view for the second, filled by showSeriesList;
                // no transition runs, so clicks are re-enabled at once.
                case R.id.load_more:
                    canClickForAnim = true;
                    mPresenter.queryMoreSeries();
                    mSVSelect1.setVisibility(View.GONE);
                    mSVSelect2.setVisibility(View.VISIBLE);
                    break;
                case R.id.back_select:
                    canClickForAnim = true;
                    mSVSelect1.setVisibility(View.VISIBLE);
                    mSVSelect2.setVisibility(View.GONE);
                    break;
                // A series of type 2 opens SeriesSelectActivity with the type only; any other type
                // opens PictureBookSeriesActivity with the series bean too.
                case R.id.series_icon:
                    canClickForAnim = true;
                    SeriesBean seriesBean= (SeriesBean) ((ScaleImageView) v).getObject();
                    if(seriesBean.getType()==2){
                        Intent intent = new Intent(this, SeriesSelectActivity.class);
                        intent.putExtra("HuiBenType", mType);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this, PictureBookSeriesActivity.class);
                        intent.putExtra("HuiBenType", mType);
                        intent.putExtra("SeriesBean",seriesBean);
                        startActivity(intent);

                    }
                    break;
                // A book opens its introduction; an album needs a logged-in user, otherwise the
                // login screen opens instead, and it is opened for result with request code 1002
                // after storing its position.
                case R.id.book_img:
                    Object obj = ((ScaleImageView) v).getObject();
                    canClickForAnim = true;
                    if (obj instanceof PictureBookBean) {
                        PictureBookBean bookBean = (PictureBookBean) obj;
                        if (bookBean == null) {
                            ToastUtils.show("数据丢失了,请重新载入这个页面吧");
                            return;
                        }
                        IntroductionBookActivity.openActivity(this, mType, bookBean);
                    } else if (obj instanceof PictureBookAlbumBean) {
                        if (!WisDomApplication.getInstance().getUserModule().isLogin()) {
                            openActivity(this, new Intent(this, LoginActivity.class));
                        } else {
                            PictureBookAlbumBean bookAlbumBean = (PictureBookAlbumBean) obj;
                            jumpPos = bookAlbumBean.getItemPos();
                            PictureBookAlbumActivity.openActivityForResult(this, bookAlbumBean,1002);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, but it closes the screen only when no transition is
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canClickForAnim) {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onScrollValue(boolean up, float value) {
        canClickForAnim = false;
        float translationY = height * value;
        mRootView1.setTranslationY(translationY);
        if (!up) {
            mRootView2.setTranslationY(translationY - height);
        }
        if (!up && value == 0)
            onShowBookListView();
        else if (up && value == 1)
            onShowSelectView();

    }

    public static void openActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * 切换到书本列表动画
     */
    private void onShowBookListView() {
        // Restarts the idle animations after 1 s and resets every ball to its 10 degree rest angle
        // before the new selection is applied.
        startSelectAnim(1000);
        for (int i = 0; i < mBallImgList.size(); i++) {
            mBallImgList.get(i).setRotation(10);
        }
        canClickForAnim = true;
        // A cancel tap only clears the mark; otherwise the presenter loads either the chosen
        // series or the list filtered by the four adapters, any of which may still be null if its
        // row never had data.
        if (mPresenter.isClickCancel()) {
            mPresenter.setIsClickCancel(false);
        } else {
            if (mPresenter.isSeries())
                mPresenter.onClickSeries();
            else
                mPresenter.onShowBookList(mTypeAdapter, mAgeAdapter, mVipAdapter, mKindergartenAdapter);
        }

    }

    /**
     * 切换到select动画
     */
    private void onShowSelectView() {

        // Puts the select button and both bees back at their start positions while the selection
        // panel is shown.
        mSIVSelect.setRotation(10);
        mSIVBee1.setTranslationX(-100);
        mSIVBee2.setTranslationX(-100);

        // Panel becomes visible but still sits below the screen; 200 ms later the slide-up starts,
        // and the catalog for the filter rows is requested.
        startBallAnim(1000);
        //更改页面2
        mRootView2.setVisibility(View.VISIBLE);
        handlerDelay.sendEmptyMessageDelayed(DELAY_ANIM_ROOT_VIEW_2_UP, 200);

        //请求数据
        mPresenter.queryCatalog();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull down restarts the list; pull up asks for the next page; both end through
        // notifyBookListChanged or onGetBookListError.
        mPresenter.freshBookList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.loadNextPage();
    }

    @Override
    public void notifyBookListChanged() {
        // Called by the presenter after the shared book list changes; it also ends the
        // pull-to-refresh indicator.
        mBookShowAdapter.notifyDataSetChanged();
        notifyFreshOk();
    }

    @Override
    public void onGetBookListError() {
        // An error still ends the refresh indicator so the list can be pulled again.
        notifyFreshOk();
    }

    @Override
    public void notifyFreshOk() {
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showCatalogGrad(ArrayList<NewCatalogGrade> newCatalogGrades) {

        List<CatalogGradeInfo> mKindergartenTypeInfos = null;

        // The English type needs at least five entries in newCatalogGrades, since index 4 is read
        // further down.
        if(TextUtils.equals(mType,TYPE_ENGLISH)){
            mKindergartenTypeInfos = newCatalogGrades.get(3).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.kindergarten_type).setVisibility(View.GONE);
                mRVSelectKindergarten.setVisibility(View.GONE);
            }else{
                findViewById(R.id.kindergarten_type).setBackground(getResources().getDrawable(R.mipmap.huiben_show_select_grade));
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部课程");
                // Inserting only when the first entry is not already "全部课程" keeps a list passed
                // again from getting the entry twice.
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部课程")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mKindergartenAdapter == null) {
                    mKindergartenAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectKindergarten.setAdapter(mKindergartenAdapter);
                }
            }

        }else if(TextUtils.equals(mType,TYPE_CHINESE)){
            // For the Chinese type the course row is hidden for non-teacher users, yet its adapter
            // is still filled below.
            if(!TextUtils.equals(WisDomApplication.getInstance().getUserModule().getUserType(),"teacher")){
                mRVSelectKindergarten.setVisibility(View.GONE);
                findViewById(R.id.kindergarten_type).setVisibility(View.GONE);
            }
            mKindergartenTypeInfos = newCatalogGrades.get(1).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.kindergarten_type).setVisibility(View.GONE);
                mRVSelectKindergarten.setVisibility(View.GONE);
            }else{
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部课程");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部课程")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mKindergartenAdapter == null) {
                    mKindergartenAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectKindergarten.setAdapter(mKindergartenAdapter);
                }
            }
        }else if(TextUtils.equals(mType,TYPE_SCHOOL)){

            // The school type reads only index 0 and puts its own "全部分类" entry first.
            mKindergartenTypeInfos = newCatalogGrades.get(0).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.kindergarten_type).setVisibility(View.GONE);
                mRVSelectKindergarten.setVisibility(View.GONE);
            }else{
                findViewById(R.id.kindergarten_type).setBackground(getResources().getDrawable(R.mipmap.huiben_grid_show_select_type_bg_type));
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部分类");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部分类")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mKindergartenAdapter == null) {
                    mKindergartenAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectKindergarten.setAdapter(mKindergartenAdapter);
                }
            }


            //不显示
            findViewById(R.id.title_type).setVisibility(View.GONE);
            mRVSelectType.setVisibility(View.GONE);
            findViewById(R.id.title_age).setVisibility(View.GONE);
            mRVSelectAge.setVisibility(View.GONE);
            findViewById(R.id.title_vip).setVisibility(View.GONE);
            mRVSelectVip.setVisibility(View.GONE);
        }


        // Type row: English and Chinese both read index 2, with different leading entries and
        // titles.
        if(TextUtils.equals(mType,TYPE_ENGLISH)){
            mKindergartenTypeInfos = newCatalogGrades.get(2).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.title_type).setVisibility(View.GONE);
                mRVSelectType.setVisibility(View.GONE);
            }else{
                findViewById(R.id.title_type).setBackground(getResources().getDrawable(R.mipmap.huiben_show_nanyi));
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部分类");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部分类")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mTypeAdapter == null) {
                    mTypeAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectType.setAdapter(mTypeAdapter);
                }
            }
        }else if(TextUtils.equals(mType,TYPE_CHINESE)){
            mKindergartenTypeInfos = newCatalogGrades.get(2).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.title_type).setVisibility(View.GONE);
                mRVSelectType.setVisibility(View.GONE);
            }else{
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部年级");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部年级")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mTypeAdapter == null) {
                    mTypeAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectType.setAdapter(mTypeAdapter);
                }
            }
        }

        // Age row: English reads index 1 and fixes the row height to 100 pixels; Chinese reads
        // index 0.
        if(TextUtils.equals(mType,TYPE_ENGLISH)){
            mKindergartenTypeInfos = newCatalogGrades.get(1).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.title_age).setVisibility(View.GONE);
                mRVSelectAge.setVisibility(View.GONE);
            }else{
                findViewById(R.id.title_age).setBackground(getResources().getDrawable(R.mipmap.huiben_show_wenti));
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mRVSelectAge.getLayoutParams();
                params.height=100;
                mRVSelectAge.setLayoutParams(params);
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部分类");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部分类")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mAgeAdapter == null) {
                    mAgeAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectAge.setAdapter(mAgeAdapter);
                }
            }
        }else if(TextUtils.equals(mType,TYPE_CHINESE)){
            mKindergartenTypeInfos = newCatalogGrades.get(0).getInfos();
            if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
                findViewById(R.id.title_age).setVisibility(View.GONE);
                mRVSelectAge.setVisibility(View.GONE);
            }else{
                CatalogGradeInfo info = new CatalogGradeInfo();
                info.setCatalogname("全部分类");
                if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "全部分类")) {
                    mKindergartenTypeInfos.add(0, info);
                }
                if (mAgeAdapter == null) {
                    mAgeAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                    mRVSelectAge.setAdapter(mAgeAdapter);
                }
            }
        }

        // Reset to null so any type other than English or Chinese reaches the hide branch and the
        // VIP row is hidden.
        mKindergartenTypeInfos = null;
        if(TextUtils.equals(mType,TYPE_ENGLISH)){
            mKindergartenTypeInfos = newCatalogGrades.get(4).getInfos();
        }else if(TextUtils.equals(mType,TYPE_CHINESE)){
            mKindergartenTypeInfos = newCatalogGrades.get(3).getInfos();
        }
        if(mKindergartenTypeInfos==null||mKindergartenTypeInfos.size()==0){
            findViewById(R.id.title_vip).setVisibility(View.GONE);
            mRVSelectVip.setVisibility(View.GONE);
        }else{
            CatalogGradeInfo info = new CatalogGradeInfo();
            info.setCatalogname("不限");
            // The VIP list gets "不限" as its first entry unless it already starts with it.
            if (!TextUtils.equals(mKindergartenTypeInfos.get(0).getCatalogname(), "不限")) {
                mKindergartenTypeInfos.add(0, info);
            }
            if (mVipAdapter == null) {
                mVipAdapter = new HuibenGridShowSelectTypeAdapter(this, mKindergartenTypeInfos);
                mRVSelectVip.setAdapter(mVipAdapter);
            }
        }

    }

    @Override
    public void showSeriesList(List<SeriesBean> seriesBeens) {

        if (mSeriesAdapter2== null) {
            mSeriesAdapter2 = new HuibenGridSHowSeriesAdapter(this, seriesBeens);
            mSeriesAdapter2.setOnClickSeries(this);
            mRVSelectSeries2.setAdapter(mSeriesAdapter2);
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (mLoadingDialog == null) {
            if (show) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.show();
            }
        } else {
            if (show) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClickSeries(String mSeriesId) {
        if (!canClickForAnim) {

        } else {
            mPresenter.setSeriesId(mSeriesId);
            mSIVEnsure.setTag(true);
            onClick(mSIVEnsure);
            mSIVEnsure.setTag(false);

        }
    }

    @Override
    protected void onResume() {
        // The background view is made visible again on every resume.
        Log.i(TAG, "onResume: "+this);
        super.onResume();
        mBackGroundView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop: "+this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: "+this);
        super.onDestroy();
        // Pending messages and animators are stopped so no delayed callback touches views after
        // destroy; the background view is released last.
        handlerDelay.removeCallbacksAndMessages(null);
        if (mValueAnimSelect != null)
            mValueAnimSelect.cancel();
        if (mValueAnimBee1 != null)
            mValueAnimBee1.cancel();
        if (mValueAnimBee2 != null)
            mValueAnimBee2.cancel();
        if (mValueAnimBall != null)
            mValueAnimBall.cancel();
        if (mValueAnimRootView2 != null)
            mValueAnimRootView2.cancel();
        if (mBackGroundView!=null)
            mBackGroundView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1002&&resultCode==RESULT_OK){
            int abbumId=0;
            List<IHuiBeanGridBean> beanList=mBookShowAdapter.getDataList();
            if(beanList!=null&&beanList.size()>jumpPos){
                IHuiBeanGridBean bean=beanList.get(jumpPos);
                if(bean instanceof PictureBookAlbumBean){
                    if(data!=null)
                        abbumId=data.getIntExtra("albumId",0);
                    if(abbumId!=0&&((PictureBookAlbumBean) bean).getId()==abbumId) {
                        ((PictureBookAlbumBean) bean).setIsPay(1);
                        mBookShowAdapter.notifyItemChanged(jumpPos);
                    }
                }
            }
        }
    }
}
