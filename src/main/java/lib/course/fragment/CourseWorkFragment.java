/*
 * Lists the students' works for one task in a pull-to-refresh list and opens a tapped work on the
 * screen for its type. onCreateView reads the arguments and wires the list and the refresh
 * listener, and onViewCreated creates the model and makes the first load. Every reload goes
 * through loadWorks: the first view, a pull, the page coming back into view, or a work screen
 * returning RESULT_OK. The model's answer arrives in getStudentTaskAllFinishList, which stops the
 * refresh and replaces the rows. setPageVisible can reload only once the model exists, so it
 * checks for null first.
 */
package lib.course.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenvetix.activity.ImgTaskShowActivity;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.activity.course.DubWorkShowActivity;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.model.CourseTaskDetailModel;
import com.zenvetix.model.ICourseTaskDetailModel;
import com.zenvetix.view.BaseFragment;
import com.cyrevel.wisdom.read.R;

import java.util.List;

/**
 * A teacher's page of the students' works for one task ("CourseWorkBean" argument): every work
 * ("state" "all") or those waiting to be marked ("wait"). A tap opens the work's screen, to look
 * at only when "isShow" is set, else to mark; a work marked there reloads the page.
 */
public class CourseWorkFragment extends BaseFragment implements ICourseTaskDetailModel, OnRefreshListener {
    /**
     * Request code that ties a work screen's result back to this fragment in onActivityResult;
     * results for any other code are ignored.
     */
    private static final int REQUEST_MARK = 101;

    private SmartRefreshLayout refreshLayout;
    private WorkAdapter adapter;
    private CourseTaskDetailModel model;
    private CourseWorkBean courseWork;
    private boolean isShow;
    private boolean waitOnly;
    /**
     * Last visibility the host reported; it starts false, so the first setPageVisible(true) counts
     * as a change and reloads.
     */
    private boolean pageVisible;

    @Override
    protected ViewModel createLifecycleComponent() {
        // The model is built in onViewCreated with getLifecycle() and is not created through this
        // hook.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_work, container, false);
        Bundle arguments = getArguments();
        // With no arguments, waitOnly and isShow stay false and courseWork stays null, so every
        // load only stops the refresh and the list stays empty.
        if (arguments != null) {
            // Only the exact string "wait" filters the list; "all", any other value or a missing
            // state lists every work.
            waitOnly = TextUtils.equals("wait", arguments.getString("state"));
            isShow = arguments.getBoolean("isShow");
            courseWork = arguments.getParcelable("CourseWorkBean");
        }
        refreshLayout = view.findViewById(R.id.srl_course_work);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_course_work);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WorkAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                // Passes the adapter's item at the tapped position; openWork returns early on a
                // null item.
                openWork(adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        // A pull on the layout calls onRefresh on this fragment, which reloads the same query.
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model reports back through this fragment's ICourseTaskDetailModel methods; until
        // this line runs, setPageVisible cannot load.
        model = new CourseTaskDetailModel(this, getLifecycle());
        loadWorks();
    }

    /**
     * Called by the host when its pager shows or leaves this page; a page coming into view is
     * loaded again, so a work marked on the other page is up to date here.
     */
    public void setPageVisible(boolean visible) {
        boolean wasVisible = pageVisible;
        pageVisible = visible;
        // Only a change from hidden to shown reloads, so repeated true calls do nothing. A call
        // made before onViewCreated only records the state, because model is still null, and the
        // load in onViewCreated covers it.
        if (visible && !wasVisible && model != null) {
            loadWorks();
        }
    }

    /**
     * Every reload sends the same query: page 1 with the same filter, "waitcorrect" for the
     * waiting page and an empty string otherwise. The answer replaces the rows instead of adding
     * to them.
     */
    private void loadWorks() {
        // With no task there is nothing to query, but the refresh must still be stopped, or a pull
        // would keep the spinner running.
        if (courseWork == null) {
            refreshLayout.finishRefresh();
            return;
        }
        // the works of every student, or those waiting to be marked, first page
        model.queryStudentTaskFinishList(courseWork.getId() + "", null, waitOnly ? "waitcorrect" : "", 1);
    }

    private void openWork(CourseWorkShowBean work) {
        // A fragment with no activity has nothing to start the screen from, so the tap is dropped.
        if (work == null || getActivity() == null) {
            return;
        }
        Class<?> screen;
        // The work type picks the screen: "book" opens DubWorkShowActivity, "exerciseImage" opens
        // ImgTaskShowActivity, and any other type, null included, opens ImgWorkShowActivity.
        if (TextUtils.equals("book", work.getWorkType())) {
            screen = DubWorkShowActivity.class;
        } else if (TextUtils.equals("exerciseImage", work.getWorkType())) {
            screen = ImgTaskShowActivity.class;
        } else {
            screen = ImgWorkShowActivity.class;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putExtra("isShow", isShow);
        intent.putExtra("CourseWorkShowBean", work);
        // Started for a result so that a work marked there comes back through onActivityResult.
        startActivityForResult(intent, REQUEST_MARK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or any other result code leaves the list as it is.
        if (requestCode == REQUEST_MARK && resultCode == Activity.RESULT_OK) {
            loadWorks();
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadWorks();
    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> courses) {
        // An answer that arrives before onCreateView has set up the views is ignored.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        // setNewData replaces every row, so repeated reloads never add duplicate rows.
        adapter.setNewData(courses);
    }

    @Override
    public void getStudentTaskFinishList(List<CourseWorkShowBean> courses) {
    }

    /**
     * One row per work: the student, the day it came in, and its score once marked (else its
     * state).
     */
    private class WorkAdapter extends BaseQuickAdapter<CourseWorkShowBean, BaseViewHolder> {
        WorkAdapter() {
            super(R.layout.item_course_answer);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseWorkShowBean item) {
            ImageView head = helper.getView(R.id.img_answer_head);
            // The avatar load is tied to this fragment through Glide.with.
            Glide.with(CourseWorkFragment.this).load(item.getLogoUrl()).into(head);
            helper.setText(R.id.tv_answer_name, item.getUserName());
            helper.setText(R.id.tv_answer_time, item.getCreateDate());
            // Only a work with status "finished" shows its score; for example, a score of 85 shows
            // "85". Any other status shows getStatusTeacherName instead.
            helper.setText(R.id.tv_answer_score, TextUtils.equals("finished", item.getStatus())
                    ? item.getScore() + "" : item.getStatusTeacherName());
            // The work image is hidden on every row of this list.
            helper.getView(R.id.img_answer_work).setVisibility(View.GONE);
        }
    }
}
