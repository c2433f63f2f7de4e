/*
 * Runs a picture-book dubbing screen. It loads the book's page list from the launch intent, from a
 * cached copy, or from one network request, and follows the page the pager reports. It drives
 * recording, playback, audio download and speech-evaluation display through DubView, while
 * DubModel does the audio, network and storage work and calls back through the listener methods.
 * Each page's dub is a record<page>.mp3 file in a per-book folder, and whether that file exists
 * decides indicators, progress, replay and the re-record prompt. initData must run first, because
 * almost every method reads bookConfigBean and localDubCachePath.
 */
package com.cyrevel.wisdom.structure.dub.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lornevik.utils.FileUtils;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.TxtUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.structure.dialog.DubAgainDialog;
import com.cyrevel.wisdom.structure.dialog.DubRankDialog;
import com.cyrevel.wisdom.structure.dub.database.DubDB;
import com.cyrevel.wisdom.structure.dub.dialog.ExpertEvaDialog;
import com.cyrevel.wisdom.structure.dub.model.DubModel;
import com.cyrevel.wisdom.structure.dub.view.DubView;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineBean;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineManager;
import com.cyrevel.wisdom.structure.media.sing.ExpertResultBean;
import com.cyrevel.wisdom.structure.media.sing.SingEvaluateBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.File;
import java.util.List;

/**
 * DubModel reports downloads, playback, recording and evaluation results back through the
 * overridden listener methods below; most of them only change the view and the busy flags.
 */
public class DubPresenter implements DubPresenterListener {
    private DubView mView;
    private Activity activity;
    private DubModel mModel;
    /**
     * Flipped by onViewPagerClick only while the screen is idle, so taps during recording or
     * playback never change it.
     */
    private boolean isBottomBarShow = true;
    private PictureBookBean pictureBookBean;
    private ImageBookConfigBean bookConfigBean;
    /**
     * Updated only by setCurrentPageFromViewPager; nextPage and prePage ask the view to turn and
     * leave this field alone until the pager reports back.
     */
    private int currentPage;
    private int totalPage;
    private boolean isPlaying;
    private boolean isRecording;
    /**
     * Number of pages with a recording file; handleIndicator recomputes it, and
     * handleIndicatorOnRecordComplete adds one per newly counted page.
     */
    private int currentNum;
    /**
     * Folder that holds record<page>.mp3 files, set by initPath; it is used for recording, for the
     * score lookup in shareDub and for sharing.
     */
    private String localDubCachePath;
    /**
     * Countdown value read by the handler; startRecord resets it before each recording.
     */
    private int time;
    private DubRankDialog dubRankDialog;
    /**
     * Mirrors whether the head is visible, so setHeadShow and setHeadDismiss call the view only on
     * a real change.
     */
    private boolean isHeadShow = true;
    private List<ImageBookPageBean> imageBookPageBeanList;
    private ImageBookPageBean currentPageBean;
    /**
     * Set per book in showBook, then overwritten per page from the page's evaluation text; it
     * decides between plain recording and evaluation recording.
     */
    private boolean isEvaluable = true;
    /**
     * Built by handleResult from the latest evaluation and shown by showExpert; it stays null
     * until a page with a usable result is shown.
     */
    private ExpertResultBean expertResultBean;
    /**
     * Allows one network fetch of the book config; after that a still-empty config closes the
     * screen instead of looping.
     */
    private boolean isFirstInitBookConfig = true;
    /**
     * Stays -1 until initType maps the book's evaluable value; getSourceMp3Url and handleResult
     * branch on it.
     */
    private int evaluateType = -1;
    /**
     * Cleared for 300 ms after each handled tap, so a second tap inside that window is ignored by
     * onViewPagerClick.
     */
    private boolean canAnim = true;

    /**
     * Message 0 starts the 300 ms tap lock and message 1 ends it. Message 2 finishes a recording,
     * 101 delivers an evaluation result and 205 reports a failed evaluation, so all of these view
     * updates run on this handler's thread.
     */
    private Handler animClickDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                canAnim = false;
                sendEmptyMessageDelayed(1, 300);
            } else if (msg.what == 1) {
                canAnim = true;
            } else if (msg.what == 2) {
                onRecordComplete();
            } else if (msg.what == 101) {
                // The object is the CsEngineBean that onRecordCompleteForEva put into the message.
                final CsEngineBean csEngineBean = (CsEngineBean) msg.obj;
                //评测成功
                mView.showEvaluateScore(csEngineBean.getResult().getOverall());
                mView.stopPlaying();
                // Converts the fresh result into the same record form that the model returns for
                // stored pages, so handleResult draws a new score and a reloaded one the same way.
                DubDB dubDB = csEngineBean.getResult().transDubDb();
                handleResult(dubDB);
                Log.i(TAG, "dismissLoading close");
                mView.dismissLoading();
                // Flipping was blocked in startRecord; it is opened again only once the evaluation
                // has ended.
                mView.setCanFlip(true);
            } else if (msg.what == 205) {
                //评测失败
                Log.i(TAG, "dismissLoading close");
                mView.dismissLoading();
                mView.setCanFlip(true);
                // The evaluation ended without a result, so the recording state, the record tool
                // and playback are all reset here.
                isRecording = false;
                mView.dismissRecordTool();
                mView.stopPlaying();
                ToastUtils.show("评测失败了，请稍后再试");
            }
        }
    };
    private static final String TAG = "dubPresenter";

    public DubPresenter(DubView dubView) {
        mView = dubView;
        // The view must be an Activity; any other DubView makes this cast throw
        // ClassCastException.
        activity = (Activity) mView;
        mModel = new DubModel(this);
    }


    //初始化数据
    public void initData(Intent intent) {
        // The config may be missing here; showBook falls back to the cache and then to a network
        // fetch, but a missing PictureBookBean ends the screen at once.
        pictureBookBean = (PictureBookBean) intent.getParcelableExtra("PictureBookBean");
        bookConfigBean = (ImageBookConfigBean) intent.getParcelableExtra("ImageBookConfigBean");
        if (pictureBookBean == null) {
            ToastUtils.show("数据不完整,打开失败");
            mView.finishActivity();
            return;
        }
        // The folder path must exist before showBook, because handleIndicator checks record files
        // inside it.
        initPath();
        showBook();
    }

    //初始化文件
    private void initPath() {
        String localCachePath = WisDomApplication.getInstance().getSDFileManager().getLoaclCachePath();
        // The folder is named by the MD5 of the book name, so the same book always maps to the
        // same folder.
        String folderName = MD5Util.getMD5Code(pictureBookBean.getBookName());
        File dubCacheFile = new File(localCachePath, folderName);
        localDubCachePath = dubCacheFile.getAbsolutePath();
        boolean b = true;
        if (!dubCacheFile.exists()) {
            // If mkdirs fails, only a toast is shown; localDubCachePath is still set to the folder
            // that could not be created.
            b = dubCacheFile.mkdirs();
        }
        if (b) {
            // A folder named with the raw book name, if present, has its contents copied into the
            // MD5-named folder, so earlier recordings still count.
            File oldBookPath = new File(localCachePath, pictureBookBean.getBookName());
            if (oldBookPath.exists()) {
                try {
                    FileUtils.copyPath(oldBookPath.getAbsolutePath(), localDubCachePath, true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.show("文件创建失败,不能使用录音功能了");
        }
    }

    private void showBook() {
        // Sources are tried in order: the intent, then the preferences cache keyed by the book id
        // as a string, then a single network query.
        if (bookConfigBean == null) {
            bookConfigBean = BookDetailCachePreferences.getBookConfig(pictureBookBean.getId() + "");
        }
        if (bookConfigBean == null || bookConfigBean.getImageBookPageBeanList() == null || bookConfigBean.getImageBookPageBeanList().size() == 0) {
            //书籍数据为空，重新获取
            if (isFirstInitBookConfig) {
                // The model fetches the config and calls onGetPictureBookConfig, which runs
                // showBook again. bookConfigBean is still null at that point, so the cache is read
                // again.
                mModel.queryBookDetail(pictureBookBean.getId());
            } else {
                ToastUtils.show("数据不完整,打开失败");
                mView.finishActivity();
            }
            // Cleared on both paths, so the retry that follows a fetch takes the close branch if
            // the config is still empty.
            isFirstInitBookConfig = false;
            return;
        }
        mModel.initData(bookConfigBean);
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        //隐藏后台没有设置的头部信息
        if (bookConfigBean.getEvalatable() == 0 && !(bookConfigBean.getId().equals("2793"))) {
            mView.setNoHead();
            isEvaluable = false;
        } else {
            isEvaluable = true;
        }
        //显示书籍
        mView.showBook(bookConfigBean);
        //设置上下页的指示器
        initIndicator();
        //显示已配音显示状态
        handleIndicator();
        //请求配音排行数据
        mModel.queryDubRank(bookConfigBean.getId());
    }


    /**
     * 获取到配音数据
     *
     * @param isHasVip
     */
    @Override
    public void onGetRankData(boolean isHasVip) {
        // The rank dialog appears only when the model reports VIP access. It is kept in a field so
        // onResume can forward the lifecycle call.
        if (isHasVip) {
            dubRankDialog = new DubRankDialog(activity, bookConfigBean.getId(), bookConfigBean.getEvalatable() != 0);
            dubRankDialog.show();
        }
    }

    //设置上下页索引器
    private void initIndicator() {
        List<ImageBookPageBean> imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
        if (imageBookPageBeanList != null) {
            // If the list is null, totalPage keeps its earlier value, which is 0 on first use.
            totalPage = imageBookPageBeanList.size();
            mView.initIndicator(totalPage);
        }
    }


    //设置页码和状态
    private void handleIndicator() {
        if (bookConfigBean.getImageBookPageBeanList() == null)
            return;
        // Reset before the scan so repeated calls don't double-count. Example: 5 pages with
        // record0.mp3 and record3.mp3 present mark indicators 0 and 3 and show progress 2 of 5.
        currentNum = 0;
        for (int i = 0; i < totalPage; i++) {
            if (new File(getPath(i)).exists()) {
                mView.addIndicator(i);
                currentNum++;
            }
        }
        mView.showProgress(currentNum, totalPage);
    }


    //根据页码返回录音文件位置
    private String getPath(int sum) {
        // Example: page 3 maps to <localDubCachePath>/record3.mp3; the empty string adds nothing.
        return this.localDubCachePath + "/record" + sum + "" + ".mp3";
    }

    public void nextPage() {
        // Example: with totalPage 5 and currentPage 4 nothing happens, so the last page never
        // turns forward.
        if (currentPage < totalPage - 1)
            mView.turnNext(currentPage + 1);
    }

    public void prePage() {
        if (currentPage > 0)
            mView.turnPre(currentPage - 1);
    }

    /**
     * 根据当前位置获取数据信息
     *
     * @param currentPage
     */
    public void setCurrentPageFromViewPager(int currentPage) {
        // Refreshes three things for the new page: the head text and evaluability, the recording
        // state with its stored score, and the source audio, which is downloaded if it isn't
        // local.
        this.currentPage = currentPage;

        if (imageBookPageBeanList != null && imageBookPageBeanList.size() != 0) {

            // Assumes the pager index is within the list, which holds when totalPage was taken
            // from this same list.
            currentPageBean = imageBookPageBeanList.get(currentPage);

            if (currentPageBean != null) {

                String evaluateText = currentPageBean.getEvalateText();
                // A page without evaluation text turns evaluation off for that page even if the
                // book is evaluable, so recording on it goes through recordNormal.
                if (TextUtils.isEmpty(evaluateText)) {
                    mView.showHeadText("");
                    setHeadDismiss();
                    isEvaluable = false;
                } else {
                    mView.showHeadText(evaluateText);
                    setHeadShow();
                    isEvaluable = true;
                    initType();
                }
            }
        }
        String path = getPath(currentPage);
        File file = new File(path);
        if (file.exists()) {
            mView.showPlay();
            // A page that already has a recording shows its stored score through the same
            // rendering as a fresh result.
            DubDB dubDB = mModel.getDubDBScore(currentPage);
            handleResult(dubDB);
        } else {
            mView.dismissPlay();
            mView.showEvaluateScore(-1);
        }
        // The source button stays dimmed while the download runs; onDownloadMp3Success restores it
        // if the file has arrived by then.
        if (TextUtils.isEmpty(getSourceMp3())) {
            mView.setPlaySourceViewAlpha(0.5f);
            String url = getSourceMp3Url();
            String savePath = getCurrentMp3SavePath(url);
            mModel.downloadMp3(url, savePath, currentPage);
        } else {
            mView.setPlaySourceViewAlpha(1f);
        }
    }

    /**
     * The download is saved under the MD5 of the URL's file name, which is the second name
     * getSourceMp3 checks, so later page visits find it.
     */
    private String getCurrentMp3SavePath(String url) {
        String fileName = com.cyrevel.utils.FileUtils.getUrlContrainFileName(url);
        String realName = MD5Util.getMD5Code(fileName);
        String bookMp3Path = bookConfigBean.getRelativePath();
        return bookMp3Path + realName;
    }

    private void initType() {
        // Runs once per presenter. An evaluable value other than 1 or 2 leaves evaluateType at -1,
        // so initSing is called again with -1 on each evaluable page.
        if (evaluateType == -1) {
            int evaluatable = bookConfigBean.getEvalatable();
            if (evaluatable == 1) {
                evaluateType = 1;
            } else if (evaluatable == 2) {
                evaluateType = 2;
            }
            //初始化引擎
            mModel.initSing(activity, evaluateType);
        }
    }


    /**
     * 点击页面时切换头部和底部栏的显示
     */
    public void onViewPagerClick(boolean showHead) {
        // The first tap posts message 0, which locks taps for 300 ms. While recording on an
        // evaluable page, a head-aware tap toggles only the head. When idle, the tap toggles the
        // bottom bar flag and hides or shows the head with it. During playback nothing changes.
        if (!canAnim)
            return;
        animClickDelay.sendEmptyMessage(0);
        if (isRecording && showHead && isEvaluable) {//正在录音且显示了head
            if (isHeadShow) {
                setHeadDismiss();
            } else {
                setHeadShow();
            }
        } else {
            if (!isRecording && !isPlaying) {
                if (isBottomBarShow) {
                    isBottomBarShow = false;
                    mView.dismissBottomBar();
                    if (showHead && isHeadShow && isEvaluable) {
                        setHeadDismiss();
                    }
                } else {
                    isBottomBarShow = true;
                    if (showHead && !isHeadShow && isEvaluable) {
                        setHeadShow();
                    }
                }
            }
        }
    }


    public void record() {
        // The request code passed here is the one PermissionUtils receives; without the
        // permission, recording doesn't start.
        boolean permissionRequest = PermissionUtils.requestPermission(activity, 4);
        if (!permissionRequest) {
            ToastUtils.show("请开启录音权限");
            return;
        }
        // The same button both starts and stops recording.
        if (isRecording) {
            stopRecord(true);
        } else {
            String path = getPath(currentPage);
            final File file = new File(path);
            if (file.exists()) {
                // A page that already has a dub asks first; confirming deletes the file and
                // rescans indicators before recording begins.
                DubAgainDialog dubAgainDialog = new DubAgainDialog(activity, "重新录制这段配音吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            file.delete();
                            initIndicator();
                            handleIndicator();
                            startRecord();
                            mView.dismissPlay();
                        }
                    }
                });
                dubAgainDialog.show();
            } else {
                startRecord();
            }
        }
    }

    private void startRecord() {
        // Runs before isRecording is set, so the idle branch toggles the bottom bar; passing false
        // leaves the head alone.
        onViewPagerClick(false);
        isRecording = true;
        mView.setCanFlip(false);

        // Starts at 4 because the handler decrements before it displays. Example: 3, 2 and 1 show
        // one second apart, and the step to 0 posts message 1, which starts recording.
        time = 4;
        // The first page goes through the three-second clock. Other pages start recording at
        // once.
        if (currentPage == 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onRecording(int maxAmplitude) {
        mView.showPlaying();
    }

    @Override
    public void onDownloadMp3Success(final String position) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(position, "" + currentPage)) {
                    // Checks the disk again instead of trusting the callback, since getSourceMp3
                    // returns null until the file exists under either name.
                    if (TextUtils.isEmpty(getSourceMp3())) {
                        mView.setPlaySourceViewAlpha(0.5f);
                    } else {
                        mView.setPlaySourceViewAlpha(1f);
                    }
                }
            }
        });
    }

    public void stopRecord(boolean checkMinTime) {
        // Removing both countdown messages means a stop during the countdown never goes on to
        // start a recording.
        handler.removeMessages(0);
        handler.removeMessages(1);
        mView.dismissClock();
        isRecording = false;
        boolean recordForEvaluateable = isEvaluable;
        // The model is told whether this was an evaluation recording, because the two recording
        // paths finish differently.
        mModel.stopRecord(isEvaluable);
        mView.dismissRecordTool();
        mView.setCanFlip(true);

    }


    @Override
    public void onRecordComplete() {
        handleIndicatorOnRecordComplete();
        isRecording = false;
        onViewPagerClick(true);
        mView.dismissRecordTool();
        mView.setCanFlip(true);
        mView.showPlay();
    }


    private void handleIndicatorOnRecordComplete() {
        // A page the view already marks is not counted again, so recording over an existing page
        // leaves the progress unchanged.
        if (!mView.isIndicatorContent(currentPage)) {
            mView.addIndicator(currentPage);
            currentNum++;
            mView.showProgress(currentNum, totalPage);
        }
    }

    @Override
    public void onGetPictureBookConfig() {
        // Reached after the model's network fetch; see showBook for why a second empty result
        // closes the screen.
        showBook();
    }

    @Override
    public void onRecordCompleteForEva(CsEngineBean csEngineBean, final int finalUploadIndex) {
        // Sent through animClickDelay as message 101, so the score and head updates run on that
        // handler's thread.
        Message msg = new Message();
        msg.what = 101;
        msg.obj = csEngineBean;
        animClickDelay.sendMessage(msg);
    }

    /**
     * A null record shows -1, the no-score state. Otherwise engine version 1 reads CsEngine
     * details and any other version reads Sing details. The method builds expertResultBean and
     * replaces the head text with HTML font tags coloured by score: 0 or less, 1 to 59, or 60 to
     * 100. Example: 45 takes the middle colour and 75 the top one.
     */
    private void handleResult(DubDB db) {

        if (db == null) {
            mView.showEvaluateScore(-1);
        } else {
            mView.showEvaluateScore(db.getScore());
            int engineVersion = db.getEvaClientVersion();
            if (engineVersion == 1) {
                final CsEngineBean.ResultBean resultBean = db.getResultBean();
                List<CsEngineBean.ResultBean.DetailsBean> detailsBean = db.getDetailsBean();
                // Missing result or detail parts make a stored score unreadable, so the score is
                // hidden rather than drawn from partial data.
                if (resultBean == null || detailsBean == null) {
                    mView.showEvaluateScore(-1);
                } else {
                    expertResultBean = new ExpertResultBean();

                    List<CsEngineBean.ResultBean.DetailsBean> detailsBeanList = detailsBean;
                    // Summary fields are copied only when the result carries per-word details;
                    // otherwise expertResultBean stays empty.
                    if (resultBean.getDetails() != null && resultBean.getDetails().size() > 0) {
                        expertResultBean.setIntegrity(resultBean.getIntegrity());
                        expertResultBean.setAccuracy(resultBean.getAccuracy());
                        if (resultBean.getFluency() != null) {
                            expertResultBean.setFluency(resultBean.getFluency().getOverall());
                            expertResultBean.setSpeed(resultBean.getFluency().getSpeed());
                            expertResultBean.addPause(resultBean.getFluency().getPause());
                        }
                    }

                    // The reference text comes from the current page, so this must run after
                    // setCurrentPageFromViewPager has set currentPageBean.
                    final String reText = currentPageBean.getEvalateText();
                    Log.i("DubPresenter", "else reTextLen = " + reText.trim().length());
                    final int detailsSize = detailsBeanList.size();
                    String txt = "";
                    // Chinese text is coloured along the page text so its punctuation is kept.
                    // Other text is rebuilt from each detail's raw word.
                    if (evaluateType == CsEngineManager.TYPE_CHINESE) {//中文
                        //设置中文显示颜色
                        txt = getCurrent(reText, detailsBeanList);
                    } else {//英文
                        //设置英文显示颜色
                        for (int j = 0; j < detailsSize; j++) {
                            CsEngineBean.ResultBean.DetailsBean details = detailsBeanList.get(j);
                            int score = details.getScore();
                            String rawChar = details.getRawchar();
                            String str = "";
                            if (score <= 0) {
                                str = "#b4b4b4";
                            } else if (score < 60) {
                                str = "#d86758";
                            } else if (score <= 100) {
                                str = "#28a886";
                            }
                            // Details of type 1 always take the top colour, whatever their score.
                            if (details.getType() == 1) {
                                str = "#28a886";
                            }
                            txt = txt + "<font color= '" + str + "'>" + rawChar + "</font>";
                            // A single-word result also fills in stress and phone data for the
                            // expert dialog.
                            if (detailsSize == 1) {
                                expertResultBean.setIsOneWord(true);
                                expertResultBean.handleOneWorldCs(details.getStress(), details.getPhone());
                            }
                        }
                    }
                    // The expert button stays only for the English evaluation type.
                    if (evaluateType != CsEngineManager.TYPE_ENGLISH) {
                        mView.showExpertTV(false);
                    }
                    mView.showHeadText(txt);

                }
            } else {
                final SingEvaluateBean.ResultBean singResultBean = db.getSingResultBean();
                List<SingEvaluateBean.ResultBean.DetailsBean> singDetailsBean = db.getSingDetailsBean();
                if (singResultBean == null || singDetailsBean == null) {
                    mView.showEvaluateScore(-1);
                } else {
                    expertResultBean = new ExpertResultBean();
                    List<SingEvaluateBean.ResultBean.DetailsBean> detailsBeanList = singDetailsBean;
                    if (singResultBean != null && singResultBean.isHasData()) {
                        expertResultBean.setIntegrity(singResultBean.getIntegrity());
                        expertResultBean.setAccuracy(singResultBean.getAccuracy());
                        if (singResultBean.getFluency() != null) {
                            expertResultBean.setFluency(singResultBean.getFluency().getOverall());
                            expertResultBean.setSpeed(singResultBean.getFluency().getSpeed());
                        }
                    }

                    final String reText = currentPageBean.getEvalateText();
                    final int detailsSize = detailsBeanList.size();
                    String txt = "";
                    for (int j = 0; j < detailsSize; j++) {
                        SingEvaluateBean.ResultBean.DetailsBean details = detailsBeanList.get(j);
                        int score = details.getScore();
                        String chnChar = details.getChn_char();
                        String contChar = "";//填充的中文字符
                        // Entries without a Chinese character use their plain text plus a space,
                        // so words stay apart when joined.
                        if (TextUtils.isEmpty(chnChar)) {
                            contChar = details.getCharX() + " ";
                        } else {
                            contChar = chnChar;
                        }
                        if (!TextUtils.isEmpty(chnChar)) {//有中文字
                            // Chinese entries are widened with the punctuation that follows them
                            // in the page text, so the coloured line keeps the original marks.
                            contChar = getCurrentWord(reText, contChar, j);
                        } else {
                            if (singResultBean != null && singResultBean.isHasData()) {
                                // Only non-Chinese entries feed the per-word fault and pause data
                                // into the expert summary.
                                expertResultBean.handleDbType(db.getScore(), details.getDp_type(), contChar);
                                expertResultBean.addPause(details.getIs_pause());
                                if (detailsSize == 1) {
                                    expertResultBean.setIsOneWord(true);
                                    expertResultBean.handleOneWorld(details.getStress(), details.getPhone());
                                }
                            }
                        }
                        String str = "";
                        if (score <= 0) {
                            str = "#b4b4b4";
                        } else if (score < 60) {
                            str = "#d86758";
                        } else if (score <= 100) {
                            str = "#28a886";
                        }
                        txt = txt + "<font color= '" + str + "'>" + contChar + "</font>";
                    }
                    mView.showHeadText(txt);
                    // The expert button is kept only when evaluateType is 1 and the result has
                    // data.
                    if (evaluateType != 1 || singResultBean == null || !singResultBean.isHasData()) {
                        mView.showExpertTV(false);
                    }
                }
            }
        }

    }

    /**
     * 给中文字符串设置color
     *
     * @param reText
     * @param detailsBeanList
     * @return
     */
    private String getCurrent(String reText, List<CsEngineBean.ResultBean.DetailsBean> detailsBeanList) {
        // Walks the page text one character at a time. Only CJK ideographs in the regex range,
        // digits and Latin letters use up a detail score; other characters keep the default top
        // colour. Example: for "你好，世界" with scores 80, 50, 0 and 90, 好 gets the middle colour, the
        // comma keeps the default and 世 gets the lowest colour.
        int len = reText.length();
        String reTextReal = "";//真正字符串
        int detailIndex = 0;
        for (int i = 0; i < len; i++) {
            String color = "#28a886";//单个颜色
            char c = reText.charAt(i);
            Log.i(TAG, "getCurrent: " + String.valueOf(c));
            String s = String.valueOf(c);
            if (s.matches("^([\u4e00-\u9fa5]|[0-9]|[A-Z]|[a-z])$")) {
                // When the details run out, the remaining characters keep the default colour
                // instead of failing.
                if (detailIndex < detailsBeanList.size()) {
                    CsEngineBean.ResultBean.DetailsBean details = detailsBeanList.get(detailIndex);
                    int score = details.getScore();
                    if (score <= 0) {
                        color = "#b4b4b4";
                    } else if (score < 60) {
                        color = "#d86758";
                    } else if (score <= 100) {
                        color = "#28a886";
                    }
                    detailIndex++;
                }
            }
            reTextReal = reTextReal + "<font color= '" + color + "'>" + c + "</font>";
        }
        return reTextReal;
    }

    /**
     * Returns innerText followed by the non-Chinese characters that come after its match in
     * reText. A Chinese character at position i matches when index plus the number of non-Chinese
     * characters seen so far equals i. Example: reText "我，你。", innerText "你", index 1, where 我 and
     * 你 pass isChineseByBlock: the comma makes the count 1, position 2 matches, and "。" is
     * appended, giving "你。".
     */
    private String getCurrentWord(String reText, String innerText, int index) {
        //中文
        String goodString = innerText;
        boolean verifying = false;
        int punctuational = 0;
        for (int i = 0; i < reText.length(); i++) {
            char ch = reText.charAt(i);
            if (TxtUtils.isChineseByBlock(ch)) {
                // Stops at the next Chinese character once a match has been found, so only the
                // marks right after the character are taken.
                if (verifying) {
                    break;
                }
                if (index + punctuational == i && goodString.charAt(0) == ch) {
                    verifying = true;
                }
            } else {
                punctuational++;
                if (verifying) {
                    goodString = goodString + Character.toString(ch);
                }
            }
        }
        return goodString;
    }

    @Override
    public void onRecordErrorForEva(int errCode) {
        Message msg = new Message();
        msg.what = 205;
        msg.obj = errCode;
        animClickDelay.sendEmptyMessage(205);
    }

    public void playRecord() {
        // Plays this page's own dub only if the file exists. Flipping stays blocked and isPlaying
        // stays set until onPlayEnd.
        String path = getPath(currentPage);
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        isPlaying = true;
        mView.showLoading();
        mView.setCanFlip(false);
        mModel.playAudio(path);
    }

    public void playSource() {
        // Plays the page's source audio under the same busy rules as playRecord.
        String path = getSourceMp3();
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        mView.setCanFlip(false);
        mView.showLoading();
        isPlaying = true;
        mModel.playAudio(path);
    }

    private String getSourceMp3Url() {
        String url;
        // Type 2 uses the page's mp3 URL and type 1 its English URL. An unset type prefers the
        // English URL and falls back to the mp3 URL when that is empty.
        if (evaluateType == 2) {//中文
            url = currentPageBean.getMp3Url();
        } else {
            if (evaluateType == 1) {//英文
                url = currentPageBean.getEnglishUrl();
            } else {
                url = currentPageBean.getEnglishUrl();
                if (TextUtils.isEmpty(url)) {
                    url = currentPageBean.getMp3Url();
                }
            }
        }
        return url;
    }

    private String getSourceMp3() {
        // Tries the file name that FileUtils extracts from the URL first, then its MD5 form, which
        // is where downloads are saved, each joined directly to the book's relative path. It
        // returns null when the URL is empty or neither file exists.
        String url = getSourceMp3Url();
        if (!TextUtils.isEmpty(url)) {
            String fileName = com.cyrevel.utils.FileUtils.getUrlContrainFileName(url);
            String bookMp3Path = bookConfigBean.getRelativePath();
            String path = bookMp3Path + fileName;
            if (!new File(path).exists()) {
                String realName = MD5Util.getMD5Code(fileName);
                path = bookMp3Path + realName;
            }
            File file = new File(path);
            if (file.exists()) {
                return path;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 播放开始
     */
    @Override
    public void onPlayStart() {
        // Ends the loading state that playRecord or playSource started.
        Log.i(TAG, "dismissLoading close");
        mView.dismissLoading();
        mView.showPauseButton();
    }

    /**
     * 播放时调用
     *
     * @param total   总时长
     * @param current 当前时长
     */
    @Override
    public void onPlaying(long total, long current) {
        mView.showPlayProgress(total, current);
    }

    /**
     * 播放错误时调用
     *
     * @param err 错误描述
     */
    @Override
    public void onPlayError(String err) {
        ToastUtils.show(err);
        // Errors share the normal end-of-play cleanup, so flipping and the busy flag are always
        // restored.
        onPlayEnd();
    }

    /**
     * 播放结束 或者出错
     */
    @Override
    public void onPlayEnd() {
        Log.i(TAG, "dismissLoading close");
        mView.dismissLoading();
        mView.dismissPauseButton();
        mView.setCanFlip(true);
        isPlaying = false;
    }

    public void stopPlay() {
        // Stops the model first, then runs the same cleanup as a natural end.
        mModel.stopPlay();
        onPlayEnd();
    }

    private void setHeadShow() {
        if (!isHeadShow) {
            mView.showHead();
            isHeadShow = true;
        }
    }

    private void setHeadDismiss() {
        if (isHeadShow) {
            mView.dismissHead();
            isHeadShow = false;
        }
    }


    public void updateView(DubDB dbDub) {
    }


    public boolean getCanClick() {
        // Returns true while the screen is busy with playback or recording.
        return isPlaying || isRecording;
    }

    public void destroy() {
        mModel.destroy();
    }

    public void shareDub(boolean portraitOrientation) {
        // Sharing is refused while busy, so the recording folder isn't handed over while a file is
        // being written or read.
        if (isPlaying || isRecording) return;

        Intent intent = new Intent(activity, NewDubShareActivity.class);
        intent.putExtra("recordDir", localDubCachePath);
        intent.putExtra("bookId", bookConfigBean.getId());
        intent.putExtra("userId", WisDomApplication.getInstance().getUserModule().getUserId());
        intent.putExtra("bookIcon", bookConfigBean.getBookIcon());
        intent.putExtra("bookName", bookConfigBean.getBookName());
        intent.putExtra("bookImgUrl", bookConfigBean.getBookIcon());
        // The score is computed by the model from the recordings in the dub folder.
        intent.putExtra("recordScore", mModel.getDubScore(localDubCachePath));
        intent.putExtra("isLandscape", portraitOrientation);
        intent.putExtra("where", "dubRecord");
        boolean vip = UserModelManger.getInstance().getUserModel().isVip();
        boolean ispay = getIsAlbumPay();
        // Scores are shown on the share screen for VIP users or when the book's album has been
        // paid for.
        intent.putExtra("showScore", vip || ispay);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getCurrentPos() {
        return currentPage;
    }

    public void onStop() {
        // Cancels a running countdown so recording never starts while the screen is stopped;
        // recording stops without the minimum-time check.
        handler.removeMessages(0);
        handler.removeMessages(1);
        mView.dismissClock();
        if (isPlaying) {
            stopPlay();
        }
        if (isRecording) {
            stopRecord(false);
        }
    }

    public void onResume() {
        if (dubRankDialog != null) {
            dubRankDialog.onResume();
        }
    }

    /**
     * Message 0 ticks the countdown once a second. Message 1 hides the clock and starts recording:
     * plain recording to record<page>.mp3 when the page isn't evaluable, the book type is "School"
     * or the text is empty, and evaluation recording in the dub folder otherwise.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                time--;
                if (time <= 0) {
                    handler.sendEmptyMessage(1);
                } else {
                    mView.showClock(time + "");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else if (msg.what == 1) {
                mView.dismissClock();
                final String evalateText = currentPageBean.getEvalateText();
                if (!isEvaluable || TextUtils.equals(bookConfigBean.getType(), "School") || TextUtils.isEmpty(evalateText)) {
                    mModel.recordNormal(getPath(currentPage));
                } else {
                    mModel.recordForEvaluate(activity, evalateText, evaluateType, localDubCachePath, currentPage);
                }

                // The record tool appears only once recording has actually been started, not
                // during the countdown.
                mView.showRecordTool();
            }
        }
    };

    public int getTotalPage() {
        return totalPage;
    }

    public void showExpert(int value) {
        // Nothing opens until handleResult has built a summary for a page.
        if (expertResultBean != null) {
            ExpertEvaDialog expertEvaDialog = new ExpertEvaDialog(activity, value + 12, expertResultBean);
            expertEvaDialog.show();
        }
    }

    public void markRead() {
        mModel.markRead(bookConfigBean.getId());
    }

    public boolean getIsAlbumPay() {
        return pictureBookBean.getIsAlbumPay();
    }
}
