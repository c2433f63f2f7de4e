/*
 * Runs the task on the thread that created it, as a set of flags over the book's pages. selectPage
 * sets the current page and whether it is evaluable. startRecord runs a handler countdown that
 * ends in either a plain or an evaluated recording. play plays one file at a time. submitWork
 * uploads every recording and then posts a JSON summary. The flags isRecording, isPlaying and
 * submitting keep these from overlapping: no recording while playing, no playing while recording,
 * and no submit while either runs or another submit is under way. Results from the model, the
 * evaluation engine and the uploader return through the listener methods. The file
 * record<page>.mp3 in recordDir is the only record of which pages are done.
 */
package com.zenvetix.activity.course;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.model.DubReciveModel;
import com.zenvetix.model.IDubReciveModel;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.structure.dialog.DubAgainDialog;
import com.cyrevel.wisdom.structure.dub.database.DubDB;
import com.cyrevel.wisdom.structure.dub.dialog.ExpertEvaDialog;
import com.cyrevel.wisdom.structure.dub.model.DubModel;
import com.cyrevel.wisdom.structure.dub.presenter.DubPresenterListener;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineBean;
import com.cyrevel.wisdom.structure.media.sing.ExpertResultBean;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.lib.edu.home.dub.view.DubTaskView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives a course's dubbing task (the CourseWorkBean of type "book" in the intent): loads the
 * book, records each page after a 3-2-1 clock (with the evaluation engine when the page has
 * evaluate text), plays the page's source audio or the recording, and sends the recorded pages
 * back as the task's work. Recordings live in one folder per task, as record<page>.mp3.
 */
public class DubTaskPresenter implements IDubReciveModel, DubPresenterListener, QiNiuManger.UploadListener {
    /**
     * Message codes for the handler below, which runs every step of the record flow on the thread
     * that created the presenter. Engine callbacks post here rather than touch the view.
     */
    private static final int MSG_CLOCK = 0;
    private static final int MSG_RECORD = 1;
    private static final int MSG_EVALUATED = 2;
    private static final int MSG_EVALUATE_ERROR = 3;

    private final DubTaskView mView;
    private final Activity activity;
    private final DubReciveModel bookModel;
    private final DubModel mModel;

    private CourseWorkBean courseWork;
    private ImageBookConfigBean bookConfig;
    private List<ImageBookPageBean> pageList;
    private String recordDir;
    /**
     * The index into pageList of the page on screen. Every recording and every playRecord uses
     * this page.
     */
    private int currentPage;
    private int totalPage;
    /**
     * The countdown counter for MSG_CLOCK. beginRecord sets it to 4.
     */
    private int time;
    private boolean isPlaying;
    /**
     * isRecording is true from the start of the countdown. recordStarted becomes true only once
     * the recorder has been asked to start, so a stop during the countdown has no recorder to
     * stop.
     */
    private boolean isRecording;
    private boolean recordStarted;
    /**
     * True when the current page is recorded through the evaluation engine, which needs an
     * evaluatable book and evaluate text on the page.
     */
    private boolean isEvaluable;
    private boolean isHeadShow = true;
    private boolean evaluationOpened;
    /**
     * The evaluation mode taken from the book, either 1 or 2. A value of -1 means no page can be
     * evaluated.
     */
    private int evaluateType = -1;
    private ExpertResultBean expertResultBean;

    /**
     * Uploaded recordings: local path to its url, filled as the uploads report.
     */
    private final Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * The number of uploads a submit waits for, which is the number of recordings on disk when the
     * submit started.
     */
    private int uploadCount;
    /**
     * Blocks a second submit until the save succeeds, or until an upload or the save fails.
     */
    private boolean submitting;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first MSG_CLOCK is sent without delay, so 3 shows at once and the recorder
            // starts about three seconds after the tap.
            if (msg.what == MSG_CLOCK) {
                // From time = 4 the clock shows 3, 2 and 1 a second apart, then recording starts.
                time--;
                if (time <= 0) {
                    sendEmptyMessage(MSG_RECORD);
                } else {
                    mView.showClock(time + "");
                    sendEmptyMessageDelayed(MSG_CLOCK, 1000);
                }
            } else if (msg.what == MSG_RECORD) {
                mView.hideClock();
                recordStarted = true;
                // Evaluated recordings receive the page text, the mode, the folder and the page
                // number, and the model writes the file. Plain recordings are written straight to
                // record<page>.mp3.
                String text = pageList.get(currentPage).getEvalateText();
                if (isEvaluable && !TextUtils.isEmpty(text)) {
                    mModel.recordForEvaluate(activity, text, evaluateType, recordDir, currentPage);
                } else {
                    mModel.recordNormal(getPath(currentPage));
                }
                mView.onRecordStart();
            } else if (msg.what == MSG_EVALUATED) {
                CsEngineBean result = (CsEngineBean) msg.obj;
                // endRecording does nothing if the state was already reset by stopRecord, so it is
                // called here again for a recording the engine ended by itself.
                endRecording();
                DubDB dubDB = result.getResult().transDubDb();
                // The fresh result is shown directly from the engine's answer, not read back from
                // the model.
                showResult(dubDB);
                mView.dismissLoading();
            } else if (msg.what == MSG_EVALUATE_ERROR) {
                endRecording();
                mView.dismissLoading();
                ToastUtils.show("评测失败了，请稍后再试");
            }
        }
    };

    /**
     * The cast throws ClassCastException if the view is not an Activity.
     */
    public DubTaskPresenter(DubTaskView view, Lifecycle lifecycle) {
        // The view is the activity that hosts the task.
        this((Activity) view, view, lifecycle);
    }

    DubTaskPresenter(Activity activity, DubTaskView view, Lifecycle lifecycle) {
        mView = view;
        this.activity = activity;
        bookModel = new DubReciveModel(this, lifecycle);
        mModel = new DubModel(this);
    }

    public void parseIntent(Intent intent) {
        courseWork = intent.getParcelableExtra("CourseWorkBean");
        // A missing work or book id closes the screen before any folder is made.
        if (courseWork == null || TextUtils.isEmpty(courseWork.getBookId())) {
            ToastUtils.show("数据不完整,打开失败");
            mView.exit();
            return;
        }
        File dir = new File(WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath(),
                MD5Util.getMD5Code("courseWork" + courseWork.getId()));
        if (!dir.exists() && !dir.mkdirs()) {
            // recordDir is set even when the folder could not be made.
            ToastUtils.show("文件创建失败,不能使用录音功能了");
        }
        recordDir = dir.getAbsolutePath();
        mView.showLoading();
        try {
            // The book id arrives as a string. A value that is not a number is handled like a
            // failed load, through getBookInfo(null).
            bookModel.queryBookDetail(Integer.parseInt(courseWork.getBookId()));
        } catch (NumberFormatException e) {
            getBookInfo(null);
        }
    }

    @Override
    public void getBookInfo(ImageBookConfigBean bookBean) {
        mView.dismissLoading();
        // An empty page list closes the screen, so the later code can rely on totalPage being at
        // least 1.
        if (bookBean == null || bookBean.getImageBookPageBeanList() == null || bookBean.getImageBookPageBeanList().size() == 0) {
            ToastUtils.show("数据不完整,打开失败");
            mView.exit();
            return;
        }
        bookConfig = bookBean;
        pageList = bookBean.getImageBookPageBeanList();
        totalPage = pageList.size();
        mModel.initData(bookBean);
        // Only modes 1 and 2 set up the engine. Any other value leaves evaluateType at -1, so
        // selectPage never makes a page evaluable.
        if (bookBean.getEvalatable() == 1 || bookBean.getEvalatable() == 2) {
            evaluateType = bookBean.getEvalatable();
            mModel.initSing(activity, evaluateType);
        }
        mView.initIndicator(totalPage);
        mView.onBookConfigLoaded(bookBean);
        // Pages recorded on an earlier visit are marked from the files left in recordDir.
        markRecordedPages();
    }

    /** Marks each page that has a take on file, and shows the count. */
    private void markRecordedPages() {
        for (int i = 0; i < totalPage; i++) {
            if (new File(getPath(i)).exists()) {
                mView.markPageCompleted(i);
            }
        }
        mView.updateDubCount(getDubCount(), totalPage);
    }

    @Override
    public void getUserWorks(List<CourseWorkShowBean> showBean) {
    }

    private String getPath(int page) {
        // For recordDir /x, page 0 is /x/record0.mp3. Pages count from 0 here and from 1 in the
        // submitted JSON.
        return recordDir + "/record" + page + ".mp3";
    }

    /**
     * Reads the disk on every call, so the count follows deleted and new recordings without
     * separate bookkeeping.
     */
    private int getDubCount() {
        int count = 0;
        for (int i = 0; i < totalPage; i++) {
            if (new File(getPath(i)).exists()) {
                count++;
            }
        }
        return count;
    }

    public void selectPage(int position) {
        // Ignored before the book has loaded, or when the position is outside 0 to totalPage - 1.
        if (pageList == null || position < 0 || position >= totalPage) {
            return;
        }
        currentPage = position;
        ImageBookPageBean page = pageList.get(position);
        isEvaluable = evaluateType != -1 && !TextUtils.isEmpty(page.getEvalateText());
        mView.showEvaluationText(TextUtils.isEmpty(page.getEvalateText()) ? "" : page.getEvalateText());
        // The head with the evaluate text shows only on evaluable pages.
        setHeadShow(isEvaluable);
        mView.resetPlayButtons();
        if (new File(getPath(position)).exists()) {
            mView.enablePlayRecord();
            // A page with a recording shows its stored score. A page without one clears the expert
            // result and shows -1.
            showResult(mModel.getDubDBScore(position));
        } else {
            mView.disablePlayRecord();
            expertResultBean = null;
            mView.showScore(-1);
        }
        // When the source audio is not on disk, the play button is dimmed to half and a download
        // starts. The file is saved under the MD5 of the URL's file name, which is the second name
        // getSourceMp3 looks for. onDownloadMp3Success restores the button.
        if (TextUtils.isEmpty(getSourceMp3())) {
            mView.setPlaySourceAlpha(0.5f);
            String url = getSourceMp3Url();
            if (!TextUtils.isEmpty(url)) {
                String savePath = bookConfig.getRelativePath() + MD5Util.getMD5Code(FileUtils.getUrlContrainFileName(url));
                mModel.downloadMp3(url, savePath, position);
            }
        } else {
            mView.setPlaySourceAlpha(1f);
        }
    }

    private void setHeadShow(boolean show) {
        // Comparing with isHeadShow means each animation runs only on a real change: asking to
        // show twice runs the enter animation once.
        if (show && !isHeadShow) {
            mView.showHeadView();
            mView.startHeadEnterAnimation();
        } else if (!show && isHeadShow) {
            mView.startHeadExitAnimation();
        }
        isHeadShow = show;
    }

    /**
     * A tap on the page shows or hides the evaluate text while it can be read.
     */
    public void onViewPagerClick(boolean showHead) {
        // The head toggles only on an evaluable page, while nothing plays, and when the caller
        // passes showHead.
        if (showHead && isEvaluable && !isPlaying) {
            setHeadShow(!isHeadShow);
        }
    }

    /**
     * The score and the coloured text of a page's last evaluation; no result shows no score.
     */
    private void showResult(DubDB db) {
        CsEngineBean.ResultBean resultBean = db == null ? null : db.getResultBean();
        if (resultBean == null) {
            expertResultBean = null;
            // A recording without engine details shows its plain score. No recording at all shows
            // -1.
            mView.showScore(db == null ? -1 : db.getScore());
            return;
        }
        expertResultBean = new ExpertResultBean();
        expertResultBean.setIntegrity(resultBean.getIntegrity());
        expertResultBean.setAccuracy(resultBean.getAccuracy());
        if (resultBean.getFluency() != null) {
            expertResultBean.setFluency(resultBean.getFluency().getOverall());
            expertResultBean.setSpeed(resultBean.getFluency().getSpeed());
        }
        List<CsEngineBean.ResultBean.DetailsBean> details = db.getDetailsBean();
        if (details != null && details.size() > 0) {
            StringBuilder text = new StringBuilder();
            for (CsEngineBean.ResultBean.DetailsBean detail : details) {
                int score = detail.getScore();
                // Each unit is coloured by its score into one of three bands: 0 or less, 1 to 59,
                // and 60 and over. A score of 59 falls in the second band and 60 in the third.
                String color = score <= 0 ? "#b4b4b4" : score < 60 ? "#d86758" : "#28a886";
                text.append("<font color='").append(color).append("'>").append(detail.getRawchar()).append("</font>");
                // Mode 1 separates the units with a space. Other modes run them together.
                if (evaluateType == 1) {
                    text.append(' ');
                }
            }
            mView.showEvaluationText(text.toString());
        }
        mView.updateExpertEvaluation(true);
        mView.showScore(db.getScore());
    }

    /**
     * Starts recording the current page, asking first if it has a recording already; while
     * recording, stops it.
     */
    public void startRecord() {
        // No recording starts while audio plays, or before the book has loaded.
        if (pageList == null || isPlaying) {
            return;
        }
        if (isRecording) {
            stopRecord();
            return;
        }
        final File file = new File(getPath(currentPage));
        if (file.exists()) {
            new DubAgainDialog(activity, "重新录制这段配音吗", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The old recording is deleted before the new countdown starts. The
                        // indicator is reset and the marks are redrawn from the files that remain,
                        // so this page counts as not done until a new recording is written.
                        file.delete();
                        mView.initIndicator(totalPage);
                        markRecordedPages();
                        mView.disablePlayRecord();
                        beginRecord();
                    }
                }
            }).show();
        } else {
            beginRecord();
        }
    }

    private void beginRecord() {
        // isRecording is set at once, so a second tap during the countdown goes to stopRecord.
        isRecording = true;
        mView.setPageScrollable(false);
        time = 4;
        handler.sendEmptyMessage(MSG_CLOCK);
    }

    /**
     * A recording that ran reports back: the recorder service through onRecordComplete, the
     * evaluation engine through onRecordCompleteForEva (then onRecordComplete once the mp3 is
     * written) or onRecordErrorForEva.
     */
    private void stopRecord() {
        // Removing both messages cancels a countdown in progress, so a stop during the countdown
        // ends without touching the recorder.
        handler.removeMessages(MSG_CLOCK);
        handler.removeMessages(MSG_RECORD);
        mView.hideClock();
        // recordStarted is copied before endRecording clears it.
        boolean started = recordStarted;
        endRecording();
        if (started) {
            mModel.stopRecord(isEvaluable);
            if (isEvaluable) {
                // An evaluated recording then waits for the engine. Its answer, through
                // MSG_EVALUATED or MSG_EVALUATE_ERROR, dismisses the loading.
                mView.showLoading();
            }
        }
    }

    /**
     * Back to idle; the engine also ends a recording by itself at its time limit.
     */
    private void endRecording() {
        if (isRecording) {
            isRecording = false;
            recordStarted = false;
            mView.setPageScrollable(true);
            mView.onRecordStop();
        }
    }

    @Override
    public void onRecording(int volume) {
    }

    @Override
    public void onRecordComplete() {
        // The view calls are run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page counts as done only if its mp3 exists. The page is the currentPage at the
                // time this runs.
                if (new File(getPath(currentPage)).exists()) {
                    if (!mView.isPageCompleted(currentPage)) {
                        mView.markPageCompleted(currentPage);
                    }
                    mView.enablePlayRecord();
                    mView.updateDubCount(getDubCount(), totalPage);
                }
            }
        });
    }

    @Override
    public void onRecordCompleteForEva(CsEngineBean result, int userScore) {
        // The result travels as the message's obj, so it is handled on the handler's thread
        // together with the rest of the record flow.
        handler.obtainMessage(MSG_EVALUATED, result).sendToTarget();
    }

    @Override
    public void onRecordErrorForEva(int errorCode) {
        handler.sendEmptyMessage(MSG_EVALUATE_ERROR);
    }

    @Override
    public void onGetPictureBookConfig() {
    }

    @Override
    public void onGetRankData(boolean hasGroup) {
    }

    @Override
    public void onDownloadMp3Success(final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // position arrives as a string. A download for a page that is no longer shown
                // changes nothing on screen.
                if (TextUtils.equals(position, "" + currentPage)) {
                    mView.setPlaySourceAlpha(TextUtils.isEmpty(getSourceMp3()) ? 0.5f : 1f);
                }
            }
        });
    }

    private String getSourceMp3Url() {
        ImageBookPageBean page = pageList.get(currentPage);
        // Mode 2 always uses mp3Url, and mode 1 always uses englishUrl, even when it is empty.
        // With no mode, an empty englishUrl falls back to mp3Url.
        if (evaluateType == 2) {
            return page.getMp3Url();
        }
        String url = page.getEnglishUrl();
        return TextUtils.isEmpty(url) && evaluateType != 1 ? page.getMp3Url() : url;
    }

    /**
     * The page's source audio on disk (plain file name, then its MD5 name), or null.
     */
    private String getSourceMp3() {
        String url = getSourceMp3Url();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = FileUtils.getUrlContrainFileName(url);
        String path = bookConfig.getRelativePath() + fileName;
        if (!new File(path).exists()) {
            // Downloads started by selectPage are saved under the MD5 of the file name, so this
            // second name finds them.
            path = bookConfig.getRelativePath() + MD5Util.getMD5Code(fileName);
        }
        return new File(path).exists() ? path : null;
    }

    public void playSource() {
        play(getSourceMp3());
    }

    public void playRecord() {
        play(getPath(currentPage));
    }

    private void play(String path) {
        // When there is nothing to play, or a recording is under way, the play buttons are reset
        // and nothing plays.
        if (isRecording || TextUtils.isEmpty(path) || !new File(path).exists()) {
            mView.resetPlayButtons();
            return;
        }
        if (isPlaying) {
            // Only one play runs at a time: starting a second one stops the first.
            mModel.stopPlay();
        }
        isPlaying = true;
        mView.setPageScrollable(false);
        mModel.playAudio(path);
    }

    public void stopPlay() {
        mModel.stopPlay();
        // isPlaying and the buttons are reset at once, and only then is the screen told that
        // playback paused.
        onPlayEnd();
        mView.onPlayPaused();
    }

    @Override
    public void onPlayStart() {
        mView.onPlayStarted();
    }

    @Override
    public void onPlaying(long currentDuration, long duration) {
        mView.onProgress(currentDuration, duration);
    }

    @Override
    public void onPlayEnd() {
        // Reached after a finished play, an error or stopPlay, and each of these paths clears
        // isPlaying and unlocks paging.
        isPlaying = false;
        mView.setPageScrollable(true);
        mView.resetPlayButtons();
        mView.onPlayCompleted();
    }

    @Override
    public void onPlayError(String error) {
        ToastUtils.show(error);
        onPlayEnd();
    }

    public boolean shouldShowEvaluation() {
        return evaluationOpened;
    }

    /**
     * Shows the evaluation panel whatever the user's membership, and the current page's score in it.
     */
    public void openExpertEvaluation(boolean open) {
        evaluationOpened = open;
        if (pageList != null) {
            // The stored score shows only for a page with a recording on disk. Without one,
            // showResult(null) clears the score.
            showResult(new File(getPath(currentPage)).exists() ? mModel.getDubDBScore(currentPage) : null);
        }
    }

    /**
     * The expert reading of the current page's evaluation, placed below the given top.
     */
    public void showEvaluationDetail(int top) {
        if (expertResultBean != null) {
            // Only a page whose stored result had engine details has an expert result to show.
            new ExpertEvaDialog(activity, top + 12, expertResultBean).show();
        }
    }

    public void share() {
        submitWork();
    }

    /**
     * Sends the recorded pages back to the course as this task's work, like the share button.
     */
    public void sendHeartBack() {
        // Takes the same path as share.
        submitWork();
    }

    /**
     * Uploads every recorded page, then saves the task's work as the JSON list of every page,
     * {pageNo, recordUrl ("" unrecorded), imageUrl, evalateText, score}. Success closes the task with RESULT_OK.
     */
    private void submitWork() {
        // Ignored while a submit runs, while playing or recording, or before the book has loaded.
        if (submitting || isPlaying || isRecording || pageList == null) {
            return;
        }
        // uploadCount is fixed here. onUploadSuccess saves once this many distinct paths have
        // reported a URL.
        uploadCount = getDubCount();
        if (uploadCount == 0) {
            ToastUtils.show("还没有录音呢");
            return;
        }
        submitting = true;
        // Cleared so that URLs from an earlier failed submit cannot count toward this one.
        uploadedUrls.clear();
        mView.showLoading();
        for (int i = 0; i < totalPage; i++) {
            if (new File(getPath(i)).exists()) {
                // Each upload reports back to this presenter with its file path. That path is the
                // map key saveWork uses to match a URL to its page.
                QiNiuManger.getInstance().uploadFile(getPath(i), this);
            }
        }
    }

    @Override
    public void onUploadStart(String filePath) {
    }

    @Override
    public void onUploading(double percent) {
    }

    @Override
    public void onUploadSuccess(String filePath, String key, String netUrl) {
        uploadedUrls.put(filePath, netUrl);
        // Saves on the last distinct success: with 3 recordings, the third URL stored triggers
        // saveWork.
        if (uploadedUrls.size() == uploadCount) {
            saveWork();
        }
    }

    @Override
    public void onUploadError(String filePath, String errorMessage) {
        // Only the first failure of a submit shows a toast, because that failure clears
        // submitting.
        if (submitting) {
            submitting = false;
            mView.dismissLoading();
            ToastUtils.show("上传失败，请检查网络后重试");
        }
    }

    private void saveWork() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < totalPage; i++) {
                // Pages without an uploaded URL get an empty recordUrl and an empty score, so the
                // array always has totalPage entries. pageNo counts from 1.
                String url = uploadedUrls.get(getPath(i));
                DubDB take = url == null ? null : mModel.getDubDBScore(i);
                array.put(new JSONObject().put("pageNo", i + 1).put("recordUrl", url == null ? "" : url)
                        .put("imageUrl", pageList.get(i).getImageUrl()).put("evalateText", pageList.get(i).getEvalateText())
                        .put("score", take == null ? "" : take.getScore() + ""));
            }
        } catch (JSONException e) {
            // A JSONException stops filling the array, and whatever was built up to that point is
            // still sent.
            e.printStackTrace();
        }
        // The work is saved under the course work's content, course and id, together with the
        // current user's id, with type "book" and the array as a string.
        HttpClientManager.getInstance().getPictureBookApi().saveUserWorks(courseWork.getContentId(), courseWork.getCourseId(),
                courseWork.getId(), WisDomApplication.getInstance().getUserModule().getUserId(), "", "book", array.toString(),
                "", "").enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                submitting = false;
                mView.dismissLoading();
                ToastUtils.show("提交成功");
                mView.onTaskCompleted();
                // RESULT_OK is set before exit so that the caller of this screen receives it.
                activity.setResult(Activity.RESULT_OK);
                mView.exit();
            }

            @Override
            public void onFailed(int code, String message) {
                submitting = false;
                mView.dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    CourseWorkBean getCourseWork() {
        return courseWork;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void onResume() {
    }

    /**
     * Leaving the screen ends any countdown, playback or recording.
     */
    public void onStop() {
        // The countdown is cancelled first, so no MSG_RECORD can start a recorder after the screen
        // stops. Playback and recording then stop through their usual paths.
        handler.removeMessages(MSG_CLOCK);
        handler.removeMessages(MSG_RECORD);
        mView.hideClock();
        if (isPlaying) {
            stopPlay();
        }
        if (isRecording) {
            stopRecord();
        }
    }

    public void destroy() {
        // Passing null removes every callback and message on the handler, including any evaluation
        // result not yet handled.
        handler.removeCallbacksAndMessages(null);
        mModel.destroy();
    }
}
