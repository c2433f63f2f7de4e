/*
 * Shows one image homework item and lets the viewer open its requirement text, rate it, or send it
 * to saveWorkToDinzhen. onCreate binds the views and calls loadTaskData. When a CourseWorkBean
 * extra is present, the work is looked up through taskDetailModel, and getStudentTaskAllFinishList
 * later shows the first returned entry. Otherwise the CourseWorkShowBean extra is shown directly.
 * dubWorkModel is created only in showWorkImage, so every button except back does nothing until a
 * work is on screen. The save outcome comes back through saveSuccenss or saveFail.
 */
package com.zenvetix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.model.CourseDubWorkModel;
import com.zenvetix.model.CourseTaskDetailModel;
import com.zenvetix.model.ICourseDubWorkModel;
import com.zenvetix.model.ICourseTaskDetailModel;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;

import common.ui.dialog.EvaluationDialog;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;

import java.util.List;

public class ImgWorkShowActivity extends UMengAppCompateActivity implements ICourseDubWorkModel, ICourseTaskDetailModel {

    @BindView(R.id.img_show)
    ImageView imgShow;
    @BindView(R.id.editTextContainer)
    RelativeLayout editTextContainer;
    @BindView(R.id.img_setStar)
    ImageView imgSetStar;
    @BindView(R.id.img_dinzhen)
    ImageView imgDinzhen;
    @BindView(R.id.lin_teacherShow)
    LinearLayout linTeacherShow;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_need)
    ImageView imgNeed;
    /**
     * Stays null until showWorkImage runs; onViewClicked treats null as "no work loaded yet" and
     * ignores clicks.
     */
    private CourseDubWorkModel dubWorkModel;
    /**
     * The work on screen. It comes from the intent extra, or is replaced by the first entry of the
     * finished-task list.
     */
    private CourseWorkShowBean workShow;
    /**
     * Read from the "isShow" extra; when true, the teacher action panel is hidden.
     */
    private boolean isShowMode = false;
    private CourseWorkBean courseWorkBean;
    private CourseTaskDetailModel taskDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_show);
        ButterKnife.bind(this);
        loadTaskData();
    }

    private void loadTaskData() {
        // Created on both paths, but only the CourseWorkBean path queries it. It is given the
        // activity lifecycle.
        taskDetailModel = new CourseTaskDetailModel(this, getLifecycle());
        workShow = getIntent().getParcelableExtra("CourseWorkShowBean");
        // When both extras are present, CourseWorkBean wins and the CourseWorkShowBean extra is
        // overwritten once the list arrives.
        courseWorkBean = getIntent().getParcelableExtra("CourseWorkBean");
        if (courseWorkBean != null) {
            // The numeric id is turned into a string by appending "". The current user's id and
            // the bean's user status go with it.
            taskDetailModel.queryStudentTaskFinishList(courseWorkBean.getId() + "", WisDomApplication.getInstance().getUserModule().getUserId(), courseWorkBean.getUserStatus(), 1);
        } else {
            // On this path workShow must already hold the extra, because showWorkImage reads it
            // straight away.
            showWorkImage();
        }
    }


    private void showWorkImage() {
        isShowMode = getIntent().getBooleanExtra("isShow", false);
        // From this point onViewClicked stops ignoring the rating and requirement buttons.
        dubWorkModel = new CourseDubWorkModel(this, getLifecycle());
        if (isShowMode) {
            linTeacherShow.setVisibility(View.GONE);
        }
        // Glide loads whatever getWorkContent returns into imgShow.
        Glide.with(this).load(workShow.getWorkContent()).into(imgShow);

    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> studentTaskFinishList) {
        // A null or empty list leaves nothing to show, so the user sees a toast and the screen
        // closes.
        if (studentTaskFinishList == null || studentTaskFinishList.size() == 0) {
            ToastUtils.show(this, "获取数据失败，请稍后重试");
            finish();
        } else {
            // Only the first entry is used; any further entries are ignored.
            workShow = studentTaskFinishList.get(0);
            showWorkImage();
        }
    }

    @OnClick({R.id.img_setStar, R.id.img_dinzhen, R.id.back,R.id.img_need})
    public void onViewClicked(View view) {
        // Back always works; the other buttons need dubWorkModel, which is set only once a work is
        // shown.
        if (view.getId() != R.id.back && dubWorkModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_need:
                // The dialog's title is the homework requirement and its body is the exercise's
                // main point. Its button only dismisses it.
                MessageDialog tipDialog = new MessageDialog(this,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },"作业要求",workShow.getExercise().getMainPoint(),false,true);
                tipDialog.show();
                break;
            case R.id.img_setStar:
                // The rating dialog is built with the work's score entries, exercise and teacher
                // comment, and its last flag is false. Only BUTTON_NEGATIVE, the save button,
                // triggers a save. The scores are sent as JSON through GsonUtils, together with
                // the star count, the comment and the work id as a string.
                EvaluationDialog starDialog = new EvaluationDialog(this, workShow.getEvalutionInfoScoreEntities(), workShow.getExercise(), workShow.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击保存触发
                        if (which == DialogInterface.BUTTON_NEGATIVE) {//保存
                            EvaluationDialog star = (EvaluationDialog) dialog;
                            dubWorkModel.saveWorkStar(GsonUtils.objectToJson(star.getScores()),
                                    star.getStarCount(),
                                    star.getComment(), workShow.getId() + "");
                            dialog.dismiss();
                        }
                    }
                }, false);
                starDialog.show();
                break;
            case R.id.img_dinzhen:
                // Same dialog, but with the last flag true. Saving here passes only the comment
                // and the work id to saveWorkToDinzhen.
                EvaluationDialog fabulousDialog = new EvaluationDialog(this, workShow.getEvalutionInfoScoreEntities(), workShow.getExercise(), workShow.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击保存触发
                        if (which == DialogInterface.BUTTON_NEGATIVE) {//保存
                            EvaluationDialog star = (EvaluationDialog) dialog;
                            dubWorkModel.saveWorkToDinzhen(star.getComment(), workShow.getId() + "");
                            dialog.dismiss();
                        }
                    }
                }, true);
                fabulousDialog.show();
                break;
            case R.id.back:
                finish();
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
        // RESULT_OK is reported to the starting activity before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Required by an implemented interface; nothing is done here.
     */
    @Override
    public void getBookInfo() {
    }

    /**
     * Required by an implemented interface; the list is ignored.
     */
    @Override
    public void getStudentTaskFinishList(List<CourseWorkShowBean> studentTaskFinishList) {
    }
}
