/*
 * Runs a question-by-question quiz for one book. Startup reads the book config from the intent and
 * copies two feedback sounds from assets into a cache folder. It then fetches the topic list over
 * Retrofit and fills a pager of per-topic fragments. The answer button drives a two-state cycle
 * held in doState. In state 0 it asks the current fragment whether the topic is answered, plays
 * the right or wrong sound and moves to state 3. In state 3 it either advances the page through
 * changeTopic, which returns to state 0, or opens DaYiDaResultActivity with the answered list and
 * finishes. Audio attachments play on a bottom board that is created on first use and stopped on
 * pause and destroy.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.AssetsUtils;
import com.cyrevel.media.MediaManger;
import com.lornevik.widget.NoScrollViewPager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.utils.PlayAudioRecordBottomBoardManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.entry.AnswerEntry;
import com.cyrevel.wisdom.read.BrowseImageFileActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.zenvetix.bean.topic.TopicResult;
import com.cyrevel.wisdom.structure.practice.fragment.PracticeBaseFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DaYiDaActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AnswerEntry.GetExamListListener {

    @BindView(R.id.answer_vp)
    NoScrollViewPager doPracticeViewPager;
    @BindView(R.id.answer_button)
    Button answerButton;
    @BindView(R.id.answer_close)
    ImageView answerClose;
    @BindView(R.id.answer_count)
    TextView answerCount;
    @BindView(R.id.playAudio_bottom_board)
    View audioBoardView;
    /**
     * Index of the topic on screen. It is used both as the index into topicBeanList and as the
     * pager position, and changeTopic keeps the two in step.
     */
    private int currentPage = 0;
    private DoHomeworkFragmentViewPagerAdapter viewPageAdapter;
    private String bookId;

    /**
     * Starts empty, so button presses before the list loads hit the empty-list guard. It is
     * replaced by the fetched list after PracticeUtils processes it.
     */
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private List<TopicResult> topicResultList = new ArrayList<>();
    private PracticeBaseFragment currentFragment;//当前显示的做题fragment
    private TopicBean currentTopic;//当前做的题
    private boolean selectWrong = false;
    private boolean resetNowPageNumber = false;
    private boolean isShowTranslation = true;
    private AnswerEntry answerEntry;
    private MediaManger mediaManger;
    private ImageBookConfigBean imageBookConfigBean;
    private int undoTopicIndex = -1;


    private RetrofitService retrofit;

    private String mRootPath;
    /**
     * Starts as a bare asset file name. getFile overwrites it with the full cache path, and that
     * path is what play receives.
     */
    private String mAudioRight = "answer_right.mp3";
    private String mAudioError = "answer_error.mp3";

    /**
     * 0   答题状态
     * 3   查看答案状态
     */
    private int doState = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initViews touches them. getBundleExtras runs first because
        // getExamList needs bookId, and retrofit is set before initViews because initViews starts
        // the fetch.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_da_yi_da_layout);
        ButterKnife.bind(this);

        getBundleExtras();
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without a "data" extra, both bookId and imageBookConfigBean stay null, and the fetch is
        // made with a null id.
        if (bundle != null && bundle.containsKey("data")) {
            imageBookConfigBean = bundle.getParcelable("data");
            bookId = imageBookConfigBean.getId();
        }
        mediaManger = MediaManger.getInstance();

        getFile();
    }

    private void getFile() {
        mRootPath = WisDomApplication.getInstance().getSDFileManager().getRootPath() + File.separator + "cache" + File.separator;
        // Java evaluates the first argument before the assignment in the second. The asset path
        // therefore uses the old name "audio/answer_right.mp3", and only then is mAudioRight
        // replaced by root + "cache/" + the MD5 of that name.
        copyFile("audio/" + mAudioRight, mAudioRight = mRootPath + MD5Util.getMD5Code(mAudioRight));
        copyFile("audio/" + mAudioError, mAudioError = mRootPath + MD5Util.getMD5Code(mAudioError));
    }

    private void copyFile(String assetPath, String realPath) {
        // Copies only when the cache file is missing, so the asset is written once and reused on
        // later launches.
        if (!new File(realPath).exists()) {
            AssetsUtils.copyFile(this, assetPath, realPath);
        }
    }

    private void initViews() {
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        answerButton.setTypeface(typeface);
        answerCount.setTypeface(typeface);
        // Turns off free paging, so the page changes when changeTopic moves the pager.
        doPracticeViewPager.setNoScroll(true);
        getExamList();
    }

    public void getExamList(){
        // The request is asynchronous. Until onSuccess runs, the pager has no adapter and the
        // answer button does nothing.
        retrofit.getExamList(bookId).enqueue(new BaseCallback<BaseResponse<TopicBean>>() {
            @Override
            public void onSuccess(BaseResponse<TopicBean> response) {
                // The field is overwritten before the check. A null or empty result leaves it null
                // or empty, starts no quiz and shows no message.
                topicBeanList=response.getResult();
                if (topicBeanList != null && topicBeanList.size() != 0) {
                    topicBeanList = PracticeUtils.initDataBaseTopicBeanList(topicBeanList);
                    doState = 0;
                    onStartDoTopic();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                CommonUtils.showShortToast(DaYiDaActivity.this,msg);
            }
        });
    }
    @Override
    public void onGetExamListFinish(String result, String message, List<TopicBean> list) {
        // A result of "0" is treated as success. It takes the same path as the Retrofit callback:
        // process the list, reset to state 0 and build the pages.
        if (result.equals("0")) {
            if (list != null && list.size() != 0) {
                topicBeanList = PracticeUtils.initDataBaseTopicBeanList(list);
                doState = 0;
                onStartDoTopic();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    public void bindClick() {
        answerButton.setOnClickListener(this);
        answerClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are passed to onClickViewAnimal, inherited from BaseActivity.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.answer_button:
                if (doState == 0) {
                    // This guard also keeps viewPageAdapter from being used before onStartDoTopic
                    // has created it, since that only happens once the list is non-empty.
                    if (topicBeanList == null || topicBeanList.size() == 0) {
                        return;
                    }
                    currentTopic = topicBeanList.get(currentPage);

                    currentFragment = viewPageAdapter.getCurrentFragment();
                    // If the fragment reports the topic unanswered, a toast is shown and doState
                    // stays 0, so the user can answer and press again.
                    if (currentFragment.isCheckTopicDone(currentTopic)) {
                        currentFragment.setCompleteState();
                        // An option state of 0 plays the wrong sound and any other value plays the
                        // right sound. The result adapter instead uses 1 for right, 0 for wrong
                        // and other values for unanswered.
                        if (currentTopic.getOptionState() == 0) {
                            play(mAudioError);
                        } else {
                            play(mAudioRight);
                        }
                        doState = 3;
                        // The button label tells the next press what it will do. With 5 topics,
                        // currentPage 4 equals size−1, so the label becomes "完成" and the next
                        // press opens the results.
                        if (currentPage == topicBeanList.size() - 1) {
                            answerButton.setText("完成");
                        } else {
                            answerButton.setText("下一题");
                        }
                    } else {
                        CommonUtils.showShortToast(this, "请答题后再提交");
                    }
                } else if (doState == 3) {
                    if (currentPage < topicBeanList.size() - 1) {
                        currentPage++;
                        changeTopic();
                    } else {
                        // The config goes under "data" so the result screen can start the same
                        // book again. The answered list goes under "TopicBeanList", which is the
                        // key DaYiDaResultActivity reads back.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data",imageBookConfigBean);
                        bundle.putParcelableArrayList("TopicBeanList", (ArrayList<? extends Parcelable>) topicBeanList);
                        openActivity(DaYiDaResultActivity.class,bundle);
                        // Finishing means back from the result screen does not return to a
                        // completed quiz.
                        finish();
                    }
                }
                break;
            case R.id.answer_close:
                finish();
                break;
        }
    }


    /**
     * 开始做题
     */
    public void onStartDoTopic() {
        // A new adapter is built on every call, using the doState current at that moment.
        // changeTopic then moves the pager to currentPage, which overrides the setCurrentItem(0)
        // just before it if currentPage is not 0.
        if (topicBeanList.size() > 0) {
            viewPageAdapter = new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(),
                    topicBeanList, doState, new DoHomeworkFragmentViewPagerAdapter.PracticeFragmentAttachListener() {
                @Override
                public void onAttachClick(AttachBean attachBean) {
                    // Images open the browser screen with a one-item list starting at position 0.
                    // File types other than "image" and "audio" are ignored.
                    if (attachBean.getFileType().equals("image")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("initImageBrowsePosition", 0);
                        List<AttachBean> filePathList = new ArrayList<>();
                        filePathList.add(attachBean);
                        bundle.putSerializable("filePathList", (Serializable) filePathList);
                        openActivity(BrowseImageFileActivity.class, bundle);
                    } else if (attachBean.getFileType().equals("audio")) {
                        // The first audio click also creates the board, then plays this URL
                        // through startAudioFileUrl like every later audio click.
                        if (playAudioRecordBottomBoardManager == null) {
                            playAudioRecordBottomBoardManager = new PlayAudioRecordBottomBoardManager(DaYiDaActivity.this);
                            playAudioRecordBottomBoardManager.onCreateView(audioBoardView);
                        }
                        playAudioRecordBottomBoardManager.startAudioFileUrl(attachBean.getBrowFileUrl());
                    }
                }
            });
            doPracticeViewPager.setAdapter(viewPageAdapter);
            doPracticeViewPager.setCurrentItem(0);
            changeTopic();
        }
    }


    //做题改变题目方法
    private void changeTopic() {
        // Every topic change returns to answering state, so the next press submits instead of
        // advancing.
        doState = 0;
        if (resetNowPageNumber) {
            currentPage = 0;
            resetNowPageNumber = false;
        }

        answerButton.setText("提交");
        // Shows a 1-based counter. For example, currentPage 2 with 10 topics displays "第3题/共10题".
        answerCount.setText("第" + (currentPage + 1) + "题" + "/" + "共" + topicBeanList.size() + "题");
        doPracticeViewPager.setCurrentItem(currentPage);

        // Hides any keyboard left open by the previous topic before the new one is shown.
        hideSoftInputFromWindow();
    }

    /**
     * Null until the first audio attachment is clicked, which is why onPause and onDestroy check
     * it before use.
     */
    private PlayAudioRecordBottomBoardManager playAudioRecordBottomBoardManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放mediaPlayer
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
            playAudioRecordBottomBoardManager = null;
        }
        if (mediaManger != null) {
            // Releases the shared player that plays the right/wrong feedback sounds.
            mediaManger.release();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Whenever the pager reports a new page, currentPage and the button state are resynced to
        // it.
        currentPage = position;
        changeTopic();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token covers the whole window, so the keyboard is hidden whichever view
        // has focus.
        imm.hideSoftInputFromWindow(DaYiDaActivity.this.getWindow().getDecorView().getWindowToken(), 0);
    }

    private void play(String filePath) {
        // The shared player is released before each new sound, so each feedback sound starts on a
        // fresh play.
        mediaManger.release();
        mediaManger.playMp3(filePath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only attachment audio is stopped here; a feedback sound played through mediaManger is
        // not.
        if (playAudioRecordBottomBoardManager != null) {
            playAudioRecordBottomBoardManager.stopPlayAudio();
        }
    }
}
