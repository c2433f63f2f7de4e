/*
 * Shows a student's finished dubbing work page by page: for each page it plays the student's
 * recording and shows its evaluation text and score, and it lets the viewer score the work, leave
 * a comment or read the task requirements. Startup runs as a chain: onCreate binds views and calls
 * loadData; checkWorkData and loadBook then obtain the work and the book layout; setupPager builds
 * the pager and shows page 0. Page changes, clicks and the audio player's callbacks all lead to
 * showPage, playRecord or stopRecord, and the isPlaying flag keeps the play button in step with
 * the player.
 */
package com.zenvetix.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.feature.adapter.DubWorkPagerAdapter;
import common.ui.dialog.EvaluationDialog;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;
import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;

import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.DubWorkDetailBean;
import com.zenvetix.model.CourseDubWorkModel;
import com.zenvetix.model.CourseTaskDetailModel;
import com.zenvetix.model.ICourseDubWorkModel;
import com.zenvetix.model.ICourseTaskDetailModel;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NoScrollViewPager;
import com.lornevik.widget.ShadowView;
import com.cyrevel.audiorecord.AudioRecorder;
import com.cyrevel.ui.LinePageIndicator;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

public class DubWorkShowActivity extends UMengAppCompateActivity implements ICourseDubWorkModel, ViewPager.OnPageChangeListener, AudioRecorder.AudioRecorderListener, ICourseTaskDetailModel {
    private List<DubWorkDetailBean> dubDetailList;
    private CourseWorkBean courseWork;
    /**
     * Allows a single network query for the book. loadBook clears it on the first query, so a
     * second empty result ends the activity instead of querying again.
     */
    private boolean needBookQuery = true;
    private int pageCount;
    private float density;
    /**
     * Pixel length of the screen side that the page indicator spans once setupOrientation has
     * fixed the orientation; setupIndicator divides it among the pages.
     */
    private int screenSize;
    private ImageBookConfigBean bookConfig;
    private CourseWorkShowBean workShow;
    private TranslateAnimation hideAnimation, showAnimation;
    private CourseDubWorkModel dubWorkModel;
    @BindView(2131298279)
    NoScrollViewPager viewPagerNoScroll;
    @BindView(2131297877)
    ShadowView shadowBg;
    @BindView(2131296868)
    TextView evaluateText;
    @BindView(2131296866)
    TextView evaluateScore;
    @BindView(2131296865)
    LinearLayout evaLin1;
    @BindView(2131296864)
    LinearLayout evaLin;
    @BindView(2131296696)
    LinearLayout contentLin2;
    @BindView(2131297308)
    RelativeLayout lineHead;
    private boolean headHidden = true;// 评论界面是否隐藏
    @BindView(2131298258)
    ImageView userLogo;
    @BindView(2131297112)
    ImageView imgSetStar;
    @BindView(2131297063)
    ImageView imgDinzhen;
    @BindView(2131297091)
    ImageView imgNeed;
    @BindView(2131297098)
    ImageView imgPlay;
    @BindView(2131296784)
    TextView dubDonutText;
    @BindView(2131297298)
    LinearLayout linTeacherShow;
    @BindView(2131296788)
    LinePageIndicator dubIndicator;
    private AudioRecorder audioRecorder;
    private boolean isShow;
    private String recordUrl;
    @BindView(2131296655)
    TextView clock;
    /**
     * Tracks whether the current recording is meant to be playing. The play button toggles it and
     * the recorder callbacks reset it, so a tap either pauses the audio or starts the current page
     * again.
     */
    private boolean isPlaying=true;

    /**
     * The headHidden check keeps the slide-in animation from replaying when consecutive pages both
     * have evaluation text. Because headHidden starts true, the first page with text animates the
     * panel in.
     */
    private void showHead() {
        if (headHidden) {
            lineHead.startAnimation(showAnimation);
            headHidden = false;
        }
    }


    private void loadData() {
        // The model is tied to this activity's lifecycle and must exist before the query below is
        // sent.
        taskDetailModel = new CourseTaskDetailModel(this, getLifecycle());
        workShow = getIntent().getParcelableExtra("CourseWorkShowBean");
        courseWork = getIntent().getParcelableExtra("CourseWorkBean");

        // With a course work in the intent, the work is fetched by course id, user id and user
        // status, and getStudentTaskAllFinishList continues the chain. Without one, the
        // CourseWorkShowBean passed in is used directly.
        if (courseWork != null) {

            taskDetailModel.queryStudentTaskFinishList(courseWork.getId() + "", WisDomApplication.getInstance().getUserModule().getUserId(), courseWork.getUserStatus(), 1);
        } else {
            checkWorkData();
        }
    }

    /**
     * 描述：标记哪些页码完成了录音
     */
    private void markRecordedPages() {
        // This also stores the page details in dubDetailList, which showPage reads, so it must run
        // before any page is shown. Pages whose record url is empty or null stay unmarked.
        dubDetailList = workShow.getDubContent();
        for (int i = 0; i < dubDetailList.size(); i++) {
            if (!TextUtils.isEmpty(dubDetailList.get(i).getRecordUrl())) {
                dubIndicator.setPageCompleted(i);
            }
        }
    }

    private void checkWorkData() {
        String bookName = getIntent().getStringExtra("bookId");
        isShow = getIntent().getBooleanExtra("isShow", false);
        // Both entry paths reach this point; without a work there is nothing to display, so the
        // activity closes.
        if (workShow == null) {
            ToastUtils.show("数据不完整,打开失败");
            finish();
            return;
        }

        if (isShow) {
            linTeacherShow.setVisibility(View.GONE);

        }
        loadBook();
    }

    private CourseTaskDetailModel taskDetailModel;

    /*
     * 设置屏幕方向，显示头部，为viewpager设置适配器并显示第一页
     */
    private void setupPager() {
        // Must run before loadPage, because setupIndicator uses the density and screenSize that it
        // sets.
        setupOrientation();
        // The head panel is shown when the book config marks the book as evaluatable, or for the
        // one book id compared here; otherwise it keeps the visibility set in the layout.
        if (bookConfig.getEvalatable() != 0 || bookConfig.getId().equals("2793")) {
            lineHead.setVisibility(View.VISIBLE);
        }
        final List<ImageBookPageBean> bookPageList = bookConfig.getImageBookPageBeanList();
        viewPagerNoScroll.setAdapter(new DubWorkPagerAdapter(getSupportFragmentManager(), workShow));
        loadPage(0);
    }

    private void initPages() {
        // pageCount comes from the book layout, not from the work's dub list, so the indicator
        // shows one segment per book page.
        List<ImageBookPageBean> imageBookPageList = bookConfig.getImageBookPageBeanList();
        if (imageBookPageList != null) {
            pageCount = imageBookPageList.size();
            setupIndicator(pageCount);
            markRecordedPages();
        }
    }

    private void setupOrientation() {
        Intent intent = getIntent();


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;

        int across = intent.getIntExtra("isAcross", 1);
        boolean landscape = PictureBookBean.isLandscape(across);

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // screenSize is the long side in landscape and the short side in portrait, which is
            // the width after rotation: on a 1080x2340 display it is 2340 or 1080.
            screenSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    private void loadBook() {
        // The cache is read only while no config is held, so a config that is already loaded is
        // reused on the next call.
        if (bookConfig == null)
            bookConfig = BookDetailCachePreferences.getBookConfig(workShow.getBookId());
        // A config with a null or empty page list counts as missing, because initPages and
        // setupIndicator need at least one page.
        if (bookConfig == null || bookConfig.getImageBookPageBeanList() == null || bookConfig.getImageBookPageBeanList().size() == 0) {
            // Example: the cache is empty at start, so loadBook sends the query and clears the
            // flag. When getBookInfo calls loadBook again, it re-reads the cache and either shows
            // the pager or, still finding nothing, finishes.
            if (needBookQuery) {
                //加载图书数据
                dubWorkModel.queryBookDetail(workShow.getBookId());
                //防止重复进行的加载
                needBookQuery = false;
            } else {
                //加载失败退出页面
                ToastUtils.show("获取数据失败，请稍后再试");
                finish();
            }
        } else {
            //加载页面
            setupPager();
        }
    }

    /**
     * Mirror of showHead: the flag keeps the slide-out animation from running on a panel that is
     * already hidden.
     */
    private void hideHead() {
        if (!headHidden) {
            lineHead.startAnimation(hideAnimation);
            headHidden = true;
        }
    }

    /**
     * 描述：显示评论的文字，滚动显示
     *
     * @param evaText
     */
    private void showEvaluation(String evaText) {
        // The scrolling movement method lets long evaluation text scroll inside the text view, and
        // the text is parsed as HTML so that its markup is rendered rather than shown as tags.
        evaluateText.setMovementMethod(ScrollingMovementMethod.getInstance());
        evaluateText.setText(Html.fromHtml(evaText));
    }


    /**
     * 描述：播放录音
     *
     * @param url 播放的路径
     */
    public void playRecord(String url) {
        recordUrl = url;
        // The player is created on first use and reports back to this activity, whose callbacks
        // update isPlaying and the play icon.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(this);
            audioRecorder.setAudioRecorderListener(this);
        }
        if (audioRecorder.getStatus() != 0) {
            audioRecorder.stop();
        }
        audioRecorder.stop();
        // An empty url leaves the player stopped, so a page without a recording stays silent.
        if (TextUtils.isEmpty(url))
            return;
        audioRecorder.setPlayUrl(url);
        audioRecorder.play();

    }

    /**
     * 描述：停止播放
     */
    public void stopRecord() {
        // The player exists only after playRecord has run once, so this does nothing before the
        // first playback.
        if (audioRecorder != null)
            audioRecorder.pause();
    }

    /**
     * 描述：录音开始
     *
     * @param localRecordPath 录音的路径
     */
    @Override
    public void onRecordStarted(String localRecordPath) {
    }

    /**
     * 录音停止的回调
     *
     * @param stoppedFileName 录音的文件路径
     */

    @Override
    public void onRecordStopped(String stoppedFileName) {
        // Resets the flag so that the next tap on the play button plays instead of pausing.
        isPlaying=false;
        imgPlay.setImageResource(2131558579);
    }

    /**
     * 播放开始的回调
     *
     * @param playUrl 播放的录音路径
     */
    @Override
    public void onPlayStarted(String playUrl) {
        isPlaying=true;
        imgPlay.setImageResource(2131558578);
    }

    /**
     * 播放完毕的回调
     *
     * @param lastPlayUrl 上一次播放的录音路径
     */
    @Override
    public void onPlayStopped(String lastPlayUrl) {
        isPlaying=false;
        imgPlay.setImageResource(2131558579);
    }

    /**
     * 回调播放进度
     *
     * @param playUrl     播放的链接地址
     * @param curPosition 当前进度
     * @param totalLength 总进度
     */
    @Override
    public void onPlayProgress(String playUrl, int curPosition, int totalLength) {

    }

    /**
     * 录音完成
     *
     * @param recordUrl 录音地址
     */
    @Override
    public void onRecordFinished(String recordUrl) {
    }

    /**
     * 播放失败
     *
     * @param playUrl     播放录音地址
     * @param errorString 播放失败信息
     */
    @Override
    public void onPlayFailed(String playUrl, String errorString) {
        // A failed play is handled like a finished one, so the button offers to play again.
        isPlaying=false;
        imgPlay.setImageResource(2131558579);
    }

    @Override
    public void getBookInfo() {
        // Called after the book query; loadBook runs again, and because needBookQuery is now
        // false, a second empty result ends the activity.
        loadBook();
    }

    @Override
    public void getStudentTaskAllFinishList(List<CourseWorkShowBean> courseWorkShowBeen) {
        if (courseWorkShowBeen == null || courseWorkShowBeen.size() == 0) {
            ToastUtils.show(this, "获取数据失败，请稍后重试");
            finish();
        } else {
            // Only the first returned work is shown; any others are ignored.
            workShow = courseWorkShowBeen.get(0);
            checkWorkData();
        }
    }

    @Override
    public void getStudentTaskFinishList(List<CourseWorkShowBean> courseWorkShowBeen) {

    }

    /**
     * 描述：页码指示器
     *
     * @param pageCount
     */
    public void setupIndicator(int pageCount) {
        dubIndicator.setViewPager(viewPagerNoScroll);
        dubIndicator.setCompletedColor(Color.parseColor("#02A689"));
        dubIndicator.setSelectedColor(Color.parseColor("#F1EF62"));
        dubIndicator.setGapWidth(2.5f * density);
        dubIndicator.setStrokeWidth(3 * density);
        // Each segment gets an equal share of screenSize once the gaps are taken out. With
        // screenSize 1080, density 3 and 10 pages, the gap is 7.5 px and each line is (1080 - 9 x
        // 7.5) / 10 = 101.25 px.
        dubIndicator.setLineWidth((screenSize - dubIndicator.getGapWidth() * (pageCount - 1)) / pageCount);
        dubIndicator.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492926);
        // Views must be bound before loadData, because checkWorkData and the later steps use the
        // bound views.
        ButterKnife.bind(this);
        dubWorkModel = new CourseDubWorkModel(this, getLifecycle());
        hideAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(
                this, 2130772006);
        showAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(
                this, 2130772007);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused rather than released, so playRecord reuses the same player when
        // playback starts again.
        if (audioRecorder != null) {
            audioRecorder.pause();
        }
    }

    @BindView(2131296426)
    ImageButton back;

    @OnClick({2131296426, 2131297112, 2131297063, 2131297091, 2131297098})
    public void onViewClicked(View view) {
        // Only back works until the work has been loaded.
        if (view.getId() != 2131296426 && workShow == null) {
            return;
        }
        switch (view.getId()) {
            case 2131296426:
                finish();
                break;
            case 2131297112:
                //star
                new EvaluationDialog(this, workShow.getEvalutionInfoScoreEntities(), workShow.getExercise(), workShow.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                EvaluationDialog dialog1 = (EvaluationDialog) dialog;
                                dubWorkModel.saveWorkStar(GsonUtils.objectToJson(dialog1.getScores()), dialog1.getStarCount(), dialog1.getComment(), workShow.getId() + "");
                                dialog.dismiss();
                                break;
                        }
                    }
                }, false).show();
                break;
            case 2131297063:
                // The same dialog, opened with its last flag set to true. Its negative button
                // saves only the comment, against the work id, through saveWorkToDinzhen.
                new EvaluationDialog(this, workShow.getEvalutionInfoScoreEntities(), workShow.getExercise(), workShow.getTeacherComment(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                EvaluationDialog dialog1 = (EvaluationDialog) dialog;
                                dubWorkModel.saveWorkToDinzhen(dialog1.getComment(), workShow.getId() + "");
                                dialog.dismiss();
                                break;
                        }
                    }
                }, true).show();
                break;
            case 2131297091:
                new MessageDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "作业要求", workShow.getExercise().getMainPoint(), false, true).show();
                break;

            case 2131297098:
                // While playing, a tap pauses the player. Otherwise, showPage for the current item
                // hands that page's record url to playRecord again and refreshes the evaluation
                // panel.
                if(isPlaying){
                    isPlaying=false;
                    stopRecord();
                    imgPlay.setImageResource(2131231269);
                }else {
                    isPlaying=true;
                    showPage(viewPagerNoScroll.getCurrentItem());
                    imgPlay.setImageResource(2131231275);
                }
                break;
        }
    }



    @Override
    public void saveFail() {
        // Only a message is shown; the dialog was already dismissed when the save was sent, so the
        // user has to reopen it to retry.
        ToastUtils.show(this, "评价失败，请稍后再试");
    }

    @Override
    public void saveSuccenss() {
        ToastUtils.show(this, "评价成功");
        // RESULT_OK tells the caller that an evaluation was saved before this activity closes.
        setResult(RESULT_OK);
        finish();
    }

    /*
     * showPage
     * 根据当前页码显示评价文字和分数，并播放该页的录音
     */
    public void showPage(int position) {
        // Requires dubDetailList to be filled and position to be in range; loadPage checks both
        // before calling.
        recordUrl = dubDetailList.get(position).getRecordUrl();
        String evaText = dubDetailList.get(position).getEvalateText();
        String score = dubDetailList.get(position).getScore();
        // A page with no evaluation text hides the panel. With text but no score, only the score
        // row is hidden.
        if (!TextUtils.isEmpty(evaText)) {
            showHead();
            showEvaluation(evaText);
            if (TextUtils.isEmpty(score)) {
                evaLin.setVisibility(View.GONE);
            } else {
                evaLin.setVisibility(View.VISIBLE);
                evaluateScore.setText(score);
            }
        } else {
            hideHead();
        }




        // Without a recording, the play button is hidden and any audio from the previous page is
        // paused.
        if (TextUtils.isEmpty(recordUrl)) {
            //没有录音
            imgPlay.setVisibility(View.GONE);
            stopRecord();
        } else {
            imgPlay.setVisibility(View.VISIBLE);
            playRecord(recordUrl);
        }
    }

    public void loadPage(int position) {
        // initPages fills dubDetailList through markRecordedPages, which is why it runs before the
        // size check.
        initPages();
        // An empty dub list leaves the pager and indicator set up without showing page 0's
        // evaluation or audio.
        if (dubDetailList != null && dubDetailList.size() > position) {
            showPage(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The previous page's recording is stopped before the new page is shown, so the two pages'
        // audio never overlap.
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        List<DubWorkDetailBean> dubDetailList = workShow.getDubContent();
        if (dubDetailList != null && dubDetailList.size() != 0) {
            Log.i("onPageSelected", "onPageSelected: ");
            showPage(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
