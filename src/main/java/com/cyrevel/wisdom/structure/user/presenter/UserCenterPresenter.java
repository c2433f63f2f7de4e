/*
 * Runs a user-center screen: it requests profile, VIP, sign-in, score, report and reading
 * statistics, and renders them through the view. Statistics cover either a class, for a teacher
 * with "2B" identity, or the current user. The activity serves as both Activity and view, and the
 * model is built with this presenter as its listener: requests go out through mModel and results
 * come back through the onGet... callbacks, which cache lists and render them. The
 * year/season/month/week strings scope every statistics query and are passed to detail screens.
 * Busy flags block repeated nickname, birthday, sign-in and dialog actions until a callback or
 * dismiss clears them.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.HistogramEntity;
import com.lornevik.widget.PieView2;
import com.cyrevel.ui.DatePickerAlertDialog;
import com.cyrevel.utils.DateUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.ScoreInfoDialog;
import com.cyrevel.wisdom.structure.dialog.SpinnerDialog;
import com.cyrevel.wisdom.structure.home.activity.SelectSchoolActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.UserCenterActivity;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.cyrevel.wisdom.structure.user.bean.ReportBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;
import com.cyrevel.wisdom.structure.user.dialog.DateSelectDialog;
import com.cyrevel.wisdom.structure.user.manager.DateSelectTool;
import com.cyrevel.wisdom.structure.user.model.UserCenterModel;
import com.cyrevel.wisdom.structure.user.view.UserCenterView;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;
import com.cyrevel.wisdom.structure.utils.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserCenterPresenter implements UserCenterPresenterListener {
    private Activity mActivity;
    private UserCenterModel mModel;
    private UserCenterView mView;
    /**
     * Lists cached from the latest successful callbacks; error callbacks set them to null, and
     * startActivityFromMenu passes them on as "listData".
     */
    private ArrayList<UserReadTypeBean> userReadTypeBeenList;
    private ArrayList<UserReadGuiJiBean> userGuiJiBeenList;
    private ArrayList<UserReadRankingBean> userReadRankingBeenList;
    /**
     * Set when a nickname request is sent and cleared by onChangeNickNameResult or by an empty or
     * unchanged input.
     */
    private boolean isEditNickName;//是否正在修改昵称
    private boolean isEditBirthday;//正在修改生日
    /**
     * Set in sign() and cleared in onSignState, so only one sign-in request is outstanding.
     */
    private boolean isSignClick;//是否在签到

    private boolean isEditBirthdayDialogShow;//是否在显示‘修改生日’弹窗

    /**
     * Computed in queryData and read whenever the date changes, to choose class queries over
     * personal ones.
     */
    private boolean isTeacher2B;//是2b的老师
    private boolean isScoreDialogShow;//是否在显示积分弹窗

    /**
     * Date scope held as strings, where "" means that part is unused; initDate fills only year and
     * week, and the date dialog may fill any mix.
     */
    private String year;
    private String season;
    private String month;
    private String week;
    //为教师用户专有功能---开始
    private List<UserModule.ClassInfoListBean> classInfoListBeanList;//班级信息（包括学校信息）
    /**
     * Null until queryClassReadInfo runs with a class, so it stays null for non-teachers and is
     * sent as "classData" either way.
     */
    private UserModule.ClassInfoListBean classInfoListBean;//当前班级信息
    //为教师用户专有功能---结束

    private ScoreInfoDialog mScoreDialog;


    /**
     * The activity is stored twice, as Activity for dialogs and intents and as the view, so it
     * must implement UserCenterView.
     */
    public UserCenterPresenter(UserCenterActivity activity) {
        mActivity = activity;
        this.mView = activity;
        mModel = new UserCenterModel(this);
    }

    /**
     * 获取用户信息
     */
    public void queryUserUserInfo() {
        mModel.queryUserInfo(false);
    }

    /**
     * 获取用户数据
     */
    public void queryData() {
        initDate();
        // Both flag values are requested; onGetUserInfo branches on its boolean, with false
        // refreshing profile and VIP controls and true refreshing sign-in and score.
        mModel.queryUserInfo(false);
        mModel.queryUserInfo(true);
        UserModule userModel = UserModelManger.getInstance().getUserModel();

        // The constant comes first in the equals call, and TextUtils.equals is used, so a null
        // user type or identity yields false rather than throwing.
        isTeacher2B = "teacher".equals(userModel.getUserType()) && TextUtils.equals(userModel.getUserIdentify(), "2B");

        if (isTeacher2B) {
            initClassInfo();
            mView.setViewForTeacher();
        } else {
            mView.setViewForUnTeacher();
            queryUserReadInfo();
        }
        // The report query runs for every kind of user; onGetReportState shows it only when the
        // status is "1".
        mModel.queryHasReport();
    }


    private void initDate() {
        // Season and month are cleared, so the first queries are scoped by year and week only; for
        // week 12 of year Y the label reads "Y年 第12周".
        week = DateSelectTool.getCurrentWeek() + "";
        year = DateSelectTool.getCurrentYear() + "";
        season = "";
        month = "";
        mView.setDateSelectText(year + "年 第" + week + "周");
    }

    /**
     * 初始化 班级 信息
     */
    public void initClassInfo() {
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        classInfoListBeanList = userModel.getClassInfoList();
        // With no classes nothing is queried; otherwise the first class becomes current and its
        // statistics load.
        if (classInfoListBeanList == null || classInfoListBeanList.size() == 0) {
            mView.setNoClass(View.GONE);
        } else {
            mView.setNoClass(View.VISIBLE);
            queryClassReadInfo(classInfoListBeanList.get(0));
        }
    }

    public void openPayActivity() {
        VipUtils.openPayActivity(mActivity);
    }

    public void queryClassReadInfo(UserModule.ClassInfoListBean classInfoListBean) {
        // A null class is ignored, so a date change made before any class was chosen triggers no
        // request.
        if (classInfoListBean == null) {
            return;
        }
        mView.displayClassesInfo(classInfoListBean);
        this.classInfoListBean = classInfoListBean;
        String classId = classInfoListBean.getClassId();
        // The school id is read from the application's user module, not from the chosen class.
        String schoolId = WisDomApplication.getInstance().getUserModule().getSchoolId();
        // Three independent requests share the current date scope; their results come back
        // asynchronously through the listener callbacks.
        mModel.queryClassReadType(classId, schoolId, year, season, month, week);
        mModel.queryClassReadGuiJi(classId, year, season, month, week);
        mModel.queryClassStudentReadRanking(classId, year, season, month, week);
    }

    public void clickPiePosition(int position) {
        // Rejects a position past the end: with 3 types, position 3 gives 3 < 4 and returns.
        if (userReadTypeBeenList == null || userReadTypeBeenList.size() < (position + 1)) {
            return;
        }

        UserReadTypeBean userReadTypeBean = userReadTypeBeenList.get(position);
        if (userReadTypeBean == null) {
            return;
        }

        List<UserReadTypeBean.SubBean> subList = userReadTypeBean.getSubList();
        if (subList == null || subList.size() == 0) {
            return;
        }

        // Drills into the tapped type's sub-categories and enables the back control, which
        // resetReadType undoes from the cached top-level list.
        List<PieView2.PieViewDataBean> pieViewDataBeanList = DataTransUtils.transToPieData2(subList);
        mView.setBackReadTypeState(true);
        mView.setPieViewState(true, 0);
        mView.displayPieView(pieViewDataBeanList);
    }

    public void resetReadType() {
        onGetUserReadType(userReadTypeBeenList);
        mView.setBackReadTypeState(false);
    }

    /**
     * 修改昵称
     */
    public void editNickName(String nickName, String oldNickName) {
        // Empty input and unchanged input both end with the flag cleared; unchanged input also
        // closes edit mode without sending a request.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("你还没有输入昵称呢");
            isEditNickName = false;
            return;
        } else if (TextUtils.equals(nickName, oldNickName)) {
            mView.setEditNickNameState(false, false);
            isEditNickName = false;
            return;
        }
        // Blocks a second request while one is pending; onChangeNickNameResult clears the flag.
        if (isEditNickName) {
            ToastUtils.show("昵称修改中");
            return;
        }
        isEditNickName = true;
        mModel.changeNickName(nickName);
    }

    /**
     * 修改生日
     */
    public void editBirthday() {
        // The flag stops a second picker from opening and is cleared only by the dismiss listener
        // below.
        if (isEditBirthdayDialogShow) {
            return;
        }
        isEditBirthdayDialogShow = true;
        String birthday = UserModelManger.getInstance().getUserModel().getBirthday();
        Calendar calendar = DateUtils.toCalendar(birthday);
        DatePickerAlertDialog datePickerDialog = new DatePickerAlertDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based and nothing is zero-padded: year Y, month index
                // 2, day 5 becomes "Y-3-5". The comparison with the stored birthday is exact text.
                String newBirthday = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (!TextUtils.equals(newBirthday, birthday)) {
                    if (isEditBirthday) {
                        ToastUtils.show("生日修改中");
                        return;
                    }
                    isEditBirthday = true;
                    mModel.changBirthday(newBirthday);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so future dates can't be picked.
        datePickerDialog.setMaxDate(new Date().getTime());
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isEditBirthdayDialogShow = false;
            }
        });
        datePickerDialog.show();
    }

    /**
     * 签到
     */
    public void sign() {
        UserModule userModel = UserModelManger.getInstance().getUserModel();

        // A sign value of 1 means already signed; this check comes before the busy check.
        if (1 == userModel.getIsSign()) {
            ToastUtils.show("已经签过到啦");
            return;
        }

        if (isSignClick) {
            ToastUtils.show("正在签到");
            return;
        }

        isSignClick = true;
        mModel.sign();
    }

    public void showScoreInfo() {
        if (!isScoreDialogShow) {
            if (mScoreDialog == null) {
                mScoreDialog = new ScoreInfoDialog(mActivity);
                // The dialog is created once and reused; its dismiss listener resets the flag so
                // it can be shown again.
                mScoreDialog.setOnDismissListener(dialog -> isScoreDialogShow = false);
            }
            mScoreDialog.show();
            isScoreDialogShow = true;
        }
    }

    private boolean isTypeMenuCanClick = true;

    /**
     * 进入类型菜单
     *
     * @param tag 菜单类型
     */
    public void startActivityFromMenu(int tag) {
        if (!isTypeMenuCanClick) {
            return;
        }
        isTypeMenuCanClick = false;
        Intent intent = new Intent(mActivity, UserCenterTypeBaseActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("classData", classInfoListBean);
        intent.putExtra("year", year);
        intent.putExtra("season", season);
        intent.putExtra("month", month);
        intent.putExtra("week", week);
        // Only the list that matches the tag is attached, and it may be null if the last query
        // failed.
        if (tag == UserCenterTypeBaseActivity.TAG_READ_TYPE) {
            intent.putExtra("listData", userReadTypeBeenList);
        } else if (tag == UserCenterTypeBaseActivity.TAG_READ_GUI_JI) {
            intent.putExtra("listData", userGuiJiBeenList);
        } else if (tag == UserCenterTypeBaseActivity.TAG_READ_RANKING) {
            intent.putExtra("listData", userReadRankingBeenList);
        }
        mActivity.startActivity(intent);
        isTypeMenuCanClick = true;
    }

    /**
     * 显示班级拉下框
     */
    public void showSpinner(TextView textView, ScrollView scrollView) {
        View v = (View) textView.getParent();
        // Places the dropdown at the text view's on-screen position inside the scroll view: parent
        // top 400, view top 20 and scroll 150 give y = 270. Picking a class calls
        // queryClassReadInfo.
        int y = v.getTop() + textView.getTop() - scrollView.getScrollY();
        int x = v.getLeft() + textView.getLeft();
        SpinnerDialog dialog = new SpinnerDialog(mActivity, x, y, classInfoListBeanList, classInfoListBean, this::queryClassReadInfo);
        dialog.show();
    }

    /**
     * 查看我的排名
     */
    public void startActivityToMyRanking() {
        Intent intent = new Intent(mActivity, UserCenterTypeBaseActivity.class);
        intent.putExtra("tag", UserCenterTypeBaseActivity.TAG_READ_RANKING_DETAIL);
        intent.putExtra("userName", "我");
        intent.putExtra("year", year);
        intent.putExtra("season", season);
        intent.putExtra("month", month);
        intent.putExtra("week", week);
        String userId = UserModelManger.getInstance().getUserId();
        // An empty user id becomes 0; any other text must parse as a long or parseLong throws.
        intent.putExtra("studentId", Long.parseLong(TextUtils.isEmpty(userId) ? "0" : userId));
        mActivity.startActivity(intent);
    }

    /**
     * 日期选择
     */
    public void showDateSelectDialog(TextView v) {
        DateSelectDialog dialog = new DateSelectDialog(mActivity);
        dialog.setOnDateSelectListener(new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelect(String dateStr, int year, int season, int month, int week) {
                // The dialog reports 0 for unused parts, and these become "": year Y, season 0,
                // month 5, week 0 gives Y, "", "5", "".
                UserCenterPresenter.this.setDate(year == 0 ? "" : (year + ""), season == 0 ? "" : (season + ""), month == 0 ? "" : (month + ""), week == 0 ? "" : (week + ""));
                mView.setDateSelectText(dateStr);
                // Reloads with the new scope; teachers reload the current class, which is skipped
                // while it is null.
                if (isTeacher2B) {
                    queryClassReadInfo(classInfoListBean);
                } else {
                    queryUserReadInfo();
                }
            }
        });
        dialog.show();
    }

    private void queryUserReadInfo() {
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        mModel.queryUserReadType(year, season, month, week);
        mModel.queryUserReadGuiJi(year, season, month, week);
        long classId = userModel.getClassId();
        // A class id of 0 or -1 is treated as no class, so the ranking request is skipped.
        if (!(classId == 0 || classId == -1)) {
            mModel.queryClassStudentReadRanking(classId + "", year, season, month, week);
        }
    }

    /**
     * 设置日期
     */
    private void setDate(String year, String season, String month, String week) {
        this.year = year;
        this.season = season;
        this.month = month;
        this.week = week;
    }


    /******************************************************presenter回调*********************************************************/
    @Override
    public void onGetUserInfo(UserModule userModel, boolean isSaveUserInfo) {
        if (!isSaveUserInfo) {
            // Only the profile branch updates the stored class list, which initClassInfo later
            // reads.
            UserModelManger.getInstance().updateInfoForClassInfoList(userModel);
            mView.setUserInfo(userModel);
            int isValid = userModel.getIsValid();
            // Any isValid other than 1 shows the open-VIP prompt; 1 shows the renew button
            // instead.
            if (isValid != 1) {//vip无效（改成开通状态）
                mView.showVipTime("开通VIP 享受会员权益");
                mView.setVipAddState(View.VISIBLE, "开通VIP", R.drawable.bg_style_user_vip_add);
            } else {//vip有效（改成续费状态）
                mView.setVipAddState(View.VISIBLE, "续费", R.drawable.bg_style_user_vip_add_gray);
            }
            if ("2C".equals(userModel.getUserIdentify())) {
                mView.set2CUserState();
            }
        } else {
            // Reached with isSaveUserInfo true; it updates only sign-in and score and leaves the
            // profile untouched.
            mView.setSignAndScore(userModel.getIsSign() == 1, false, userModel.getMaxScore(), userModel.getScore(), userModel.getLevelStr());
        }
    }

    @Override
    public void onGetUserReadType(ArrayList<UserReadTypeBean> userReadTypeBeenList) {
        this.userReadTypeBeenList = userReadTypeBeenList;
        // Caches the list before rendering so clickPiePosition and resetReadType can reuse it.
        List<PieView2.PieViewDataBean> pieViewDataBeanList = DataTransUtils.transToPieData1(this.userReadTypeBeenList);
        mView.setPieViewState(true, 0);
        mView.displayPieView(pieViewDataBeanList);
    }

    @Override
    public void onGetUserReadTypeError() {
        // The null list makes clickPiePosition ignore taps; the empty image depends on whether the
        // identity is "2C".
        this.userReadTypeBeenList = null;
        mView.setPieViewState(false, 1);
        UserModule userModel = UserModelManger.getInstance().getUserModel();
        if ("2C".equals(userModel.getUserIdentify())) {
            mView.displayEmptyViewForPie(R.mipmap.pie_1_2c);
        } else {
            mView.displayEmptyViewForPie(R.mipmap.pie_1_2b);
        }
    }

    @Override
    public void onGetUserReadGuiJi(ArrayList<UserReadGuiJiBean> userReadGuiJiBeenList) {
        userGuiJiBeenList = userReadGuiJiBeenList;
        List<HistogramEntity> histogramDataList = DataTransUtils.transToHistogramData(this.userGuiJiBeenList);
        mView.displayHistogramView(histogramDataList);
    }

    @Override
    public void onGetUserReadGuiJiError() {
        this.userGuiJiBeenList = null;
        // Renders from a null list through the same converter used for real data.
        List<HistogramEntity> histogramDataList = DataTransUtils.transToHistogramData(userGuiJiBeenList);
        mView.displayHistogramView(histogramDataList);
    }

    @Override
    public void onChangeNickNameResult(boolean isSuccess) {
        // Leaves edit mode whether or not the change succeeded and clears the busy flag so it can
        // be retried.
        mView.setEditNickNameState(false, isSuccess);
        isEditNickName = false;
    }

    @Override
    public void onChangeBirthdayResult(boolean isSuccess, String birthday) {
        if (isSuccess) {
            // The view shows the new birthday only on success; the busy flag is cleared either
            // way.
            mView.setBirthday(birthday);
        }
        isEditBirthday = false;
    }

    @Override
    public void onSignState(boolean isSuccess) {
        if (isSuccess) {
            mView.setSignGif();
            // After a successful sign-in, score and sign state are requested again through the
            // true flag of queryUserInfo.
            mModel.queryUserInfo(true);
        }
        isSignClick = false;
    }

    @Override
    public void onGetClassStudentReadRanking(ArrayList<UserReadRankingBean> userReadRankingBeenList) {
        this.userReadRankingBeenList = userReadRankingBeenList;
        String userId = UserModelManger.getInstance().getUserId();
        // Rank is the 1-based list position of the entry whose id text matches the current user,
        // so index 0 is rank 1. Without a match no personal rank is shown, but the list is still
        // displayed.
        for (int i = 0; i < userReadRankingBeenList.size(); i++) {
            UserReadRankingBean userReadRankingBean = userReadRankingBeenList.get(i);
            if (userId.equals(userReadRankingBean.getUserId() + "")) {
                mView.displayMyRanking(i + 1, userReadRankingBean);
                break;
            }
        }
        mView.displayClassStudentRankingD(userReadRankingBeenList);
    }

    @Override
    public void onGetClassStudentReadRankingError() {
        this.userReadRankingBeenList = null;
        // An empty list clears the ranking display after a failed request.
        mView.displayClassStudentRankingD(new ArrayList<>());
    }

    @Override
    public void onGetReportState(ReportBean reportState) {
        if (TextUtils.equals(reportState.getStatus(), "1")) {
            mView.showReport(reportState.getUrl());
        }
    }

    /**
     * 打开选择学校界面
     */
    public void editSchool() {
        // The school choice comes back to the activity's onActivityResult under
        // REQUEST_EDIT_SCHOOL.
        mActivity.startActivityForResult(new Intent(mActivity, SelectSchoolActivity.class), UserCenterActivity.REQUEST_EDIT_SCHOOL);
    }
}
