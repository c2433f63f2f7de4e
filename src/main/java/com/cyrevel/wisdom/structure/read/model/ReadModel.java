/*
 * Performs the data and audio work behind the reading presenter: playing page audio, downloading
 * it when absent, playing a one-time completion clip, and sending read-progress and medal
 * requests. Page playback checks the local file first; a missing file starts a download whose
 * completion is reported back through ReadPresenterListener.onDownloadAudio with the page index,
 * leaving the presenter to decide whether to replay. The MediaManger singleton is fetched lazily
 * and released before each new playback. Network calls use the user id read at construction, and
 * only the medal request reports its result back to the presenter.
 */
package com.cyrevel.wisdom.structure.read.model;

import android.text.TextUtils;
import android.util.Log;

import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.IBaseControl;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.utils.AssetsUtils;
import com.cyrevel.media.MediaManger;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.read.presenter.ReadPresenterListener;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.io.File;

public class ReadModel {
    private static final String TAG = "ReadModel";

    /**
     * Read once when the model is built, so requests from this instance keep using that id.
     */
    private String userId;
    private RetrofitService retrofit;
    private String mAudioComplete = "audio_read_complete.mp3";
    /**
     * Guards the completion clip so it plays at most once per model instance.
     */
    private boolean hasPLayComplete = false;

    private MediaManger mediaManger;

    private ReadPresenterListener mPresenter;

    public ReadModel(ReadPresenterListener presenter) {
        mPresenter = presenter;
        userId = UserModelManger.getInstance().getUserId();
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    public void play(final int pos, String mp3Url, String filePath, MediaManger.OnPlayingProgressListener playingProgressListener) {
        if (mediaManger == null) {
            mediaManger = MediaManger.getInstance();
        }
        // Current audio is released first, so even an empty URL ends up stopping playback.
        stopPlay();
        if (!TextUtils.isEmpty(mp3Url)) {
            File file = new File(filePath);
            // When the file is missing nothing plays now; the download callback makes the
            // presenter call play again, which then finds the file on disk.
            if (!file.exists()) {
                //通过下载下来播放
                downloadAudio(pos, mp3Url, filePath);
            } else {
                mediaManger.playMp3(filePath, playingProgressListener);
            }
        }
    }

    private void downloadAudio(final int pos, String url, String localPath) {
        DownloadManager manager = DownloadManager.getInstance();
        // An existing control for the same URL is restarted instead of queuing a second download;
        // no new listener is attached in that case.
        IBaseControl control = manager.get(url);
        if (control == null) {
            Log.i(TAG, "downloadAudio: 下载 " + url);
            DownloadInfo downLoad = new DownloadInfo("https://media.example/books/", localPath, url);
            // The download is registered under its URL, which is the key get(url) looks up above.
            DownloadControl downloadControl = (DownloadControl) manager.add(downLoad, url);
            downloadControl.setLoadListener(new OnProgressListener() {
                @Override
                public void onLoading(BaseProgressInfo progress, boolean finished, long l, long l1) {
                    // The presenter moves to the UI thread itself before playing.
                    if (finished) {
                        // Only the finished callback reaches the presenter; errors, changes and
                        // warnings are only logged.
                        Log.i(TAG, "onLoading: 下载完成");
                        mPresenter.onDownloadAudio(pos);
                    }
                }

                @Override
                public void onError(int i) {
                    Log.i(TAG, "onError: " + i);
                }

                @Override
                public void onChange(int i) {
                    Log.i(TAG, "onChange: " + i);
                }

                @Override
                public void onWarm(int i) {
                    Log.i(TAG, "onWarm: " + i);
                }
            });
            downloadControl.start();
        } else {
            control.start();
        }
    }

    /**
     * Does nothing until play or playAudio has fetched a MediaManger.
     */
    public void stopPlay() {
        if (mediaManger != null) {
            mediaManger.release();
        }
    }

    /**
     * 读完一本绘本调用
     */
    public void readOverBook(String bookId) {
        // The result is only logged on success, and the failure handler is empty.
        retrofit.readOverBook(userId, bookId).enqueue(new BaseCallback<NewBaseResponse<PictureBookBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<PictureBookBean> response) {
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onFailed(int responseCode, String failedMsg) {

            }
        });
    }


    /**
     * 获取可获得的勋章
     */
    public void readBookForMedal(String bookId) {
        retrofit.readBookForMedal(userId, bookId).enqueue(new BaseCallback<BaseResponse<MedalInfoBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<MedalInfoBean> response) {
                // Hands the medal list to the presenter, which opens the medal screen when it is
                // non-empty.
                mPresenter.onRequestMedalSuccess(response.getList());
            }

            @Override
            public void onFailed(int responseCode, String failedMsg) {
                Log.i(TAG, "onFailed: ");
            }
        });
    }

    /**
     * 请求选择的亲子阅读类型
     */
    public void requestReadType(String readType, String bookId) {
        // The school id comes from the application's user module at call time, unlike userId,
        // which was read at construction.
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        retrofit.requestParentRead(userId, userModule.getSchoolId(), readType, bookId).enqueue(new BaseCallback<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse response) {
                Log.i(TAG, "onSuccess: " + response.getMessage());
            }

            @Override
            public void onFailed(int responseCode, String failedMsg) {

            }
        });
    }

    /**
     * Every call stops current audio, but only the first call plays the completion clip.
     */
    public void playAudio() {
        stopPlay();
        if (!hasPLayComplete) {
            hasPLayComplete = true;
            // The clip is cached under the root's cache folder, named by the MD5 of its file name,
            // and copied from the assets audio folder the first time it is missing.
            String filePath = WisDomApplication.getInstance().getSDFileManager().getRootPath()
                    + File.separator + "cache"
                    + File.separator + MD5Util.getMD5Code(mAudioComplete);
            File file = new File(filePath);
            if (!file.exists()) {
                AssetsUtils.copyFile(WisDomApplication.getInstance(), "audio/" + mAudioComplete, filePath);
            }
            if (mediaManger == null) {
                mediaManger = MediaManger.getInstance();
            }
            mediaManger.playMp3(filePath);
        }
    }

}
