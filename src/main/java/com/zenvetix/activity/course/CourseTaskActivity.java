/*
 * Lists the homework items for one course plan in a two-column grid and opens the right screen for
 * the item the user taps. The plan and a "canDo" flag come from the launching intent; the plan
 * also supplies canDoRate, and the model loads the items for the current user and plan. The model
 * calls back getCourseTaskList with the items, which the adapter then shows. A tap on an item, or
 * on a child view inside it, routes by the item's state and type to a work, review or teacher
 * screen, always with request code 101. When such a screen returns RESULT_OK, a refresh event is
 * posted, and this activity's own subscriber reloads the list.
 */
package com.zenvetix.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.course.adapter.CourseTaskAdapter;

import com.zenvetix.activity.ImgTaskShowActivity;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.PlanContentsBean;
import com.zenvetix.bean.RefreshEventBus;
import com.zenvetix.model.CourseTaskModel;
import com.zenvetix.model.ICourseTaskModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the model's result callback (ICourseTaskModel) and as the adapter's item and
 * item-child click listener.
 */
public class CourseTaskActivity extends BaseActivity implements ICourseTaskModel, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.rcv_task)
    RecyclerView rcvTask;
    private CourseTaskModel taskModel;
    private PlanContentsBean planContents;
    private CourseTaskAdapter adapter;
    /**
     * Taken from the launching intent; when false, items in state 1 cannot be opened.
     */
    private boolean canDo = false;
    /**
     * Taken from the plan; when false, items in state 1 cannot be opened and a viewing-progress
     * message is shown.
     */
    private boolean canDoRate = false;

    public CourseTaskActivity() {
        new CourseTaskHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task);
        ButterKnife.bind(this);
        // Registered before loading so that refresh events posted later reach refreshView;
        // onDestroy unregisters to end that link.
        EventBus.getDefault().register(this);
        initView();
        loadCourseInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(RefreshEventBus eventBus) {
        loadCourseInfo();
    }

    /**
     * 加载课程信息
     *
     */
    private void loadCourseInfo() {
        // Needs both taskModel and planContents, so it must run after initView; the result arrives
        // in getCourseTaskList.
        taskModel.getCourseInfo(WisDomApplication.getInstance().getUserModule().getUserId(), planContents.getId());
    }

    private void initView() {
        // The intent must carry a "PlanContentsShow" parcelable, because the next lines and
        // loadCourseInfo dereference it.
        planContents = getIntent().getParcelableExtra("PlanContentsShow");
        canDo = getIntent().getBooleanExtra("canDo",false);
        canDoRate=planContents.isCanDoRate();

        taskModel = new CourseTaskModel(this, getLifecycle());
        rcvTask.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the two flags combined, for example canDo true and canDoRate false
        // gives false.
        adapter = new CourseTaskAdapter(this, canDo&&canDoRate);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rcvTask.setAdapter(adapter);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Items in state 3 are launched directly, with no permission check; other states go
        // through openWork.
        CourseWorkBean bean = (CourseWorkBean) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("CourseWorkBean", bean);
        // For state 3, only the "exerciseImage" type adds "isResive"; a type matching none of the
        // three branches opens nothing.
        if (bean.getState() == 3) {
            if (TextUtils.equals(bean.getType(), "image")) {
                intent.setClass(this, ImgDownLoadActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "book")) {
                intent.setClass(this, DubTaskActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "exerciseImage")) {
                intent.putExtra("isResive", true);
                intent.setClass(this, ImgTaskActivity.class);
                startActivityForResult(intent, 101);
            }
        } else {
            openWork(intent, bean);
        }

    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Same routing as onItemClick, so a tap on a child view inside a cell behaves exactly like
        // a tap on the cell.
        CourseWorkBean bean = (CourseWorkBean) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("CourseWorkBean", bean);
        if (bean.getState() == 3) {
            if (TextUtils.equals(bean.getType(), "image")) {
                intent.setClass(this, ImgDownLoadActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "book")) {
                intent.setClass(this, DubTaskActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "exerciseImage")) {
                intent.putExtra("isResive", true);
                intent.setClass(this, ImgTaskActivity.class);
                startActivityForResult(intent, 101);
            }
        } else {
            openWork(intent, bean);
        }
    }


    @Override
    public void getCourseTaskList(List<CourseWorkBean> taskList) {
        // An empty result shows a message and closes the screen, so the grid is never shown empty.
        if (taskList.size() == 0) {
            ToastUtils.show(this, "当前作品暂无课后作业");
            finish();
            return;
        }
        adapter.setNewData(taskList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from a screen launched here with 101 and returning RESULT_OK triggers a
        // refresh; cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // This activity is itself subscribed to RefreshEventBus, so the post also reloads
                // this list through refreshView.
                EventBus.getDefault().post(RefreshEventBus.getInstance("can not refresh play activity"));
            }
        }


    }

    /**
     * 点击view打开
     */
    private void openWork(Intent intent, CourseWorkBean bean) {
        // The permission check runs first, so when both flags are false only the permission
        // message appears; with canDo true and canDoRate false the progress message appears.
        if (!canDo && bean.getState() == 1) {
            ToastUtils.show(this, "当前没有权限解锁呢");
            return;
        }

        if (!canDoRate && bean.getState() == 1) {
            ToastUtils.show(this, "需要观看视频超过60%才能解锁呢");
            return;
        }

        // States 1 and 2 route by type; 4, 5 and 6 go to a fixed screen no matter the type; any
        // other state value opens nothing.
        if (bean.getState() == 4) {
            intent.setClass(this, CourseTaskDetailActivity.class);
            startActivityForResult(intent, 101);
        } else if (bean.getState() == 1) {
            if (TextUtils.equals(bean.getType(), "image")) {
                intent.setClass(this, ImgDownLoadActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "book")) {
                intent.setClass(this, DubTaskActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "exerciseImage")) {
                intent.setClass(this, ImgTaskActivity.class);
                startActivityForResult(intent, 101);
            }
        } else if (bean.getState() == 2) {
            // Every state 2 launch carries "isShow" set to true, whatever the item type.
            intent.putExtra("isShow", true);
            if (TextUtils.equals(bean.getType(), "image")) {
                intent.setClass(this, ImgWorkShowActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "book")) {
                intent.setClass(this, DubWorkShowActivity.class);
                startActivityForResult(intent, 101);
            } else if (TextUtils.equals(bean.getType(), "exerciseImage")) {
                intent.setClass(this, ImgTaskShowActivity.class);
                startActivityForResult(intent, 101);
            }

        } else if (bean.getState() == 6) {
            intent.setClass(this, CourseTeacherActivity.class);
            startActivityForResult(intent, 101);
        } else if (bean.getState() == 5) {
            intent.setClass(this, CourseTeacherActivity.class);
            startActivityForResult(intent, 101);
        }
    }


    /**
     * Static and holding only a weak reference, so a queued message never keeps a finished
     * activity reachable.
     */
    private static class CourseTaskHandler extends Handler {
        private final WeakReference<CourseTaskActivity> activityRef;

        private CourseTaskHandler(CourseTaskActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseTaskActivity activity = activityRef.get();
            // Once the activity has been collected, the message is ignored.
            if (activity != null) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
}
