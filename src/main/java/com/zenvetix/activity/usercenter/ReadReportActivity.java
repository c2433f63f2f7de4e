/*
 * Shows a reading report for one class and one period as three fragment pages (summary, score,
 * rank) in a cover-flow pager, with a class picker and a date picker in the header. onCreate binds
 * the views, builds the pager and its fragments, then fills the default query: current year and
 * month, and the first class of the logged-in user. Picking a date stores new query values and
 * then re-applies the current class. Picking a class goes through selectClass, which pushes the
 * shared query fields (year, term, month, subject) and the class into the fragments.
 */
package com.zenvetix.activity.usercenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.structure.user.dialog.DateSelectDialog;
import app.lib.core.helper.user.time.DateUtil;

import com.zenvetix.activity.usercenter.tablefragment.ReadRankFragment;
import com.zenvetix.activity.usercenter.tablefragment.ScoreFragment;
import com.zenvetix.activity.usercenter.tablefragment.SummaryFragment;
import com.zenvetix.adapter.MyDubFragmentAdapter;
import com.zenvetix.view.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.dialog.ClassSelectDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.PagerContainer;
import com.cyrevel.wisdom.read.R;

public class ReadReportActivity extends BaseActivity {


    @BindView(R.id.bg_bottom)
    ImageView bgBottom;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.class_spinner)
    TextView classSpinner;
    @BindView(R.id.date_spinner)
    TextView dateSpinner;
    @BindView(R.id.ultra_viewpager)
    ViewPager ultraViewPager;
    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;
    SummaryFragment summaryFragment;
    ScoreFragment scoreFragment;
    ReadRankFragment rankFragment;
    /**
     * Query values are kept as strings; the date dialog turns a 0 into an empty string, and
     * initData starts subject and term empty.
     */
    private String year, term, month, subject;
    private UserModule userModule;
    private ArrayList<UserModule.ClassInfoListBean> classInfoList;
    /**
     * After initData this is never null: it is either the first class in the list or an empty
     * bean.
     */
    private UserModule.ClassInfoListBean selectedClass;//当前选择的班级

    public ReadReportActivity() {
        new ActivityHandler(this);
    }

    /**
     * Writes to classSpinner and dateSpinner, so it must run after ButterKnife.bind in onCreate.
     */
    private void initData() {
        subject = "";
        year = DateUtil.getCurrentYear() + "";
        term = "";
        month = DateUtil.getCurrentMonth() + "";
        userModule = WisDomApplication.getInstance().getUserModule();
        classInfoList = userModule.getClassInfoList();
        // With a null or empty class list the class picker is hidden, and an empty bean stands in
        // so the date callback can still pass selectedClass to selectClass.
        if (classInfoList != null && classInfoList.size() != 0) {
            selectedClass = classInfoList.get(0);
            classSpinner.setText(selectedClass.getClassName());
            classSpinner.setVisibility(View.VISIBLE);
        } else {
            selectedClass = new UserModule.ClassInfoListBean();
            classSpinner.setVisibility(View.GONE);
        }
        dateSpinner.setText(year + "年 第" + month + "月");
    }

    private void initViews() {
        // Cover-flow settings: no margin between pages, a 0.1 scale step, no extra spacing and no
        // Y rotation.
        me.crosswall.lib.coverflow.CoverFlow.Builder coverFlowBuilder = new me.crosswall.lib.coverflow.CoverFlow.Builder();
        coverFlowBuilder.with(ultraViewPager);
        coverFlowBuilder.pagerMargin(0.0F);
        coverFlowBuilder.scale(0.1F);
        coverFlowBuilder.spaceSize(0.0F);
        coverFlowBuilder.rotationY(0.0F);
        coverFlowBuilder.build();

        pagerContainer.setOverlapEnabled(true);
        // With only three pages, a limit of 3 keeps every page attached while the user swipes.
        ultraViewPager.setOffscreenPageLimit(3);

        scoreFragment = new ScoreFragment();
        rankFragment = new ReadRankFragment();
        summaryFragment = new SummaryFragment();
        // The list order fixes the page indexes: 0 summary, 1 score, 2 rank.
        ArrayList<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(summaryFragment);
        tabFragments.add(scoreFragment);
        tabFragments.add(rankFragment);
        MyDubFragmentAdapter adapter = new MyDubFragmentAdapter(getSupportFragmentManager(), tabFragments);

        ultraViewPager.setAdapter(adapter);

        // Runs once the pager has laid out its pages
        ultraViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Gives the rank page at index 2 an elevation of 0.5 * 12 = 6.
                float positionOffset = 0.5f;
                PagerAdapter adapter = ultraViewPager.getAdapter();
                // instantiateItem returns the fragment the adapter already holds for position 2;
                // posting the call means the pager has laid out its pages first.
                Fragment tab2Fragement = (Fragment) adapter.instantiateItem(ultraViewPager, 2);
                View itemZoom = tab2Fragement.getView();
                ViewCompat.setElevation(itemZoom, positionOffset * 12);
            }
        });

        Drawable drawable = getResources().getDrawable(R.drawable.calendar_spinner);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first: a 16
        // dp square for the date icon.
        drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_16)
                , getResources().getDimensionPixelOffset(R.dimen.dp_16));
        dateSpinner.setCompoundDrawables(null, null, drawable, null);

        Drawable classDrawable = getResources().getDrawable(2131558401);
        // The class icon is 16 dp wide and 32 dp tall.
        classDrawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_16)
                , getResources().getDimensionPixelOffset(R.dimen.dp_32));
        classSpinner.setCompoundDrawables(null, null, classDrawable, null);


    }

    /**
     * Keeps only the part before the first ':', so "A:B" shows as "A " with a trailing space; an
     * empty string shows as a single space.
     */
    public void setDateText(String date) {
        String showDate = date;
        if (!TextUtils.isEmpty(showDate) && showDate.contains(":")) {
            String[] split = date.split(":");
            showDate = split[0];
        }
        dateSpinner.setText(showDate + " ");

    }

    public void showDatePicker(final TextView textView) {


        DateSelectDialog datePicker = new DateSelectDialog(this);
        datePicker.setOnDateSelectListener(new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelect(String date, int year, int term, int month, int week) {
                String activtiyYear = year == 0 ? "" : year + "";
                String activtiyTerm = term == 0 ? "" : term + "";
                String activtiyMonth = month == 0 ? "" : month + "";
                String activtiyWeek = week == 0 ? "" : week + "";
                setQueryParams(activtiyYear, activtiyTerm, activtiyMonth, activtiyWeek);
                setDateText(date);
                // Re-applying the current class pushes the new query values to the fragments.
                ReadReportActivity.this.selectClass(selectedClass);
            }
        });
        datePicker.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initViews and initData because both use the bound views.
        // initViews also creates the fragments that selectClass later updates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_report);
        ButterKnife.bind(this);

        initViews();

        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.class_spinner, R.id.date_spinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.class_spinner:
                showClassPicker(classSpinner);
                break;
            case R.id.date_spinner:
                showDatePicker(dateSpinner);
                break;
        }
    }


    public void showClassPicker(final TextView textView) {
        // The spinner's offset plus its parent's offset gives its position in the grandparent's
        // coordinates, and the dialog is created with those values.
        View parent = (View) textView.getParent();

        int top = textView.getTop() + parent.getTop();
        int left = textView.getLeft() + parent.getLeft();

        ClassSelectDialog classSelectDialog = new ClassSelectDialog(this, left, top, classInfoList, selectedClass, classBean -> {
            selectClass(classBean);

        });

        classSelectDialog.show();

    }

    /**
     * A null class is ignored. The summary and score fragments are always updated, while the rank
     * fragment is null-checked first.
     */
    private void selectClass(UserModule.ClassInfoListBean classBean) {
        if (classBean == null) {
            return;
        }
        String className = classBean.getClassName();

        classSpinner.setText(className + "");

        selectedClass = classBean;

        // updateQuery takes (year, month, term, subject), which differs from the (year, term,
        // month, subject) order of setQueryParams.
        summaryFragment.updateQuery(year, month, term, subject, classBean);
        scoreFragment.updateQuery(year, month, term, subject, classBean);

        if (rankFragment != null) {
            rankFragment.updateQuery(year, month, term, subject, classBean);
        }

    }

    private void setQueryParams(String year, String term, String month, String subject) {
        this.year = year;
        this.term = term;
        this.month = month;
        this.subject = subject;
    }

    private static class ActivityHandler extends Handler {

        /**
         * Holds the activity weakly so that queued messages do not keep a finished activity alive.
         */
        private final WeakReference<ReadReportActivity> activityRef;

        private ActivityHandler(ReadReportActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReadReportActivity activity = activityRef.get();
        }

    }

}
