/*
 * Hosts a single fragment for the teacher's task detail. It passes the launching intent's
 * class-list extra to the fragment unchanged, under the same key. The back button closes the
 * activity.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListTeacherTaskDetailOneFragment;

public class BookListTeacherTaskDetailOneActivity extends UMengAppCompateActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_teacher_task_detail_one);
        ButterKnife.bind(this);
        findView();
        initData();
        initView();
    }

    private void initData() {
        // Only sets the title font; there is no data to load here.
        FontUtils.setFontType((TextView) findViewById(R.id.title_activity));
    }

    private void initView() {
        BookListTeacherTaskDetailOneFragment teacherOneFragment = new BookListTeacherTaskDetailOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BookListTeacherTaskDetailActivity.EXTRA_STR_CLASS_LIST, getIntent().getSerializableExtra(BookListTeacherTaskDetailActivity.EXTRA_STR_CLASS_LIST));
        teacherOneFragment.setArguments(bundle);
        // When the activity is recreated, the restored fragment is already in the container, so a
        // second one is not added. The new fragment and its bundle are then simply dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, teacherOneFragment).commit();
        }
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void findView() {

    }

    @Override
    public void onClick(View v) {
        // Only the back view gets this listener, so any click here means closing.
        finish();
    }
}
