/*
 * Shows an image exercise whose answer blanks are EditText boxes laid over the picture, and
 * submits what the user fills in. onCreate binds views, and loadExercises asks ImgTaskModel for
 * the exercise, sending the user id only when the isResive extra is set. The model answers through
 * getExercises, which keeps the first exercise and first user work and calls buildAnswerViews.
 * That method scales the picture to the screen width and places one EditText per blank from
 * fractional coordinates, prefilling saved answers by index. Pressing img_continue renders the
 * container to a JPEG in the cache; saveBitmap writes it and calls uploadImage, and a successful
 * upload makes submitAnswers send the file path and every answer as JSON through the model, which
 * replies through saveSuccess or saveFail.
 */
package com.zenvetix.activity.course;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.ImgAnswerBean;
import com.zenvetix.bean.topic.AxisBlankPositionBean;
import com.zenvetix.bean.topic.AxisFBImageBean;
import com.zenvetix.bean.topic.ExercisesBean;
import com.zenvetix.bean.topic.TopicImgNullBean;
import com.zenvetix.model.IImgTaskModel;
import com.zenvetix.model.ImgTaskModel;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.ui.utils.ScreenUtils;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IImgTaskModel so ImgTaskModel can deliver exercise data and save results back to this
 * activity.
 */
public class ImgTaskActivity extends UMengAppCompateActivity implements IImgTaskModel {

    @BindView(R.id.topic_image)
    SimpleDraweeView topicImage;//题目图
    @BindView(R.id.editTextContainer)
    AutoFrameLayout editTextContainer;//存放答案的控件
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.img_continue)
    ImageView imgContinue;
    @BindView(R.id.ing_need)
    ImageView ingNeed;

    /**
     * Set in getExercises; buildAnswerViews dereferences it, so it must be set before that call.
     */
    private TopicImgNullBean topic;
    private ImgTaskModel model;
    private CourseWorkBean courseWork;
    /**
     * Read from the "isResive" extra; false when the extra is absent.
     */
    private boolean isReceived;
    private CourseWorkShowBean userWork;//学生的作业   可能为空
    private List<ImgAnswerBean.AnswerListBean> savedAnswers;//学生的答案
    private AxisFBImageBean topicImageInfo;
    /**
     * Replaced by the topic's list in buildAnswerViews, so the initial empty list is never used
     * for layout.
     */
    private List<AxisBlankPositionBean> blankPositions = new ArrayList<>();
    /**
     * Filled in blank order; the index of each box is the inputId that submitAnswers sends, so
     * this order must match blankPositions.
     */
    public List<EditText> answerInputs = new ArrayList<>();


    private void submitAnswers(String thumbnail) {
//作业作答的数据格式，json字符串，例如：
//{thumbnail:'缩略图', answerList:[{inputId: 1, answer:"要提交的答案"}]}
        ImgAnswerBean imgAnswerBean = new ImgAnswerBean();
        imgAnswerBean.setThumbnail(thumbnail);
        List<ImgAnswerBean.AnswerListBean> answerList = new ArrayList<>();
        // inputId is the box's position in answerInputs, so the first box is sent as 0.
        for (int i = 0; i < answerInputs.size(); i++) {
            ImgAnswerBean.AnswerListBean answer = new ImgAnswerBean.AnswerListBean();
            answer.setInputId(i);
            answer.setAnswer(answerInputs.get(i).getText().toString());
            answerList.add(answer);
        }
        imgAnswerBean.setAnswerList(answerList);

        // The model receives the whole answer set as a single JSON string.
        String userWorkContent = GsonUtils.objectToJson(imgAnswerBean);
        model.saveUserWork(courseWork, userWorkContent);
    }


    private void loadExercises() {
        courseWork = getIntent().getParcelableExtra("CourseWorkBean");
        isReceived = getIntent().getBooleanExtra("isResive", false);
        model = new ImgTaskModel(this);

        // A user id is sent only when isReceived is true; otherwise null is passed.
        if (isReceived) {
            String userId = WisDomApplication.getInstance().getUserModule().getUserId();
            // 获取学生作答
            model.getExercisesByExerciseId(courseWork.getId(), userId);
        } else {
            model.getExercisesByExerciseId(courseWork.getId(), null);
        }

    }

    private void buildAnswerViews() {
        // userWork stays null when the response held no user works; savedAnswers then stays null
        // and every box starts empty.
        if (userWork != null) {
            ImgAnswerBean imgAnswerBean = userWork.getImgAnswerBean();
            savedAnswers = imgAnswerBean.getAnswerList();

        }

        topicImageInfo = topic.getAisFBBean().getImage();
        blankPositions = topic.getAisFBBean().getData();


        String type = topic.getKeyboardType();

        //构建题目
        int layoutParamsWidth = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        // Height keeps the picture's aspect ratio: for a display width of 900 px and an image of
        // 1200 by 400, the height is 900 * 400 / 1200 = 300 px.
        int layoutParamsHeight = (int) (layoutParamsWidth * topicImageInfo.getH() / topicImageInfo.getW());
        ViewGroup.LayoutParams layoutParams = topicImage.getLayoutParams();
        layoutParams.width = layoutParamsWidth;
        layoutParams.height = layoutParamsHeight;
        topicImage.setLayoutParams(layoutParams);
        ImageLoader.load(topicImage, topicImageInfo.getUrl());

        // Each blank's x, y, w and h are scaled by the displayed size, so a blank with w 0.25 on a
        // 900 px wide image becomes a 225 px wide box.
        for (int i = 0; i < blankPositions.size(); i++) {
            AxisBlankPositionBean axisBlankPositionBean = blankPositions.get(i);
            final EditText editText = new EditText(this);
            FrameLayout.LayoutParams editLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            editLayoutParams.width = (int) (layoutParamsWidth * axisBlankPositionBean.getW());
            editLayoutParams.height = (int) (layoutParamsHeight * axisBlankPositionBean.getH());
            // Left and top margins position the box inside the FrameLayout, relative to the
            // picture's top-left corner.
            editLayoutParams.leftMargin = (int) (layoutParamsWidth * axisBlankPositionBean.getX());
            editLayoutParams.topMargin = (int) (layoutParamsHeight * axisBlankPositionBean.getY());
            editText.setLayoutParams(editLayoutParams);
            editText.setBackgroundResource(R.drawable.bg_edittext_blue);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                    getDimension(R.dimen.img_task_n));
            editText.setPadding(10, 0, 10, 0);
            editText.setTextColor(Color.parseColor("#000000"));
            // IME_FLAG_NO_EXTRACT_UI stops a landscape keyboard from replacing the picture with a
            // full-screen editor.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            editText.setGravity(Gravity.CENTER);
            // Only the keyboard type "number" gets a decimal number keyboard; any other value,
            // null included, gets a text keyboard.
            if (TextUtils.equals(type, "number")) {
                editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else {
                editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);
            }
            // Together with setHorizontallyScrolling(false) this lets long answers wrap inside the
            // fixed-size box.
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
            // An unfocused box loses its background so only its text shows over the picture.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        //获得焦点的时候，
                        editText.setBackgroundResource(R.drawable.bg_edittext_blue);
                    } else {
                        //失去焦点的时候,显示透明背景
                        editText.setBackgroundResource(0);
                    }
                }
            });

            // Saved answers are matched by index: extra blanks start empty and extra saved answers
            // are ignored.
            if (savedAnswers != null && i < savedAnswers.size()) {
                editText.setText(savedAnswers.get(i).getAnswer());
            }

            editTextContainer.addView(editText);

            answerInputs.add(editText);
        }
    }


    private void uploadImage() {
        // imagePath must already point at the written file; onViewClicked sets it before
        // saveBitmap calls this.
        QiNiuManger.getInstance().uploadFile(imagePath, new QiNiuManger.UploadListener() {
            @Override
            public void onUploadSuccess(String path, String sourcePath, String cachePath) {
                // The cachePath reported by the upload becomes the thumbnail field of the
                // submitted answer.
                submitAnswers(cachePath);
            }

            @Override
            public void onUploadError(String msg, String path) {
                ToastUtils.show(ImgTaskActivity.this, "图片保存失败，请稍后再试");
            }

            @Override
            public void onUploading(double percent) {

            }

            @Override
            public void onUploadStart(String path) {

            }
        });
    }

    @Override
    public void getExercises(ExercisesBean exercisesBean) {
        // A null or empty response closes the screen, since every later step needs the first
        // exercise.
        if (exercisesBean == null || exercisesBean.getExercises() == null || exercisesBean.getExercises().size() == 0) {
            ToastUtils.show("获取数据失败，请稍后再试");
            finish();
            return;
        }
        // Only the first exercise is used.
        topic = exercisesBean.getExercises().get(0);
        if (exercisesBean.getUserWorks() != null && exercisesBean.getUserWorks().size() != 0) {
            // Only the first user work is kept; buildAnswerViews reads its saved answers.
            userWork = exercisesBean.getUserWorks().get(0);
        }
        buildAnswerViews();
    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> courseWorkShowBeans) {
        if (courseWorkShowBeans == null || courseWorkShowBeans.size() == 0) {
            ToastUtils.show(this, "获取数据失败，请稍后重试");
            finish();
            return;
        }
        userWork = courseWorkShowBeans.get(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_task);
        ButterKnife.bind(this);
        loadExercises();
    }

    @OnClick({R.id.back, R.id.img_continue, R.id.ing_need})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_continue:
                String path = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
                String adviceDir = "workImg";
                String dirName = MD5Util.getMD5Code(adviceDir);// 缓存路径
                File file = new File(path, dirName);
                if (!file.exists()) file.mkdirs();
                // The file name is the MD5 of the course title, so repeated saves for the same
                // work overwrite one file in the workImg cache folder.
                String time = MD5Util.getMD5Code(courseWork.getTitle());
                imagePath = file.getAbsolutePath() + "/" + time + ".jpg";
                // The container is rendered as it is currently laid out, so the answer boxes are
                // captured with their current text and backgrounds.
                Bitmap bitmap = ImageUtils.getBitmapFromView(editTextContainer);
                saveBitmap(bitmap, imagePath);
                break;
            case R.id.ing_need:
                MessageDialog dialog = new MessageDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "作业要求", courseWork.getMainPoint(), false, true);
                dialog.show();
                break;
        }
    }


    private String imagePath;

    @Override
    public void saveFail() {
        ToastUtils.show(this, "保存失败，请稍后再试");
    }

    @Override
    public void saveSuccess() {
        ToastUtils.show(this, "保存成功");
        setResult(RESULT_OK);
        finish();

    }

    public void saveBitmap(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);

            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
            // Upload starts only after the file has been written and closed. Any exception before
            // this skips the upload and is reported to the user.
            uploadImage();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "图片保存失败，请稍后再试");
        } finally {
            // Closing again in finally also covers failures that happen before the close inside
            // try.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
