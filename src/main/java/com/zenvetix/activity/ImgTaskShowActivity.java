/*
 * Shows a student's image fill-in-the-blank work. The exercise image is scaled to the screen
 * width, and the student's answers are placed as TextViews over each blank area. onCreate calls
 * loadWork. If a CourseWorkBean extra is present, loadWork queries the task's finish list, and
 * getStudentTaskAllFinishList takes the first entry as showBean. Otherwise showBean comes straight
 * from the CourseWorkShowBean extra. initWorkView then requests the exercise, and getExercises
 * builds the overlay from its first item. Teacher buttons open rating, excellent-work and
 * requirement dialogs. They work only after initWorkView has created dubWorkModel, and a
 * successful save returns RESULT_OK and closes the screen.
 */
package com.zenvetix.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.fresco.ImageLoader;
import common.ui.dialog.EvaluationDialog;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.ImgAnswerBean;
import com.zenvetix.bean.topic.AxisBlankPositionBean;
import com.zenvetix.bean.topic.AxisFBImageBean;
import com.zenvetix.bean.topic.ExercisesBean;
import com.zenvetix.bean.topic.TopicImgNullBean;
import com.zenvetix.model.CourseDubWorkModel;
import com.zenvetix.model.CourseTaskDetailModel;
import com.zenvetix.model.ICourseDubWorkModel;
import com.zenvetix.model.ICourseTaskDetailModel;
import com.zenvetix.model.IImgTaskModel;
import com.zenvetix.model.ImgTaskModel;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgTaskShowActivity extends UMengAppCompateActivity implements IImgTaskModel, ICourseDubWorkModel, ICourseTaskDetailModel {
    @BindView(R.id.topic_image)
    SimpleDraweeView topicImage;
    @BindView(R.id.edit_text_container)
    AutoFrameLayout editTextContainer;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_set_star)
    ImageView imgSetStar;
    @BindView(R.id.img_dinzhen)
    ImageView imgDinzhen;
    @BindView(R.id.img_need)
    ImageView imgNeed;
    @BindView(R.id.lin_teacher_show)
    LinearLayout linTeacherShow;
    private TopicImgNullBean topicBean;
    private ImgTaskModel imgTaskModel;
    private List<ImgAnswerBean.AnswerListBean> answers;
    private AxisFBImageBean image;
    private List<AxisBlankPositionBean> blankPositions = new ArrayList<>();

    private CourseDubWorkModel dubWorkModel;
    private CourseWorkShowBean showBean;
    private boolean isShow;
    private CourseTaskDetailModel taskDetailModel;
    private CourseWorkBean workBean;

    public ImgTaskShowActivity() {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_task_show);
        ButterKnife.bind(this);
        loadWork();
    }

    private void loadWork() {
        // The activity passes itself as the listener, so query results come back through the
        // ICourseTaskDetailModel callbacks.
        taskDetailModel = new CourseTaskDetailModel(this, getLifecycle());
        showBean = (CourseWorkShowBean) getIntent().getParcelableExtra("CourseWorkShowBean");
        workBean = (CourseWorkBean) getIntent().getParcelableExtra("CourseWorkBean");
        // A CourseWorkBean extra takes priority. The CourseWorkShowBean extra is replaced by the
        // first item of the query result before initWorkView runs.
        if (workBean != null) {
            taskDetailModel.queryStudentTaskFinishList(workBean.getId() + "", WisDomApplication.getInstance().getUserModule().getUserId(),
                    workBean.getUserStatus(), 1);
        } else {
            initWorkView();
        }
    }

    private void initWorkView() {
        isShow = getIntent().getBooleanExtra("isShow", false);
        // With the "isShow" extra set, the teacher action bar is hidden.
        if (isShow) {
            linTeacherShow.setVisibility(View.GONE);
        }
        imgTaskModel = new ImgTaskModel(this);
        dubWorkModel = new CourseDubWorkModel(this, getLifecycle());
        // The exercise is fetched by id and arrives through getExercises, which builds the answer
        // overlay.
        imgTaskModel.getExercisesByExerciseId(showBean.getExerciseId(), null);
        // answers is read only for "exerciseImage" work. A null or empty answer list shows a toast
        // and closes the activity.
        if (TextUtils.equals(showBean.getWorkType(), "exerciseImage")) {
            //回答的答案
            answers = showBean.getImgAnswerBean().getAnswerList();
            if (answers == null || answers.size() == 0) {
                ToastUtils.show(this, "获取数据失败");
                finish();
            }
        }
    }

    @Override
    public void getBookInfo() {

    }


    @Override
    public void getExercises(ExercisesBean bean) {
        // A null response, a null exercise list or an empty one all show a toast and close the
        // screen before any views are built.
        if (bean == null || bean.getExercises() == null || bean.getExercises().size() == 0) {
            ToastUtils.show("获取数据失败，请稍后再试");
            finish();
            return;
        }
        // Only the first exercise is used.
        this.topicBean = bean.getExercises().get(0);
        buildAnswerViews();
    }

    private void buildAnswerViews() {
        // The image size and the blank rectangles both come from the exercise's fill-in-the-blank
        // data.
        image = topicBean.getAisFBBean().getImage();
        blankPositions = topicBean.getAisFBBean().getData();
        topicBean.getKeyboardType();
        //计算宽高
        int screenWidth = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.x30) * 2;//图片总体宽度
        int width = screenWidth;
        int height = (int) ((double) image.getH() * screenWidth / image.getW());//图片总体高度
        ViewGroup.LayoutParams layoutParams = topicImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        topicImage.setLayoutParams(layoutParams);
        ImageLoader.load(topicImage, image.getUrl());

        // Each blank's x, y, w and h are scaled by the displayed width or height and truncated to
        // pixels. With 1020×765, a blank at x 0.25, y 0.5, w 0.2, h 0.1 gets left 255, top 382,
        // width 204 and height 76.
        for (int i = 0; i < blankPositions.size(); i++) {
            AxisBlankPositionBean bean = blankPositions.get(i);
            TextView textView = new TextView(this);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.width = (int) ((double) screenWidth * bean.getW());
            layoutParams1.height = (int) ((double) height * bean.getH());
            layoutParams1.leftMargin = (int) ((double) screenWidth * (bean.getX()));
            layoutParams1.topMargin = (int) ((double) height * (bean.getY()));
            //用动态添加的方式更新控件的位置
            textView.setLayoutParams(layoutParams1);
            textView.setBackgroundResource(0);//设置背景为空
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y14));//设置字号
            textView.setTextColor(Color.parseColor("#000000"));//设置字体颜色
            textView.setGravity(Gravity.CENTER);//设置文字居中

            // Answers are matched to blanks by index. Any blank after the last answer stays empty.
            if (i < answers.size()) {
                textView.setText(answers.get(i).getAnswer());
            }
            // Margins inside the FrameLayout container place each TextView over its blank on the
            // image.
            editTextContainer.addView(textView);
        }
    }

    @Override
    public void getStudentTaskFinishList(List<CourseWorkShowBean> list) {

    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.show(this, "获取数据失败，请稍后重试");
            finish();
            return;
        }
        // Only the first entry of the finish list is shown.
        showBean = list.get(0);
        initWorkView();
    }

    @OnClick({R.id.back, R.id.img_set_star, R.id.img_dinzhen, R.id.img_need})
    public void onViewClicked(View view) {
        // Teacher actions wait until the work has been loaded.
        if (view.getId() != R.id.back && dubWorkModel == null) {
            return;
        }
        // Every branch except back uses showBean, which initWorkView has already set by the time
        // dubWorkModel exists.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_set_star:
                // The rating dialog saves only on BUTTON_NEGATIVE. It sends the score list as JSON
                // together with the star count and comment. This listener does nothing for other
                // buttons.
                EvaluationDialog evaluationDialog1 = new EvaluationDialog(this, showBean.getEvalutionInfoScoreEntities(),
                        showBean.getExercise(), showBean.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            EvaluationDialog d = (EvaluationDialog) dialog;
                            dubWorkModel.saveWorkStar(GsonUtils.objectToJson(d.getScores()), d.getStarCount(), d.getComment()
                                    , showBean.getId() + "");
                            dialog.dismiss();

                        }
                    }
                }, false);
                evaluationDialog1.show();
                break;
            case R.id.img_dinzhen:
                // The same dialog is built with its last flag set to true. Confirming sends only
                // the comment, through saveWorkToDinzhen.
                EvaluationDialog evaluationDialog = new EvaluationDialog(this, showBean.getEvalutionInfoScoreEntities(), showBean.getExercise(),
                        showBean.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            EvaluationDialog d = (EvaluationDialog) dialog;
                            dubWorkModel.saveWorkToDinzhen(d.getComment(), showBean.getId() + "");
                            dialog.dismiss();

                        }
                    }
                }, true);
                evaluationDialog.show();
                break;
            case R.id.img_need:
                // Shows the exercise's main point under a fixed title; its button only closes the
                // dialog.
                new MessageDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "作业要求", showBean.getExercise().getMainPoint(), false, true).show();

                break;
        }
    }

    @Override
    public void saveFail() {
        ToastUtils.show(this, "评价失败，请稍后再试");
    }

    @Override
    public void saveSuccenss() {
        ToastUtils.show(this, "评价成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void saveSuccess() {
        ToastUtils.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();
    }
}
