/*
 * Presents one picture book's introduction screen. It asks the model for the book's detail and
 * config and turns the model's download, unzip and collect callbacks into view updates.
 * checkFileExist reads the model's saved unzip state to start or resume an unzip, mark the book as
 * present, or look for a running download. Progress callbacks are posted to the UI thread, a
 * finished download starts the unzip, and its outcome arrives in onUnZipSuccess or onUnZipError.
 */
package com.cyrevel.wisdom.structure.picturebook.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.picturebook.model.IntroduceModel;
import com.cyrevel.wisdom.structure.picturebook.view.IntroduceView;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.VipUtils;

public class IntroductionBookPresenter extends BasePresenter implements IntroducePresenterListener {
    private static final String TAG = "introducePresenter";
    public Activity activity;
    private IntroduceView mView;
    private IntroduceModel mModel;
    private PictureBookBean pictureBookBean;
    private ImageBookConfigBean pictureBookConfig;
    private long mTotalSize;
    private long mCurrentSize;

    /**
     * The activity must also implement IntroduceView or the cast throws. The model is only given
     * the book when one is passed; setPictureBean can supply it later.
     */
    public IntroductionBookPresenter(BaseActivity activity, PictureBookBean pictureBookBean) {
        super(activity);
        this.pictureBookBean = pictureBookBean;
        this.activity = activity;
        mView = (IntroduceView) activity;
        mModel = new IntroduceModel(activity, this);
        if (pictureBookBean != null)
            mModel.initData(pictureBookBean);
    }

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }


    @Override
    public void initBook() {
    }

    public void initQuery() {
        mModel.queryBookDetail(false, "");//获取绘本详情
    }


    @Override
    public void download() {
        mModel.downloadBookZip();
    }

    /**
     * The label change is posted through runOnUiThread so it runs on the main thread whichever
     * thread calls pause.
     */
    @Override
    public void pause() {
        mModel.pause();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showDownloadViewState(false, "继续下载");
            }
        });
    }

    /**
     * Returns false when an unzip is started or already running, so the read option should not be
     * shown yet; otherwise it returns true, even when nothing is downloaded. In state 1 an unzip
     * starts only if VipUtils allows reading; otherwise the book stays marked as not present. In
     * the default case the book counts as present only if both the zip and its folder exist.
     */
    @Override
    public boolean checkFileExist() {
        boolean canShowReadBook = true;
        DownloadInfoBean fileBean = mModel.getFileBean();
        boolean isFileExist = false;
        if (fileBean == null) {
            //没有下载信息
            mView.setFileExist(false);
        } else {
            boolean zipExist = mModel.checkLocalZipFileExist(fileBean) && mModel.checkLocalZipFileFolderExist();
            switch (mModel.getUnZipState()) {
                case 1:
                    // downloaded, not yet unzipped
                    if (VipUtils.canReadBook(activity, pictureBookBean, false)) {
                        dealUnZip(true);
                        canShowReadBook = false;
                    }
                    break;
                case 2:
                    // unzip in progress
                    dealUnZip(false);
                    canShowReadBook = false;
                    break;
                default:
                    isFileExist = zipExist;
                    break;
            }
        }
        mView.setFileExist(isFileExist);
        // When the book is not present, the model checks whether a download is still running so
        // the view can reflect it.
        if (!isFileExist) {
            //如果没下载ok,检测现在是否是下载中
            mModel.checkDownloadThread();
        }
        return canShowReadBook;
    }

    /**
     * Saving state 2 before unzipping means a later checkFileExist takes the in-progress branch
     * and does not start a second unzip. Passing false only reattaches the unzip callback.
     */
    private void dealUnZip(boolean needUnzip) {
        mView.showDownloadViewState(false, "暂停(100%)");
        mView.setDownloadCanClick(false);
        mModel.initUnZipCallback();
        if (needUnzip) {
            mModel.saveDownloadSuccess(2);
            mModel.unZipFile();
        }
    }

    @Override
    public void onDownloadState(final boolean finish, boolean hasError, long totalSize,
                                long currentSize) {
        mTotalSize = totalSize;
        mCurrentSize = currentSize;
        final int per;
        // For example, 512 of 2048 bytes gives 25; a zero total shows 0 instead of dividing by
        // zero.
        if (totalSize != 0) {
            per = (int) ((float) currentSize /
                    (float) totalSize * 100f);
        } else {
            per = 0;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showDownloadViewState(false, "暂停(" + per + "%)");
                // On completion this does the same as dealUnZip(true): it locks the button,
                // records state 2 and starts the unzip.
                if (finish) {
                    //下载完成
                    Log.i(TAG, "run: 完成,开始解压");
                    mView.showDownloadViewState(false, "暂停(100%)");
                    mView.setDownloadCanClick(false);
                    mModel.saveDownloadSuccess(2);
                    mModel.unZipFile();
                }
            }
        });

    }

    /**
     * Any state other than 2 is treated as not downloading.
     */
    @Override
    public void onDownloadState(int state) {
        if (state == 2){ //如果处于下载状态
            mView.setDownloadButtonTag(1);//点击暂停
        }else{
            mView.setDownloadButtonTag(2);//点击继续
        }
    }

    @Override
    public void onUnZipSuccess() {
        mView.setFileExist(true);
        mView.showDownloadViewState(true, null);
    }

    @Override
    public void downloadSuccess() {


    }

    @Override
    public void downloadError() {

    }

    /**
     * Returns the view to its not-downloaded starting state with tag 0 and a clickable button.
     */
    @Override
    public void onUnZipError() {
        mView.setFileExist(false);
        mView.setDownloadButtonTag(0);
        mView.setDownloadCanClick(true);
        mView.showDownloadViewState(false, "下载绘本");
        ToastUtils.show("一个不小心书本数据丢了,重新下载吧");
    }

    @Override
    public void onGetCollectState(boolean isCollect) {
        mView.setCollectState(isCollect);
    }

    @Override
    public void onGetPictureBookConfig(final ImageBookConfigBean pictureBookConfig) {
        if (pictureBookConfig != null) {
            this.pictureBookConfig = pictureBookConfig;
            mView.showScore(pictureBookConfig.getScore());
            onGetCollectState(pictureBookConfig.getIsCollect() == 1);
            // With evaluation off the dub score is blank; otherwise a positive score is shown with
            // a suffix, for example 85 becomes "85分", and zero or less shows the evaluable prompt.
            if (pictureBookConfig.getEvalatable() == 0) {
                mView.setDubScore("");
            } else {
                int evalateScore = pictureBookConfig.getEvalateScore();
                if (evalateScore > 0) {
                    mView.setDubScore(evalateScore + "分");
                } else {
                    mView.setDubScore("可评测");
                }
            }
        } else {
            //数据丢失
            ToastUtils.show("数据丢失");
        }

    }

    @Override
    public void read(String path) {
        mView.read(path);
    }

    @Override
    public void onGetPictureBean(PictureBookBean pictureBookBean) {
        mView.showView(pictureBookBean);
    }


    /**
     * Users who are not logged in are sent to LoginActivity, and nothing is changed.
     */
    public void updateCollectState() {
        if (UserModelManger.getInstance().getUserModel().isLogin()) {
            //已经登陆,进行收藏/取消收藏
            mModel.updateCollect();
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    public void onRequestParentReadSuccess() {

    }

    @Override
    public void onRequestParentReadError() {
    }

    public ImageBookConfigBean getPictureBookConfig() {
        return pictureBookConfig;
    }

    /**
     * Passes true and the question id, while initQuery passes false and an empty id.
     */
    public void queryBookConfigForRead(String quesId) {
        mModel.queryBookDetail(true, quesId);
    }

    /**
     * pictureBookConfig must already be set by onGetPictureBookConfig, or this throws
     * NullPointerException; the detail is queried again only when evaluation is enabled.
     */
    public void update() {
        updateCollectState();
        if (pictureBookConfig.getEvalatable() == 1) {
            mModel.queryBookDetail(false, "");
        }
    }

    public void queryBookInfo(String bookId) {
        mModel.queryBookInfo(bookId);
    }

    /**
     * Replaces the book and reinitialises the model with it, which the constructor skips when it
     * receives null.
     */
    public void setPictureBean(PictureBookBean pictureBean) {
        this.pictureBookBean = pictureBean;
        mModel.initData(pictureBean);
    }
}
