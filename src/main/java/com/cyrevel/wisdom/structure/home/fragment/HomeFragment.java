/*
 * Drives the animated home screen: it picks a 16:9 or 4:3 layout, wires tappable boats and animals
 * to book grids, the user center, search, dubbing and an optional event page, and keeps the frame
 * and tween animations running only while the screen is in front. HomePresenter supplies data
 * through the HomeView callbacks (user info, school visibility, reply count, home event), and this
 * fragment answers by updating views and starting activities. A single Handler, delayHandle,
 * sequences startup, throttles taps and delays animation stop and restart around pause and resume.
 * The fields canClick, isAnimRunning, isFirst and isOnResume carry that shared state between
 * lifecycle callbacks, the handler and click handling.
 */
package com.cyrevel.wisdom.structure.home.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvetix.activity.DubMainActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.lornevik.utils.GlideGifUtils;
import com.lornevik.utils.PermissionUtils;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LottieControl;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.fragment.SearchFragment;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.PushLinkWebActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.base.BaseFragmentTop;
import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.home.presenter.HomePresenter;
import com.cyrevel.wisdom.structure.home.view.HomeView;
import com.cyrevel.wisdom.structure.manger.ClockManger;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.shelf.BookShelfActivity;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.utils.BGMPlayTool;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.PushTool;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

/**
 * Acts as the presenter's view, the click target for every tappable element, the check listener
 * for the music toggle and a dialog dismiss listener that restarts animations.
 */
public class HomeFragment extends BaseFragmentTop implements HomeView, View.OnClickListener, ScaleImageView.OnScaleViewCheckListener, DialogInterface.OnDismissListener {
    private ScaleImageView mSIVBoatChinese;//中文
    private ScaleImageView mSIVBoatEnglish;//英文
    private ScaleImageView mSIVBoatCircle;//圈子
    private ScaleImageView mSIVBoatBookList;//书单
    private ScaleImageView mSIVBoatSchool;
    private ScaleImageView mSIVUserLogo;//用户logo
    private ScaleImageView mSIVSchoolLogo;//学校logo
    private ScaleImageView mSIVSearch;//搜索图标
    private ScaleImageView mSIVBookShelf;//书架图标
    private ScaleImageView mSIVRedPackage;//红包图标
    private ScaleImageView mSIVFlyBIrd;//飞鸟
    private ScaleImageView mSIVDuoZai;
    private ScaleImageView mSIVLu;//小鹿
    private ScaleImageView mSIVTree;//树
    private ScaleImageView mSIVMouse;//老鼠
    private ScaleImageView mSIVZhuoMuBird;//啄木鸟
    private ScaleImageView mSIVPlayAudio;//播放音乐
    private LottieAnimationView lottieAnimationView;

    private ImageView mSIVGrassLeftGIF;//左边草
    private RelativeLayout mRLBoatCircle;//圈子

    /**
     * Frame animations set as view backgrounds; all six boat and event drawables are created
     * together the first time waves start and are reused afterwards, while flyBird is created on
     * the first bird tap.
     */
    private AnimationDrawable chinese;
    private AnimationDrawable english;
    private AnimationDrawable chunjie;
    private AnimationDrawable bookList;
    private AnimationDrawable circle;
    private AnimationDrawable school;
    private AnimationDrawable flyBird;

    /**
     * Gate for onClick: false until onResume or a WHAT_CLICK message sets it, and cleared on each
     * accepted tap so a second tap within 500 ms is ignored.
     */
    private boolean canClick;
    /**
     * Makes setAnimWaveStart and setAnimStop idempotent, so repeated start or stop requests from
     * resume, pause and dialog dismissal do not restart or re-stop the drawables.
     */
    private boolean isAnimRunning;

    private FrameLayout mFrameLayout;

    /**
     * Message codes handled by delayHandle; each is posted with a delay by the startup, click or
     * lifecycle code and dispatched in handleMessage.
     */
    private static final int WHAT_CLICK = 1;
    private static final int WHAT_ANIM_LU = 2;
    private static final int WHAT_ANIM_DUO_ZAI = 3;
    private static final int WHAT_ANIM_MOUSE = 4;
    private static final int WHAT_ANIM_PAUSE_DELAY = 5;
    private static final int WHAT_PLAY_WELCOME = 6;
    private static final int START_ANIMATION = 7;//重新开始动画

    private static final String TAG = "homeFragment";
    private ImageView mIVHomeBgTheme;
    /**
     * Width-to-height ratio from AutoLayoutConifg, read once in onCreateView; above 1.5 the 16:9
     * resources are used, otherwise the 4:3 ones.
     */
    private float aspectRatio;
    private RotateAnimation rotateAnimation;
    private HomePresenter mPresenter;
    private TextView mTVReplyNum;
    private ScaleImageView mChunjie;
    /**
     * True until the first onResume, which skips the delayed restart because initView has already
     * started the waves.
     */
    private boolean isFirst = true;
    /**
     * Tracks whether the fragment is between onResume and onPause, so onDismiss only restarts
     * animations while the screen is in front.
     */
    private boolean isOnResume;
    /**
     * Event name, link and welcome audio copied from the HomeActiveBean when its status is "1";
     * they stay null otherwise, so playWelcome receives a null audio URL when no event is active.
     */
    private String activeUrl;
    private String activeName;
    private String audioUrl;
    private HomeActiveBean homeActiveBean;

    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    public static BaseFragmentTop newInstance() {
        return new HomeFragment();
    }

    /**
     * Copies the "pushBean" serializable extra of the launching intent into the fragment arguments
     * under the same key; if the extra is absent, null is stored.
     */
    public static BaseFragmentTop newInstance(Intent intent) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        PushBean pushBean = (PushBean) intent.getSerializableExtra("pushBean");
        bundle.putSerializable("pushBean", pushBean);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Example: a 1920x1080 screen gives 1.78 and the 16x9 layout, a 1024x768 screen gives 1.33
        // and the 4x3 layout.
        aspectRatio = AutoLayoutConifg.getInstance().getAspectRatio();
        return inflater.inflate(aspectRatio > 1.5 ? R.layout.fragment_home_16x9 : R.layout.fragment_home_4x3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter must exist before initView and initData call it, and
        // findView must fill the fields before initView, initData and initAnim touch the views.
        mPresenter = new HomePresenter(this);
        findView();
        initView();
        initData();
        initAnim();
    }

    private void findView() {
        mSIVBoatChinese = (ScaleImageView) findViewById(R.id.home_boat_chinese);
        mSIVBoatEnglish = (ScaleImageView) findViewById(R.id.home_boat_english);
        mSIVBoatCircle = (ScaleImageView) findViewById(R.id.home_boat_circle);
        mRLBoatCircle = (RelativeLayout) findViewById(R.id.rel_home_boat_circle);
        mSIVBoatBookList = (ScaleImageView) findViewById(R.id.home_boat_book_list);
        mSIVBoatSchool = (ScaleImageView) findViewById(R.id.home_boat_school);
        mSIVGrassLeftGIF = (ImageView) findViewById(R.id.home_grass_left);
        mSIVUserLogo = (ScaleImageView) findViewById(R.id.home_user_logo);
        mSIVSchoolLogo = (ScaleImageView) findViewById(R.id.home_school_logo);
        mSIVSearch = (ScaleImageView) findViewById(R.id.home_search);
        mSIVBookShelf = (ScaleImageView) findViewById(R.id.home_book_shelf);
        mSIVRedPackage = (ScaleImageView) findViewById(R.id.home_red_package);
        mSIVFlyBIrd = (ScaleImageView) findViewById(R.id.home_bird_fly);
        mSIVDuoZai = (ScaleImageView) findViewById(R.id.home_duo_zai);
        mSIVZhuoMuBird = (ScaleImageView) findViewById(R.id.home_zhuo_mu_bird);
        mSIVMouse = (ScaleImageView) findViewById(R.id.home_mouse);
        mSIVLu = (ScaleImageView) findViewById(R.id.home_xiao_lu);
        mSIVTree = (ScaleImageView) findViewById(R.id.home_tree);
        mSIVPlayAudio = (ScaleImageView) findViewById(R.id.home_play_bgm);

        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout2);

        mIVHomeBgTheme = (ImageView) findViewById(R.id.home_bg_theme);

        mTVReplyNum = (TextView) findViewById(R.id.tv_reply_num);

        mChunjie = (ScaleImageView) findViewById(R.id.home_chunjie);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie);
    }

    private void initView() {
        // The presenter places the logos, search, red packet and decorative animals for the
        // current aspect ratio before any animation starts.
        mPresenter.calcPosition(aspectRatio, mSIVUserLogo, mSIVSchoolLogo, mSIVSearch, mSIVRedPackage, mSIVFlyBIrd, mSIVDuoZai, mSIVZhuoMuBird, mSIVMouse, mSIVLu, mSIVTree, mChunjie, lottieAnimationView);

        Glide.with(this).load(R.mipmap.grass_left_home).asGif().placeholder(R.mipmap.grass_left_home).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mSIVGrassLeftGIF);
        // Starts the boat and event frame animations right away; this is why the first onResume
        // does not schedule START_ANIMATION.
        setAnimWave(true);

        // The red packet entry stays only when PackageUtils.isNormal() is true.
        if (!PackageUtils.isNormal()) {
            mSIVRedPackage.setVisibility(View.GONE);
        }
        mSIVPlayAudio.setOnCheckListener(this);
        // The toggle's checked state means music is off, so it is set to the inverse of
        // BGMPlayTool's open flag without firing onScaleViewChecked.
        mSIVPlayAudio.setCheckedNoListener(!BGMPlayTool.getInstance().isOpen());
        // The mouse and the duo-zai figure start hidden; the WHAT_ANIM_MOUSE message and
        // setHomeActiity reveal them later.
        mSIVMouse.setVisibility(View.INVISIBLE);
        mSIVDuoZai.setVisibility(View.INVISIBLE);

        int bgThemeId;
        if (aspectRatio > 1.5) {
            bgThemeId = CommonUtils.nowIsLightTheme() ? R.drawable.home_theme_light_16x9 : R.drawable.home_theme_dark_16x9;
        } else {
            bgThemeId = CommonUtils.nowIsLightTheme() ? R.drawable.home_theme_light_4x3 : R.drawable.home_theme_dark_4x3;
        }
        mIVHomeBgTheme.setImageResource(bgThemeId);
        // The reply badge stays hidden until onGetReplyNum reports a positive count.
        mTVReplyNum.setVisibility(View.GONE);
    }

    private void initData() {
        // Without an attached activity nothing is loaded and the broadcast receiver is not
        // registered; onDestroy tolerates that by catching the unregister failure.
        if (getActivity() == null) {
            return;
        }
        mPresenter.initUserData();
        mPresenter.checkVersion(getActivity());
        mPresenter.queryReply();
        mPresenter.queryHomeActive();
        // Kicks off user data, version check, reply count and home event queries; their results
        // come back through the HomeView callbacks below.
        PermissionUtils.requestPermission(getActivity(), 3);
        registerBoradcastReceiver();
    }


    /**
     * Startup timeline: the deer gets its animation after 10 ms, the mouse appears after 1 s, and
     * at 6 s click listeners are attached and the boats switch to their looping translations, so
     * no element responds to taps before then.
     */
    private void initAnim() {
        delayHandle.sendEmptyMessageDelayed(WHAT_ANIM_LU, 10);
        delayHandle.sendEmptyMessageDelayed(WHAT_ANIM_MOUSE, 1000);
        delayHandle.sendEmptyMessageDelayed(WHAT_ANIM_DUO_ZAI, 6000);
        if (getActivity() == null) {
            return;
        }
        // These entry animations are later replaced by the home_boat_trans_* ones that setBoatAnim
        // installs.
        mSIVBoatChinese.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_chinese));
        mSIVBoatEnglish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_english));
        mSIVBoatSchool.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_school));
        mRLBoatCircle.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_circle));
        mSIVBoatBookList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_book_list));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            try {
                // Throws IllegalArgumentException when registerBoradcastReceiver never ran, which
                // is caught and only logged.
                getActivity().unregisterReceiver(mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver not registered", e);
            }
        }
        // The key must match the name used where the reply clock was added, otherwise that entry
        // stays in ClockManger after the fragment is gone.
        ClockManger.getInstance().removeClock("queryReplyMessage");
    }

    @Override
    public void showUserInfo(UserModule userModule) {
        if (getActivity() == null) {
            return;
        }
        // The avatar URL is used only when it is non-empty and the user is logged in; otherwise
        // the bundled default avatar is shown, both cropped to a circle.
        if (userModule.getLogoUrl() != null && !TextUtils.isEmpty(userModule.getLogoUrl()) && userModule.isLogin()) {
            Glide.with(getActivity()).load(userModule.getLogoUrl()).placeholder(R.drawable.home_user_logo_16x9).transform(new BitmapCircleTransformation(getActivity())).into(mSIVUserLogo);
        } else {
            Glide.with(getActivity()).load(R.drawable.home_user_logo_16x9).transform(new BitmapCircleTransformation(getActivity())).into(mSIVUserLogo);
        }
        if (userModule.getCustomUrl() != null && !TextUtils.isEmpty(userModule.getCustomUrl()) && userModule.isLogin()) {
            // A custom school logo is loaded without the circle crop; the fallback app icon is
            // cropped to a circle.
            Glide.with(getActivity()).load(userModule.getCustomUrl()).placeholder(PackageUtils.getAppIcon()).into(mSIVSchoolLogo);
        } else {
            Glide.with(getActivity()).load(PackageUtils.getAppIcon()).transform(new BitmapCircleTransformation(getActivity())).into(mSIVSchoolLogo);
        }

        // The school selection screen opens at most once per install: only when the "setRegion"
        // flag is unset, the region name is empty and the user is logged in; the flag is saved
        // only after opening, so a logged-out user is asked again after logging in.
        if (!UserSharedPreferences.getBoolean(getActivity(), "setRegion", false) && TextUtils.isEmpty(userModule.getRegionName())) {
            if (userModule.isLogin()) {
                this.getActivity().startActivity(new Intent(this.getActivity(), SelectSchoolActivity.class));
                UserSharedPreferences.saveBoolean(getActivity(), "setRegion", true);
            }
        }
    }

    @Override
    public void showSchool(boolean isShow) {
        // Showing also attaches the click listener; hiding clears the running animation and the
        // listener so the hidden boat cannot be tapped, and setBoatAnim skips it while it is not
        // visible.
        if (isShow) {
            mSIVBoatSchool.setVisibility(View.VISIBLE);
            mSIVBoatSchool.setOnClickListener(this);
        } else {
            mSIVBoatSchool.clearAnimation();
            mSIVBoatSchool.setVisibility(View.GONE);
            mSIVBoatSchool.setOnClickListener(null);
        }
    }

    @Override
    public void openPushActivity(PushBean pushBean) {
        if (getActivity() == null) {
            return;
        }
        PushTool.openActivity(getActivity(), pushBean);
    }

    @Override
    public void openMedalActivity(ArrayList<MedalInfoBean> medalList) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MedalShowActivity.class);
        intent.putExtra("list", medalList);
        startActivity(intent);
    }

    @Override
    public void onGetReplyNum(int num) {
        // Example: -1 or 0 hide the badge, 5 shows "5", and 150 shows the badge with empty text.
        if (num == -1 || num == 0) {
            mTVReplyNum.setVisibility(View.GONE);
        } else {
            mTVReplyNum.setVisibility(View.VISIBLE);
            if (num > 99) {
                mTVReplyNum.setText("");
            } else {
                mTVReplyNum.setText(num + "");
            }
        }
    }


    /**
     * Status "1" shows the event entry (animated Lottie view plus event image) and records its
     * name, link and audio; any other status or a null bean hides the entry and brings in the
     * duo-zai figure instead.
     */
    @Override
    public void setHomeActiity(HomeActiveBean homeActiveBean) {
        this.homeActiveBean = homeActiveBean;
        if (this.homeActiveBean != null) {
            if (!TextUtils.equals(this.homeActiveBean.getStatus(), "1")) {
                lottieAnimationView.setVisibility(View.GONE);
                mChunjie.setVisibility(View.GONE);
                mSIVDuoZai.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_translate_lu));
                mSIVDuoZai.setVisibility(View.VISIBLE);
            } else {
                mChunjie.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                activeName = this.homeActiveBean.getName();
                activeUrl = this.homeActiveBean.getLinkUrl();
                audioUrl = this.homeActiveBean.getAudioUrl();
                // Only the first image URL is loaded into the Lottie view, and only when the list
                // is non-empty.
                if (this.homeActiveBean.getImageUrl()!=null&&homeActiveBean.getImageUrl().size()>0){
                    new LottieControl(getContext()).setLottieAnimView(lottieAnimationView).load(homeActiveBean.getImageUrl().get(0));
                }
            }
        } else {
            lottieAnimationView.setVisibility(View.GONE);
            mChunjie.setVisibility(View.GONE);
            if (getActivity() != null) {
                mSIVDuoZai.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_translate_lu));
            }
            mSIVDuoZai.setVisibility(View.VISIBLE);
        }
        // Sent in every branch, so the welcome audio plays once event data arrives, with audioUrl
        // still null when no event is active.
        delayHandle.sendEmptyMessage(WHAT_PLAY_WELCOME);
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        // Throttle: an accepted tap clears canClick and a WHAT_CLICK message re-enables it after
        // 500 ms; earlier pending WHAT_CLICK messages are removed so the window always counts from
        // the latest tap.
        if (!canClick) {
            return;
        }
        canClick = false;
        delayHandle.removeMessages(WHAT_CLICK);
        delayHandle.sendEmptyMessageDelayed(WHAT_CLICK, 500);
        switch (view.getId()) {
            case R.id.home_search://搜索
                // The container is made visible and SearchFragment is added on the back stack
                // under "search", so Back pops it; commitAllowingStateLoss avoids an exception if
                // the state was already saved.
                mFrameLayout.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().add(R.id.frameLayout2, SearchFragment.newInstance(aspectRatio)).addToBackStack("search").commitAllowingStateLoss();
                break;
            case R.id.home_boat_chinese:
                openBookGridActivity("Chinese");
                break;
            case R.id.home_boat_english:
                openBookGridActivity("English");
                break;
            case R.id.home_boat_school:
                openBookGridActivity("school");
                break;
            case R.id.home_user_logo://个人中心
                // The second argument says whether login is required; the book shelf opens even
                // for logged-out users.
                openActivityCheckLogin(UserCenterActivity.class, true);
                break;
            case R.id.home_boat_circle://动画配音
                // Request code 1001 is matched in onActivityResult to hide the reply badge after
                // dubbing.
                startActivityForResult(new Intent(getActivity(), DubMainActivity.class), 1001);
                break;
            case R.id.home_boat_book_list:
                openActivityCheckLogin(BookListActivity.class, true);
                break;
            case R.id.home_book_shelf:
                openActivityCheckLogin(BookShelfActivity.class, false);
                break;
            case R.id.lottie:
                // A tap on the Lottie view replays it and the welcome audio only when it is not
                // already playing, so repeated taps do not restart it.
                if (!lottieAnimationView.isAnimating()) {
                    lottieAnimationView.playAnimation();
                    delayHandle.sendEmptyMessage(WHAT_PLAY_WELCOME);
                }
                break;
            case R.id.home_chunjie:
                toActivityLink();
                break;
            case R.id.home_red_package:
                Intent intent = new Intent(getActivity(), FragmentLandActivity.class);
                intent.putExtra("tag_for_direction", 5);
                startActivity(intent);
                break;
            case R.id.home_bird_fly:
                setFlyBirdAnim();
                break;
            case R.id.home_duo_zai:
                mSIVDuoZai.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_wave_lu));
                break;
            case R.id.home_xiao_lu:
                mSIVLu.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_wave_lu));
                break;
            case R.id.home_zhuo_mu_bird:
                mSIVZhuoMuBird.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_wave_zhuo_mu_bird));
                break;
        }
    }

    /**
     * Logged-out users go to login instead of the event page.
     */
    private void toActivityLink() {
        if (!getUserModule().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        PushBean pushBean = new PushBean();
        pushBean.setTitle(activeName);
        pushBean.setOrientation(2);
        // Parameters are appended with "&", so activeUrl must already carry a query string; for
        // example "page?id=3" with user 42 becomes "page?id=3&userId=42&clientPackage=" followed
        // by the package name.
        pushBean.setPushObject(activeUrl + "&userId=" + getUserModule().getUserId() + "&clientPackage=" + PackageUtils.getPackageName());
        Intent intent = new Intent(getActivity(), PushLinkWebActivity.class);
        intent.putExtra("PushBean", pushBean);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the dubbing screen hides the badge; cancelling leaves it
        // as it was.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {//配音回复
            mTVReplyNum.setVisibility(View.GONE);
        }
        // Every result is handed to the Tencent SDK with mIUiListener; results for request code
        // 10100 with one of the three listed result codes are also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                    resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment; messages that arrive after the fragment loses its activity are dropped by the
     * check below.
     */
    Handler delayHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case WHAT_ANIM_LU:
                    mSIVLu.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_translate_lu));
                    break;
                case WHAT_ANIM_MOUSE:
                    mSIVMouse.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_translate_lu));
                    mSIVMouse.setVisibility(View.VISIBLE);
                    break;
                case WHAT_ANIM_DUO_ZAI:
                    // This message is the 6-second point of the startup timeline: only now do the
                    // entries receive this fragment as click listener, and the boats start their
                    // looping translations.
                    mSIVUserLogo.setOnClickListener(HomeFragment.this);
                    mSIVRedPackage.setOnClickListener(HomeFragment.this);
                    mSIVSearch.setOnClickListener(HomeFragment.this);
                    mSIVBoatChinese.setOnClickListener(HomeFragment.this);
                    mSIVBoatBookList.setOnClickListener(HomeFragment.this);
                    mSIVBoatEnglish.setOnClickListener(HomeFragment.this);
                    mSIVBoatCircle.setOnClickListener(HomeFragment.this);
                    mSIVBoatSchool.setOnClickListener(HomeFragment.this);
                    mSIVFlyBIrd.setOnClickListener(HomeFragment.this);
                    mSIVDuoZai.setOnClickListener(HomeFragment.this);
                    mSIVLu.setOnClickListener(HomeFragment.this);
                    mSIVZhuoMuBird.setOnClickListener(HomeFragment.this);
                    mSIVBookShelf.setOnClickListener(HomeFragment.this);
                    lottieAnimationView.setOnClickListener(HomeFragment.this);
                    mChunjie.setOnClickListener(HomeFragment.this);
                    setBoatAnim(true);
                    break;
                case WHAT_CLICK:
                    canClick = true;
                    break;
                case START_ANIMATION:
                    setAnimWave(true);
                    break;
                // Posted 1500 ms after a pause request; setAnimWaveStart removes it, so a quick
                // pause then resume never stops the animations.
                case WHAT_ANIM_PAUSE_DELAY:
                    setAnimStop();
                    break;
                case WHAT_PLAY_WELCOME:
                    mPresenter.playWelcome(audioUrl);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Time of the last unconsumed Back press, in milliseconds; starts at 0, so the first press
     * always just records the time.
     */
    long exitTime;

    private void openActivityCheckLogin(Class tClass, boolean isNeedLogin) {
        if (getActivity() == null) {
            return;
        }
        // Falls back to LoginActivity only when login is required and the user is not logged in.
        if (!UserModelManger.getInstance().getUserModel().isLogin() && isNeedLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), tClass);
            startActivity(intent);
        }
    }

    private void openBookGridActivity(String type) {
        if (getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The "type" extra ("Chinese", "English" or "school") tells the grid screen which books to
        // show; HuibenGridShowActivity.openActivity starts it.
        Intent intent = new Intent(getContext(), HuibenGridShowActivity.class);
        intent.putExtras(bundle);
        HuibenGridShowActivity.openActivity(getContext(),intent);

    }

    /**
     * Start installs the looping translations and stop clears them; the school boat is touched
     * only while visible, because showSchool hides it when the school entry is off.
     */
    private void setBoatAnim(boolean isStart) {
        if (getActivity() == null) {
            return;
        }
        if (isStart) {
            mSIVBoatChinese.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_trans_chinese));
            mSIVBoatEnglish.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_trans_english));
            if (mSIVBoatSchool.getVisibility() == View.VISIBLE) {
                mSIVBoatSchool.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_trans_school));
            }
            mRLBoatCircle.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_trans_circle));
            mSIVBoatBookList.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.home_boat_trans_book_list));
        } else {
            mSIVBoatChinese.clearAnimation();
            mSIVBoatEnglish.clearAnimation();
            if (mSIVBoatSchool.getVisibility() == View.VISIBLE) {
                mSIVBoatSchool.clearAnimation();
            }
            mRLBoatCircle.clearAnimation();
            mSIVBoatBookList.clearAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double Back to exit: a press more than 2000 ms after the recorded one is consumed
            // and recorded; a press within 2000 ms exits the app. Example: presses at 10000 and
            // 11500 ms are 1500 ms apart, so the second exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                if (getActivity() == null) {
                    return super.onKeyDown(keyCode, event);
                }
                WisDomApplication.getInstance().exitApp(getActivity());
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both account actions reload user data, which comes back through showUserInfo; onDestroy
     * unregisters the receiver.
     */
    public void registerBoradcastReceiver() {
        if (getActivity() == null) {
            return;
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpdateUserInformationAction");
        myIntentFilter.addAction("SwitchAccountAction");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    // 更新UI
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.initUserData();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        // Returning from a launched activity makes taps work at once instead of waiting for a
        // pending WHAT_CLICK.
        delayHandle.removeMessages(WHAT_CLICK);
        canClick = true;
        // Later resumes restart the waves after 4 s; onPause removes that message, so a pause
        // within those 4 s cancels the restart.
        if (!isFirst) {
            delayHandle.sendEmptyMessageDelayed(START_ANIMATION, 4000);
        } else {
            isFirst = false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("HomeFragment", "isVisibleToUser = " + isVisibleToUser);
    }

    private void againInit() {
        mPresenter.calcPosition(aspectRatio, mSIVUserLogo, mSIVSchoolLogo, mSIVSearch, mSIVRedPackage, mSIVFlyBIrd, mSIVDuoZai, mSIVZhuoMuBird, mSIVMouse, mSIVLu, mSIVTree, mChunjie, lottieAnimationView);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "isVisibleToUser = ");
        isOnResume = false;
        // Stopping is deferred by 1500 ms through setAnimWave(false), and the presenter is told
        // about the pause as well.
        delayHandle.removeMessages(START_ANIMATION);
        setAnimWave(false);
        mPresenter.onPause();
    }

    private void setRedCardAnim() {
        if (rotateAnimation == null) {
            // Rocks between 4 and -4 degrees around the view's center, 200 ms per swing with
            // reverse repeat, forever; the instance is created once and reused.
            rotateAnimation = new RotateAnimation(4, -4, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);//旋转动画
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setDuration(200);
        }
        mSIVRedPackage.startAnimation(rotateAnimation);
    }

    private void setFlyBirdAnim() {
        // The listener is removed for the flight and restored on the last frame, so the bird
        // cannot be launched twice at once.
        mSIVFlyBIrd.setOnClickListener(null);
        if (flyBird == null) {
            flyBird = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_fly_bird);
        }

        mSIVFlyBIrd.setImageDrawable(flyBird);
        int left = mSIVFlyBIrd.getLeft();
        int top = mSIVFlyBIrd.getTop();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // With a single value the animator runs from 0 to 1 over 8 s, decelerating.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f);
        animator.setDuration(8000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Horizontal travel is one screen width from the start position, wrapped once;
                // with width 1920, left 300 and value 0.9, x = 300 + 1728 = 2028, which wraps to
                // 108.
                float x = left + animatedValue * displayMetrics.widthPixels;
                if (x > displayMetrics.widthPixels) {
                    x -= displayMetrics.widthPixels;
                }
                // flies once across the screen (wrapping around) while bobbing on a sine wave around its start height
                double v = animatedValue * 100 % 25 / 100;
                // Each quarter of the flight maps to v from 0 up to just under 2, giving four sine
                // waves; y swings between top/2 and 1.5*top, e.g. 100 to 300 for top = 200, and
                // value 0.1 gives v = 0.8 and sin about 0.59.
                v = v * 4 * 2;
                double sin = Math.sin(v * Math.PI);
                double y = top + sin * top / 2;

                mSIVFlyBIrd.setX(x);
                mSIVFlyBIrd.setY((float) y);
                // The wing-flap drawable starts on the first frame; the last frame restores the
                // still image and the click listener.
                if (animatedValue == 0.0f) {
                    flyBird.start();
                }
                if (animatedValue == 1.0f) {
                    mSIVFlyBIrd.setOnClickListener(HomeFragment.this);
                    mSIVFlyBIrd.setImageResource(R.drawable.home_bird_fly);
                    flyBird.stop();
                }
            }
        });
        animator.start();
    }

    /**
     * Starting happens at once, while stopping is only scheduled, so a start that arrives within
     * 1500 ms cancels the pending stop.
     */
    private void setAnimWave(boolean isStart) {
        if (isStart) {
            setAnimWaveStart();
        } else {
            delayHandle.sendEmptyMessageDelayed(WHAT_ANIM_PAUSE_DELAY, 1500);
        }
    }

    private void setAnimWaveStart() {
        delayHandle.removeMessages(WHAT_ANIM_PAUSE_DELAY);
        if (isAnimRunning) {
            return;
        }
        isAnimRunning = true;
        // All six drawables are loaded together, so checking chinese alone tells whether the set
        // exists.
        if (chinese == null) {
            chinese = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_boat_chiness);
            chunjie = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_chunjie);
            english = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_boat_english);
            bookList = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_boat_book_list);
            circle = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_boat_circle);
            school = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_style_boat_school);

            mSIVBoatChinese.setBackground(chinese);
            mSIVBoatEnglish.setBackground(english);
            mSIVBoatBookList.setBackground(bookList);
            mSIVBoatCircle.setBackground(circle);
            mSIVBoatSchool.setBackground(school);
            mChunjie.setBackground(chunjie);
        }
        chinese.start();
        english.start();
        bookList.start();
        circle.start();
        school.start();
        chunjie.start();
        // The drawables above run even without an activity; the grass GIF, red packet shake and
        // boat translations need it.
        if (getActivity() == null) {
            return;
        }
        GlideGifUtils.setGif(getActivity(), mSIVGrassLeftGIF, R.mipmap.grass_left_home, R.drawable.home_left_4x3, null, 0);
        setRedCardAnim();
        setBoatAnim(true);
    }

    private void setAnimStop() {
        // Skips the work when already stopped; the null check covers a stop before the drawables
        // were ever loaded.
        if (!isAnimRunning) {
            return;
        }
        isAnimRunning = false;
        if (chinese != null) {
            chinese.stop();
            english.stop();
            bookList.stop();
            circle.stop();
            school.stop();
            chunjie.stop();
        }
        mSIVRedPackage.clearAnimation();
        if (getActivity() == null) {
            return;
        }
        GlideGifUtils.setGif(getActivity(), mSIVGrassLeftGIF, R.mipmap.grass_left_home, R.drawable.home_left_4x3, null, 1);
        setBoatAnim(false);
    }

    @Override
    public void onScaleViewChecked(ScaleImageView view, boolean isChecked) {
        // Unchecked means music on: playback starts and the open flag is saved; checked stops
        // playback and clears the flag.
        if (!isChecked) {
            BGMPlayTool.getInstance().play().setOpen(true);
        } else {
            BGMPlayTool.getInstance().stopPlay().setOpen(false);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissing a dialog restarts the waves only while the fragment is resumed, so a dialog
        // closed during pause does not restart them.
        if (isOnResume) {
            setAnimWave(true);
        }
    }

    @Override
    public boolean canPlayBgm() {
        return true;
    }
}
