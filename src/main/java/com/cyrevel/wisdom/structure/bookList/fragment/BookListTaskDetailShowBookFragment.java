/*
 * Shows the finished and unfinished books of one book-list task for one student as two four-column
 * grids, each headed by a count such as "(3本)". show(studentId, taskId) stores both ids and
 * requests the task detail; its callback fills the grids and counts, or on failure hides both
 * sections and sets adapters with null lists. When arguments are present the fragment switches to
 * student mode with the signed-in user as the student and reloads on each onResume; otherwise it
 * stays in teacher mode and loads only through a call to show. In student mode a tapped book opens
 * its introduction screen, limited to one tap per 500 ms.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BoolListTaskDetailBookAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskResultBookBeanTask;
import com.cyrevel.wisdom.structure.bookList.bean.TaskResultBookBeanTask;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

/*显示书单任务中已完成和未完成书本的页面*/
public class BookListTaskDetailShowBookFragment extends Fragment implements BoolListTaskDetailBookAdapter.OnStudentClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Empty until initData (student mode) or show sets it, and onResume and onRefresh load nothing
     * while it is empty.
     */
    private String studentId;
    private View mRootView;
    private RecyclerView mRVStudentComplete;
    private RecyclerView mRVStudentUnComplete;
    private TextView mTVComplete;
    private TextView mTVUnComplete;
    /**
     * Starts true and becomes false only when arguments are present; in teacher mode book taps do
     * nothing.
     */
    private boolean isTeacher = true;
    private String userId;
    private RetrofitService mRetrofit;
    private String taskId;
    /**
     * Each section holds one grid and its count; both stay hidden until a load succeeds and are
     * hidden again when a load fails.
     */
    private LinearLayout lin1, lin2;
    private SwipeRefreshLayout mFresh;
    private boolean canClick = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_book_list_task_detail_show_book, container, false);
        findView();
        initView();
        initData();
        return mRootView;

    }

    private void initData() {
        userId = UserModelManger.getInstance().getUserId();
        Bundle bundle = getArguments();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        if (bundle != null) {
            // Any arguments bundle selects student mode, and the student is the signed-in user
            // rather than a value from the bundle; taskId stays null if the bundle has no
            // "taskId".
            studentId = userId;
            taskId = bundle.getString("taskId");
            isTeacher = false;
        }
    }

    private void findView() {
        mRVStudentComplete = (RecyclerView) mRootView.findViewById(R.id.student_complete_recycler_view);
        mRVStudentUnComplete = (RecyclerView) mRootView.findViewById(R.id.student_un_complete_recycler_view);
        mTVComplete = (TextView) mRootView.findViewById(R.id.has_complete_num);
        mTVUnComplete = (TextView) mRootView.findViewById(R.id.has_un_complete_num);
        lin1 = (LinearLayout) mRootView.findViewById(R.id.lin_1);
        lin2 = (LinearLayout) mRootView.findViewById(R.id.lin_2);
        mFresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_fresh);
    }

    private void initView() {
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.tv_has_complete_num));
        FontUtils.setFontType((TextView) mRootView.findViewById(R.id.tv_has_un_complete_num));
        // Both grids show four books per row.
        mRVStudentComplete.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRVStudentUnComplete.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        lin1.setVisibility(View.GONE);
        lin2.setVisibility(View.GONE);
        mFresh.setColorSchemeColors(Color.parseColor("#2fb9f4"), Color.parseColor("#f6972b"));

        mFresh.setOnRefreshListener(this);
        // The swipe gesture is turned off here, so the listener and colors set above are not used
        // by a user swipe.
        mFresh.setEnabled(false);
    }


    /**
     * Each call overwrites the stored ids that onResume and onRefresh reuse, then requests the
     * task detail for that student.
     */
    public void show(String studentId, String taskId) {
        this.studentId = studentId;
        this.taskId = taskId;
        mRetrofit.queryUserTaskDetail(taskId, studentId).enqueue(new BaseCallback<NewBaseResponse<NewTaskResultBookBeanTask>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewTaskResultBookBeanTask> result) {
                lin1.setVisibility(View.VISIBLE);
                lin2.setVisibility(View.VISIBLE);
                // The casts assume the response lists are ArrayLists. A null list keeps the
                // previous count text but is still passed to a new adapter.
                ArrayList<TaskResultBookBeanTask> dataList1 = (ArrayList<TaskResultBookBeanTask>) result.getData().getFinishList();
                ArrayList<TaskResultBookBeanTask> dataList2 = (ArrayList<TaskResultBookBeanTask>) result.getData().getUnFinishList();
                if (dataList1 != null)
                    mTVComplete.setText("(" + dataList1.size() + "本)");
                if (dataList2 != null)
                    mTVUnComplete.setText("(" + dataList2.size() + "本)");
                mRVStudentComplete.setAdapter(new BoolListTaskDetailBookAdapter(getActivity(), dataList1, BookListTaskDetailShowBookFragment.this));
                mRVStudentUnComplete.setAdapter(new BoolListTaskDetailBookAdapter(getActivity(), dataList2, BookListTaskDetailShowBookFragment.this));

                //获取数据之后再进行刷新控件的操作
                mFresh.setRefreshing(false);
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // On failure both sections are hidden, the grids get adapters built with null
                // lists, and the counts keep their last text.
                lin1.setVisibility(View.GONE);
                lin2.setVisibility(View.GONE);
                mRVStudentComplete.setAdapter(new BoolListTaskDetailBookAdapter(getActivity(), null, BookListTaskDetailShowBookFragment.this));
                mRVStudentUnComplete.setAdapter(new BoolListTaskDetailBookAdapter(getActivity(), null, BookListTaskDetailShowBookFragment.this));

                mFresh.setRefreshing(false);
            }
        });

    }


    @Override
    public void onStudentSelect(TaskResultBookBeanTask studentInforBean) {
        // Teacher mode ignores book taps, while student mode opens the book's introduction screen
        // with the book id as a string.
        if (isTeacher) {
        } else {
            // canClick closes for 500 ms through handler message 0, so quick repeat taps start
            // only one screen.
            if (!canClick) return;
            canClick = false;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
            Intent intent = new Intent(getActivity(), IntroductionBookActivity.class);
            intent.putExtra("bookId", "" + studentInforBean.getId());
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reopens taps on return; student mode reloads the detail on each resume once a student id
        // is set, which initData does whenever arguments exist.
        canClick = true;
        if (!isTeacher && !TextUtils.isEmpty(studentId)) show(studentId, taskId);

    }

    @Override
    public void onRefresh() {
        // Reloads with the stored ids and does nothing before a student id is known.
        if (!TextUtils.isEmpty(studentId)) show(studentId, taskId);
    }

    /**
     * Any message sets canClick back to true.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };
}
