/*
 * Screen that lists book lists by hosting BookListShowFragment in frameLayout. The background
 * image depends on screen aspect ratio. The fragment gets an isTeacher flag from the user type,
 * and non-teachers lose the add button. The add button opens BookListAddActivity for a result, and
 * RESULT_OK makes the fragment reload its list. Clicks are debounced for 500 ms through a Handler
 * message.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListShowFragment;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.widget.BackGroundView;

public class BookListActivity extends UMengAppCompateActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult to know the add screen returned.
     */
    public static final int REQUEST_ADD_LIST = 1;
    private RelativeLayout mRootBank;
    private BookListShowFragment mTeacherBookListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        findView();
        initView();
        initData();
    }

    private void findView() {
        mRootBank = (RelativeLayout) findViewById(R.id.root_bank);
    }


    private void initView() {
        double aspectRatio = AutoLayoutConifg.getInstance().getAspectRatio();

        // A ratio of 1.33 is below 1.5 and gets the 4x3 image; 1.78 gets the 16x9 image.
        if (aspectRatio < 1.5) {
            mRootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_4x3);
        } else {
            mRootBank.setBackgroundResource(R.drawable.picture_grid_middle_layer_16x9);
        }

        View back = findViewById(R.id.back);
        back.setOnClickListener(this);
        View addBook = findViewById(R.id.add_book_list);
        addBook.setOnClickListener(this);

        String userType = UserModelManger.getInstance().getUserModel().getUserType();

        mTeacherBookListFragment = new BookListShowFragment();
        Bundle bundle = new Bundle();
        // Any user type other than "teacher", including null, counts as a student.
        if (TextUtils.equals(userType, "teacher")) {
            bundle.putBoolean("isTeacher", true);
        } else {
            bundle.putBoolean("isTeacher", false);
            addBook.setVisibility(View.GONE);
        }
        mTeacherBookListFragment.setArguments(bundle);
        // After recreation the fragment manager has already restored the fragment. The restored
        // one is reused and the new instance is dropped, so freshList reaches the fragment
        // actually on screen and no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
            mTeacherBookListFragment = (BookListShowFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, mTeacherBookListFragment).commit();
    }

    private void initData() {

    }

    /**
     * False while a click is being debounced; the handler below sets it back to true.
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
        // Clicks are blocked, then re-enabled 500 ms later. Pending messages are removed first so
        // only one timer is running.
        canClick = false;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);

        switch (v.getId()) {
            case R.id.add_book_list:

                Intent intent = new Intent(BookListActivity.this, BookListAddActivity.class);
                startActivityForResult(intent, REQUEST_ADD_LIST);

                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_LIST && resultCode == Activity.RESULT_OK) {
            // Reloads the list only when the add screen reports success; a cancelled add changes
            // nothing.
            mTeacherBookListFragment.freshList();
        }
    }

    @Override
    protected void onResume() {
        // Re-enables clicks on return, because the delayed message may have been dropped or still
        // be pending while this screen was hidden.
        canClick = true;
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The background view is optional in the layout, so it is destroyed only if present.
        BackGroundView backGroundView = (BackGroundView) findViewById(R.id.back_ground_view);
        if (backGroundView!=null){
            backGroundView.destroy();
        }

    }
}
