/*
 * Drives the app's animated home screen: it picks a 4:3 or 16:9 layout, loads the avatar, school
 * logo, theme and music icon, then plays a two-stage intro in which animals slide aside and book
 * entry boats fly in. Only when that intro ends are click listeners bound, after which taps route
 * through onViewClick to the reading, shelf, user and invite screens. For a logged-in user,
 * onCreate asks the presenter for VIP, school-module and class data and schedules a medal check.
 * Login, account-switch and school-book events arriving later through EventBus or broadcasts
 * update the same views and visibility flags. onDestroy undoes the registrations made in onCreate.
 */
package com.cyrevel.wisdom.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.lornevik.update.UpdateManager;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.LoginEventMessage;
import com.cyrevel.wisdom.event.SchoolHuiBenExistEvent;
import com.cyrevel.wisdom.preferences.BGMPlayPreferences;
import com.cyrevel.wisdom.presenter.QueryTeacherClassPresenter;
import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.shelf.BookShelfActivity;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;
import com.cyrevel.wisdom.structure.utils.BGMPlayTool;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.PushTool;
import com.cyrevel.wisdom.structure.vipCard.InviteDialog;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;
    @BindView(R.id.duozai)
    ImageView homeDuoZai;
    @BindView(R.id.zumuniao)
    ImageView homeZumuniao;
    @BindView(R.id.laoshu)
    ImageView homeLaoshu;
    @BindView(R.id.lu)
    ImageView homeLu;
    @BindView(R.id.home_fragment)
    FrameLayout homeFragment;
    @BindView(R.id.user_logo)
    SimpleDraweeView homeUserLogo;
    @BindView(R.id.logo)
    SimpleDraweeView homeLogo;
    @BindView(R.id.search_logo)
    ImageView homeSearch;
    @BindView(R.id.theme_background)
    ImageView themeBackground;
    @BindView(R.id.huiben_circle)
    ImageView huibenCircle;
    @BindView(R.id.huiben_yuanchaun)
    ImageView huibenYuanchaun;
    @BindView(R.id.huiben_school)
    ImageView huibenSchool;
    @BindView(R.id.huiben_chinese)
    ImageView huibenChinese;
    @BindView(R.id.huiben_english)
    ImageView huibenEnglish;
    @BindView(R.id.theme_left_layer)
    ImageView themeLeftLayer;
    @BindView(R.id.theme_top_layer)
    SimpleDraweeView themeTopLayer;
    @BindView(R.id.bookshelf)
    ImageView bookshelf;
    @BindView(R.id.play_bgm)
    ImageView playBgmImage;
    @BindView(R.id.red_packed)
    ScaleImageView mSIVRedPacked;

    /**
     * Red-packet wobble, built once by setRedCardAnim and restarted on every onResume after
     * onPause clears it.
     */
    RotateAnimation rotateAnimation;

    /**
     * First intro stage (animals sliding); set to null when it finishes so onDestroy only cancels
     * it while it is still running.
     */
    private AnimatorSet animatorSet = null;
    /**
     * Only this login type value refreshes the header in onLoginEvent.
     */
    private final static int LOGIN_TYPE = 0;
    /**
     * Set only by onSchoolHuiBenExistEvent; read when the boats appear.
     */
    private boolean schoolHuiBenVisible = false;
    /**
     * True only when the user has a school and an identity other than "2C"; gates the
     * huibenYuanchaun boat at the end of the intro.
     */
    private boolean bookListVisible = false;
    /**
     * Becomes true when the boat animation ends; after that, school-book events change visibility
     * directly instead of waiting for the intro.
     */
    private boolean animalEnd = false;
    /**
     * Cleared by taps that open another screen so a second tap does nothing until onResume sets it
     * again.
     */
    private boolean canResumeClick = true;
    /**
     * Request code matched in onActivityResult to fetch medals after a successful login.
     */
    private int REQUEST_LOGIN = 10001;

    /**
     * Handles the delayed message posted in onCreate by requesting medals for the user id carried
     * in its bundle; onDestroy removes any pending message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestMedal(msg.getData().getString("userId"));
        }
    };
    private QueryTeacherClassPresenter queryTeacherClassPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ratios below 1.5 pick the 4:3 layout; for example 2048/1536 is about 1.33, while
        // 1920/1080 is about 1.78 and picks the 16:9 one.
        if (aspectRatio < 1.5f) {
            setContentView(R.layout.activity_home_2048x1536);
        } else {
            setContentView(R.layout.activity_home_1920x1080);
        }
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Binding must come before any view field is touched below.
        ButterKnife.bind(this);
        homeFragment.setVisibility(View.VISIBLE);

        if (!PackageUtils.isNormal()) {
            mSIVRedPacked.setVisibility(View.GONE);
        }
        //适配屏幕
        formatLayout();
        // The presenter is created here before updateUserVipInfo and getSchoolHuiBen use it; for a
        // logged-out user it is first created in onResume.
        UserModule userModule = getUserModule();
        if (userModule.isLogin()) {
            String userId = userModule.getUserId();
            queryTeacherClassPresenter = new QueryTeacherClassPresenter(this);
            updateUserVipInfo(userId);
            getSchoolHuiBen(userModule);
            queryClassList(userId);
            Message message = Message.obtain();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            message.setData(bundle);
            // The medal check runs 8000 ms after creation, carrying the user id in the message
            // data rather than in a field.
            handler.sendMessageDelayed(message, 8000);
        }
        uiHandler = new UIHandler(this);
        uiHandler.sendEmptyMessageDelayed(-1, 500);
        registerBoradcastReceiver();
        checkPermissionCamera();
        checkVersion();
        // A push payload passed in the launch intent immediately opens its target screen on top of
        // the home screen.
        PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null) {
            PushTool.openActivity(this, pushBean);
        }
    }

    private void checkVersion() {
        UpdateManager.getInstance().checkVersion(this, PackageUtils.getPackageName(), new UpdateManager.OnUpdateCallback() {
            @Override
            public void onUpdate(boolean b, boolean b1) {

            }
        });
    }

    /**
     * Asks for a permission identified by the code 3 through PermissionUtils.
     */
    private void checkPermissionCamera() {
        PermissionUtils.requestPermission(this, 3);
    }

    /**
     * When MedalResManger reports a new resource version, asks the user in a dialog; the download
     * and unzip progress callbacks are left empty.
     */
    private void checkMedalRes() {
        MedalResManger.getInstance().check(this, false, new MedalResManger.OnMedalDownloadListener() {
            @Override
            public void onGetNewVersion(final boolean isDownLoad) {
                EnsureDialog ensureDialog = new EnsureDialog(HomeActivity.this, "有新的勋章资源啦,下载吗?", "不要", "好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so agreeing starts the download
                        // with the flag from the callback; any other button resets the manager
                        // state to 0.
                        if (-1 == which) {
                            MedalResManger.getInstance().downLoadNew(HomeActivity.this, isDownLoad);
                            ToastUtils.show("资源开始下载了,可以去<我的勋章>查看下载进度哦");
                        } else {
                            MedalResManger.getInstance().setState(0);
                        }
                    }
                });
                ensureDialog.show();
            }

            @Override
            public void onDownloading(String progress) {

            }

            @Override
            public void onDownloadOk() {

            }

            @Override
            public void onUnZipping() {

            }

            @Override
            public void onUnZipOk() {

            }
        });
    }

    /**
     * Fetches newly earned medals and, only when the list is non-empty, shows them in
     * MedalShowActivity; a null or empty user id skips the request and failures are ignored.
     */
    private void requestMedal(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            RetrofitRequest.getInstance().getNormalRetrofit().startForMedal(userId)
                    .enqueue(new BaseCallback<BaseResponse<MedalInfoBean>>(false) {

                @Override
                public void onSuccess(BaseResponse<MedalInfoBean> medalBeanBaseResponse) {
                    ArrayList<MedalInfoBean> list = medalBeanBaseResponse.getList();
                    if (list != null && list.size() > 0) {
                        Intent intent = new Intent(HomeActivity.this, MedalShowActivity.class);
                        intent.putExtra("list", list);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        }
    }

    /**
     * Receives the two actions registered in registerBoradcastReceiver and redraws the
     * user-dependent parts of the header.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("test", "收到用户切换广播");
            UserModule userModule = getUserModule();
            // Without a logo URL the default avatar for the current ratio is shown, so a previous
            // user's picture does not remain after a switch.
            if (TextUtils.isEmpty(userModule.getLogoUrl())) {
                if (aspectRatio < 1.5f) {
                    ImageLoader.loadDrawable(homeUserLogo, R.drawable.home_user_logo_4x3);
                } else {
                    ImageLoader.loadDrawable(homeUserLogo, R.drawable.home_user_logo_16x9);
                }
            } else {
                ImageLoader.loadImage(homeUserLogo, userModule.getLogoUrl());
            }
            setSchoolLogo(userModule.getCustomUrl());

            // The huibenYuanchaun boat is hidden when there is no school or the identity is "2C",
            // matching the rule getSchoolHuiBen uses for bookListVisible.
            if (TextUtils.isEmpty(userModule.getSchoolId()) || TextUtils.equals(userModule.getUserIdentify(), "2C")) {
                huibenYuanchaun.setVisibility(View.GONE);
            } else {
                huibenYuanchaun.setVisibility(View.VISIBLE);
            }
            getSchoolHuiBen(userModule);
        }
    };

    /**
     * Relies on queryTeacherClassPresenter already being non-null.
     */
    private void updateUserVipInfo(String userid) {
        queryTeacherClassPresenter.queryUserVipInfo(userid);
    }

    /**
     * With a school id, asks the presenter for the school's module list and recomputes
     * bookListVisible; without one, the school boat is hidden at once and bookListVisible is
     * cleared.
     */
    private void getSchoolHuiBen(UserModule userModule) {
        String schoolId = userModule.getSchoolId();
        if (!TextUtils.isEmpty(schoolId)) {
            queryTeacherClassPresenter.queryModuleList(schoolId);
            bookListVisible = !TextUtils.equals(userModule.getUserIdentify(), "2C");
        } else {
            bookListVisible = false;
            huibenSchool.setVisibility(View.GONE);
        }


    }


    /**
     * Sets the images that depend on the screen ratio, the theme, the logged-in user and the
     * stored music setting.
     */
    public void formatLayout() {
        UserModule userModule = getUserModule();
        //登录图标
        if (aspectRatio < 1.5f) {
            // The ratio-specific default avatar is loaded first and then replaced when the user
            // has a logo URL.
            ImageLoader.loadDrawable(homeUserLogo, R.drawable.home_user_logo_4x3);
        } else {
            ImageLoader.loadDrawable(homeUserLogo, R.drawable.home_user_logo_16x9);
        }
        if (!TextUtils.isEmpty(userModule.getLogoUrl())) {
            ImageLoader.loadImage(homeUserLogo, userModule.getLogoUrl());
        }

        //首页底图
        int themeId;
        // Four backgrounds exist: light or dark, each in 4:3 and 16:9; for example a dark theme at
        // ratio 1.78 picks home_theme_dark_16x9.
        if (CommonUtils.nowIsLightTheme()) {
            if (aspectRatio < 1.5f) {
                themeId = R.drawable.home_theme_light_4x3;
            } else {
                themeId = R.drawable.home_theme_light_16x9;
            }
        } else {
            if (aspectRatio < 1.5f) {
                themeId = R.drawable.home_theme_dark_4x3;
            } else {
                themeId = R.drawable.home_theme_dark_16x9;
            }
        }
        //学校logo
        setSchoolLogo(userModule.getCustomUrl());

        themeBackground.setImageResource(themeId);
        ImageLoader.loadDrawable(themeTopLayer, aspectRatio < 1.5f ? R.drawable.home_top_4x3 : R.drawable.home_top_16x9);



        // The music icon shows the stored state so it matches what the play_bgm tap will toggle.
        boolean playState = BGMPlayPreferences.getBGMState(this);
        if (playState) {
            playBgmImage.setImageResource(R.drawable.music_on);
        } else {
            playBgmImage.setImageResource(R.drawable.music_off);
        }
    }

    @Override
    protected void initAnimal() {
        //显示元素
        homeDuoZai.setVisibility(View.VISIBLE);
        homeZumuniao.setVisibility(View.VISIBLE);
        homeLaoshu.setVisibility(View.VISIBLE);
        homeLu.setVisibility(View.VISIBLE);
        homeUserLogo.setVisibility(View.VISIBLE);
        homeLogo.setVisibility(View.VISIBLE);
        homeSearch.setVisibility(View.VISIBLE);
        startAnimal();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isClick;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exits only when two back presses fall within 2000 ms; a press at 10,000 ms followed
            // by one at 11,500 ms exits, while one at 12,500 ms shows the hint again and resets
            // exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                WisDomApplication.getInstance().exitApp(this);
            }
            isClick = true;
        } else {
            isClick = super.onKeyDown(keyCode, event);
        }


        return isClick;
    }

    /**
     * Called only from the end of the boat animation, so none of these views respond to taps
     * during the intro.
     */
    public void bindClick() {
        homeSearch.setOnClickListener(this);
        homeUserLogo.setOnClickListener(this);
        // Returning false leaves the long press unconsumed.
        homeUserLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        huibenCircle.setOnClickListener(this);
        huibenYuanchaun.setOnClickListener(this);
        huibenSchool.setOnClickListener(this);
        huibenChinese.setOnClickListener(this);
        huibenEnglish.setOnClickListener(this);
        bookshelf.setOnClickListener(this);
        playBgmImage.setOnClickListener(this);
        mSIVRedPacked.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The red packet opens the invite dialog directly; every other view goes through
        // onClickViewAnimal instead of being handled here.
        if (v.getId() == R.id.red_packed) {
            InviteDialog dialog = new InviteDialog(this);
            dialog.show();
        } else {
            onClickViewAnimal(v);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the wobble while the screen is not visible; onResume restarts it.
        mSIVRedPacked.clearAnimation();
    }

    @Override
    protected void onViewClick(View v) {
        // Ignores taps while a screen opened by a previous tap has not yet returned.
        if (!canResumeClick) {
            return;
        }
        Bundle bundle = new Bundle();
        Class beanClass = null;
        super.onViewClick(v);
        // Cases that set beanClass open it after the switch with the bundle, whose "type" key
        // tells HuibenGridShowActivity which set to show: "school", "Chinese" or "English";
        // huiben_circle opens with an empty bundle.
        switch (v.getId()) {
            case R.id.user_logo:
                canResumeClick = false;
                UserModule userModule = getUserModule();
                if (userModule.isLogin()) {
                    openActivity(UserCenterActivity.class);
                } else {
                    openLoginActicity();
                }

                break;
            case R.id.search_logo:
                showSearchPage();
                break;
            case R.id.huiben_circle:
                beanClass = HuiBenCircleActivity.class;
                break;
            case R.id.huiben_yuanchaun:
                canResumeClick = false;
                startActivity(new Intent(this, BookListActivity.class));
                break;
            case R.id.huiben_school:
                canResumeClick = false;
                bundle.putString("type", "school");
                beanClass = HuibenGridShowActivity.class;
                break;
            case R.id.huiben_chinese:
                canResumeClick = false;
                beanClass = HuibenGridShowActivity.class;
                bundle.putString("type", "Chinese");
                break;
            case R.id.huiben_english:
                canResumeClick = false;
                bundle.putString("type", "English");
                beanClass = HuibenGridShowActivity.class;
                break;
            case R.id.bookshelf:
                canResumeClick = false;
                showBookShelf();
                break;
            case R.id.play_bgm:
                // The toggle is driven by the stored preference, so the new icon is always the
                // opposite of the previous stored state.
                boolean playState = BGMPlayPreferences.getBGMState(this);
                BGMPlayTool bgmPlayTool = BGMPlayTool.getInstance();
                if (playState) {
                    bgmPlayTool.setOpen(false);
                    playBgmImage.setImageResource(R.drawable.music_off);
                } else {
                    bgmPlayTool.setOpen(true);
                    playBgmImage.setImageResource(R.drawable.music_on);
                }
                break;


        }
        if (beanClass != null) {
            openActivity(beanClass, bundle);
        }


    }

    private void showBookShelf() {
        Intent intent = new Intent(this, BookShelfActivity.class);
        startActivity(intent);
    }

    private void showSearchPage() {
        this.getSupportFragmentManager().beginTransaction();
    }

    /**
     * The first stage slides the lu, laoshu and duozai images left one after another by 50%, 20%
     * and 60% of their own widths; a 200 px wide lu ends at -100 px.
     */
    public void startAnimal() {
        Rect luRect = DisplayUtil.getViewLocation(homeLu);
        Rect duoZaiRect = DisplayUtil.getViewLocation(homeDuoZai);
        Rect laoShuRect = DisplayUtil.getViewLocation(homeLaoshu);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(ObjectAnimator.ofFloat(homeLu, "translationX", 0, -luRect.width() * 0.5f),
                ObjectAnimator.ofFloat(homeLaoshu, "translationX", 0, -laoShuRect.width() * 0.2f),
                ObjectAnimator.ofFloat(homeDuoZai, "translationX", 0, -duoZaiRect.width() * 0.6f));

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the listener and field before building the second set keeps onDestroy
                // from cancelling an already finished stage.
                animatorSet.removeAllListeners();
                animatorSet = null;
                boatAnimSet = new AnimatorSet();
                // Each boat starts above and left of its place by a share of the screen size at
                // 20% scale and settles at its layout position at full size; on a 1920 px wide
                // screen huibenCircle starts 1728 px to the left.
                boatAnimSet.playTogether(
                        ObjectAnimator.ofFloat(huibenCircle, "translationX", -CommonUtils.getScreenWidth(HomeActivity.this) * 0.9f, 0),
                        ObjectAnimator.ofFloat(huibenYuanchaun, "translationX", -CommonUtils.getScreenWidth(HomeActivity.this) * 0.7f, 0),
                        ObjectAnimator.ofFloat(huibenSchool, "translationX", -CommonUtils.getScreenWidth(HomeActivity.this) * 0.92f, 0),
                        ObjectAnimator.ofFloat(huibenChinese, "translationX", -CommonUtils.getScreenWidth(HomeActivity.this) * 0.2f, 0),
                        ObjectAnimator.ofFloat(huibenEnglish, "translationX", -CommonUtils.getScreenWidth(HomeActivity.this) * 0.6f, 0),
                        ObjectAnimator.ofFloat(huibenCircle, "translationY", -CommonUtils.getScreenHeight(HomeActivity.this) * 0.2f, 0),
                        ObjectAnimator.ofFloat(huibenYuanchaun, "translationY", -CommonUtils.getScreenHeight(HomeActivity.this) * 0.2f, 0),
                        ObjectAnimator.ofFloat(huibenSchool, "translationY", -CommonUtils.getScreenHeight(HomeActivity.this) * 0.15f, 0),
                        ObjectAnimator.ofFloat(huibenChinese, "translationY", -CommonUtils.getScreenHeight(HomeActivity.this) * 0.1f, 0),
                        ObjectAnimator.ofFloat(huibenEnglish, "translationY", -CommonUtils.getScreenHeight(HomeActivity.this) * 0.12f, 0),
                        ObjectAnimator.ofFloat(huibenCircle, "scaleX", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenYuanchaun, "scaleX", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenSchool, "scaleX", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenChinese, "scaleX", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenEnglish, "scaleX", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenCircle, "scaleY", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenYuanchaun, "scaleY", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenSchool, "scaleY", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenChinese, "scaleY", 0.2f, 1),
                        ObjectAnimator.ofFloat(huibenEnglish, "scaleY", 0.2f, 1)
                );
                // Every boat animation lasts 4000 ms and decelerates as it lands.
                boatAnimSet.setDuration(4000);
                boatAnimSet.setInterpolator(new DecelerateInterpolator());
                boatAnimSet.start();
                // The circle, Chinese and English boats are always shown; the other two depend on
                // the flags computed before the intro ended.
                huibenCircle.setVisibility(View.VISIBLE);
                if (bookListVisible) {
                    huibenYuanchaun.setVisibility(View.VISIBLE);
                }
                if (schoolHuiBenVisible) {
                    huibenSchool.setVisibility(View.VISIBLE);
                }
                huibenChinese.setVisibility(View.VISIBLE);
                huibenEnglish.setVisibility(View.VISIBLE);
                // The listener is added after start, which still works because the end callback
                // fires only after the 4000 ms run.
                boatAnimSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Marks the intro as finished so later school-book events update
                        // visibility directly, and only now enables clicks.
                        animalEnd = true;
                        bindClick();
                        boatAnimSet.removeAllListeners();
                        boatAnimSet = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new LinearInterpolator());
        // AnimatorSet.setDuration applies to each child, so the three sequential slides take 1000
        // ms each, about 3000 ms in total.
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private AnimatorSet boatAnimSet;

    /**
     * Priority 999 runs this subscriber before lower-priority ones on the same posting thread; it
     * is delivered on the main thread so it can touch views.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventMessage loginEventMessage) {
        switch (loginEventMessage.getLoginType()) {
            case LOGIN_TYPE:
                UserModule userModule = getUserModule();
                ImageLoader.loadImage(homeUserLogo, userModule.getLogoUrl());
                setSchoolLogo(userModule.getCustomUrl());
                break;
        }
    }

    /**
     * An empty URL shows the app icon cropped to a circle; otherwise the URL is loaded without a
     * transformation.
     */
    private void setSchoolLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(PackageUtils.getAppIcon())
                    .transform(new BitmapCircleTransformation(this))
                    .into(homeLogo);
        } else {
            Glide.with(this)
                    .load(url)
                    .into(homeLogo);
        }
    }

    /**
     * A "what" of 0 means the school books should be shown and any other value hides them; before
     * the intro ends only the flag is stored and the boat animation applies it.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onSchoolHuiBenExistEvent(SchoolHuiBenExistEvent schoolHuiBenExistEvent) {
        if (schoolHuiBenExistEvent.getWhat() == 0) {
            schoolHuiBenVisible = true;
        } else {
            schoolHuiBenVisible = false;
        }
        if (animalEnd) {
            if (schoolHuiBenVisible) {
                huibenSchool.setVisibility(View.VISIBLE);
            } else {
                huibenSchool.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables taps that onViewClick disabled when it opened another screen.
        canResumeClick = true;
        // Creates the presenter for users who were not logged in during onCreate, so the broadcast
        // receiver can call getSchoolHuiBen later.
        if (queryTeacherClassPresenter == null) {
            queryTeacherClassPresenter = new QueryTeacherClassPresenter(this);
        }
        // With no user module in the application, the school boat is hidden.
        if (WisDomApplication.getInstance().getUserModule() == null) {
            huibenSchool.setVisibility(View.GONE);
        }
        if (rotateAnimation != null) {
            mSIVRedPacked.startAnimation(rotateAnimation);
        } else {
            setRedCardAnim();
        }
    }

    /**
     * Rocks the red packet between +4 and -4 degrees around its centre, 200 ms per swing,
     * reversing forever, so one full back-and-forth takes 400 ms.
     */
    private void setRedCardAnim() {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(8 / 2f, -8 / 2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setDuration(200);
        }
        mSIVRedPacked.startAnimation(rotateAnimation);
    }


    @Override
    protected void onDestroy() {
        // Undoes the registrations from onCreate, cancels a still-running first intro stage, and
        // drops the pending delayed medal message so it cannot run after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        unregisterReceiver(mBroadcastReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only users whose type is "teacher" trigger a class query.
     */
    public void queryClassList(String userId) {
        String userType = UserModelManger.getInstance().getUserModel().getUserType();

        if (TextUtils.equals(userType, "teacher")) {
            // 老师
            queryTeacherClassPresenter.queryTeacherClass(userId);
        }
    }

    /**
     * Both actions reach the same receiver, which refreshes the user header and the school boats.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpdateUserInformationAction");
        myIntentFilter.addAction("SwitchAccountAction");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login returned under REQUEST_LOGIN, checks medals for the newly
        // logged-in user right away instead of waiting for the delayed message.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            String userId = UserModelManger.getInstance().getUserId();
            requestMedal(userId);
        }
    }

}
