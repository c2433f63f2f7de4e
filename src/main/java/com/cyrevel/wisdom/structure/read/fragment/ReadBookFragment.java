/*
 * Runs a picture-book reader screen: a paging view of book pages, a sliding thumbnail strip,
 * toggle buttons for auto-play, sound, translation audio and translation text, and a
 * recommendation page shown after the last page. It is opened through loadActivity or newInstance,
 * reads the book bean and config from its arguments, and hands playback, page tracking and reading
 * records to ReadPresenter, which calls back through the ReadView methods such as onSetNextPage,
 * setTransTxt, showEyeProtect and jumpSharePage. Page changes from swipes, thumbnail taps and the
 * presenter all go through onPageSelect, which updates the labels and the thumbnail scroll and
 * then tells the presenter. Toggle states live in the buttons' view tags, so initView must set
 * those tags before any click handler reads them.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.fragment.HaveAChatFragment;
import com.cyrevel.wisdom.read.AiliaoShareActivity;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.ReadingShareActivity;
import com.cyrevel.wisdom.structure.activity.DirectionActivity;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.activity.FragmentPortActivity;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dub.adapter.DubViewPagerAdapter;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.read.adapter.ReadBookFlip2Adapter;
import com.cyrevel.wisdom.structure.read.adapter.ReadingBookThumbnailAdapter;
import com.cyrevel.wisdom.structure.read.presenter.ReadPresenter;
import com.cyrevel.wisdom.structure.read.view.ReadView;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.cyrevel.wisdom.structure.widget.HorizontalScrollView;
import com.cyrevel.wisdom.structure.widget.MyRelativeLayout;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that serves as the reader view for ReadPresenter and also listens for button clicks,
 * thumbnail grid taps, layout changes of the thumbnail panel and page changes of the pager.
 */
public class ReadBookFragment extends BaseFragment implements ReadView, View.OnClickListener, AdapterView.OnItemClickListener,
        MyRelativeLayout.OnLayoutChangeListener, ViewPager.OnPageChangeListener {
    private final static String TAG = "ReadingBookActivity2";
    private static final int REQUEST_FOR_EYE_PROTECT = 100;

    public static final String READ_TYPE_PARENT = "1";
    public static final String READ_TYPE_SELF = "0";
    private static final String INTENT_EXTRA_READ_TYPE = "isParent";
    private static final String INTENT_EXTRA_BOOK_CONFIG = "PictureBookConfig";

    //缩略图界面
    private MyRelativeLayout mRLThumb;
    private ThumbAnimListener mThumbInAnimListener;
    private ThumbAnimListener mThumbOutAnimListener;
    private TranslateAnimation mThumbIn;
    private TranslateAnimation mThumbOut;
    private ScaleImageView mSIVBTThumbnailList;
    private GridView mGVThumbnail;
    private HorizontalScrollView mHSVThumb;

    //阅读的基本信息
    private int mTotalPage;//书本总页码
    /**
     * Zero-based index of the page last passed to onPageSelect; onItemClick also sets it for the
     * end-of-book item.
     */
    private int mCurrentPage;//书本当前页码
    /**
     * Holds the value mCurrentPage had before the latest onPageSelect call.
     */
    private int mLastPage;//上一次的页码

    //阅读信息对象
    private PictureBookBean mBookBean;
    private ImageBookConfigBean mBookConfig;
    private List<ImageBookPageBean> mBookPageBeanList;
    //presenter
    private ReadPresenter mPresenter;
    //左右两根按钮
    private ScaleImageView mSIVBack, mSIVYuanChuang, mSIVYuanChuangLock;
    //底部按钮
    private ScaleImageView mSIVAutoPlay, mSIVSwitchSound, mSIVSwitchSoundLock, mSIVSwitchAudio, mSIVSwitchLanguage;
    private RelativeLayout mRLSwitchSound;

    //缩略图数据
    private int mThumbItemWidth;
    private int mThumbItemSpace;
    private ReadingBookThumbnailAdapter mThumbnailAdapter;

    /**
     * True while the recommendation container is shown; it blocks a second jumpSharePage and stops
     * pager taps from toggling the back button.
     */
    private boolean isRecommendPage;//是否是推荐页面

    //是否横屏
    private boolean isLand;
    private String mBookType;

    //滚动的翻译view和页数view
    private TextView mTVTransTxt, mTVPageNum;

    //是否在后台
    private boolean isOnPause;

    private String mReadType;
    private FragmentActivity mActivity;
    private NoScrollViewPager viewPager;
    /**
     * Number of pages the thumbnail strip keeps at the left before it starts scrolling: 3 for
     * landscape books, 1 for portrait books.
     */
    private int centerPage;
    /**
     * Makes onResume skip its refresh the first time, because initView has already set up the
     * screen by then.
     */
    private boolean isFirst = true;
    private ReadBookFlip2Adapter mFlipAdapter;
    /**
     * Screen height in the orientation the book is shown in; the thumbnail panel positions are
     * computed from it.
     */
    private int mScreenHeight;
    /**
     * Click gate: onClick sets it to false for 500 ms through the handler, and it also stays false
     * while the pager is moving.
     */
    private boolean canClick = true;
    /**
     * False while a thumbnail panel animation runs, so a tap on the thumbnail button cannot start
     * a second animation part way through.
     */
    private boolean canThumbClick = true;
    private RecyclerView recommendRecyclerView;
    private ArrayList<PictureBookBean> pictureBookBeans;

    /**
     * Starts the panel animations once the view exists; this needs mActivity and mRLThumb to have
     * been set already.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initAnim();
    }

    /**
     * Heights are 140dp for the open panel and 40dp for the strip that stays visible when it is
     * closed; both listeners share them so the open and closed positions match.
     */
    private void initAnim() {
        final int thumbLinHeight = getResources().getDimensionPixelSize(R.dimen.dp140);
        final int thumbBTHeight = getResources().getDimensionPixelSize(R.dimen.dp40);

        mThumbIn = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.reading_thumb_in);
        mThumbOut = (TranslateAnimation) AnimationUtils.loadAnimation(mActivity, R.anim.reading_thumb_out);
        mThumbIn.setAnimationListener(mThumbInAnimListener = new ThumbAnimListener(mRLThumb, thumbLinHeight, thumbBTHeight, true));
        mThumbOut.setAnimationListener(mThumbOutAnimListener = new ThumbAnimListener(mRLThumb, thumbLinHeight, thumbBTHeight, false));
        // Playing the slide-out animation right away puts the panel into its closed layout, which
        // ThumbAnimListener applies when the animation ends.
        mRLThumb.startAnimation(mThumbOut);
    }

    /**
     * Moves the thumbnail panel to its real final position when a slide animation ends, because a
     * TranslateAnimation only draws the view shifted and does not change its layout.
     */
    private class ThumbAnimListener implements Animation.AnimationListener {
        private View view;
        private boolean in;
        private int thumbLinHeight;
        private int thumbBTHeight;

        public ThumbAnimListener(View view, int thumbLinHeight, int thumbBTHeight, boolean in) {
            this.view = view;
            this.in = in;
            this.thumbLinHeight = thumbLinHeight;
            this.thumbBTHeight = thumbBTHeight;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Shared with setThumbRelAnim; it stays false until initLayout runs at the end of the
            // animation.
            canThumbClick = false;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            initLayout();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Open: the panel spans from mScreenHeight minus 140dp to mScreenHeight. Closed: its top
         * sits 40dp above the bottom edge and the bottom is pushed 100dp below the screen, so only
         * the 40dp strip shows and the 140dp height is kept.
         */
        public void initLayout() {
            if (in) {
                view.layout(view.getLeft(), mScreenHeight - thumbLinHeight, view.getRight(), mScreenHeight);
            } else {
                view.layout(view.getLeft(), mScreenHeight - thumbBTHeight, view.getRight(), mScreenHeight + (thumbLinHeight - thumbBTHeight));
            }
            // The animation is cleared after relayout; otherwise its last transform would be drawn
            // on top of the new position and the panel would appear shifted twice.
            view.clearAnimation();
            canThumbClick = true;
        }
    }

    /**
     * Builds the fragment with its layout id and copies the launching intent's extras into the
     * arguments that initDataBeforeView reads.
     */
    public static ReadBookFragment newInstance(Intent intent) {
        ReadBookFragment readBookFragment = new ReadBookFragment();
        readBookFragment.initLayoutId(R.layout.activity_read_2);
        readBookFragment.setArguments(readBookFragment.transBundle(intent));
        return readBookFragment;
    }

    /**
     * Copies the four extras that loadActivity writes, under the same keys; a missing extra comes
     * through as null.
     */
    private Bundle transBundle(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", intent.getParcelableExtra("PictureBookBean"));
        bundle.putParcelable("PictureBookConfig", intent.getParcelableExtra("PictureBookConfig"));
        bundle.putString("isParent", intent.getStringExtra("isParent"));
        bundle.putString("HuiBenType", intent.getStringExtra("HuiBenType"));
        return bundle;
    }

    /**
     * Opens the reader in the landscape or portrait host activity for the book and starts it for a
     * result with the share screen's request code.
     */
    public static void loadActivity(Activity activity, String readType, String bookType, PictureBookBean bookBean, ImageBookConfigBean bookConfig, boolean isLand) {
        Intent intent;
        if (isLand) {
            intent = new Intent(activity, FragmentLandActivity.class);
        } else {
            intent = new Intent(activity, FragmentPortActivity.class);
        }
        // Value 1 here, and 2 in the original-work launch in onClick, is read by the host
        // activity.
        intent.putExtra("tag_for_direction", 1);
        intent.putExtra(INTENT_EXTRA_READ_TYPE, readType);
        intent.putExtra("HuiBenType", bookType);
        intent.putExtra("PictureBookBean", bookBean);
        intent.putExtra("PictureBookConfig", bookConfig);
        activity.startActivityForResult(intent, ReadingShareActivity.OPEN_ANOTHER_INTRODUCE);
    }

    /**
     * Reads the book arguments, closes the activity with a toast if the bean or config is missing,
     * fixes the orientation and screen height, starts the presenter's data, read type and
     * eye-protect clock, and registers the swipe listener with the host, which must be a
     * DirectionActivity.
     */
    @Override
    protected void initDataBeforeView() {
        mActivity = getActivity();
        mPresenter = new ReadPresenter(this);
        Bundle bundle = getArguments();
        mBookBean = bundle.getParcelable("PictureBookBean");
        mBookConfig = bundle.getParcelable("PictureBookConfig");

        // Without both objects nothing can be shown, so the host is finished and the rest of the
        // setup is skipped.
        if (mBookBean == null || mBookConfig == null) {
            ToastUtils.show("缺少书本参数,打开失败");
            mActivity.finish();
            return;
        }
        mTotalPage = mBookBean.getPageNumber();
        mBookType = bundle.getString("HuiBenType");
        mReadType = bundle.getString("isParent");

        // A config value of 1 marks a landscape book; any other value locks the activity to
        // portrait below.
        isLand = mBookConfig.getIsAcross() == 1;

        if (!isLand) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        // The display may still report the old orientation, so the shorter side is taken for
        // landscape and the longer side for portrait. For example, a 1080x1920 display gives 1080
        // for a landscape book and 1920 for a portrait book.
        if (isLand) {
            mScreenHeight = Math.min(height, width);
            centerPage = 3;
        } else {
            mScreenHeight = Math.max(height, width);
            centerPage = 1;
        }

        // The config has to be loaded into the presenter before the read type is requested.
        mPresenter.initData(mBookConfig);//初始化数据

        mPresenter.requestReadType(mReadType);


        mPresenter.initEyeProtectClock();

        ((DirectionActivity) getActivity()).registerFragmentTouchListener(fragmentTouchListener);

    }

    @Override
    protected void findView() {
        viewPager = (NoScrollViewPager) mRootView.findViewById(R.id.view_pager_no_scroll);
        mSIVBack = (ScaleImageView) mRootView.findViewById(R.id.back);
        mSIVYuanChuang = (ScaleImageView) mRootView.findViewById(R.id.siv_yuan_chuang);
        mSIVYuanChuangLock = (ScaleImageView) mRootView.findViewById(R.id.siv_yuan_chuang_lock);
        mSIVAutoPlay = (ScaleImageView) mRootView.findViewById(R.id.siv_auto_play);
        mSIVSwitchSound = (ScaleImageView) mRootView.findViewById(R.id.siv_switch_sound);
        mRLSwitchSound = (RelativeLayout) mRootView.findViewById(R.id.rel_switch_sound);
        mSIVSwitchSoundLock = (ScaleImageView) mRootView.findViewById(R.id.siv_switch_sound_lock);
        mSIVSwitchAudio = (ScaleImageView) mRootView.findViewById(R.id.siv_switch_audio);
        mSIVSwitchLanguage = (ScaleImageView) mRootView.findViewById(R.id.siv_switch_language);
        mSIVBTThumbnailList = (ScaleImageView) mRootView.findViewById(R.id.siv_thumbnail_list);
        mGVThumbnail = (GridView) mRootView.findViewById(R.id.grid_view);
        mRLThumb = (MyRelativeLayout) mRootView.findViewById(R.id.thumb_rel);
        mHSVThumb = (HorizontalScrollView) mRootView.findViewById(R.id.thumbnail_list_hsv);
        mTVPageNum = (TextView) mRootView.findViewById(R.id.page_num);
        mTVTransTxt = (TextView) mRootView.findViewById(R.id.trans_txt);
    }

    /**
     * Sets the starting visibility of the buttons from the user's VIP state, album payment and the
     * book config flags.
     */
    private void showButtonDefault() {
        mSIVYuanChuang.setVisibility(View.VISIBLE);
        // The original-work lock shows unless the user is VIP or the album is paid.
        if (!(UserModelManger.getInstance().getUserModel().isVip() || mBookBean.getIsAlbumPay())) {
            mSIVYuanChuangLock.setVisibility(View.VISIBLE);
        } else {
            mSIVYuanChuangLock.setVisibility(View.GONE);
        }
        if (mBookConfig.getIsSilent() == 1) {//静音模式  隐藏按钮
            mRLSwitchSound.setVisibility(View.GONE);
        }
        if (mBookConfig.getBookType() != 1) {
            mSIVSwitchAudio.setVisibility(View.GONE);
        }
        if (mBookConfig.getTranslate() != 1) {//无翻译  隐藏按钮
            mSIVSwitchLanguage.setVisibility(View.GONE);
        }
        // The sound lock is hidden if the config does not require VIP for playback (value 0), or
        // the user is a school VIP or a VIP, or the album is paid.
        if (mBookConfig.getIsVipPlay() == 0 || WisDomApplication.getInstance().getUserModule().isSchoolVip()
                || mBookBean.getIsAlbumPay() || WisDomApplication.getInstance().getUserModule().isVip()) {
            mSIVSwitchSoundLock.setVisibility(View.GONE);
        } else {
            mSIVSwitchSoundLock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires every button, seeds the toggle tags, attaches the page adapter, sizes the thumbnail
     * grid to hold one extra end item, and selects page 0.
     */
    @Override
    protected void initView() {
        //display the default icon picture
        showButtonDefault();

        mTVTransTxt.setVisibility(View.INVISIBLE);//hide default

        mSIVBack.setOnClickListener(this);

        mSIVYuanChuang.setOnClickListener(this);
        mSIVYuanChuangLock.setOnClickListener(this);

        mSIVAutoPlay.setOnClickListener(this);
        // Each toggle keeps its on/off state as a Boolean tag, and the toggle methods cast that
        // tag, so these values must be set before the first click.
        mSIVAutoPlay.setTag(true);//tag true 自动播放

        mSIVSwitchSoundLock.setOnClickListener(this);
        mSIVSwitchSound.setOnClickListener(this);
        mSIVSwitchSound.setTag(true);//tag true 有声音

        mSIVSwitchAudio.setOnClickListener(this);
        mSIVSwitchAudio.setTag(true);

        mSIVBTThumbnailList.setOnClickListener(this);
        mSIVBTThumbnailList.setTag(false);

        mSIVSwitchLanguage.setOnClickListener(this);
        mSIVSwitchLanguage.setTag(false);//false 无显示
        viewPager.setOnClickListener(this);
        mBookPageBeanList = mBookConfig.getImageBookPageBeanList();
        // mTotalPage is recomputed from the page list here, replacing the value taken from the
        // book bean, and it is read before the end item is appended below.
        mTotalPage = mBookPageBeanList.size();
        viewPager.addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new DubViewPagerAdapter(getChildFragmentManager(), mBookConfig, false).setPictureBookBean(mBookBean));

        mHSVThumb.setOnScrollChangeListener(new ThumbScrollListener());
        mThumbItemSpace = getResources().getDimensionPixelSize(R.dimen.dp5);
        mThumbItemWidth = getResources().getDimensionPixelSize(R.dimen.dp110);
        // The grid is one row with one column per page plus the end item. For 10 pages that is 11
        // columns, 11 times 110dp plus 10 gaps of 5dp, so 1260dp wide.
        mGVThumbnail.getLayoutParams().width = (mTotalPage + 1) * mThumbItemWidth + mTotalPage * mThumbItemSpace;
        mGVThumbnail.setNumColumns(mTotalPage + 1);
        mGVThumbnail.setColumnWidth(mThumbItemWidth);
        // Appends the end-of-book thumbnail; its position equals mTotalPage, which is the index
        // onItemClick treats as "go to recommendations".
        mBookPageBeanList.add(mBookPageBeanList.size(), new ImageBookPageBean(R.mipmap.reading_end));
        mGVThumbnail.setAdapter(mThumbnailAdapter = new ReadingBookThumbnailAdapter(mActivity, mBookConfig.getRelativePath(), mBookPageBeanList));
        mGVThumbnail.setOnItemClickListener(this);

        // Layout changes of the panel keep the thumbnail button tag matching where the panel
        // actually is.
        mRLThumb.setOnLayoutChangeListener(this);

        mTVPageNum.setText(1 + "/" + mTotalPage);
        onPageSelect(0);

    }

    /**
     * Handles only the delayed message 0 from onClick and reopens the click gate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    /**
     * Every click except one on the pager closes the gate for 500 ms; removing any pending message
     * first restarts the timer, so rapid taps extend the block.
     */
    @Override
    public void onClick(final View v) {
        if (!canClick) {
            return;
        } else if (v.getId() != R.id.view_pager_no_scroll) {
            canClick = false;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
        }
        switch (v.getId()) {
            case R.id.siv_auto_play:
                setAutoPlayState();
                break;
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.view_pager_no_scroll:
                if (!isRecommendPage) {
                    showButtonForClickImg();
                }
                break;
            case R.id.siv_switch_sound:
                setHasSoundState();
                break;
            case R.id.siv_switch_audio:
                setLanguageState();
                break;
            case R.id.siv_switch_language:
                showTransTxt();
                break;
            case R.id.siv_thumbnail_list:
                setThumbRelAnim();
                break;
            case R.id.siv_switch_sound_lock:
                Intent intent = new Intent(getActivity(), VipIntroduceActivity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
                break;
            case R.id.siv_yuan_chuang:
                mPresenter.stopPlay();
                mPresenter.setAutoPlay(false);
                // Playback and auto-play are stopped before the original-work screen opens; the
                // auto-play tag is left as it is, so onResume can turn auto-play back on.
                Class c;
                if (!isLand) {
                    c = FragmentPortActivity.class;
                } else c = FragmentLandActivity.class;
                Intent intent2 = new Intent(mActivity, c);
                intent2.putExtra("bookId", "" + mBookBean.getId());
                intent2.putExtra("bookName", mBookBean.getBookName());
                intent2.putExtra("bookIcon", mBookBean.getBookIcon());
                intent2.putExtra("isLand", isLand);
                intent2.putExtra("tag_for_direction", 2);
                startActivity(intent2);
                break;
            case R.id.siv_yuan_chuang_lock:
                Intent intent1 = new Intent(getActivity(), VipIntroduceActivity.class);
                intent1.putExtra("tag", 5);
                startActivity(intent1);
                break;

            case R.id.have_a_chart:
                showHaveAChart();
                break;
            case R.id.da_yi_da:
                showDaYiDa();
                break;
            case R.id.share:
                share();
                break;
        }
    }

    /**
     * Sharing needs a logged-in user; otherwise the login screen opens and nothing is shared.
     */
    private void share() {
        if (!UserModelManger.getInstance().getUserModel().isLogin()) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(mActivity, AiliaoShareActivity.class);
        intent.putExtra("shareBean", new ShareBean(ShareBean.TYPE_SHARE_BOOK).setBookId(mBookBean.getId() + "").setBookName(mBookBean.getBookName()).setBookIcon(mBookBean.getBookIcon()));
        startActivity(intent);
    }

    private void showDaYiDa() {
        Intent intent = new Intent(mActivity, com.cyrevel.wisdom.structure.activity.FragmentActivity.class);
        intent.putExtra("tag", 2);
        intent.putExtra("data", mBookConfig);
        startActivity(intent);
    }

    private void showHaveAChart() {
        Intent intent = new Intent(mActivity, com.cyrevel.wisdom.structure.activity.FragmentActivity.class);
        intent.putExtra("tag", 1);
        intent.putExtra("data", mBookBean);
        startActivity(intent);
    }

    /**
     * show the buttons to click
     */
    private void showButtonForClickImg() {
        // The back button tag starts out null, which counts as not visible, so the first tap on
        // the page hides the back button and its overlay, and the next tap shows them again.
        Object o = mSIVBack.getTag();
        boolean visible = o != null && !((boolean) o);
        mSIVBack.setTag(visible);
        if (visible) {
            mRootView.findViewById(R.id.fore_view).setVisibility(View.VISIBLE);
            mSIVBack.setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.fore_view).setVisibility(View.GONE);
            mSIVBack.setVisibility(View.GONE);
        }
    }

    /**
     * click to show the text or not
     */
    private void showTransTxt() {
        // Flips the text tag; when showing in portrait on the listed brand and model pair, the
        // text view is given fixed pixel margins before it becomes visible.
        boolean show = !((boolean) mSIVSwitchLanguage.getTag());
        if (show) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                List<String> googleSet = Arrays.asList("OPPO", "VIVO");
                List<String> systemModels = Arrays.asList("PACM00");
                if (googleSet.contains(SystemUtil.getDeviceBrand()) && systemModels.contains(SystemUtil.getSystemModel())) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mTVTransTxt.getLayoutParams());

                    // These margins are in pixels and replace the layout params copied from the
                    // view.
                    layoutParams.setMargins(200, 80, 200, 0);

                    mTVTransTxt.setLayoutParams(layoutParams);
                }
            }
            mTVTransTxt.setVisibility(View.VISIBLE);
        } else {
            mTVTransTxt.setVisibility(View.INVISIBLE);
        }
        mSIVSwitchLanguage.setTag(show);
    }

    /**
     * set the translate
     *
     * @param txt
     */
    @Override
    public void setTransTxt(String txt) {
        mTVTransTxt.setText(txt);
    }

    /**
     * click the btn , play the translate voice , or stop play
     */
    private void setLanguageState() {
        // Flips the translation-audio tag and passes the new state to the presenter; the icon
        // stays the same.
        boolean can = !((boolean) mSIVSwitchAudio.getTag());
        mPresenter.setLanguage(can);
        mSIVSwitchAudio.setTag(can);
    }

    /**
     * click the btn to cancel or to play the sound of the page
     */
    private synchronized void setHasSoundState() {
        // Flips the sound tag, tells the presenter, and shows the "on" icon when sound is enabled
        // and the "off" icon when muted.
        boolean can = !((boolean) mSIVSwitchSound.getTag());
        mPresenter.setHasSound(can);
        if (can) {
            mSIVSwitchSound.setImageResource(R.drawable.reading_book_audio_n);
        } else {
            mSIVSwitchSound.setImageResource(R.drawable.reading_book_audio_s);
        }
        mSIVSwitchSound.setTag(can);
    }

    /**
     * click to autoplay or cancel autoplay
     */
    private synchronized void setAutoPlayState() {
        // Flips the auto-play tag, tells the presenter and swaps between the auto and hand icons.
        boolean can = !((boolean) mSIVAutoPlay.getTag());
        mPresenter.setAutoPlay(can);
        if (can) {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_auto);
        } else {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_hand);
        }
        mSIVAutoPlay.setTag(can);
    }

    /**
     * called when activity onresume
     */
    private void setAgainAutoPlay() {
        // Re-applies the saved auto-play tag without flipping it, because onPause switched the
        // presenter's auto-play off while leaving the tag unchanged.
        boolean can = ((boolean) mSIVAutoPlay.getTag());
        mPresenter.setAutoPlay(can);
        if (can) {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_auto);
        } else {
            mSIVAutoPlay.setImageResource(R.drawable.reading_book_hand);
        }
    }

    /**
     * click the btn to show thum or to hide thumb
     */
    private void setThumbRelAnim() {
        // The thumbnail button tag records whether the panel is open; it is changed only when no
        // animation is running, otherwise the tap is ignored.
        if (canThumbClick) {
            boolean show = !((boolean) mSIVBTThumbnailList.getTag());
            if (show) {//显示缩略图
                mRLThumb.startAnimation(mThumbIn);
            } else {
                mRLThumb.startAnimation(mThumbOut);
            }
            mSIVBTThumbnailList.setTag(show);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the first resume, this brings the presenter back (telling it whether a book page
        // rather than the recommendation page is showing), clears the pause flag, reopens clicks
        // and refreshes VIP locks.
        if (isFirst) {
            isFirst = false;
        } else {
            mPresenter.onResume(!isRecommendPage);
            isOnPause = false;
            canClick = true;
            updateVipInfo();
        }
        // Runs on every resume, the first one included, so the presenter's auto-play always
        // matches the button tag.
        setAgainAutoPlay();
    }

    /**
     * Only hides locks when the user has become VIP, and forwards the change to the recommendation
     * fragment if it exists; it never shows locks again.
     */
    private void updateVipInfo() {
        if (UserModelManger.getInstance().getUserModel().isVip()) {
            mSIVYuanChuangLock.setVisibility(View.GONE);
            mSIVSwitchSoundLock.setVisibility(View.GONE);
            if (readLastPageFragment != null) {
                readLastPageFragment.updateVip();
            }

        }
    }

    /**
     * Created once by jumpSharePage and reused each time the recommendation page is shown.
     */
    ReadLastPageFragment readLastPageFragment;

    /**
     * Playback and auto-play are stopped so nothing plays while the screen is hidden; isOnPause
     * makes onPageSelect skip UI updates until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        mPresenter.stopPlay();
        mPresenter.setAutoPlay(false);
    }

    /**
     * update the page info when a page is selected
     *
     * @param page
     */
    private void onPageSelect(int page) {
        // Labels and thumbnail scroll are updated only for a real page index while not paused, but
        // the presenter is told about every index.
        mLastPage = mCurrentPage;
        mCurrentPage = page;
        if (page < mTotalPage && !isOnPause) {
            ImageBookPageBean imageBookPageBean = mBookConfig.getImageBookPageBeanList().get(page);
            String tans = imageBookPageBean.getEnglishContent();
            mTVTransTxt.setText(TextUtils.isEmpty(tans) ? "暂无翻译" : tans);

            // Keeps the current thumbnail near the left edge. In landscape (centerPage 3), page 5
            // scrolls by 2 items of 110dp plus 2 gaps of 5dp, so 230dp; pages 0 to 3 stay at
            // scroll 0.
            if (page <= centerPage) {
                mHSVThumb.scrollTo(0, 0);
                //scroll to 0
            } else {
                //scroll to relative position1
                mHSVThumb.scrollTo((mThumbItemWidth) * (page - centerPage) + (page - centerPage) * mThumbItemSpace, 0);
            }
            // Shows a one-based page number; for example index 0 of a 12-page book shows "1/12".
            mTVPageNum.setText(((page == mTotalPage) ? page : page + 1) + "/" + mTotalPage);
            setTransTxt(imageBookPageBean.getContent());
        }
        mPresenter.onPageSelect(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any thumbnail but the end item highlights it and moves the pager, which then reaches
        // onPageSelect through onPageSelected.
        if (position != mTotalPage) {
            mThumbnailAdapter.onClick(position);
            viewPager.setCurrentItem(position);
        } else {
            //最后一页
            mCurrentPage = mBookPageBeanList.size();
            // For the end item, the current page is set past the book pages and synced to the
            // presenter before the recommendation page opens.
            mPresenter.setCurrentPage(mCurrentPage);
            jumpSharePage();
        }
    }

    /**
     * Called by the presenter to turn the page, for example during auto-play.
     */
    @Override
    public void onSetNextPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Opens the eye-protect screen for a result; onActivityResult restarts the clock only when it
     * returns RESULT_OK.
     */
    @Override
    public void showEyeProtect() {
        Intent intent = new Intent(mActivity, com.cyrevel.wisdom.structure.activity.FragmentActivity.class);
        intent.putExtra("tag", 3);
        startActivityForResult(intent, REQUEST_FOR_EYE_PROTECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_FOR_EYE_PROTECT) {
                mPresenter.initEyeProtectClock();
            }
        }
    }

    /**
     * The panel counts as open when its bottom is at or above mScreenHeight; in the closed layout
     * the bottom is 100dp lower, so the tag becomes false.
     */
    @Override
    public void onLayoutChange(boolean changed, int l, int top, int r, int b) {
        if (changed) {
            mSIVBTThumbnailList.setTag(b <= mScreenHeight);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Index mTotalPage is ignored here; every other index updates the page info, records the
     * position the swipe listener checks, and reopens clicks.
     */
    @Override
    public void onPageSelected(int i) {
        if (i != mTotalPage) {
            onPageSelect(i);
            positi = i;
            canClick = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Clicks stay disabled while the pager is dragging or settling.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When the pager comes to rest on the last or second-to-last index and mCurrentPage
            // still disagrees, onPageSelect is run here so the labels and presenter catch up.
            int currentPage = viewPager.getCurrentItem();
            if (currentPage != mCurrentPage && (currentPage == mTotalPage || currentPage == mTotalPage - 1)) {
                onPageSelect(currentPage);
                canClick = true;
            }
            canClick = true;
        } else {
            canClick = false;
        }
    }

    /**
     * show the recommendation page after the last page
     */
    @Override
    public void jumpSharePage() {
        // Repeated swipe events or a thumbnail tap can call this while the page is already shown,
        // so it returns at once.
        if (isRecommendPage) {
            return;
        }
        // Portrait books are switched to landscape for the recommendation page, and onBack
        // switches them back.
        if (!isLand) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isRecommendPage = true;
        findViewById(R.id.frameLayout2).setVisibility(View.VISIBLE);
        // read recommnedation
        if (readLastPageFragment == null) {
            // Built on the first visit only; later visits just show the container and keep this
            // fragment and its listeners.
            readLastPageFragment = ReadLastPageFragment.newInstance();
            readLastPageFragment.setData(mBookConfig, mBookBean);
            readLastPageFragment.setOnBackToLastPageListener(new ReadLastPageFragment.BackToLastPageListener() {
                @Override
                public void onBack() {

                    // Going back returns the pager to the last page; if the presenter already
                    // reports that page, onPageSelect is called directly to refresh the labels.
                    viewPager.setCurrentItem(mTotalPage - 1);
                    int i = mPresenter.getCurrentPage();
                    if (i == mTotalPage - 1) {
                        onPageSelect(i);
                    }

                    isRecommendPage = false;
                    findViewById(R.id.frameLayout2).setVisibility(View.GONE);
                    if (!isLand) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
            readLastPageFragment.setReadingBookFragmentListener(new HaveAChatFragment.ReadingBookFragmentListener() {
                @Override
                public void onFragmentClose() {
                    getActivity().finish();
                }
            });
            // Added with state loss allowed, so the transaction still commits if it happens after
            // the activity has saved its state.
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout2, readLastPageFragment).
                    addToBackStack(null).commitAllowingStateLoss();
        }
        // The presenter's completion calls run on every visit to the recommendation page, not only
        // the first.
        mPresenter.playReadComplete();
        mPresenter.readBookForMedal();
        mPresenter.readOverBook();
    }

    /**
     * Back closes the host activity straight away instead of leaving the book page by page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mActivity.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the presenter and removes the swipe listener that initDataBeforeView registered
     * with the host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        ((DirectionActivity) getActivity()).unRegisterFragmentTouchListener(fragmentTouchListener);
    }

    /**
     * Any drag of the thumbnail strip makes the presenter reset its auto-play at the start and at
     * the end of the scroll.
     */
    private class ThumbScrollListener implements HorizontalScrollView.OnScrollChangeListener {

        @Override
        public void onScrollStart() {
            mPresenter.resetAutoPlay();

        }

        @Override
        public void onScrollStopped() {
            mPresenter.resetAutoPlay();
        }

        @Override
        public void onScrollChange(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        }
    }

    /**
     * Last page index delivered by onPageSelected; the swipe listener compares it with the final
     * page.
     */
    private int positi = 0;
    /**
     * X position of the last ACTION_DOWN, used as the starting point for measuring a swipe.
     */
    private float beforeX = 0;
    /**
     * Receives the host's touch events and opens the recommendation page when, on the final page,
     * the finger has moved more than 600 pixels left of where it went down. For example, a press
     * at x 900 that moves to x 250 gives -650 and triggers the jump.
     */
    DirectionActivity.FragmentTouchListener fragmentTouchListener = new DirectionActivity.FragmentTouchListener() {
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                beforeX = ev.getX();
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (positi == mTotalPage - 1 && ev.getX() - beforeX < -600) {
                    jumpSharePage();
                }
            }
            // Returning false leaves the event to the host, so the pager and buttons still get it.
            return false;
        }
    };
}
