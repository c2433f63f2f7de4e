/*
 * Screen for creating or editing a book-list task. It is the view side of BookListPresenter: the
 * presenter queries classes and fills in the student grid, class name, end time, title and
 * introduction. Back, save, send, end-time and class clicks are forwarded to the presenter. Books
 * are picked in a child flow: BookListAddShowFragment shows the selection and reports a source
 * type. The activity lazily adds the search, collect or select fragment, shows it with back and
 * confirm buttons, and on return hides it again. onCreate must create the presenter in initData
 * before getExtra hands it the task bean.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListSelectClassAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromCollectFragment;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromSearchFragment;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddFromSelectFragment;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListAddShowFragment;
import com.cyrevel.wisdom.structure.bookList.presenter.BookListPresenter;
import com.cyrevel.wisdom.structure.bookList.view.BoolListAddView;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;
import com.cyrevel.wisdom.structure.widget.SpinnerBookListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookListAddActivity extends UMengAppCompateActivity implements View.OnClickListener, BookListAddShowFragment.OnSelectTypeSwitchListener, BoolListAddView, TextWatcher, View.OnTouchListener {
    /**
     * Source codes the show fragment passes to onSelectType.
     */
    public static final int SELECT_TYPE_SEARCH = 1;
    public static final int SELECT_TYPE_COLLECT = 2;
    public static final int SELECT_TYPE_SELECT = 3;

    private ScaleImageView mSIVBackFragment;
    private TextView mTVAddEnsure;

    private RecyclerView mRecyclerView;
    private BookListAddShowFragment mShowFragment;
    private BookListAddFromSelectFragment mSelectFragment;
    private BookListAddFromCollectFragment mCollectFragment;
    private BookListAddFromSearchFragment mSearchFragment;
    private SpinnerBookListView mClassShowSpinner;
    private BookListSelectClassAdapter mStudentAdapter;
    private BookListPresenter mPresenter;
    private TextView mTVEndTime;
    private EditText mETTitle;
    private EditText mETIntroduce;
    private ScrollView mScrollView;

    private boolean hasClickSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_add);
        findView();
        // initData must run before getExtra, which calls mPresenter.initTaskBean and would hit a
        // null presenter otherwise.
        initData();
        getExtra();
        initView();
    }

    private TaskTeacherBean taskTeacherBean;

    private void getExtra() {
        Intent intent = getIntent();
        // A missing extra gives null, meaning a new list; a bean means an existing task is being
        // edited.
        taskTeacherBean = (TaskTeacherBean) intent.getSerializableExtra("taskBean");
        mPresenter.initTaskBean(taskTeacherBean);
    }

    private ScaleImageView mSIVSave, mSIVSend;

    private void findView() {
        mSIVBackFragment = (ScaleImageView) findViewById(R.id.back_fragment);
        mTVAddEnsure = (TextView) findViewById(R.id.add_ensure);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mClassShowSpinner = (SpinnerBookListView) findViewById(R.id.spinner_select_class);
        mTVEndTime = (TextView) findViewById(R.id.tv_end_time_content);
        mSIVSave = (ScaleImageView) findViewById(R.id.book_list_save);
        mSIVSend = (ScaleImageView) findViewById(R.id.book_list_send);
        mETTitle = (EditText) findViewById(R.id.et_book_list_title);
        mETIntroduce = (EditText) findViewById(R.id.et_book_list_introduce);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    private void initView() {
        FontUtils.setFontType((TextView) findViewById(R.id.tv_title));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_select_class));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_end_time));
        FontUtils.setFontType((TextView) findViewById(R.id.title));

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.rel_end_time).setOnClickListener(this);
        mSIVSend.setOnClickListener(this);
        mSIVSave.setOnClickListener(this);
        mSIVBackFragment.setOnClickListener(this);
        // The back and confirm buttons stay hidden until a source fragment is on screen.
        mSIVBackFragment.setVisibility(View.GONE);
        mTVAddEnsure.setOnClickListener(this);
        mTVAddEnsure.setVisibility(View.GONE);
        mShowFragment = new BookListAddShowFragment();
        // When editing, the show fragment is told a list already exists. A new list instead starts
        // with today's date as its end time, in yyyy-MM-dd form.
        if (taskTeacherBean != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasBookList", true);
            mShowFragment.setArguments(bundle);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mTVEndTime.setText(simpleDateFormat.format(new Date()));
        }

        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mShowFragment).commit();
        mShowFragment.setOnSelectTypeSwitchListener(this);
        // Students are shown in a two-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mClassShowSpinner.setOnClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with the outer ScrollView instead of scrolling
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        mETIntroduce.addTextChangedListener(this);
        // Both views share one touch listener, but onTouch only acts for the introduction field.
        mETIntroduce.setOnTouchListener(this);
        mScrollView.setOnTouchListener(this);
    }

    private void initData() {
        mPresenter = new BookListPresenter(this);
        mPresenter.queryClass();

    }

    /**
     * Same 500 ms click debounce as the list screen: canClick is cleared on a click and restored
     * by the delayed message.
     */
    private boolean canClick = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    public void onClick(View v) {
        if (!canClick) {
            return;
        }
        canClick = false;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);

        switch (v.getId()) {

            case R.id.back_fragment:
                // Returns without confirming, so picks made in the source fragment are not
                // applied.
                onBackToShowFragment(false);
                break;
            case R.id.back:
                // Leaving goes through the presenter, the same as the hardware back key in
                // onKeyDown.
                mPresenter.onBackClick();
                break;
            case R.id.rel_end_time:

                // The currently shown end time is passed as the picker's starting value.
                mPresenter.showTimeSelect(mTVEndTime.getText().toString());
                break;
            case R.id.spinner_select_class:
                mPresenter.showClassSpinner(mClassShowSpinner);

                break;
            case R.id.add_ensure:

                onBackToShowFragment(true);
                break;
            case R.id.book_list_save:
                mPresenter.save();
                break;
            case R.id.book_list_send:
                mPresenter.send();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canClick = true;
    }

    /**
     * Hides the active source fragment and shows the list fragment again. commitAllowingStateLoss
     * avoids an exception if state was already saved. With ensure set, the matching source
     * fragment applies its picks first, then the show fragment redraws the selection.
     */
    public void onBackToShowFragment(boolean ensure) {
        getSupportFragmentManager().beginTransaction().hide(fragment).show(mShowFragment).commitAllowingStateLoss();
        mSIVBackFragment.setVisibility(View.GONE);
        mTVAddEnsure.setVisibility(View.GONE);

        if (ensure) {
            // Matched by identity against the cached instances, so only the fragment currently
            // shown is asked to confirm.
            if (fragment == mSearchFragment) {
                mSearchFragment.onClickEnsure();
            } else if (fragment == mCollectFragment) {
                mCollectFragment.onClickEnsure();
            } else if (fragment == mSelectFragment) {
                mSelectFragment.onClickEnsure();
            }
            mShowFragment.showSelectBook();
        }
    }

    /**
     * The source fragment currently on screen, set by onSelectType and read by
     * onBackToShowFragment.
     */
    Fragment fragment = null;

    @Override
    public void onSelectType(int type) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (type == SELECT_TYPE_SEARCH) {
            if (mSearchFragment == null) {
                mSearchFragment = new BookListAddFromSearchFragment();
                fragmentTransaction.add(R.id.frameLayout, mSearchFragment);
            }
            fragment = mSearchFragment;
        } else if (type == SELECT_TYPE_SELECT) {
            if (mSelectFragment == null) {
                mSelectFragment = new BookListAddFromSelectFragment();
                fragmentTransaction.add(R.id.frameLayout, mSelectFragment);
            }
            fragment = mSelectFragment;
        } else if (type == SELECT_TYPE_COLLECT) {
            if (mCollectFragment == null) {
                mCollectFragment = new BookListAddFromCollectFragment();
                fragmentTransaction.add(R.id.frameLayout, mCollectFragment);
            }
            fragment = mCollectFragment;
        } else {
            fragment = null;
        }

        if (fragment != null) {
            mSIVBackFragment.setVisibility(View.VISIBLE);
            mTVAddEnsure.setVisibility(View.VISIBLE);
            fragmentTransaction.hide(mShowFragment).show(fragment).commitAllowingStateLoss();
            // Hide and show do not run the fragment's resume callback, so it is called directly to
            // let the fragment refresh on each visit.
            fragment.onResume();

        }
    }


    @Override
    public void showStudent(String className, List<StudentInfoBean> studentInfoBeanList) {
        // A new adapter is built on each call, replacing the whole grid for the given class.
        mStudentAdapter = new BookListSelectClassAdapter(this, className, studentInfoBeanList);
        mRecyclerView.setAdapter(mStudentAdapter);
    }

    @Override
    public void showClass(String className) {
        mClassShowSpinner.setText(className);
    }

    @Override
    public void showEndTime(String time) {
        mTVEndTime.setText(time);
    }

    @Override
    public String getEndTime() {
        return mTVEndTime.getText().toString();
    }

    @Override
    public String getTaskName() {
        return mETTitle.getText().toString();
    }

    @Override
    public String getIntroduce() {
        return mETIntroduce.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        mETTitle.setText(title);
    }

    @Override
    public void setEndTime(String endTime) {
        mTVEndTime.setText(endTime);
    }

    @Override
    public void showIntroduce(String introduce) {
        mETIntroduce.setText(introduce);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources once the screen is gone.
        mPresenter.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and left to the presenter, so the default handling never
        // finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only warns, and does not block input. Once the text is 100 or more characters, every
        // further change shows the toast again.
        if (!TextUtils.isEmpty(s) && s.length() >= 100) {
            ToastUtils.show("最多只能输入100个字符");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * While the introduction can still scroll, ancestors are told not to steal the gesture, so a
     * drag scrolls the text rather than the ScrollView. The block is lifted on ACTION_UP.
     * Returning false leaves normal touch handling in place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_book_list_introduce) {
            // 解决ScrollView中嵌套EditText导致不能上下滚动的问题
            if (canVerticalScroll(mETIntroduce)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向能否够滚动
     *
     * @param editText 须要推断的EditText
     * @return true：能够滚动   false：不能够滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: layout height 300 in a 200-pixel view with 20 padding top and bottom gives
        // extent 160 and difference 140, so scrollY 0 is true. If the content is shorter, say a
        // difference of -50, then scrollY 0 fails both tests and this returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
