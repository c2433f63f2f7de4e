/*
 * Shows a paged, pull-to-refresh list of book-list tasks in teacher or student mode, chosen by the
 * boolean argument under EXTRA_STR_TEACHER. Pulling down or calling freshList goes back to page 1
 * and drops the adapter; pulling up raises pageNum. queryTask then fetches 10 rows for pageNum,
 * and its callback either builds a new adapter or appends to the current one. Teacher mode loads
 * once at creation and again when the edit screen returns RESULT_OK, while student mode reloads on
 * every onResume. Taps are throttled by canClick and a 500 ms handler message, and a teacher's
 * long-click leads to a confirm dialog and a delete request that removes the row by task id.
 */
package com.cyrevel.wisdom.structure.bookList.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.QYRecyclerView;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.bookList.activity.BookListAddActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListStudentTaskDetailActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListTeacherTaskDetailActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListTeacherTaskDetailOneActivity;
import com.cyrevel.wisdom.structure.bookList.adapter.BookListShowAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.pay.VipIntroduceActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.IntroductionBookActivity;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

import retrofit2.Callback;

public class BookListShowFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2, BookListShowAdapter.OnItemClickListener, View.OnLongClickListener {
    private static final String TAG = "bookListShowFragment";
    public static final String EXTRA_STR_TEACHER = "isTeacher";
    private PullRefreshRecyclerView mPullRefreshRecyclerView;
    private QYRecyclerView mRecyclerView;
    private BookListShowAdapter mAdapter;
    private boolean isTeacher = false;
    private RetrofitService mRetrofit;
    private String userId;
    /**
     * The 1-based page of the last request. It is raised before a pull-up load and lowered again
     * if that load fails, so a failed page is asked for again on the next pull.
     */
    private int pageNum = 1;
    /**
     * Cleared on each accepted item tap and set back by the handler after 500 ms or in onResume,
     * so repeated taps inside that window open no second screen.
     */
    private boolean canClick = true;
    /**
     * The adapter position of the row under a pending delete, read from the long-clicked view's
     * tag. It is -1 after a failed lookup or a failed delete request, and then a later delete
     * success leaves the list unchanged.
     */
    private int deletePos = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pull-to-refresh wrapper is the whole view. findView must run before initView, which
        // uses the inner recycler view that findView fetches.
        mPullRefreshRecyclerView = new PullRefreshRecyclerView(getActivity());
        findView();
        initView();
        initData();
        return mPullRefreshRecyclerView;
    }


    private void initData() {
        userId = UserModelManger.getInstance().getUserId();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        Bundle bundle = getArguments();
        // Without arguments the fragment stays in student mode and loads nothing here; in that
        // mode onResume fills the list instead.
        if (bundle != null) isTeacher = bundle.getBoolean(EXTRA_STR_TEACHER);
        if (isTeacher) queryTask();

    }

    private void queryTask() {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // Sends the current user's school, id, name, type and logo with page pageNum and a page
        // size of 10; the callback is built now so it captures this page number.
        mRetrofit.queryStudentTaskList(userModule.getSchoolId(), userId, userModule.getUserName(), userModule.getUserType(), userModule.getLogoUrl(), pageNum, 10)
                .enqueue(getCallBack());
    }


    private Callback<NewBaseResponse<NewTaskBean>> getCallBack() {
        // Copies pageNum at request time, so a later pull that changes the field does not change
        // how this response is merged. For example, a page 1 response that arrives after pageNum
        // became 2 still resets the list.
        final int page = pageNum;
        return new BaseCallback<NewBaseResponse<NewTaskBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewTaskBean> result) {
                // The cast assumes the response list is an ArrayList. Page 1 replaces the rows
                // already shown; later pages are appended below them.
                if (page == 1 && result.getData().getList() != null) mAdapter = null;
                onGetDataSuccess((ArrayList<TaskTeacherBean>) result.getData().getList());
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                onGetDataError();
            }
        };
    }

    /**
     * With no adapter, it wraps the list in a new adapter and hooks long-clicks only in teacher
     * mode; otherwise it appends the rows and redraws. A null list leaves the rows as they are but
     * still ends the refresh animation.
     */
    private void onGetDataSuccess(ArrayList<TaskTeacherBean> list) {
        if (list != null) {
            if (mAdapter == null) {
                mAdapter = new BookListShowAdapter(getActivity(), list, isTeacher);
                if (isTeacher)
                    mAdapter.setOnLongClickListener(this);
                mAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.getDataList().addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    private void onGetDataError() {
        // Undoes the increment from a failed pull-up, so page 3 falls back to 2 and the next pull
        // asks for page 3 again; page 1 never drops below 1.
        if (pageNum > 1)
            pageNum--;
        // Keeps appending to the rows still shown when a reload fails.
        if (mAdapter == null) mAdapter = (BookListShowAdapter) mRecyclerView.getAdapter();
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    private void findView() {
        // The inner recycler view belongs to the wrapper, and adapters are set on it rather than
        // on the wrapper.
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // BOTH enables pull-down, which reloads, and pull-up, which fetches the next page, routed
        // to the two OnRefreshListener2 callbacks.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
    }

    public void freshList() {
        // Clearing the adapter makes the next success build a new one, so page 1 replaces the list
        // instead of being appended to it.
        pageNum = 1;
        mAdapter = null;
        queryTask();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        freshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNum++;
        queryTask();
    }

    @Override
    public void onItemClick(TaskTeacherBean taskTeacherBean) {
        if (!canClick) return;
        // A tap is ignored while canClick is false; handler message 0 restores it 500 ms after the
        // last accepted tap, and any pending message is removed first so only one timer runs.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        canClick = false;
        // Status -1 marks a deleted task, which only shows a toast; the tap still starts the 500
        // ms lock.
        if (taskTeacherBean.getTaskStatus() == -1) {
            ToastUtils.show("该条书单已经删除了!");
            return;
        }
        int taskStatus = taskTeacherBean.getTaskStatus();

        if (isTeacher) {
            // A teacher task with status 0 reopens the edit screen with request code 1, and
            // onActivityResult reloads from page 1 when that screen returns RESULT_OK.
            if (taskStatus == 0) {
                Intent intent = new Intent(getActivity(), BookListAddActivity.class);
                intent.putExtra("taskBean", taskTeacherBean);
                startActivityForResult(intent, 1);
            } else {
                Intent intent;
                /*1本书创建，老师的只有一本书时执行*/
                if (taskTeacherBean.getBookNum() == 1)
                    intent = new Intent(getActivity(), BookListTeacherTaskDetailOneActivity.class);
                else
                    intent = new Intent(getActivity(), BookListTeacherTaskDetailActivity.class);
                // Each teacher detail screen gets the whole task plus its id, scope and book count
                // as separate extras.
                intent.putExtra("taskTeacherBean", taskTeacherBean);
                intent.putExtra("taskId", taskTeacherBean.getTaskId());
                intent.putExtra("taskScope", taskTeacherBean.getTaskScope());
                intent.putExtra("bookNum", taskTeacherBean.getBookNum());
                startActivity(intent);
            }
        } else {//isC端判断
            // In student mode, users who are not VIP go to the VIP screen with tag 4 instead of to
            // the task.
            if (!UserModelManger.getInstance().getUserModel().isVip()) {
                Intent intent = new Intent(getActivity(), VipIntroduceActivity.class);
                intent.putExtra("tag", 4);
                startActivity(intent);
            } else {
                Intent intent;
                /*判断老师的书单是一本书还是多本书*/
                if (taskTeacherBean.getBookNum() == 1) {
                    intent = new Intent(getContext(), IntroductionBookActivity.class);
                    // A single-book task opens that book directly, using the id of the first entry
                    // in the task's book list passed as a string.
                    intent.putExtra("bookId", "" + taskTeacherBean.getBookList().get(0).getBookId());
                } else {
                    intent = new Intent(getContext(), BookListStudentTaskDetailActivity.class);
                    intent.putExtra("taskId", "" + taskTeacherBean.getTaskId());
                }
                startActivity(intent);
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            freshList();

        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The view's tag holds the row position as an Integer. An out-of-range position at the
        // lookup below is caught, which also resets deletePos to -1.
        deletePos = (Integer) v.getTag();
        try {
            TaskTeacherBean taskTeacherBean = mAdapter.getDataList().get(deletePos);
            // Rows already marked deleted (status -1) get no dialog. Every path returns false, so
            // the long-click is never consumed.
            if (taskTeacherBean.getTaskStatus() == -1) return false;
            new EnsureDialog(getContext(), "是否删除\n" + taskTeacherBean.getTaskName() + "?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // On confirm, the row is looked up again at deletePos instead of reusing
                        // the earlier bean; only the positive button sends the delete.
                        TaskTeacherBean bean = mAdapter.getDataList().get(deletePos);
                        if (bean != null) deleteTask(bean.getTaskId());
                        else ToastUtils.show("删除失败");
                    }
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
            deletePos = -1;
        }
        return false;
    }

    private void deleteTask(final long taskId) {
        mRetrofit.delTaskListInfo(taskId + "").enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // After a failed long-click lookup or a failed delete request, deletePos is -1 and
                // the local list is left alone.
                if (deletePos < 0) return;
                {
                    try {
                        // Removes the first row whose id matches the deleted task, found by id
                        // rather than by deletePos; if the list access throws, the whole list is
                        // reloaded from page 1.
                        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                            if (mAdapter.getDataList().get(i).getTaskId() == taskId) {
                                mAdapter.getDataList().remove(i);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        freshList();
                    }
                }
            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                // Only resets deletePos, and the row stays in the list.
                deletePos = -1;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens taps on returning to this screen even if the 500 ms timer has not fired; student
        // mode also reloads page 1 here on every resume.
        canClick = true;
        if (!isTeacher) freshList();
    }

    /**
     * Created with the looper of the thread that builds the fragment, so handleMessage runs on
     * that thread; any message, whatever its what value, sets canClick back to true.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };
}
