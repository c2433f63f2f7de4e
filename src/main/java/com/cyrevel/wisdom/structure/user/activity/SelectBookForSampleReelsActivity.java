/*
 * Hosts a book-selection fragment beside a left drawer that holds two grids, one of classes and
 * one of students. In onCreate the presenter reads the launching intent and then reports back
 * through the view-interface methods here: filling either grid, creating the fragment, revealing
 * the select-student button or locking the drawer. A class tap is forwarded to the presenter,
 * while a student tap points the existing fragment at that student through initFragment. The
 * drawer opens by itself only the first time a student list is shown, and a successful
 * REQUEST_FOR_DELETE result refreshes the fragment.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.adapter.StudentInGuijiAdapter;
import com.cyrevel.wisdom.structure.user.adapter.TeacherClassSelectAdapter;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;
import com.cyrevel.wisdom.structure.user.fragment.SelectBookFragment;
import com.cyrevel.wisdom.structure.user.presenter.SelectBookForSampleReelsPresenter;
import com.cyrevel.wisdom.structure.user.view.SelectBookForSampleReelsView;

import java.util.ArrayList;

public class SelectBookForSampleReelsActivity extends UMengAppCompateActivity implements SelectBookForSampleReelsView,
        StudentInGuijiAdapter.OnClickListener, TeacherClassSelectAdapter.OnClickClassListener {
    /**
     * Request code that onActivityResult checks; a result for it with RESULT_OK makes the book
     * fragment refresh.
     */
    public static final int REQUEST_FOR_DELETE = 100;
    private static final String TAG = "SelectBookFor Ac";
    /**
     * Null until the first initFragment call, then reused, so the frame never holds more than one
     * instance.
     */
    private SelectBookFragment mFMSelectBook;
    private SelectBookForSampleReelsPresenter mPresenter;
    @BindView(R.id.title)
    TextView mTVTitle;
    @BindView(R.id.grid_view_class)
    GridView mGVClass;
    @BindView(R.id.grid_view)
    GridView mGVStudent;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.select_student)
    TextView mTVSelectStudent;
    /**
     * Cleared by the first showDrawerLayout call, so the drawer opens automatically only once per
     * activity instance.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book_for_sample_reels);
        // Binding comes before initData so that any callback the presenter fires while reading the
        // intent finds the grids and drawer already set.
        ButterKnife.bind(this);
        findView();
        initData();
        initView();
    }

    private void findView() {

    }

    private void initData() {
        mPresenter = new SelectBookForSampleReelsPresenter(this);
        // The presenter reads the intent extras and answers through the view-interface methods
        // below, such as initFragment and displayStudent.
        mPresenter.initData(getIntent());
    }

    private void initView() {
        mTVTitle.setText(R.string.select_book);
        FontUtils.setFontType(mTVTitle);
        // The select_student view is also bound as mTVSelectStudent; the other two labels are not
        // bound, so they are looked up directly.
        FontUtils.setFontType((TextView) findViewById(R.id.select_student));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_select_class));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_select_student));
        // Sets the colour drawn over the content while the drawer is open.
        drawerLayout.setScrimColor(getResources().getColor(R.color.shadow_44));
    }

    @Override
    public void initFragment(String uid, String userName) {
        // The first call adds a new fragment built with the presenter's type; later calls only
        // retarget it, e.g. tapping student 42 "Ann" calls setUserId("42", "Ann") instead of
        // adding a second fragment.
        if (mFMSelectBook == null) {
            mFMSelectBook = SelectBookFragment.newInstance(uid, userName, mPresenter.getType());
            // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
            // cost that the transaction may not be restored.
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mFMSelectBook)
                    .commitAllowingStateLoss();
        } else {
            mFMSelectBook.setUserId(uid, userName);
        }
    }


    @Override
    public void displayTeacherClass(final ArrayList<TeacherClassBean> classInfoList) {
        // A new adapter replaces the grid contents on each call, and class taps come back through
        // onClickClass.
        TeacherClassSelectAdapter adapter = new TeacherClassSelectAdapter(this, classInfoList);
        adapter.setOnItemClickListener(this);
        mGVClass.setAdapter(adapter);
    }

    @Override
    public void displayTeacherClassNo() {

    }

    @Override
    public void displayStudent(final ArrayList<StudentInfoBean> studentInfoList) {
        // Student taps come back through onClickPos, which retargets the book fragment.
        StudentInGuijiAdapter adapter = new StudentInGuijiAdapter(this, studentInfoList);
        adapter.setOnItemClickListener(this);
        mGVStudent.setAdapter(adapter);
        showDrawerLayout();
    }

    @Override
    public void displayStudentNo() {
        // Reuses displayStudent with a null list; the following showDrawerLayout has no further
        // effect, because displayStudent has already cleared isFirst.
        displayStudent(null);
        showDrawerLayout();
    }

    private void showDrawerLayout() {
        if (isFirst) {
            isFirst = false;
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void viewButton() {
        mTVSelectStudent.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDrawerLayoutLock() {
        // Locked closed, the drawer cannot be swiped open by the user.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Back finishes the screen; select_student opens the drawer only when it is not already open;
     * any other id is ignored.
     */
    public void onSelfClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_student:
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code refreshes; cancelled results and other
        // codes are ignored.
        if (requestCode == REQUEST_FOR_DELETE && resultCode == RESULT_OK) {
            freshData();
        }
    }

    private void freshData() {
        // The fragment does not exist before the first initFragment call, and then there is
        // nothing to refresh.
        if (mFMSelectBook != null) {
            mFMSelectBook.fresh();
        }
    }

    @Override
    public void onClickClass(final TeacherClassBean classInfo) {
        mPresenter.onClassChecked(classInfo);
    }

    @Override
    public void onClickPos(long sutudentId, String studentName) {
        // The numeric id becomes a string for the fragment, e.g. 1024L becomes "1024".
        initFragment(sutudentId + "", studentName);
    }
}
