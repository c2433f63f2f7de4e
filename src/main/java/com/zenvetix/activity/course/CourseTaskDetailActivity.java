/*
 * Shows one finished course assignment. onCreate reads the CourseWorkBean extra, picks a book or
 * image answer adapter by its type, and asks the model for two things. The current user's own
 * submission arrives in getStudentTaskFinishList and fills the header, score area, teacher comment
 * and evaluation grid. A paged list of finished submissions arrives in getStudentTaskAllFinishList
 * and fills the answer list. pageIndex is shared by refresh, load-more and that list callback, the
 * comment fold state lives in the toggle view's tag, and a successful redo posts a refresh event
 * and closes the screen.
 */
package com.zenvetix.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.course.adapter.BookAnswerAdapter;
import app.course.adapter.EvaluationAdapter;
import app.course.adapter.ImageAnswerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zenvetix.activity.ImgTaskShowActivity;
import com.zenvetix.activity.ImgWorkShowActivity;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.RefreshEventBus;
import com.zenvetix.model.CourseTaskDetailModel;
import com.zenvetix.model.ICourseTaskDetailModel;
import com.zenvetix.view.BaseActivity;
import com.zenvetix.widght.FontTextView;
import com.zenvetix.widght.MyTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.transform.RoundCornerTransformation;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.DividerDecoration;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 作业详情
 */

public class CourseTaskDetailActivity extends BaseActivity implements ICourseTaskDetailModel, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.task_icon)
    ImageView taskIcon;
    @BindView(R.id.task_name)
    FontTextView taskName;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_3)
    ImageView imgShare;
    @BindView(R.id.text_4)
    MyTextView taskScoreStar;
    @BindView(R.id.text_fen)
    MyTextView textFen;
    @BindView(R.id.img_star)
    ImageView imgStar;
    @BindView(R.id.rcv_evaluate)
    RecyclerView rcvEvaluate;
    @BindView(R.id.text_again)
    FontTextView textAgain;
    @BindView(R.id.img_isgood)
    ImageView imgIsgood;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.re_owner_item)
    RelativeLayout reOwnerItem;
    @BindView(R.id.text_5)
    TextView text5;
    @BindView(R.id.text_teacherComment)
    TextView textTeacherComment;
    @BindView(R.id.iv_show_more_comment)
    ImageView mIVShowMoreComment;
    @BindView(R.id.ll_show_all_text)
    LinearLayout mLLShowAllText;
    @BindView(R.id.tv_show_more_text)
    TextView mTVShowMoreText;
    @BindView(R.id.rcv_task_answer)
    RecyclerView rcvTaskAnswer;
    @BindView(R.id.srl_task_answer)
    SmartRefreshLayout srlTaskAnswer;
    /**
     * Issues both queries; it is built with this activity as its callback interface and with the
     * activity's lifecycle.
     */
    private CourseTaskDetailModel model;
    /**
     * Pixel height the teacher comment is clamped to when folded; it is read once in onCreate and
     * reused by each fold click.
     */
    private int collapsedHeight;
    /**
     * Assignment from the launching intent; its type decides the answer adapter, the header icon
     * and which screen redo opens.
     */
    private CourseWorkBean courseWork;
    /**
     * First entry of the user's own submission list; it is null until getStudentTaskFinishList
     * delivers it, which is why the owner-item click checks it.
     */
    private CourseWorkShowBean workShow;
    /**
     * Only one of the two adapters is created, matching courseWork's type; the list callback
     * repeats the same type test to reach it, so the other one stays null.
     */
    private BookAnswerAdapter bookAnswerAdapter;
    private ImageAnswerAdapter imageAnswerAdapter;
    /**
     * Page that loadFinishList requests next; it is 1 after a refresh and goes up by one on each
     * load-more.
     */
    private int pageIndex = 1;

    public CourseTaskDetailActivity() {
        new WeakActivityHandler(this);
    }

    /**
     * The line-count watcher is added before the text is set, so the final setText already passes
     * through it and sets the toggle's visibility and tag. Each call adds one more watcher to the
     * view.
     */
    private void bindTeacherComment(String teacherComment) {
        textTeacherComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than two laid-out lines shows the toggle with tag false, so the next click
                // unfolds. Two or fewer lines hide it and set the tag to true (a comment that comes
                // before the view's first layout has no lines yet).
                if (textTeacherComment.getLineCount() > 2) {
                    mLLShowAllText.setVisibility(View.VISIBLE);
                    mLLShowAllText.setTag(false);
                } else {
                    mLLShowAllText.setVisibility(View.GONE);
                    mLLShowAllText.setTag(true);
                }
            }
        });
        textTeacherComment.setText(teacherComment);
    }

    /**
     * Reaches the activity through a WeakReference, so a queued message does not keep a destroyed
     * activity reachable; a message is looked at only while the activity is still alive.
     */
    private static class WeakActivityHandler extends Handler {
        private final WeakReference<CourseTaskDetailActivity> activityRef;

        private WeakActivityHandler(CourseTaskDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CourseTaskDetailActivity activity = activityRef.get();
            if (activity != null) {
                int code = msg.what;

            }
        }
    }

    /**
     * Order matters: the views must be bound before any field uses them, and the model must exist
     * before loadWorkData calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492910);
        ButterKnife.bind(this);

        collapsedHeight = getResources().getDimensionPixelOffset(2131165774);
        model = new CourseTaskDetailModel(this, getLifecycle());
        rcvTaskAnswer.setLayoutManager(new LinearLayoutManager(this));
        rcvTaskAnswer.addItemDecoration(new DividerDecoration(this, 1, 2131231699));

        loadWorkData();
        // Folded-by-default toggle state; the comment watcher overwrites it once workShow's
        // comment text is set.
        mLLShowAllText.setVisibility(View.GONE);
        mLLShowAllText.setTag(false);
        // The activity registers itself under both interfaces.
        srlTaskAnswer.setOnLoadMoreListener(this);
        srlTaskAnswer.setOnRefreshListener(this);
    }

    /**
     * Any type other than "book", including null, gets the image adapter.
     */
    private void setupAnswerAdapter() {
        if (TextUtils.equals(courseWork.getType(), "book")) {
            bookAnswerAdapter = new BookAnswerAdapter(this);
            rcvTaskAnswer.setAdapter(bookAnswerAdapter);
        } else {
            imageAnswerAdapter = new ImageAnswerAdapter(this);
            rcvTaskAnswer.setAdapter(imageAnswerAdapter);

        }
    }

    /**
     * The launching intent must carry a CourseWorkBean extra, because it is dereferenced at once.
     * The adapter is installed before either query so the list callback finds it. The id becomes a
     * string by concatenation, e.g. 42 becomes "42".
     */
    private void loadWorkData() {
        courseWork = getIntent().getParcelableExtra("CourseWorkBean");
        setupAnswerAdapter();
        model.queryStudentTaskFinish(courseWork.getId() + "", WisDomApplication.getInstance().getUserModule().getUserId(), courseWork.getUserStatus(), 1);

        loadFinishList();
    }

    /**
     * Skips binding when the activity is already destroyed, since this runs from a posted callback
     * that can land after finish.
     */
    private void bindWorkInfo() {
        if (isDestroyed()) return;
        taskName.setText(courseWork.getTitle());
        textTime.setText(workShow.getTime());
        // Book work shows its book icon as is; any other type loads the background image with
        // rounded corners whose radius comes from a dimension resource.
        if (TextUtils.equals(courseWork.getType(), "book")) {
            Glide.with(this).load(courseWork.getBookIcon()).into(taskIcon);
        } else {
            int dimen = getResources().getDimensionPixelOffset(2131165912);
            BitmapTransformation roundedCorners = new RoundCornerTransformation(this, 0.8f, dimen);
            Glide.with(this).load(courseWork.getBgImg()).transform(roundedCorners).into(taskIcon);
        }

        // The four tests cover every pairing of isAuto == 1 with status equal to "revise", so
        // exactly one branch runs. For example, isAuto 1 with status "revise" shows the redo
        // button and getScore and hides the star and evaluation grid. isAuto 0 with any other
        // status, null included, hides redo and shows the grid, the star and getTotalScore.
        // textFen is hidden only in the two isAuto != 1 branches and otherwise keeps its current
        // visibility.
        if (workShow.getIsAuto() == 1 && TextUtils.equals(workShow.getStatus(), "revise")) {
            textAgain.setVisibility(View.VISIBLE);
            taskScoreStar.setVisibility(View.VISIBLE);
            imgStar.setVisibility(View.GONE);
            rcvEvaluate.setVisibility(View.GONE);
            taskScoreStar.getTextView().setText(workShow.getScore() + "");
        } else if (workShow.getIsAuto() != 1 && TextUtils.equals(workShow.getStatus(), "revise")) {
            textAgain.setVisibility(View.VISIBLE);
            rcvEvaluate.setVisibility(View.GONE);
            taskScoreStar.setVisibility(View.GONE);
            imgStar.setVisibility(View.GONE);
            textFen.setVisibility(View.GONE);
        } else if (workShow.getIsAuto() != 1 && !TextUtils.equals(workShow.getStatus(), "revise")) {
            textAgain.setVisibility(View.GONE);
            rcvEvaluate.setVisibility(View.VISIBLE);
            taskScoreStar.setVisibility(View.VISIBLE);
            taskScoreStar.getTextView().setText(workShow.getTotalScore() + "");
            textFen.setVisibility(View.GONE);
            imgStar.setVisibility(View.VISIBLE);
        } else if (workShow.getIsAuto() == 1 && (!TextUtils.equals(workShow.getStatus(), "revise"))) {
            textAgain.setVisibility(View.GONE);
            rcvEvaluate.setVisibility(View.GONE);
            taskScoreStar.setVisibility(View.VISIBLE);
            taskScoreStar.getTextView().setText(workShow.getScore() + "");
            imgStar.setVisibility(View.GONE);
        }
        bindTeacherComment(workShow.getTeacherComment());
        // The badge shows only when isGood is exactly 1; any other value hides it.
        if (workShow.getIsGood() == 1) {
            imgIsgood.setVisibility(View.VISIBLE);
        } else {
            imgIsgood.setVisibility(View.GONE);
        }
        // A new two-column grid and adapter replace whatever an earlier bind installed, and the
        // evaluation entries fill it.
        rcvEvaluate.setLayoutManager(new GridLayoutManager(this, 2));
        EvaluationAdapter evaluationAdapter = new EvaluationAdapter(this, null);
        rcvEvaluate.setAdapter(evaluationAdapter);
        evaluationAdapter.setNewData(workShow.getEvalutionInfoScoreEntities());

    }

    /**
     * Asks for the "finished" submissions of this assignment at the current page, with null in the
     * user argument; the results go to getStudentTaskAllFinishList.
     */
    private void loadFinishList() {
        model.queryStudentTaskFinishList(courseWork.getId() + "", null, "finished", pageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Returns to the first page so the callback replaces rows rather than appending them.
        pageIndex = 1;
        loadFinishList();
    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> studentTaskAllFinishList) {
        // Both the refresh and load-more indicators are stopped before the empty check, so neither
        // keeps spinning after an empty page.
        if (srlTaskAnswer != null) {
            srlTaskAnswer.finishRefresh();
            srlTaskAnswer.finishLoadMore();
        }

        // A null or empty page leaves the adapter unchanged: a refresh that returns nothing keeps
        // the old rows, and pageIndex stays where it was.
        if (studentTaskAllFinishList == null || studentTaskAllFinishList.size() == 0) {
            return;
        }

        // Page 1 goes to setNewData. Later pages go to addData.
        if (pageIndex == 1) {
            if (TextUtils.equals(courseWork.getType(), "book")) {
                bookAnswerAdapter.setNewData(studentTaskAllFinishList);//显示出所有的已完成的作业情况
            } else {
                imageAnswerAdapter.setNewData(studentTaskAllFinishList);
            }
        } else {
            // For example, after two load-more calls pageIndex is 3 and that page is appended to
            // the rows already shown.
            if (TextUtils.equals(courseWork.getType(), "book")) {
                bookAnswerAdapter.addData(studentTaskAllFinishList);
            } else {
                imageAnswerAdapter.addData(studentTaskAllFinishList);
            }

        }
    }

    @Override
    public void getStudentTaskFinishList(final List<CourseWorkShowBean> studentTaskFinishList) {
        // Switches to the UI thread before touching views, showing a toast or finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no submission there is nothing to show, so a toast asks the user to retry
                // later and the screen closes.
                if (studentTaskFinishList == null || studentTaskFinishList.size() == 0) {
                    ToastUtils.show(CourseTaskDetailActivity.this, "获取数据失败，请稍后重试");
                    finish();
                    return;
                }

                workShow = studentTaskFinishList.get(0);
                bindWorkInfo();

            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, so the callback sees a value above 1 and
        // appends; e.g. 1 becomes 2 on the first load-more.
        pageIndex++;
        loadFinishList();
    }

    /**
     * Shared by all three redo launches; onActivityResult compares against it through this.
     * because its parameter has the same name.
     */
    private int requestCode = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the redo request posts the refresh event to the default EventBus
        // and closes this screen; any other result is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == this.requestCode) {
            EventBus.getDefault().post(RefreshEventBus.getInstance("can not refresh play activity"));
            finish();
        }
    }

    /**
     * text_3 is wired to this method but has no case, so its clicks fall through to default and do
     * nothing.
     */
    @OnClick({R.id.back, R.id.text_3, R.id.text_again, R.id.ll_show_all_text, R.id.re_owner_item})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.re_owner_item:
                // The class set here is replaced by setClass for each known work type; a null
                // workShow, or a type other than "book", "image" or "exerciseImage", starts
                // nothing.
                intent = new Intent(this, DubWorkShowActivity.class);
                intent.putExtra("isShow", true);
                intent.putExtra("CourseWorkShowBean", workShow);
                if (workShow != null) {
                    if (TextUtils.equals("book", workShow.getWorkType())) {
                        intent.setClass(this, DubWorkShowActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(workShow.getWorkType(), "image")) {
                        intent.setClass(this, ImgWorkShowActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(workShow.getWorkType(), "exerciseImage")) {
                        intent.setClass(this, ImgTaskShowActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.text_again:
                // The redo target follows courseWork's type, not workShow's work type. Only
                // "exerciseImage" also passes isResive true, and any other type opens nothing.
                intent = new Intent();
                intent.putExtra("CourseWorkBean", courseWork);
                if (TextUtils.equals(courseWork.getType(), "image")) {
                    intent.setClass(this, ImgDownLoadActivity.class);
                    startActivityForResult(intent, requestCode);
                } else if (TextUtils.equals(courseWork.getType(), "book")) {
                    intent.setClass(this, DubTaskActivity.class);
                    startActivityForResult(intent, requestCode);
                } else if (TextUtils.equals(courseWork.getType(), "exerciseImage")) {
                    intent.putExtra("isResive", true);
                    intent.setClass(this, ImgTaskActivity.class);
                    startActivityForResult(intent, requestCode);
                }

                break;
            case R.id.ll_show_all_text:
                //展开或关闭
                boolean isCollapsed = (boolean) mLLShowAllText.getTag();
                ViewGroup.LayoutParams layoutParams = textTeacherComment.getLayoutParams();
                if (isCollapsed) {
                    //展开状态
                    mTVShowMoreText.setText("全文");
                    mIVShowMoreComment.setRotation(0f);
                    //设置高度
                    layoutParams.height = collapsedHeight;
                } else {
                    //收起状态
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mIVShowMoreComment.setRotation(180f);
                    mTVShowMoreText.setText("收回");
                }
                textTeacherComment.setLayoutParams(layoutParams);
                //切换状态
                mLLShowAllText.setTag(!isCollapsed);
                break;
            default:
                break;
        }
    }


    /**
     * Leaves all teardown to BaseActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
