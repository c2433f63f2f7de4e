/*
 * Runs the user center screen. On creation it picks one of two layouts by screen aspect ratio and
 * binds the views. It then shows either the student or the teacher counter row, depending on the
 * user type, and asks UserCenterModel for counts and user info. The activity passes itself to that
 * model as an IUserCenterModel, and its getNumData, isSign and onGetUserInfo methods write the
 * results into the views. Clicks on bound views go to onViewClicked, which opens other screens,
 * some of them for a result. onActivityResult then re-queries, reloads the user or goes to login,
 * depending on the request code. userModule is shared state: it is read from the application at
 * creation and reloaded on request 103.
 */
package com.zenvetix.activity.usercenter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.lib.data.helper.manager.UserManager;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.activity.usercenter.setting.SettingActivity;
import com.zenvetix.activity.usercenter.setting.UpdateUserInfoActivity;
import com.zenvetix.bean.UserReadNumBean;
import com.zenvetix.model.IUserCenterModel;
import com.zenvetix.model.UserCenterModel;
import com.zenvetix.view.BaseActivity;
import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.utils.CalendarUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.structure.dialog.HelpDialog;
import com.cyrevel.wisdom.structure.user.activity.SelectBookForSampleReelsActivity;
import com.cyrevel.wisdom.structure.widget.LeverProgressBar;

import java.lang.ref.WeakReference;
import com.cyrevel.wisdom.read.R;

public class NewUserCenterActivity extends BaseActivity implements IUserCenterModel {

    @BindView(R.id.bg_bottom)
    ImageView bgBottom;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.sign_tuzi)
    ImageView signTuzi;
    @BindView(R.id.level_progress)
    LeverProgressBar levelProgress;
    @BindView(R.id.lin_pro)
    LinearLayout linPro;
    @BindView(R.id.read_book_num)
    TextView readBookNum;
    @BindView(R.id.hear_book_num)
    TextView hearBookNum;
    @BindView(R.id.works_num)
    TextView worksNum;
    @BindView(R.id.medal_num)
    TextView medalNum;
    @BindView(R.id.lin_student_model)
    LinearLayout linStudentModel;
    @BindView(R.id.teacher_read_book_num)
    TextView teacherReadBookNum;
    @BindView(R.id.teacher_hear_book_num)
    TextView teacherHearBookNum;
    @BindView(R.id.class_works_num)
    TextView classWorksNum;
    @BindView(R.id.lin_teacher_model)
    LinearLayout linTeacherModel;
    @BindView(R.id.re_info)
    RelativeLayout reInfo;
    @BindView(R.id.user_logo_biankuang)
    ImageView userLogoBiankuang;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.vip_info)
    TextView vipInfo;
    @BindView(R.id.re_user_info)
    RelativeLayout reUserInfo;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.calendar_month)
    TextView calendarMonth;
    @BindView(R.id.calendar_day)
    TextView calendarDay;
    @BindView(R.id.calendar_week)
    TextView calendarWeek;
    @BindView(R.id.read_report)
    ImageView readReport;
    @BindView(R.id.vip_center)
    ImageView vipCenter;
    @BindView(R.id.re_vip_center)
    RelativeLayout reVipCenter;
    @BindView(R.id.my_order)
    ImageView myOrder;
    @BindView(R.id.card_bao)
    ImageView cardBao;
    @BindView(R.id.activity_home)
    RelativeLayout activityHome;
    @BindView(R.id.re_read_num)
    RelativeLayout reReadNum;
    @BindView(R.id.re_listen_num)
    RelativeLayout reListenNum;
    @BindView(R.id.re_works)
    RelativeLayout reWorks;
    @BindView(R.id.re_my_medal)
    RelativeLayout reMyMedal;
    @BindView(R.id.texy_level)
    TextView texyLevel;
    @BindView(R.id.texy_level_next)
    TextView texyLevelNext;
    @BindView(R.id.re_teacher_read_book)
    RelativeLayout reTeacherReadBook;
    @BindView(R.id.re_class_works)
    RelativeLayout reClassWorks;
    @BindView(R.id.re_dialog)
    RelativeLayout reDialog;
    @BindView(R.id.help)
    ImageView help;

    /**
     * Set in onCreate from the application and replaced when request 103 returns OK.
     * refreshModelAndData reads its user type and onGetUserInfo reads its VIP flag, so it must be
     * non-null before either runs.
     */
    private UserModule userModule;

    /**
     * Created on first use in showInfoDialog and reused afterwards, so its dismiss listener is
     * registered only once.
     */
    private HelpDialog infoDialog;
    /**
     * Guards against calling show() twice. It is set after show() and cleared by the dialog's
     * dismiss listener.
     */
    private boolean isDialogShowing = false;

    /**
     * Created in onCreate with this activity as the callback target, before any layout or binding.
     */
    private UserCenterModel userCenterModel;

    public NewUserCenterActivity() {
        new NewUserCenterActivity.WeakHandler(this);
    }


    /**
     * Animates translationX, an offset in pixels from the view's laid-out position, from currentX
     * to targetX over 700 ms. For example, (-100, 0) makes the view start 100 px to the left and
     * glide right into its normal place.
     */
    public static void slideView(View view, int currentX, int targetX) {
        //ObjectAnimator 移动动画操作API
        //使用移动动画 更改为X轴并计算好TranslationX值
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{currentX, targetX});
        animator.setDuration(700);
        animator.start();
    }

    /**
     * Holds its activity only through a WeakReference, so a message still queued on this handler
     * does not stop a finished activity from being garbage collected.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<NewUserCenterActivity> activityRef;

        private WeakHandler(NewUserCenterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() returns null once the activity has been collected, so any use of this value
            // must check for null first.
            final NewUserCenterActivity activity = activityRef.get();
        }
    }

    /**
     * TextUtils.equals is null-safe, so a null or any non-"teacher" user type falls to the student
     * row. userModule must already be set, which onCreate does before calling this.
     */
    private void refreshModelAndData() {
        if (TextUtils.equals(userModule.getUserType(), "teacher")) {
            linStudentModel.setVisibility(View.GONE);
            linTeacherModel.setVisibility(View.VISIBLE);
        } else {
            linStudentModel.setVisibility(View.VISIBLE);
            linTeacherModel.setVisibility(View.GONE);
        }
        // Both queries are handed to the model. Their results come back through the
        // IUserCenterModel callbacks that this activity implements.
        userCenterModel.queryData();
        userCenterModel.queryUserInfo(true);
    }

    /**
     * Applies FontUtils to six TextViews found by raw resource id; each cast assumes the view
     * found is a TextView. It must run after setContentView, because before that findViewById
     * finds nothing.
     */
    private void applyTypefaces() {

        FontUtils.applyFont((TextView) findViewById(2131298211));
        FontUtils.applyFont((TextView) findViewById(2131298196));
        FontUtils.applyFont((TextView) findViewById(2131298208));
        FontUtils.applyFont((TextView) findViewById(2131298212));
        FontUtils.applyFont((TextView) findViewById(2131298195));
        FontUtils.applyFont((TextView) findViewById(2131298164));

        // UserManager must already hold a user, or getUser() fails here. For school VIP users the
        // VIP center and order entries are hidden.
        if (UserManager.getInstance().getUser().isSchoolVip()) {
            reVipCenter.setVisibility(View.GONE);
            myOrder.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) readReport.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        }
    }

    private void playSignSound() {
        int soundId = 2131689474;
        // MediaPlayer.create returns null when the resource cannot be prepared. In that case
        // nothing plays and the method returns quietly.
        MediaPlayer mp = MediaPlayer.create(this, soundId);
        if (mp == null) {
            return;
        }
        // The player is held only in this local variable, so releasing it on completion is the one
        // place its native resources are freed.
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    /**
     * true sets the signed image and slides signTuzi in from 100 px left. false only swaps the
     * image and leaves signTuzi's visibility as it was.
     */
    private void updateSignState(boolean isSign) {
        if (isSign) {
            imgSign.setImageResource(2131231853);
            signTuzi.setVisibility(View.VISIBLE);
            slideView(signTuzi, -100, 0);
        } else {
            imgSign.setImageResource(2131231854);
        }
    }


    /**
     * A second tap while the dialog is open does nothing: isDialogShowing stays true until the
     * dismiss listener clears it, and then the same dialog object is shown again.
     */
    public void showInfoDialog() {
        if (!isDialogShowing) {
            if (infoDialog == null) {
                infoDialog = new HelpDialog(this);
                infoDialog.setOnDismissListener(dialogInterface -> isDialogShowing = false);
            }
            infoDialog.show();
            isDialogShowing = true;
        }
    }

    @Override
    public void getNumData(UserReadNumBean userReadNumBean) {
        // A null result is replaced by a default-constructed bean, so the counters still receive
        // text rather than the method failing.
        if (userReadNumBean == null) {
            userReadNumBean = new UserReadNumBean();
        }
        // Concatenating with "" passes a String, so a numeric count is shown as text instead of
        // being taken by setText(int) as a string resource id. The parenting count feeds both the
        // student and the teacher read counters.
        readBookNum.setText("" + userReadNumBean.getParentingNum());
        worksNum.setText("" + userReadNumBean.getDataNum());
        medalNum.setText("" + userReadNumBean.getMedalNum());
        classWorksNum.setText("" + userReadNumBean.getClassDataNum());
        teacherReadBookNum.setText("" + userReadNumBean.getParentingNum());
    }

    @Override
    public void isSign(boolean isSign) {
        // Only plays the sound. The sign image itself changes when onGetUserInfo calls
        // updateSignState.
        if (isSign) {
            playSignSound();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a cancelled screen changes nothing. The
        // request codes differ, so at most one branch runs.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                userCenterModel.queryUserInfo(true);
            }
            // 102 comes from SettingActivity. An OK result there replaces this screen with the
            // login screen.
            if (requestCode == 102) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            // 103 comes from UpdateUserInfoActivity. The user is re-read from the application
            // rather than re-queried, then redrawn at once.
            if (requestCode == 103) {
                userModule = WisDomApplication.getInstance().getUserModule();
                onGetUserInfo(userModule, true);
            }
            // 2001 comes from the own-works screen started in onViewClicked. Only the counts are
            // refreshed.
            if (requestCode == 2001) {
                userCenterModel.queryData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float screenRatio = AutoLayoutConifg.getInstance().getAspectRatio();
        // The model is built before setContentView. This is fine only as long as its constructor
        // does not touch views.
        userCenterModel = new UserCenterModel(this);

        // Picks a layout by aspect ratio: 1.78 selects the first layout and 1.6 the second. Both
        // layouts must contain every id the binding requires, or binding fails.
        if (screenRatio > 1.7) {
            setContentView(2131492966);
        } else {
            setContentView(2131492965);
        }
        this.userModule = WisDomApplication.getInstance().getUserModule();
        // Binding must follow setContentView and come before applyTypefaces and
        // refreshModelAndData, which both use bound fields.
        ButterKnife.bind(this);
        applyTypefaces();
        refreshModelAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetUserInfo(UserModule user, boolean isVip) {
        // Glide is given the application context, so the load is tied to the application's
        // lifecycle rather than to this activity. An empty or null logo URL falls back to a
        // bundled drawable.
        if (!TextUtils.isEmpty(user.getLogoUrl())) {
            Glide.with(getApplicationContext()).load(user.getLogoUrl()).into(userLogo);
        } else {
            Glide.with(getApplicationContext()).load(2131231834).into(userLogo);
        }
        // The avatar border drawable depends only on the passed user's VIP flag.
        if (user.isVip()) {
            Glide.with(getApplicationContext()).load(2131231857).into(userLogoBiankuang);
        } else {
            Glide.with(getApplicationContext()).load(2131231848).into(userLogoBiankuang);
        }
        // An empty or null name shows a prompt asking the user to choose a nickname.
        if (TextUtils.isEmpty(user.getUserEngName())) {
            userName.setText("来取个昵称吧！");
        } else {
            userName.setText(user.getUserEngName());
        }
        calendarMonth.setText(CalendarUtils.getMonth());
        calendarDay.setText(CalendarUtils.getDay());
        calendarWeek.setText(CalendarUtils.getWeek());
        // Only the value 1 counts as signed; any other value shows the unsigned state.
        updateSignState(user.getIsSign() == 1);
        // The bar is filled from score out of maxScore, and start(500) then runs the bar's own
        // animation.
        levelProgress.initData(user.getMaxScore(), user.getScore()).start(500);
        texyLevel.setText(user.getLevelStr());
        try {
            // Shows the next level. For example, level 3 yields "LV 4", and any exception while
            // reading the level yields "LV 0".
            texyLevelNext.setText("LV " + (user.getLevel() + 1));
        } catch (Exception e) {
            texyLevelNext.setText("LV 0");
        }
        // Either the stored userModule or the passed user being a VIP shows the expiry line and
        // hides reDialog. For other users both views keep their layout defaults.
        if (userModule.isVip() || user.isSchoolVip()) {
            String endTime = user.getEndTime();
            vipInfo.setText("会员到期：" + endTime);
            reDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Annotation values must be compile-time constants, as the app's R ids are.
     */
    @OnClick({R.id.help, R.id.re_teacher_read_book, R.id.re_class_works, R.id.re_read_num, R.id.re_listen_num,
            R.id.re_works, R.id.re_my_medal, R.id.back, R.id.setting, R.id.user_logo, R.id.img_sign, R.id.read_report, R.id.re_vip_center, R.id.my_order, R.id.card_bao})
    public void onViewClicked(View view) {
        // The id of the clicked view selects the branch. Ids bound to this method without a case
        // fall to default.
        switch (view.getId()) {
            case R.id.read_report:
                openActivity(ReadReportActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.setting:
                // Started for request 102 so that an OK result from settings leads to login in
                // onActivityResult.
                openActivityForResult(SettingActivity.class, 102);
                break;
            case R.id.user_logo:
                // Started for request 103 so that an OK result reloads and redraws the user.
                openActivityForResult(UpdateUserInfoActivity.class, 103);
                break;
            case R.id.img_sign:
                // The sign action is left to the model. A positive result reaches isSign, which
                // plays the sound.
                userCenterModel.sign();
                break;
            case R.id.re_read_num:
                openActivity(NewMyReadActivity.class);
                break;
            case R.id.re_works:
                // Type 1 is started for result 2001 so that the counts refresh on return.
                Intent intent = new Intent(this, SelectBookForSampleReelsActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2001);
                break;
            case R.id.re_class_works:
                // Type 2 is started without a result, so returning from it refreshes nothing.
                intent = new Intent(this, SelectBookForSampleReelsActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.re_my_medal:
                openActivity(NewMyMedalActivity.class);
                break;
            case R.id.re_teacher_read_book:
                openActivity(NewMyReadActivity.class);
                break;
            case R.id.re_vip_center:
                openActivity(VipIntroduceActivity.class);
                break;
            case R.id.my_order:
                openActivity(NewMyOrderActivity.class);
                break;
            case R.id.help:
                showInfoDialog();
                break;
            // card_bao and re_listen_num are bound to this method but have no case, so their
            // clicks end here.
            default:
                break;
        }
    }
}
