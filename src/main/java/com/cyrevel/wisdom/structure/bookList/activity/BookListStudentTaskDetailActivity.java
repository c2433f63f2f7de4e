/*
 * Student-side task detail screen that hosts BookListTaskDetailShowBookFragment in frameLayout.
 * The fragment gets isTeacher set to false and the taskId from the launching intent. Like the list
 * screen, it chooses a 4x3 or 16x9 background depending on whether the aspect ratio is below 1.5.
 * The back button just finishes the activity.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.os.Bundle;
import android.view.View;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListTaskDetailShowBookFragment;

public class BookListStudentTaskDetailActivity extends UMengAppCompateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_student_task_detail);

        View rootBank = findViewById(R.id.root_bank);
        double aspectRatio = AutoLayoutConifg.getInstance().getAspectRatio();

        if (aspectRatio < 1.5) {
            rootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_4x3);
        } else {
            rootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_16x9);
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it with its arguments, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            BookListTaskDetailShowBookFragment fragment = new BookListTaskDetailShowBookFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTeacher", false);
            // If the intent has no taskId extra, null is passed on as is.
            bundle.putString("taskId", getIntent().getStringExtra("taskId"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
