/*
 * Shows a teacher how students did on one reading task: a drawer lists the task's classes, picking
 * a class loads its students, and picking a student shows that student's books in a fragment. The
 * task id, scope, book count and class list come from the launching intent and are read in
 * `initView`. Those values must be read before the class grid is built, because each class item
 * carries the task id. Both class and student picks go through listener callbacks. A student pick
 * changes the title, hands the student to the fragment and closes the drawer.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.bookList.adapter.BoolListTaskDetailStudentAdapter;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskResultStudentBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskResultStudentBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.bookList.fragment.BookListTaskDetailShowBookFragment;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.adapter.TeacherClassSelectAdapter;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;
import com.cyrevel.wisdom.structure.widget.BackGroundView;

import java.util.ArrayList;

public class BookListTeacherTaskDetailActivity extends UMengAppCompateActivity implements TeacherClassSelectAdapter.OnClickClassListener, View.OnClickListener, BoolListTaskDetailStudentAdapter.OnStudentClickListener {
    public static final String EXTRA_STR_TASK_ID = "taskId";
    public static final String EXTRA_STR_TASK_SCOPE = "taskScope";
    public static final String EXTRA_STR_BOOK_NUM = "bookNum";
    public static final String EXTRA_STR_CLASS_LIST = "taskTeacherBean";
    @BindView(R.id.grid_view_class)
    GridView mGVClass;
    @BindView(R.id.student_recycler_view)
    RecyclerView mRVStudent;
    @BindView(R.id.title)
    TextView mTVTitle;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.select_student)
    TextView mTVSelectStudent;
    private BookListTaskDetailShowBookFragment showBookFragment;
    /**
     * Read in `initData` but not used by the other methods here.
     */
    private String userId;
    private RetrofitService mRetrofit;
    private ArrayList<TaskTeacherBean.ClassListBean> mClassListBeans;
    private long taskId;
    private String taskScope;
    private int bookNum;
    /**
     * Set but not read by the other methods here.
     */
    private boolean isFirst = true;
    /**
     * Holds the last class clicked; replies are checked against it by reference, so only the
     * newest click's reply is used.
     */
    private TeacherClassBean mRequestedClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_teacher_task_detail);
        ButterKnife.bind(this);
        // `initData` must run before `initView`, since a class click later needs `mRetrofit` to be
        // set.
        findView();
        initData();
        initView();
    }

    private void initData() {
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
    }

    private void initView() {
        mTVTitle.setText("阅读详情");
        FontUtils.setFontType(mTVTitle);
        FontUtils.setFontType((TextView) findViewById(R.id.select_student));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_select_class));
        FontUtils.setFontType((TextView) findViewById(R.id.tv_select_student));
        drawerLayout.setScrimColor(getResources().getColor(R.color.shadow_44));
        findViewById(R.id.back).setOnClickListener(this);
        mRVStudent.setLayoutManager(new GridLayoutManager(this, 3));
        // The class-list extra must be present, or this line throws. Its list may still be null,
        // which leads to the toast branch below.
        mClassListBeans = ((TaskTeacherBean) getIntent().getSerializableExtra(EXTRA_STR_CLASS_LIST)).getClassList();
        // Defaults to 0 when the extra is missing, and that 0 is then sent in the request.
        taskId = getIntent().getLongExtra(EXTRA_STR_TASK_ID, 0);
        taskScope = getIntent().getStringExtra(EXTRA_STR_TASK_SCOPE);
        bookNum = getIntent().getIntExtra(EXTRA_STR_BOOK_NUM, 0);
        if (mClassListBeans != null) {
            mTVSelectStudent.setVisibility(View.VISIBLE);
            mTVSelectStudent.setOnClickListener(this);
            // Runs after `taskId` is read, because `transClass` copies it into each class item.
            initClass();
        } else {
            ToastUtils.show("没有获取到数据");
        }
        // The fragment is added before the drawer opens, so a student pick can call `show` on it.
        showBookFragment = new BookListTaskDetailShowBookFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, showBookFragment).commit();
        // The drawer starts open so a class and a student are picked first.
        showDrawerLayout();
    }

    private void initClass() {
        TeacherClassSelectAdapter selectAdapter = new TeacherClassSelectAdapter(this, transClass(mClassListBeans));
        selectAdapter.setOnItemClickListener(this);
        mGVClass.setAdapter(selectAdapter);
    }

    /**
     * Copies each task class into a selectable class item, giving it the class id, the name and
     * this task's id as a string. A null list gives an empty list.
     */
    private ArrayList<TeacherClassBean> transClass(ArrayList<TaskTeacherBean.ClassListBean> mClassListBeans) {
        ArrayList<TeacherClassBean> listBeans = new ArrayList<>();
        if (mClassListBeans != null) {
            for (int i = 0; i < mClassListBeans.size(); i++) {
                TaskTeacherBean.ClassListBean bean = mClassListBeans.get(i);
                TeacherClassBean teacherClassBean = new TeacherClassBean();
                teacherClassBean.setClassId(bean.getClassId());
                teacherClassBean.setClassName(bean.getClassName());
                teacherClassBean.setTaskId(taskId + "");
                listBeans.add(teacherClassBean);
            }
        }
        return listBeans;
    }

    @Override
    public void onClickClass(final TeacherClassBean bean) {
        // Ids are sent as strings. Every class click issues a new request, and a success replaces
        // the student adapter. On failure the student list is cleared and a toast is shown.
        // A reply for a class other than the last one clicked is ignored.
        mRequestedClass = bean;
        mRetrofit.queryBookTaskDetail(taskId + "", bean.getClassId() + "", taskScope, bookNum).enqueue(new BaseCallback<NewBaseResponse<NewTaskResultStudentBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewTaskResultStudentBean> data) {
                if (mRequestedClass != bean) {
                    return;
                }
                initStudent(data);

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
                if (mRequestedClass != bean) {
                    return;
                }
                mRVStudent.setAdapter(null);
                ToastUtils.show("没有获取到数据");
            }
        });
    }

    /**
     * Builds one grid of finished students followed by unfinished ones; a null list counts as
     * empty. For example, 3 finished and 2 unfinished give 5 cells, with the finished students in
     * positions 0 to 2.
     */
    private void initStudent(NewBaseResponse<NewTaskResultStudentBean> bean) {
        ArrayList<TaskResultStudentBean> allStudents = new ArrayList<>();
        ArrayList<TaskResultStudentBean> finishList = bean.getData().getFinishList();
        if (finishList != null) {
            allStudents.addAll(finishList);
        }
        ArrayList<TaskResultStudentBean> unFinishList = bean.getData().getUnFinishList();
        if (unFinishList != null) {
            allStudents.addAll(unFinishList);
        }
        Log.i("initStudent", "initStudent: " + (finishList == null ? 0 : finishList.size()) + " " + (unFinishList == null ? 0 : unFinishList.size()));
        // A new adapter replaces the old one, so nothing from the previous class carries over.
        BoolListTaskDetailStudentAdapter adapter = new BoolListTaskDetailStudentAdapter(this, allStudents, 1);
        adapter.setOnStudentClickListener(this);
        mRVStudent.setAdapter(adapter);
    }

    private void showDrawerLayout() {
        drawerLayout.openDrawer(Gravity.START);
    }

    private void dismissDrawerLayout() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.select_student) {
            showDrawerLayout();
        }
    }

    @Override
    public void onStudentSelect(TaskResultStudentBean bean) {
        // The name is prefixed to the title each time, replacing any earlier student's name.
        mTVTitle.setText(bean.getUserName() + "的阅读详情");
        // Ids are sent as strings, the same way as in the class request.
        showBookFragment.show(bean.getUserId() + "", taskId + "");
        dismissDrawerLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view may be absent from the layout, so it is checked for null before it is
        // destroyed.
        BackGroundView backGroundView = (BackGroundView) findViewById(R.id.back_ground_view);
        if (backGroundView != null) {
            backGroundView.destroy();
        }
    }

    private void findView() {

    }
}
