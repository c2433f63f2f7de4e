/*
 * Shows the signed-in user's profile center: it binds and styles the views, then hands data
 * loading to a UserCenterPresenter, which fills the screen back through the UserCenterView
 * callbacks. Those callbacks set the profile text, score and level bar, sign-in icon, pie chart,
 * histogram, class ranking list and button grid. onCreate runs initView before initData, so the
 * views are bound and styled before the presenter is created and starts its query. Clicks from the
 * registered views go through onClick into onSelfClick, which switches on the view id and mostly
 * forwards to the presenter. The canClick, canStartActivity and loadingGif flags are shared across
 * callbacks to suppress repeated taps and to let the sign-in animation finish before a static icon
 * replaces it.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.lornevik.utils.HttpUtils;
import com.lornevik.utils.RecyclerViewUtils;
import com.lornevik.widget.Histogram2View;
import com.lornevik.widget.HistogramEntity;
import com.lornevik.widget.PieView2;
import com.lornevik.widget.SelfMenuImgView;
import com.lornevik.widget.listener.OnDragTouchListener;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.UcChangeIconActivity;
import com.cyrevel.wisdom.structure.dialog.SettingMenuDialog;
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.CenterButtonAdapter;
import com.cyrevel.wisdom.structure.user.adapter.ClassRankingAdapter;
import com.cyrevel.wisdom.structure.user.bean.CenterButton;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;
import com.cyrevel.wisdom.structure.user.presenter.UserCenterPresenter;
import com.cyrevel.wisdom.structure.user.view.UserCenterView;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.ScreenInfoTool;
import com.cyrevel.wisdom.structure.widget.LeverProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCenterActivity extends BaseActivity implements UserCenterView, PieView2.OnPositionSelectedListener, View.OnClickListener {


    public static final int EMPTY_TYPE_LEVEL_1 = 1;
    public static final int EMPTY_TYPE_LEVEL_2 = 2;
    private static final String TAG = "UserCenterActivity";
    /**
     * Medal resource listener passed to MedalResManger.check; it only logs unzip and download
     * progress, and being static it holds no reference to any activity instance.
     */
    private static MedalResManger.OnMedalDownloadListener listener = new MedalResManger.OnMedalDownloadListener() {
        @Override
        public void onDownloadOk() {

        }

        @Override
        public void onGetNewVersion(boolean hasDownload) {

        }

        @Override
        public void onUnZipOk() {
            Log.i("medalLog", "ok");
        }

        @Override
        public void onUnZipping() {
            Log.i("medalLog", "ok");

        }

        @Override
        public void onDownloading(String percent) {
            Log.i("medalLog", "onDownloading");

        }
    };
    /**
     * Cleared after the avatar is tapped and set again in onResume, so taps repeated before the
     * screen is left open UcChangeIconActivity once.
     */
    private boolean canStartActivity = true;
    /**
     * Pixel size read from R.dimen.text_size_pie in initView; the pie uses it directly and the
     * histogram uses 80% of it.
     */
    private int textSize;
    @BindView(R.id.user_head)
    ImageView mIVUserHead;
    @BindView(R.id.edit_nick_name)
    ImageView mIVUserName;
    @BindView(R.id.edit_school)
    ImageView mIVEditSchool;
    @BindView(R.id.nick_name)
    TextView mTVNickName;
    @BindView(R.id.user_account)
    TextView mTVUserAccount;
    @BindView(R.id.school)
    TextView mTVSchool;
    @BindView(R.id.classes)
    TextView mTVClass;
    @BindView(R.id.birthday)
    TextView mTVBirthday;
    @BindView(R.id.score)
    TextView mTVScore;
    @BindView(R.id.level)
    TextView mTVLevel;
    @BindView(R.id.level_progress)
    LeverProgressBar mLPBLevel;
    @BindView(R.id.vip_time)
    TextView mTVVipTime;
    @BindView(R.id.histogram)
    Histogram2View mHistogram2View;
    @BindView(R.id.reading_report)
    TextView mTVReadingReport;
    @BindView(R.id.my_read_type)
    TextView mTVMyReadType;

    @BindView(R.id.date_spinner)
    TextView mTVDateSpinner;
    @BindView(R.id.pie_empty_img)
    ImageView mIVEmptyPie;
    @BindView(R.id.score_info)
    ImageView mIVScoreInfo;


    @BindView(R.id.my_read_guiji)
    TextView mTVMyReadingGuiJi;
    @BindView(R.id.class_ranking)
    TextView mTVClassRanking;
    @BindView(R.id.vip_add)
    TextView mTVVipAdd;
    @BindView(R.id.sign)
    ImageView mIVSign;
    @BindView(R.id.pie_view)
    PieView2 mPieView;
    @BindView(R.id.rel_my_ranking)
    AutoRelativeLayout mARLMyRanking;
    @BindView(R.id.auto_rel_read_guiji)
    AutoRelativeLayout mARLReadGuiji;
    @BindView(R.id.auto_rel_read_ranking)
    AutoRelativeLayout mARLReadRanking;
    @BindView(R.id.auto_rel_read_type)
    AutoRelativeLayout mARLReadType;
    @BindView(R.id.nick_name_edit)
    EditText mETNickName;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.class_ranking_recycler_view)
    RecyclerView mRVClassRanking;
    @BindView(R.id.menu_read_type)
    SelfMenuImgView mSMIVReadType;
    @BindView(R.id.menu_read_guiji)
    SelfMenuImgView mSMIVReadGuiji;
    @BindView(R.id.menu_read_ranking)
    SelfMenuImgView mSMIVReadRanking;
    @BindView(R.id.my_read_book_num)
    TextView mTVMyReadBookNum;
    @BindView(R.id.my_ranking)
    TextView mTVMyRanking;
    @BindView(R.id.back_read_type)
    ImageView mIVBackReadType;
    @BindView(R.id.class_spinner)
    TextView mTVSpinner;
    @BindView(R.id.recycler_view)
    RecyclerView mRVButton;
    @BindView(R.id.iv_report)
    ImageView mIVReport;

    private UserCenterPresenter mPresenter;
    /**
     * True while the sign-in GIF plays; setSignAndScore then leaves the icon alone, and the
     * handler below clears the flag when the animation ends.
     */
    private boolean loadingGif;
    /**
     * Receives the single delayed message posted by setSignGif; the message content is not read,
     * so any message swaps in the static signed-in image and ends the GIF state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIVSign.setImageResource(R.drawable.sign_in_already);
            loadingGif = false;
        }
    };
    private MedalResManger mMedalResManger;

    /**
     * Order matters: views must be bound in initView before initData creates the presenter, whose
     * callbacks write to those views.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_3);
        initView();
        initData();
        initModelData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        // Must run first; every @BindView field is null until this binds it.
        ButterKnife.bind(this);

        textSize = getResources().getDimensionPixelSize(R.dimen.text_size_pie);

        FontUtils.setFontType(mTVNickName);
        FontUtils.setFontType(mTVUserAccount);
        FontUtils.setFontType(mTVSchool);
        FontUtils.setFontType(mTVClass);
        FontUtils.setFontType(mTVBirthday);
        FontUtils.setFontType(mTVScore);
        FontUtils.setFontType(mTVReadingReport);
        FontUtils.setFontType(mTVMyReadType);
        FontUtils.setFontType(mTVMyReadingGuiJi);
        FontUtils.setFontType(mTVClassRanking);
        FontUtils.setFontType(mTVVipAdd);
        FontUtils.setFontType(mETNickName);
        FontUtils.setFontType(mTVSpinner);
        FontUtils.setFontType(mTVDateSpinner);
        // The same background color is given to the histogram and the pie chart so both blend with
        // the page.
        int color = getResources().getColor(R.color.bg_color_user_center_2);
        mHistogram2View.initBgColor(color);
        // Histogram labels are 80% of the pie text size, e.g. a 30px pie size gives (int)(30 *
        // 0.8f) = 24px.
        mHistogram2View.initTextSize((int) (textSize * 0.8f));
        mHistogram2View.initTitle("时间", "本数");
        mHistogram2View.initColor(Color.parseColor("#2080cd"), Color.parseColor("#2080cd"), Color.parseColor("#7acd0a"));
        mHistogram2View.initShadowColor(Color.parseColor("#9ecd4e"), Color.parseColor("#009ecd4e"));

        mPieView.setBgColor(color);
        mPieView.setTextColor(getResources().getColor(R.color.text_user_center_orange));
        mPieView.setTextSize(textSize);
        // initNormal returns the RecyclerView it configures, and that return value is stored back
        // into the field.
        mRVClassRanking = RecyclerViewUtils.initNormal(this, mRVClassRanking);

        Resources resources = getResources();
        mSMIVReadType.initData(resources.getColor(R.color.text_user_center_orange), resources.getColor(R.color.text_user_center_orange_pressed));
        mSMIVReadGuiji.initData(resources.getColor(R.color.text_user_center_blue), resources.getColor(R.color.text_user_center_blue_pressed));
        mSMIVReadRanking.initData(resources.getColor(R.color.text_user_center_red), resources.getColor(R.color.text_user_center_red_pressed));


        // These listeners all route through onClick to onSelfClick, which picks the action by view
        // id.
        mSMIVReadRanking.setOnClickListener(this);
        mSMIVReadGuiji.setOnClickListener(this);
        mSMIVReadType.setOnClickListener(this);
        mIVScoreInfo.setOnClickListener(this);
        mARLMyRanking.setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.bg_view).setOnClickListener(this);
        // Hidden at start; setVipAddState can show it later with the text and background the
        // presenter chooses.
        mTVVipAdd.setVisibility(View.GONE);
        // The school edit icon appears only when the stored school id equals "-9" and
        // PackageUtils.isNormal() is true; setUserInfo repeats this check after each profile
        // refresh.
        if (TextUtils.equals(UserModelManger.getInstance().getUserModel().getSchoolId(), "-9") && PackageUtils.isNormal()) {
            mIVEditSchool.setVisibility(View.VISIBLE);
        } else {
            mIVEditSchool.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.bg_level)).setImageResource(R.mipmap.bg_user_level_2);
        ((ImageView) findViewById(R.id.head_user_icon)).setVisibility(View.INVISIBLE);
        mScrollView.scrollTo(0, 0);
        // The button grid has five columns for teachers and four for everyone else.
        mRVButton.setLayoutManager(new GridLayoutManager(this, UserModelManger.getInstance().isTeacher() ? 5 : 4));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ScreenInfoTool.getInstance();
        // The report icon can be dragged; a click without a drag opens ReadReportActivity with the
        // URL that showReport stored in the view's tag.
        OnDragTouchListener onDragTouchListener = new OnDragTouchListener(true);
        onDragTouchListener.setOnDraggableClickListener(new OnDragTouchListener.OnDraggableClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserCenterActivity.this, ReadReportActivity.class);
                intent.putExtra("url", (String) v.getTag());
                startActivity(intent);
            }

            @Override
            public void onDragged(View v, int x, int y) {

            }
        });
        mIVReport.setOnTouchListener(onDragTouchListener);
        // Stays hidden until showReport has attached a URL, so the click handler never reads an
        // empty tag from a visible icon.
        mIVReport.setVisibility(View.GONE);
    }

    /**
     * The presenter is created before queryData is called on it, and the button grid is filled at
     * once from CenterButtonAdapter's list without waiting for the query.
     */
    private void initData() {
        mPresenter = new UserCenterPresenter(this);
        mPresenter.queryData();
        showCenterButton(CenterButtonAdapter.getDataList());
    }


    /**
     * Starts the medal resource check with the static logging listener.
     */
    private void initModelData() {
        mMedalResManger = MedalResManger.getInstance();
        mMedalResManger.check(this, listener);
    }

    /**
     * Set false on entry to onSelfClick and true on exit, so a call that arrives while a dispatch
     * is still running returns at once.
     */
    private boolean canClick = true;

    /**
     * Single dispatcher for clicks, reached through onClick for the listeners registered in
     * initView; each case forwards to the presenter or handles the view locally.
     */
    public void onSelfClick(View v) {
        if (!canClick) return;
        canClick = false;
        switch (v.getId()) {
            case R.id.back_read_type:
                mPresenter.resetReadType();
                break;
            case R.id.score_info:
                mPresenter.showScoreInfo();
                break;
            case R.id.date_spinner:
                mPresenter.showDateSelectDialog(mTVDateSpinner);
                break;
            case R.id.rel_my_ranking:
                mPresenter.startActivityToMyRanking();
                break;
            case R.id.class_spinner:
                mPresenter.showSpinner(mTVSpinner, mScrollView);
                break;
            case R.id.bg_view:
                onClickBgView();
                break;
            case R.id.sign:
                mPresenter.sign();
                break;
            case R.id.user_head:
                if (canStartActivity) {
                    Intent intent = new Intent(this, UcChangeIconActivity.class);
                    startActivityForResult(intent, REQUEST_CHANGE_HEAD);
                }
                // Cleared whether or not the activity was started; only onResume sets it back.
                canStartActivity = false;
                break;
            case R.id.vip_add:
                mPresenter.openPayActivity();
                break;
            case R.id.edit_school:
                mPresenter.editSchool();
                break;
            case R.id.edit_birthday:
                mPresenter.editBirthday();
                break;
            case R.id.setting:
                SettingMenuDialog settingMenuDialog = new SettingMenuDialog(this);
                settingMenuDialog.show();
                break;
            case R.id.edit_nick_name:
                // The same icon toggles the edit mode: the first tap opens the edit box, and a tap
                // while the box is visible sends the new and the old name to the presenter.
                if (mETNickName.getVisibility() == View.VISIBLE) {
                    mPresenter.editNickName(mETNickName.getText().toString(), mTVNickName.getText().toString());
                } else {
                    setEditNickNameState(true, false);
                }
                break;
            case R.id.iv_report:
                // The URL comes from the tag set in showReport.
                Intent intent = new Intent(this, ReadReportActivity.class);
                intent.putExtra("url", (String) v.getTag());
                startActivity(intent);
                break;
            case R.id.menu_read_type:
                // All three menu buttons go to one presenter method that tells them apart by a
                // UserCenterTypeBaseActivity tag.
                mPresenter.startActivityFromMenu(UserCenterTypeBaseActivity.TAG_READ_TYPE);
                break;
            case R.id.menu_read_ranking:
                mPresenter.startActivityFromMenu(UserCenterTypeBaseActivity.TAG_READ_RANKING);
                break;
            case R.id.menu_read_guiji:
                mPresenter.startActivityFromMenu(UserCenterTypeBaseActivity.TAG_READ_GUI_JI);
                break;
            default:
                break;
        }
        canClick = true;
    }

    private void onClickBgView() {
        // Background click currently does nothing
    }

    @Override
    public void setUserInfo(UserModule userModule) {
        String userEngName = userModule.getUserEngName();
        if (TextUtils.isEmpty(userEngName) && TextUtils.isEmpty(userModule.getUserName())) {
            mTVNickName.setText("起个好听的昵称吧!");
            mTVNickName.setTextColor(getResources().getColor(R.color.text_color_black_light2));
        } else {
            mTVNickName.setText(TextUtils.isEmpty(userEngName) ? userModule.getUserName() : userEngName);
        }
        // Each label is joined to its value with full-width spaces so the values line up.
        mTVSchool.setText("学校:　　" + userModule.getSchoolName());
        mTVClass.setText("班级:　　" + userModule.getClassNameStr());
        mTVUserAccount.setText("账号:　　" + userModule.getUserCode());
        setBirthday(userModule.getBirthday());
        mTVVipTime.setText("会员到期:" + userModule.getEndTime());
        displayUserHead();
        if (TextUtils.equals(UserModelManger.getInstance().getUserModel().getSchoolId(), "-9") && PackageUtils.isNormal()) {
            mIVEditSchool.setVisibility(View.VISIBLE);
        } else {
            mIVEditSchool.setVisibility(View.GONE);
        }
        // An isValid value of 1 uses the first level background, shows the head icon and
        // right-aligns the level text; any other value uses the second background, hides the icon
        // while keeping its space, and centers the text.
        if (userModule.getIsValid() == 1) {
            ((ImageView) findViewById(R.id.bg_level)).setImageResource(R.mipmap.bg_user_level);
            ((ImageView) findViewById(R.id.head_user_icon)).setVisibility(View.VISIBLE);
            mTVLevel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            ((ImageView) findViewById(R.id.bg_level)).setImageResource(R.mipmap.bg_user_level_2);
            ((ImageView) findViewById(R.id.head_user_icon)).setVisibility(View.INVISIBLE);
            mTVLevel.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setVipAddState(int vis, String text, int resId) {
        mTVVipAdd.setVisibility(vis);
        mTVVipAdd.setText(text);
        mTVVipAdd.setBackgroundResource(resId);
    }


    /**
     * The score label shows scoreLevel, the level label shows scoreStr, and the progress bar gets
     * curScore and scoreLevel and animates over 500 ms unless skipLevelAnim is set.
     */
    @Override
    public void setSignAndScore(boolean signToday, boolean skipLevelAnim, int curScore, int scoreLevel, String scoreStr) {
        mTVScore.setText("我的积分:　　" + scoreLevel);
        mTVLevel.setText(scoreStr);
        if (!skipLevelAnim) {
            mLPBLevel.initData(curScore, scoreLevel).start(500);
        }
        // If the user is signed in while the GIF is still playing, the icon is left alone and the
        // handler shows the static image when the animation ends.
        if (signToday) {
            if (!loadingGif) {
                mIVSign.setImageResource(R.drawable.sign_in_already);
            }
        } else {
            mIVSign.setImageResource(R.drawable.sign_in);
        }
    }

    /**
     * Plays the sign-in GIF on mIVSign; the target's loop count of 1 plays it once. On load, the
     * total of the frame delays sets how long to wait before the handler swaps in the static
     * image.
     */
    @Override
    public void setSignGif() {
        loadingGif = true;
        Glide.with(this).load(R.mipmap.sign_gif).placeholder(R.drawable.sign_in)
                .dontAnimate()
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<Integer, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The cast assumes the loaded resource is a GIF. Summing the frame delays
                        // gives the play time; for example, 10 frames of 100 ms each post the
                        // message after 1000 ms.
                        GifDrawable drawable = (GifDrawable) resource;
                        GifDecoder gifDecoder = drawable.getDecoder();
                        int totalDelay = 0;
                        for (int i = 0; i < drawable.getFrameCount(); i++) {
                            totalDelay += gifDecoder.getDelay(i);
                        }
                        handler
                                .sendEmptyMessageDelayed(1, totalDelay);
                        // Returning false lets Glide go on to put the resource into the target, so
                        // the animation starts.
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(mIVSign, 1));
    }

    @Override
    public void showVipTime(String endTime) {
        mTVVipTime.setText(endTime);
    }

    @Override
    public void showCenterButton(ArrayList<CenterButton> list) {
        CenterButtonAdapter centerButtonAdapter = new CenterButtonAdapter(this, list);
        mRVButton.setAdapter(centerButtonAdapter);
    }

    /**
     * Builds the report URL by appending the user parameters plus isApp=1 as a query string after
     * "?", then keeps the result in the icon's tag, where both click paths read it.
     */
    @Override
    public void showReport(String url) {
        mIVReport.setVisibility(View.VISIBLE);
        HashMap params = PopParamsUtils.getPopParamsWidthUserId();
        params.put("isApp", "1");
        url = url + "?" + HttpUtils.transToUrlString(params);
        Log.i(TAG, "showReport: " + url);
        mIVReport.setTag(url);
    }


    @Override
    public void setNoClass(int vis) {
        mTVSpinner.setVisibility(vis);
    }

    @Override
    public void displayClassesInfo(UserModule.ClassInfoListBean classesInfoBean) {
        // A full-width space is appended after the class name.
        mTVSpinner.setText(classesInfoBean.getClassName() + "　");
    }


    @Override
    public void displayPieView(List<PieView2.PieViewDataBean> data) {
        mPieView.initData(data);
    }


    /**
     * With no data the empty image replaces the pie; with data the pie is shown and the empty
     * image hidden.
     */
    @Override
    public void setPieViewState(boolean isData, int emptyType) {
        mIVEmptyPie.setVisibility(View.GONE);
        if (!isData) {
            mIVEmptyPie.setVisibility(View.VISIBLE);
            mPieView.setVisibility(View.GONE);
        } else {
            mIVEmptyPie.setVisibility(View.GONE);
            mPieView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displayEmptyViewForPie(int resId) {
        mIVEmptyPie.setImageResource(resId);
    }

    /**
     * Only this path attaches the pie selection listener, so onPieSelect fires for non-teachers
     * alone; the three menu buttons become INVISIBLE, keeping their layout space.
     */
    @Override
    public void setViewForUnTeacher() {
        mPieView.setOnSelectedListener(this);
        setNoClass(View.GONE);
        mSMIVReadRanking.setVisibility(View.INVISIBLE);
        mSMIVReadGuiji.setVisibility(View.INVISIBLE);
        mSMIVReadType.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBackReadTypeState(boolean show) {
        if (show) {
            mIVBackReadType.setVisibility(View.VISIBLE);
        } else {
            mIVBackReadType.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayHistogramView(List<HistogramEntity> data) {
        mHistogram2View.initData(data);
    }

    /**
     * Request code for UcChangeIconActivity; a request code of 1000 and REQUEST_EDIT_SCHOOL are
     * handled in onActivityResult as well.
     */
    private final int REQUEST_CHANGE_HEAD = 2;
    public static final int REQUEST_EDIT_SCHOOL = 1001;

    /**
     * Only RESULT_OK is acted on: codes 1000 and REQUEST_EDIT_SCHOOL make the presenter reload the
     * user info, and a changed avatar reloads just the head image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1000) {
                mPresenter.queryUserUserInfo();
            } else if (requestCode == REQUEST_CHANGE_HEAD) {
                displayUserHead();
            } else if (requestCode == REQUEST_EDIT_SCHOOL) {
                mPresenter.queryUserUserInfo();
            }
        }
    }

    /**
     * Reads the logo URL from the model held by UserModelManger, not from any UserModule passed to
     * setUserInfo.
     */
    private void displayUserHead() {
        UserModule userModule = UserModelManger.getInstance().getUserModel();
        try {
            // Glide.with rejects a destroyed activity, so the load is skipped once the activity is
            // destroyed; any other failure is caught and only printed.
            if (!isDestroyed()) {
                Glide.with(this).load(userModule.getLogoUrl()).placeholder(R.drawable.default_user_photo).error(R.drawable.default_user_photo).transform(new BitmapCircleTransformation(this)).into(mIVUserHead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pie taps are ignored while the back-to-read-type button is visible; tapping that button
     * calls resetReadType.
     */
    @Override
    public void onPieSelect(int position, int curPosition) {
        if (mIVBackReadType.getVisibility() == View.GONE) {
            mPresenter.clickPiePosition(position);
        }
    }

    /**
     * Entering edit mode copies the shown name into the EditText and focuses it; leaving copies
     * the edited text back only when isSave is true, so a cancel keeps the old name.
     */
    @Override
    public void setEditNickNameState(boolean isEdit, boolean isSave) {
        if (isEdit) {
            mIVUserName.setImageResource(R.mipmap.edit_info_ok);
            mETNickName.setText(mTVNickName.getText().toString());
            mETNickName.setVisibility(View.VISIBLE);
            mETNickName.requestFocus();
            mTVNickName.setVisibility(View.GONE);
        } else {
            mIVUserName.setImageResource(R.mipmap.edit_info);
            if (isSave) {
                mTVNickName.setText(mETNickName.getText().toString());
            }
            mETNickName.setVisibility(View.GONE);
            mTVNickName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setBirthday(String birthday) {
        mTVBirthday.setText("生日:　　" + birthday);
    }

    /**
     * berforeCount is turned into text by appending an empty string.
     */
    @Override
    public void displayMyRanking(int berforeCount, UserReadRankingBean userReadRankingBean) {
        mARLMyRanking.setVisibility(View.VISIBLE);
        mTVMyReadBookNum.setText(userReadRankingBean.getTotalReadingStr());
        mTVMyRanking.setText(berforeCount + "");
    }

    @Override
    public void displayClassStudentRankingD(ArrayList<UserReadRankingBean> data) {
        ClassRankingAdapter rankingAdapter = new ClassRankingAdapter(this, data);
        mRVClassRanking.setAdapter(rankingAdapter);
    }

    @Override
    public void setViewForTeacher() {
        mARLMyRanking.setVisibility(View.GONE);

    }


    @Override
    public void set2CUserState() {
        mARLReadRanking.setVisibility(View.GONE);
    }

    /**
     * Keeps only the text before the first colon and appends a space, e.g. "本周:xyz" becomes "本周 ";
     * an empty value skips the split.
     */
    @Override
    public void setDateSelectText(String dateStr) {
        if (!TextUtils.isEmpty(dateStr) && dateStr.contains(":")) {
            dateStr = dateStr.split(":")[0];
        }
        mTVDateSpinner.setText(dateStr + " ");
    }

    @Override
    public void onClick(View v) {
        onSelfClick(v);
    }

    /**
     * Re-enables the avatar tap once the user is back on this screen, for example after
     * UcChangeIconActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canStartActivity = true;
    }
}
