/*
 * Draws a class's reading-record histogram for a given period, and lets the user switch to one
 * student's histogram by picking them from a grid. Class records and the period come in through
 * the intent; the student list and each student's records are fetched from the service. The
 * histogram's tag records whether it shows class data (TAG_CLASS) or student data (TAG_STUDENT).
 * Tapping a student bar opens a dialog listing that bar's book names. The "see all" checkbox
 * switches back to the class view and is locked while checked.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.lornevik.widget.Histogram2View;
import com.lornevik.widget.HistogramEntity;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.dialog.ReadBookDetailInReadGuijiDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.StudentInGuijiAdapter;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的阅读轨迹点击书本显示对应的书籍
 */
public class ReadGuiJIFragment extends BaseFragment implements StudentInGuijiAdapter.OnClickListener, CompoundButton.OnCheckedChangeListener, Histogram2View.OnClickHistogramListener {
    private CheckBox mCBSeeAll;
    private GridView mGVStudent;
    private ArrayList<UserReadGuiJiBean> userReadGuiJiBeenList;
    private String classId;
    private RetrofitService mNormalRetrofit;
    private String userId;
    /**
     * Period filters from the intent. They are passed unchanged to every per-student query, so
     * student histograms cover the same period as the class one.
     */
    private String year;
    private String season;
    private String month;
    private String week;
    private Histogram2View mHistogram2View;
    private StudentInGuijiAdapter mAdapter;
    /**
     * Holds the last fetched student records. onClickHistogram indexes into it by bar position, so
     * it must match what the histogram currently shows.
     */
    private ArrayList<UserReadGuiJiBean> studentReadGuiJiBeanList;

    private static final int TAG_CLASS = 1;
    private static final int TAG_STUDENT = 2;

    public static ReadGuiJIFragment newInstance() {
        ReadGuiJIFragment readGuiJIFragment = new ReadGuiJIFragment();
        readGuiJIFragment.initLayoutId(R.layout.fragment_read_gui_ji);
        return readGuiJIFragment;
    }

    @Override
    protected void initDataBeforeView() {
        // The histogram view is looked up here rather than in initView, because initView already
        // configures it.
        mHistogram2View = mRootView.findViewById(R.id.histogram);
        mHistogram2View.setOnClickHistogramListener(this);
        userReadGuiJiBeenList = (ArrayList<UserReadGuiJiBean>) mIntent.getSerializableExtra("listData");
        UserModule.ClassInfoListBean classData = mIntent.getParcelableExtra("classData");
        year = mIntent.getStringExtra("year");
        season = mIntent.getStringExtra("season");
        month = mIntent.getStringExtra("month");
        week = mIntent.getStringExtra("week");
        // Falls back to an empty class id when the class data or its id is missing, so the student
        // query still receives a non-null value.
        if (classData != null && classData.getClassId() != null) {
            classId = classData.getClassId();
        } else {
            classId = "";
        }
        userId = UserModelManger.getInstance().getUserId();
    }

    @Override
    protected void initView() {
        mCBSeeAll = mRootView.findViewById(R.id.see_class_all);
        TextView mTVCheckStudent = mRootView.findViewById(R.id.check_student);
        FontUtils.setFontType(mTVCheckStudent);
        FontUtils.setFontType(mCBSeeAll);
        mGVStudent = mRootView.findViewById(R.id.grid_view);
        int bgColor = getResources().getColor(R.color.bg_color_user_center_2);
        // Uses the pie text size scaled by 1.5 and cast to int; for example, 20 px becomes 30 px.
        mHistogram2View.initTextSize((int) (getResources().getDimensionPixelSize(R.dimen.text_size_pie) * 1.5));
        mHistogram2View.initBgColor(bgColor);
        mHistogram2View.initTitle("时间", "本数");
        mHistogram2View.initColor(Color.parseColor("#2080cd"), Color.parseColor("#2080cd"), Color.parseColor("#7acd0a"));
        mHistogram2View.initShadowColor(Color.parseColor("#9ecd4e"), Color.parseColor("#009ecd4e"));
        // The checkbox starts locked. It only becomes clickable after onClickPos unchecks it,
        // which is when there is a class view to return to.
        mCBSeeAll.setClickable(false);
        mCBSeeAll.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mNormalRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        // The student grid loads in the background, while the class histogram from the intent is
        // drawn right away.
        queryClassStudent();
        displayHistogram(userReadGuiJiBeenList, TAG_CLASS);
    }

    /**
     * 显示直方图
     *
     * @param readGuiJiBeenList
     */
    private void displayHistogram(ArrayList<UserReadGuiJiBean> readGuiJiBeenList, int tag) {
        // Tags the view before drawing, so bar taps can tell class data from student data.
        mHistogram2View.setTag(tag);
        List<HistogramEntity> histograms = DataTransUtils.transToHistogramData(readGuiJiBeenList);
        // If the conversion yields no entries, initData is skipped and the view keeps whatever it
        // drew last.
        if (histograms.size() != 0) {
            mHistogram2View.initData(histograms);
        }
    }


    private void queryClassStudent() {
        mNormalRetrofit.queryClassStudentFromClassId(classId).enqueue(new BaseCallback<BaseResponse2<StudentInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse2<StudentInfoBean> response) {
                // Builds the grid adapter only on success; on failure the grid stays empty.
                mAdapter = new StudentInGuijiAdapter(getActivity(), (ArrayList<StudentInfoBean>) response.getData());
                mAdapter.setOnItemClickListener(ReadGuiJIFragment.this);
                mGVStudent.setAdapter(mAdapter);
            }

            @Override
            public void onFailed(int code, String failedInfo) {
            }
        });
    }

    private void queryStudentGuiji(String userId) {
        // Disables student taps until this query returns. Both callbacks turn taps back on, so a
        // failed request doesn't leave the grid locked.
        mAdapter.setCanClick(false);
        mNormalRetrofit.queryUserLineGraphData(userId, year, season, month, week).enqueue(new BaseCallback<BaseResponse2<UserReadGuiJiBean>>() {
            @Override
            public void onSuccess(BaseResponse2<UserReadGuiJiBean> response) {
                studentReadGuiJiBeanList = (ArrayList<UserReadGuiJiBean>) response.getData();
                displayHistogram(studentReadGuiJiBeanList, TAG_STUDENT);
                mAdapter.setCanClick(true);
            }

            @Override
            public void onFailed(int code, String failedInfo) {
                mAdapter.setCanClick(true);
            }
        });
    }

    /**
     * 选中学生
     *
     * @param studentId
     * @param userName
     */
    @Override
    public void onClickPos(long studentId, String userName) {
        // If the class view is showing, the checkbox is made clickable and performClick unchecks
        // it. onCheckedChanged does nothing for false, and the box stays clickable so the user can
        // check it again to return.
        if (mCBSeeAll.isChecked()) {
            mCBSeeAll.setClickable(true);
            mCBSeeAll.performClick();
        }
        // The numeric id is turned into a string for the query, e.g. 42 becomes "42".
        queryStudentGuiji(studentId + "");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // While checked, the box is locked again. The grid selection is cleared with -1 and
            // the class histogram from the intent is redrawn.
            mCBSeeAll.setClickable(false);
            mAdapter.setLastPos(-1);
            mAdapter.notifyDataSetChanged();
            displayHistogram(userReadGuiJiBeenList, TAG_CLASS);
        }

    }

    @Override
    public void onClickHistogram(int pos, int x, int tag) {
        // Only student bars open the book dialog. pos indexes studentReadGuiJiBeanList; the seven
        // empty bars drawn for a student without records index nothing.
        if (tag == TAG_STUDENT) {
            if (studentReadGuiJiBeanList != null && pos < studentReadGuiJiBeanList.size()) {
                UserReadGuiJiBean userReadGuiJiBean = studentReadGuiJiBeanList.get(pos);
                List<String> bookNameList = DataTransUtils.transStudentGuiJiToStringList(userReadGuiJiBean);
                // Stops here when the conversion returns null, so no dialog is shown.
                if (bookNameList == null) {
                    return;
                }
                // The dialog's horizontal position is the bar's x shifted by the grid view's right
                // edge.
                ReadBookDetailInReadGuijiDialog readBookDetailDialog = new ReadBookDetailInReadGuijiDialog(getActivity(), mGVStudent.getRight() + x, bookNameList);
                readBookDetailDialog.show();
            }
        }

    }
}
