/*
 * Runs the app's home screen. Once the content is bound, it starts the decorative Lottie, GIF and
 * frame animations and switches to night backgrounds when the light theme is off. It also builds a
 * HomePresenter that loads user data, replies, home activity data and push handling, and results
 * are shown through the HomeView methods further down. A Handler that holds the activity weakly
 * runs deferred work, such as the boat animations six seconds after start and the welcome
 * playback. Taps on the boats and icons open the book grid, lists, circle, dub, search, shelf or
 * user center, and login-gated targets go to the login screen while no user is logged in.
 */
package com.zenvetix.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.viewmodel.HomeViewModel;
import com.zenvetix.viewmodel.base.LViewModelProviders;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.lornevik.utils.GlideGifUtils;
import com.lornevik.utils.PermissionUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.HuiBenCircleActivity;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.home.presenter.HomePresenter;
import com.cyrevel.wisdom.structure.home.view.HomeView;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements HomeView {
    /**
     * Message codes for activityHandler; handleMessage acts only on WHAT_PLAY_WELCOME,
     * WHAT_ANIM_BOAT and STOP_TUZI_ANIM, and ignores any other code.
     */
    private static final int WHAT_CLICK = 1;
    private static final int WHAT_ANIM_LU = 2;
    private static final int WHAT_ANIM_DUO_ZAI = 3;
    private static final int WHAT_ANIM_MOUSE = 4;
    private static final int WHAT_ANIM_BOAT = 5;
    private static final int WHAT_PLAY_WELCOME = 6;
    private static final int START_ANIMATION = 7;
    private static final int STOP_TUZI_ANIM = 8;
    /**
     * Request code sent with PERMISSIONS_STORAGE in verifyStoragePermissions.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both entries are requested together whenever the write check in verifyStoragePermissions
     * fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Created at field initialization, so it already exists when initStartAnim queues the first
     * delayed message during onCreate.
     */
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    @BindView(R.id.bg_top_tree)
    ImageView bgTopTree;
    @BindView(R.id.songshu)
    ImageView songShu;
    @BindView(R.id.qiuyin_grass)
    LottieAnimationView qiuyinGrass;
    @BindView(R.id.shitou)
    LottieAnimationView shiTou;
    @BindView(R.id.bg_river)
    ImageView bgRiver;
    @BindView(R.id.bg_bottom_tree)
    ImageView bgBottomTree;
    @BindView(R.id.duoduo)
    LottieAnimationView duoduo;
    @BindView(R.id.tuzi)
    LottieAnimationView tuzi;
    @BindView(R.id.bg_day)
    ImageView bgDay;
    @BindView(R.id.activity_home)
    ConstraintLayout activityHome;
    /**
     * Assigned in initViewModel, not by ButterKnife.
     */
    HomeViewModel homeViewModel;
    @BindView(R.id.re_chinese)
    RelativeLayout reChinese;
    @BindView(R.id.re_english)
    RelativeLayout reEnglish;
    @BindView(R.id.re_school)
    RelativeLayout reSchool;
    @BindView(R.id.re_book_list)
    RelativeLayout reBookList;
    @BindView(R.id.img_huiben_circle)
    RelativeLayout imgHuibenCircle;
    @BindView(R.id.re_dub)
    RelativeLayout reDub;
    @BindView(R.id.img_chinese)
    LottieAnimationView imgChinese;
    @BindView(R.id.img_english)
    LottieAnimationView imgEnglish;
    @BindView(R.id.img_school)
    LottieAnimationView imgSchool;
    @BindView(R.id.img_book_list)
    LottieAnimationView imgBookList;
    @BindView(R.id.home_boat_circle)
    LottieAnimationView homeBoatCircle;
    @BindView(R.id.img_peiyin_circle)
    LottieAnimationView imgPeiyinCircle;
    @BindView(R.id.frameLayout2)
    FrameLayout mFrameLayout;
    @BindView(R.id.img_chinese_water)
    ImageView imgChineseWater;
    @BindView(R.id.img_english_water)
    ImageView imgEnglishWater;
    @BindView(R.id.img_school_water)
    ImageView imgSchoolWater;
    @BindView(R.id.img_book_list_water)
    ImageView imgBookListWater;
    @BindView(R.id.img_circle_water)
    ImageView imgCircleWater;
    @BindView(R.id.img_peiyin_water)
    ImageView imgPeiyinWater;

    /**
     * The six water drawables are assigned and started in setAnimWater, one for each ripple view.
     */
    private AnimationDrawable  tuziAnim, chineseWaterAnin, englishWaterAnin, schoolWaterAnin, bookListWaterAnin, circleWaterAnin, budWaterAnin;


    @BindView(R.id.home_book_shelf)
    ScaleImageView homeBookShelf;

    @BindView(R.id.home_user_logo)
    ImageView homeUserLogo;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.home_grass_left)
    ScaleImageView homeGrassLeft;

    @BindView(R.id.home_play_bgm)
    ScaleImageView homePlayBgm;

    @BindView(R.id.home_school_logo)
    ScaleImageView homeSchoolLogo;
    @BindView(R.id.tv_reply_num)
    TextView tvReplyNum;

    /**
     * Stays null until initData runs, which is why playWelcome checks it.
     */
    private HomePresenter mPresenter;
    private HomeActiveBean homeActiveBean;
    private UserModule userModule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Every later step in onCreate touches @BindView fields, so binding must come right after
        // setContentView and before them.
        ButterKnife.bind(this);
        verifyStoragePermissions(this);
        initStartAnim();
        // Runs after initStartAnim has set the initial check state, so that state is applied
        // before this listener exists and cannot trigger play or stop.
        setBgmClick();
        initDayOrNight();
        initData();
        setAnimWater();
    }

    /**
     * Each ripple view gets its own drawable fetched from the same anim_water_done resource, and
     * all six are started at once, so the ripples run from creation on.
     */
    private void setAnimWater() {
        chineseWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);
        englishWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);
        schoolWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);
        bookListWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);
        circleWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);
        budWaterAnin = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_water_done);

        imgChineseWater.setBackground(chineseWaterAnin);
        imgEnglishWater.setBackground(englishWaterAnin);
        imgSchoolWater.setBackground(schoolWaterAnin);
        imgBookListWater.setBackground(bookListWaterAnin);
        imgPeiyinWater.setBackground(budWaterAnin);
        imgCircleWater.setBackground(circleWaterAnin);


        chineseWaterAnin.start();
        englishWaterAnin.start();
        schoolWaterAnin.start();
        bookListWaterAnin.start();
        circleWaterAnin.start();
        budWaterAnin.start();
    }

    /**
     * Moves the view vertically rather than scaling it: translationY goes from startY to endY
     * pixels over 1500 ms. The grass click passes 0 and -400, which lifts the squirrel 400 px
     * above its laid-out position.
     */
    public static void scaleAnimate(final View view, int startY, int endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animator.setDuration(1500);
        animator.start();
    }

    private void initDayOrNight() {
        // Only the dark case changes anything; in the light theme the river, sky and top tree keep
        // the layout's drawables.
        if (!CommonUtils.nowIsLightTheme()) {
            bgRiver.setBackground(getResources().getDrawable(R.drawable.icon_bg_night_river));
            bgDay.setImageResource(R.drawable.home_bg_night);
            bgTopTree.setBackground(getResources().getDrawable(R.drawable.icon_bg_top_night));
        }
    }

    private void initStartAnim() {
        // Checked means muted. The button shows as checked when background music is not open,
        // which matches how setBgmClick reads the check state.
        homePlayBgm.setCheckedNoListener(!BGMPlayTool.getInstance().isOpen());
        // DiskCacheStrategy.SOURCE caches the original GIF data rather than a transformed result.
        Glide.with(this).load(R.mipmap.songshu_gif).asGif().placeholder(R.mipmap.songshu_gif).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(songShu);
        tuzi.setImageAssetsFolder("tuzi/images");
        tuzi.setAnimation("tuzi/animation.json");
        // The rabbit plays once at start and replays on each tap.
        tuzi.playAnimation();
        tuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tuzi.playAnimation();
            }
        });

        qiuyinGrass.setImageAssetsFolder("qiuyincao/images");
        qiuyinGrass.setAnimation("qiuyincao/animation.json");
        qiuyinGrass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the squirrel before sliding it up 400 px, together with the grass
                // animation.
                songShu.setVisibility(View.VISIBLE);
                qiuyinGrass.playAnimation();
                scaleAnimate(songShu, 0, -400);
            }
        });

        shiTou.setImageAssetsFolder("shitou/images");
        shiTou.setAnimation("shitou/animation.json");
        shiTou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shiTou.playAnimation();
            }
        });

        duoduo.setImageAssetsFolder("duoduo/images");
        duoduo.setAnimation("duoduo/animation.json");
        duoduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duoduo.playAnimation();
            }
        });

        // The boat and circle Lottie files are only attached here and are not started by this
        // method.
        imgChinese.setImageAssetsFolder("chineseboat/images");
        imgChinese.setAnimation("chineseboat/animation.json");

        imgEnglish.setImageAssetsFolder("englishboat/images");
        imgEnglish.setAnimation("englishboat/animation.json");

        imgBookList.setImageAssetsFolder("readlist/images");
        imgBookList.setAnimation("readlist/animation.json");

        homeBoatCircle.setImageAssetsFolder("huibencircle/images");
        homeBoatCircle.setAnimation("huibencircle/animation.json");

        imgPeiyinCircle.setImageAssetsFolder("dubshow/images");
        imgPeiyinCircle.setAnimation("dubshow/animation.json");
        // Unlike the other Lottie views, the dub circle loops from the start.
        imgPeiyinCircle.loop(true);
        imgPeiyinCircle.playAnimation();
        GlideGifUtils.setGif(this, homeGrassLeft, R.mipmap.grass_left_home, R.drawable.home_left_4x3, null, 0);
        // After 6000 ms the handler calls initBoatAnim. If the activity has been collected by
        // then, ActivityHandler drops the message.
        activityHandler.sendEmptyMessageDelayed(WHAT_ANIM_BOAT, 6000);
    }

    /**
     * Reached from the handler through STOP_TUZI_ANIM.
     */
    public void stopTuziAnim() {
        tuziAnim.stop();
    }

    /**
     * Clears the tween Animation objects on the boat images and the circle container before new
     * ones are attached. The school image is cleared only while it is visible.
     */
    private void stopAnimm() {
        imgChinese.clearAnimation();
        imgEnglish.clearAnimation();
        if (imgSchool.getVisibility() == View.VISIBLE) {
            imgSchool.clearAnimation();
        }
        imgHuibenCircle.clearAnimation();
        imgBookList.clearAnimation();
    }

    /**
     * setAnimation attaches each tween without calling start, so each one begins according to its
     * own start time when its container is next drawn.
     */
    private void initBoatAnim() {
        stopAnimm();
        Animation chineseAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_chinese);
        reChinese.setAnimation(chineseAnim);

        Animation englishAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_english);
        reEnglish.setAnimation(englishAnim);

        Animation schoolAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_school);
        reSchool.setAnimation(schoolAnim);

        Animation bookListAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_book_list);
        reBookList.setAnimation(bookListAnim);

        Animation circleAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_circle);
        imgHuibenCircle.setAnimation(circleAnim);

        // The dub container reuses the English boat translation resource instead of having one of
        // its own.
        Animation dubAnim = AnimationUtils.loadAnimation(this, R.anim.home_boat_trans_english);
        reDub.setAnimation(dubAnim);
    }

    @Override
    protected ViewModel initViewModel() {
        // The observed live data delivers UserModule values, which handlerUserModel only logs. The
        // visible user info is set through showUserInfo instead.
        homeViewModel = LViewModelProviders.of(this, HomeViewModel.class);
        homeViewModel.getWeatherLiveData().observe(this, userModule -> {
            HomeActivity.this.handlerUserModel(userModule);
        });
        return homeViewModel;
    }

    private void handlerUserModel(UserModule userModule) {
        Log.i("HomeActivity", "handlerWeather: " + userModule.toString());
    }

    @OnClick({R.id.img_chinese, R.id.img_book_list, R.id.img_peiyin_circle, R.id.img_english, R.id.img_huiben_circle, R.id.img_school, R.id.home_user_logo, R.id.home_search, R.id.home_book_shelf})
    public void onViewClicked(View view) {
        // The Chinese, English and school boats open the book grid with a type string. The book
        // list and user center need a login. The circle and dub screens start with request codes
        // 1001 and 1002, and the shelf opens without a login check.
        switch (view.getId()) {
            case R.id.img_chinese:
                openBookGridActivity("Chinese");
                break;
            case R.id.img_english:
                openBookGridActivity("English");
                break;
            case R.id.img_school:
                openBookGridActivity("school");
                break;
            case R.id.img_book_list:
                openActivityCheckLogin(BookListActivity.class, true);
                break;
            case R.id.home_user_logo:
                openActivityCheckLogin(UserCenterActivity.class, true);
                break;
            case R.id.img_huiben_circle:
                startActivityForResult(new Intent(this, HuiBenCircleActivity.class), 1001);
                break;
            case R.id.img_peiyin_circle:
                startActivityForResult(new Intent(this, DubMainActivity.class), 1002);
                break;
            case R.id.home_search:
                mFrameLayout.setVisibility(View.VISIBLE);
                startActivity(new Intent(this, NewSearchActivity.class));
                break;
            case R.id.home_book_shelf:
                openActivityCheckLogin(BookShelfActivity.class, false);
                break;
        }
    }

    /**
     * Passes the subject as the "type" extra, so tapping the English boat sends "English".
     * HuibenGridShowActivity.openActivity does the launch itself.
     */
    private void openBookGridActivity(String js) {
        Bundle bundle = new Bundle();
        bundle.putString("type", js);
        Intent intent = new Intent(getContext(), HuibenGridShowActivity.class);
        intent.putExtras(bundle);
        HuibenGridShowActivity.openActivity(getContext(), intent);
    }

    /**
     * The login check applies only when needLogin is true. A logged-out tap on the book list opens
     * LoginActivity instead, and this method does not open the target afterwards. The shelf passes
     * false and always opens directly.
     */
    private void openActivityCheckLogin(Class targetClass, boolean needLogin) {
        if (!UserModelManger.getInstance().getUserModel().isLogin() && needLogin) {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(HomeActivity.this, targetClass));
        }
    }

    private void initData() {
        // The presenter receives this activity as its HomeView, the interface whose methods below
        // display user info, school visibility, reply counts, pushes and medals.
        mPresenter = new HomePresenter(this);
        mPresenter.initUserData();
        mPresenter.checkVersion(this);
        mPresenter.handlePush(getIntent());
        mPresenter.queryReply();
        mPresenter.queryHomeActive();
        PermissionUtils.requestPermission(this, 3);
        // Registration comes after mPresenter is created, because the receiver calls into the
        // presenter.
        registerBoradcastReceiver();
    }


    public void registerBoradcastReceiver() {
        // Either action leads to the same user-data reload that runs at startup.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpdateUserInformationAction");
        myIntentFilter.addAction("SwitchAccountAction");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Calls initUserData for both registered actions without checking which one arrived.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.initUserData();
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerBoradcastReceiver in initData.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void playWelcome() {
        // Passes an empty string, and does nothing if initData has not yet created the presenter.
        if (mPresenter != null)
            mPresenter.playWelcome("");
    }

    /**
     * Static nested class that holds the activity only weakly, so queued or delayed messages do
     * not keep the activity reachable. A message whose activity has been collected is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<HomeActivity> mActivty;

        private ActivityHandler(HomeActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final HomeActivity homeActivity = mActivty.get();
            if (homeActivity != null) {
                switch (msg.what) {
                    case WHAT_PLAY_WELCOME:
                        homeActivity.playWelcome();
                        break;
                    case WHAT_ANIM_BOAT:
                        homeActivity.initBoatAnim();
                        break;
                    case STOP_TUZI_ANIM:
                        homeActivity.stopTuziAnim();
                        break;
                }
            }
        }
    }

    /**
     * Unchecked means sound on. Unchecking starts playback and marks the music open, and checking
     * stops it and marks it closed. That open flag is what initStartAnim reads on the next start.
     */
    private void setBgmClick() {
        homePlayBgm.setOnCheckListener(new ScaleImageView.OnScaleViewCheckListener() {
            @Override
            public void onScaleViewChecked(ScaleImageView scaleImageView, boolean checked) {
                if (!checked) {
                    BGMPlayTool.getInstance().play().setOpen(true);
                } else {
                    BGMPlayTool.getInstance().stopPlay().setOpen(false);
                }
            }
        });
    }


    @Override
    public void showUserInfo(UserModule userModule) {
        // Loads the remote avatar only for a logged-in user with a non-empty logo URL, and
        // otherwise the default photo. Both are cropped to a circle.
        if (!TextUtils.isEmpty(userModule.getLogoUrl()) && userModule.isLogin()) {
            Glide.with(this).load(userModule.getLogoUrl()).transform(new BitmapCircleTransformation(this)).into(homeUserLogo);
        } else {
            Glide.with(this).load(R.drawable.default_user_photo).transform(new BitmapCircleTransformation(this)).into(homeUserLogo);
        }
        // A custom logo is shown uncropped, with the app icon as its placeholder. Without one, the
        // app icon itself is shown as a circle.
        if (!TextUtils.isEmpty(userModule.getCustomUrl()) && userModule.isLogin()) {
            Glide.with(this).load(userModule.getCustomUrl()).placeholder(PackageUtils.getAppIcon()).into(homeSchoolLogo);
        } else {
            Glide.with(this).load(PackageUtils.getAppIcon()).transform(new BitmapCircleTransformation(this)).into(homeSchoolLogo);
        }

        // Opens the school picker at most once while the setRegion preference stays true. It
        // appears only for a logged-in user with no region name, and the flag is saved right after
        // the launch.
        if (!UserSharedPreferences.getBoolean(this, "setRegion", false)
                && TextUtils.isEmpty(userModule.getRegionName()) && userModule.isLogin()) {
            startActivity(new Intent(this, SelectSchoolActivity.class));
            UserSharedPreferences.saveBoolean(this, "setRegion", true);
        }
    }

    @Override
    public void showSchool(boolean isSchool) {
        // Hiding also clears any attached tween, such as the boat translation set by initBoatAnim.
        if (isSchool) {
            reSchool.setVisibility(View.VISIBLE);
        } else {
            reSchool.clearAnimation();
            reSchool.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPushActivity(PushBean pushBean) {
        PushTool.openActivity(this, pushBean);
    }

    @Override
    public void openMedalActivity(ArrayList<MedalInfoBean> medalInfoBeans) {
        Intent intent = new Intent(this, MedalShowActivity.class);
        intent.putExtra("list", medalInfoBeans);
        startActivity(intent);
    }

    @Override
    public void onGetReplyNum(int replyNum) {
        // Both -1 and 0 hide the badge. A count from 1 to 99 shows the number, so 42 shows "42".
        // Above 99, for example 150, the badge stays visible with empty text.
        if (replyNum == -1 || replyNum == 0) {
            tvReplyNum.setVisibility(View.GONE);
        } else {
            tvReplyNum.setVisibility(View.VISIBLE);
            if (replyNum > 99) {
                tvReplyNum.setText("");
            } else {
                tvReplyNum.setText(replyNum + "");
            }
        }
    }

    @Override
    public void setHomeActiity(HomeActiveBean homeActiveBean) {
        // The bean argument is not read here. Duoduo's animation plays, and the welcome message is
        // posted to the handler, so playWelcome runs on a later pass of the main looper rather
        // than inside this call.
        duoduo.playAnimation();
        activityHandler.sendEmptyMessage(WHAT_PLAY_WELCOME);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Two back presses within 2000 ms exit the app. Because exitTime starts at 0, a press at
        // 10000 ms only records that time. A second press at 11500 ms (gap 1500) exits, while one
        // at 13000 ms (gap 3000) just records the time again. Returning true stops the first press
        // from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                super.onKeyDown(keyCode, event);
                WisDomApplication.getInstance().exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last recorded back press in milliseconds, read and updated only by onKeyDown.
     */
    long exitTime;

    /**
     * Only the write permission is checked, but when it is missing, both read and write are
     * requested together under REQUEST_EXTERNAL_STORAGE. Any exception is printed and swallowed,
     * so onCreate carries on.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
