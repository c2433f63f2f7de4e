/*
 * Coordinates dubbing for a picture book. It fetches and caches the book's configuration and
 * records readings, either through a bound recorder service or through a speech-evaluation engine.
 * It scores and stores each take, plays audio, downloads reference mp3s and queries rank data,
 * reporting every outcome to the presenter given to the constructor. initData sets the book id
 * that every database query filters on, and initSing must run before recordForEvaluate because
 * only initSing creates the engine and its recorder. An evaluated take is written as
 * record<position>.wav, limited by a delayed handler message, optionally rescored, saved to the
 * DubDB table and converted to mp3 in the background.
 */
package com.cyrevel.wisdom.structure.dub.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.audiorecord.RecorderService;
import com.cyrevel.media.MediaManger;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.BookDetailCachePreferences;
import com.cyrevel.wisdom.structure.asyncTask.LameConvertToMp3AsyncTask;
import com.cyrevel.wisdom.structure.dub.bean.DubRankBean;
import com.cyrevel.wisdom.structure.dub.database.DubDB;
import com.cyrevel.wisdom.structure.dub.presenter.DubPresenterListener;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.manger.CsEngine.AIRecorder;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineBean;
import com.cyrevel.wisdom.structure.manger.CsEngine.CsEngineManager;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DubModel {
    private DubPresenterListener mPresenter;
    private Context context;
    private RetrofitService retrofitService;
    private DbUtils dbUtils;

    private ImageBookConfigBean bookConfigBean;

    private CsEngineManager csEngineManager;
    private AIRecorder aiRecorder;
    private AIRecorder.Callback aiRecorderCallback;
    /**
     * Full wav path of the current evaluated take, built in recordForEvaluate and read again by
     * convertToMp3 once the engine reports a result.
     */
    private String savePath;
    private MediaManger mediaManger;
    private String userId;
    private String schoolId;
    private String bookId;

    /**
     * Sentence index of the take in progress; saveDubDB reads it when the engine calls back, so
     * only the most recent recording request is tracked.
     */
    private int position;
    private String evaluateText;

    private static final String TAG = "dubModel";

    /**
     * User and school ids are captured once here, so every later query in this instance uses the
     * ids current at construction.
     */
    public DubModel(DubPresenterListener presenter) {
        this.mPresenter = presenter;
        context = WisDomApplication.getInstance().getApplicationContext();
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        dbUtils = DataBaseManger.getDataBase();
        userId = UserModelManger.getInstance().getUserId();
        schoolId = WisDomApplication.getInstance().getUserModule().getSchoolId();
        mediaManger = MediaManger.getInstance();
    }

    /**
     * Must run before saveDubDB, getDubDBScore or getDubScore, because their selectors filter on
     * the bookId taken here.
     */
    public void initData(ImageBookConfigBean bookConfigBean) {
        this.bookConfigBean = bookConfigBean;
        bookId = bookConfigBean.getId();
    }

    /**
     * 请求书籍数据
     */
    public void queryBookDetail(int bookId) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // Ids are sent as strings, so a numeric book id of 12 travels as "12".
        retrofitService.queryBookDetail(
                bookId + "", userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType())
                .enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<ImageBookConfigBean> response) {
                ImageBookConfigBean bookDetail = response.getData();
                // The configuration is cached under its own id; the presenter is notified on both
                // success and failure, and is expected to read the cache either way.
                if (bookDetail != null) BookDetailCachePreferences.catchBookConfig(bookDetail.getId(), bookDetail);
                mPresenter.onGetPictureBookConfig();
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onGetPictureBookConfig();
            }
        });
    }

    /**
     * 最普通录制
     */
    public void recordNormal(String savePath) {
        // Plain recording without evaluation; the service reports progress through
        // RecordServiceConnection, and stopRecord(false) ends it by unbinding.
        bindRecorderService(new File(savePath));
    }

    /**
     * 实时录制录制并评测
     *
     * @param activity 上下文
     * @param text     评测文本
     * @param savePath 保存路径
     */
    public void recordForEvaluate(Activity activity, String text, int evaType, String savePath, int position) {
        // position and the derived path must be set before the recorder starts, because the
        // evaluation callback later uses both to name the mp3 and to key the database row.
        this.position = position;
        evaluateText = text;
        this.savePath = savePath + "/record" + position + ".wav";
        LogUtil.i(TAG, "recordForEvaluate: " + this.savePath);
        // csEngineManager is assigned only in initSing, so that call has to come first.
        aiRecorderCallback = csEngineManager.getAIRecorderCallback(text, evaType);
        if (aiRecorder != null) {
            aiRecorder.start(this.savePath, aiRecorderCallback);
            mPresenter.onRecording(1);
            // Text containing an ASCII or full-width space gets a 39000 ms limit, any other text
            // 19000 ms; when the delay passes, the handler stops the recorder.
            if (text.contains(" ") || text.contains("　")) {
                handler.sendEmptyMessageDelayed(105, 39000);
            } else {
                handler.sendEmptyMessageDelayed(105, 19000);
            }
        }
    }

    /**
     * 通过现有wav评测
     *
     * @param activity 上下文
     */
    public void recordForEvaluateFromLocalWav(Activity activity, String text, int evalType, String savePath, int position) {
        // Only records the position; no evaluation is started here.
        this.position = position;
    }

    /**
     * Built during field initialisation, so it posts to the looper of the thread that constructs
     * DubModel; it handles only the recording time-limit message sent by recordForEvaluate.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 105) {
                if (aiRecorder != null) {
                    ToastUtils.show("录音已超过时长限制");
                    aiRecorder.stop();
                }

            }
            return true;
        }
    });


    /**
     * Stores the evaluation type that the listener later checks before rescoring, then initialises
     * the shared engine and takes its recorder.
     */
    public void initSing(Activity activity, int evaType) {
        this.evaluateType = evaType;
        csEngineManager = CsEngineManager.getInstance();
        csEngineManager.initEngine(activity, getSingListener());
        aiRecorder = csEngineManager.getRecorder();
    }

    private int evaluateType;

    /**
     * 测评回调监听
     */
    private CsEngineManager.OnCsEngineListener getSingListener() {
        // Each callback removes the pending time-limit message first, so a take that ends early is
        // not stopped again later.
        return new CsEngineManager.OnCsEngineListener() {
            @Override
            public void onEvaluateSuccess(CsEngineBean result) {
                // the engine may end the take by itself (silence), so its time limit goes too
                handler.removeMessages(105);
                // The mp3 conversion runs asynchronously, so the presenter receives
                // onRecordCompleteForEva first and onRecordComplete later, once conversion
                // succeeds.
                convertToMp3();
                //纠正重新计算分数
                if (evaluateType == CsEngineManager.TYPE_ENGLISH) {
                    // Rescoring applies only to English text that contains a space, that is,
                    // multi-word sentences.
                    if (evaluateText.contains(" ") || evaluateText.contains("　")) {
                        modifyCsEngineBean(result);
                    }
                }
                // Read after modifyCsEngineBean, so the stored and reported score is the adjusted
                // one when rescoring ran.
                int score = result.getResult().getOverall();
                saveDubDB(score, result.getParams().getRequest().getRefText(), result.getResult());
                mPresenter.onRecordCompleteForEva(result, result.getResult().getOverall());
            }

            @Override
            public void onEvaluateError(int error, String errorText) {
                handler.removeMessages(105);
                aiRecorder.stop();
                mPresenter.onRecordErrorForEva(error);
            }

            @Override
            public void onRecording(int volume) {

            }
        };
    }

    /**
     * Recomputes the overall score in place. Fluency is scaled by 1.5 and capped at 100, and it is
     * forced to 0 when integrity or accuracy is 0. Overall is weighted 0.2 fluency, 0.4 integrity
     * and 0.4 accuracy, truncated to int. For example, fluency 60 becomes 90, and with integrity
     * 80 and accuracy 70 the overall is 18 + 32 + 28 = 78.
     */
    private void modifyCsEngineBean(CsEngineBean result) {
        if (result != null && result.getResult() != null && result.getResult().getFluency() != null) {
            int fluencySorce = result.getResult().getFluency().getOverall();
            int accuracy;
            int integrity;
            int fluency;
            int overall;

            fluency = new Double(fluencySorce * 1.5).intValue(); //*1.5
            if (fluency > 100) {
                fluency = 100;
            }
            integrity = result.getResult().getIntegrity();
            accuracy = result.getResult().getAccuracy();
            if (integrity == 0 || accuracy == 0) {
                fluency = 0;
            }
            overall = new Double(fluency * 0.2 + integrity * 0.4 + accuracy * 0.4).intValue();
            // Near-perfect results round up to 100: with fluency 70 (scaled to 105, capped at
            // 100), integrity 100 and accuracy 96, the first clause matches and overall becomes
            // 100.
            if ((fluency == 100 && integrity == 100 && accuracy >= 95)
                    || (fluency == 100 && integrity >= 95 && accuracy == 100)
                    || (fluency >= 85 && integrity == 100 && accuracy == 100)) {
                overall = 100;
            }
            Log.i(TAG, "FluencySorce = " + fluencySorce + " integrity = " + integrity + " accuracy = " + accuracy);
            result.getResult().setOverall(overall);
            result.getResult().getFluency().setOverall(fluency);
        }
    }

    private void convertToMp3() {

        // Writes an mp3 beside the wav with the same base name; a conversion error is only logged
        // and the presenter is not told.
        new LameConvertToMp3AsyncTask(new LameConvertToMp3AsyncTask.OnConvertListener() {
            @Override
            public void onConvertSuccess() {
                LogUtil.i(TAG, "onConvertSuccess: ");
                mPresenter.onRecordComplete();
            }

            @Override
            public void onConvertProgress(int percent) {
                LogUtil.i(TAG, "onConvertProgress: " + percent);
            }

            @Override
            public void onConvertError() {
                LogUtil.i(TAG, "onConvertError: ");
            }
        }).execute(savePath, savePath.replace(".wav", ".mp3"));
    }

    /**
     * 停止录制
     *
     * @param isRealTime 是否实时录制评测
     */
    public void stopRecord(boolean isRealTime) {
        // Real-time takes stop the engine recorder and cancel the time limit; plain takes end by
        // unbinding the recorder service.
        if (isRealTime) {
            if (aiRecorder != null) {
                handler.removeMessages(105);
                aiRecorder.stop();
            }
        } else {
            unBindRecorderService();
        }
    }

    /**
     * 保存配音数据
     */
    public void saveDubDB(int score, String text, CsEngineBean.ResultBean resultBean) {
        DubDB dubDB = null;
        try {
            // An existing row for the same book, position and user is updated rather than
            // duplicated; if the lookup throws, a new row is created instead.
            dubDB = dbUtils.findFirst(getSelector(position));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dubDB == null) {
            dubDB = new DubDB();
        }
        // Both the word details and the whole result are stored as JSON so they can be shown later
        // without re-evaluating.
        String detailsJson = GsonUtils.objectToJson(resultBean.getDetails());
        String resultJsonStr = GsonUtils.objectToJson(resultBean);
        dubDB.setExtra1(resultJsonStr);
        dubDB.setDetailsJson(detailsJson);
        dubDB.setUserId(userId);
        dubDB.setBookId(bookId);
        dubDB.setScore(score);
        dubDB.setPosition(position);
        dubDB.setRefText(text);
        dubDB.setEvaClientVersion(1);
        try {
            dbUtils.saveOrUpdate(dubDB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询配音评测数据
     */
    public DubDB getDubDBScore(int position) {
        try {
            return dbUtils.findFirst(getSelector(position));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A row is identified by bookId, position and userId together; bookId comes from initData.
     */
    private Selector getSelector(int position) {
        return Selector.from(DubDB.class).where("bookId", "=", bookId).and("position", "=", position).and("userId", "=", userId);
    }

    public void playAudio(String mp3FilePath) {
        mediaManger.playMp3(mp3FilePath, new MediaManger.OnPlayingProgressListener() {

            @Override
            public void onProgress(int progress, int total) {
                mPresenter.onPlaying(total, progress);
            }

            @Override
            public void onPlayStart(int duration) {
                mPresenter.onPlayStart();
            }

            @Override
            public void onPlayEnd() {
                mPresenter.onPlayEnd();
            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onPlayError(String errorMessage) {
                mPresenter.onPlayError(errorMessage);
            }
        });
    }

    public void stopPlay() {
        if (mediaManger != null) {
            // Playback is stopped by releasing the shared media player rather than by pausing it.
            mediaManger.release();
        }
    }

    /**
     * A single connection object is reused for every bind, so its savePath always holds the path
     * from the most recent bindRecorderService call.
     */
    private RecordServiceConnection conn = new RecordServiceConnection();

    private void bindRecorderService(File savePath) {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("filePath", savePath);
        // setSavePath returns the same connection, so the path is set before the bind starts and
        // is therefore ready when onServiceConnected runs.
        context.bindService(intent, conn.setSavePath(savePath.getAbsolutePath()), Context.BIND_AUTO_CREATE);
    }

    private void unBindRecorderService() {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException in Android,
            // which is swallowed here so stopping twice is harmless.
            context.unbindService(conn);
        } catch (Exception e) {

        }
    }

    private class RecordServiceConnection implements ServiceConnection {
        private String savePath;

        public RecordServiceConnection setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RecorderService recordService = ((RecorderService.RecorderServiceBinder) service).getService();
            recordService.setOnProgressListener(new RecorderService.onRecordMessageListener() {
                @Override
                public void onCompleted(int result, long fileLength) {
                }

                @Override
                public void Message(int message, String msgText) {
                    // Code 2 forwards completion to the presenter, and code -1 deletes the file at
                    // this connection's savePath; other codes are ignored.
                    if (message == 2) {
                        mPresenter.onRecordComplete();
                    } else if (message == -1) {
                        //删除缓存文件
                        new File(savePath).delete();
                    }
                }

                @Override
                public void OnDecibel(double Decibel) {
                    // The decibel level is truncated to int and passed as the recording volume.
                    mPresenter.onRecording((int) Decibel);
                }
            }, savePath);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public void destroy() {
        try {
            stopPlay();
            // If unbinding throws because nothing is bound, the exception is caught and the
            // engine's onDestory is called instead.
            context.unbindService(conn);
        } catch (Exception e) {
            if (csEngineManager != null) {
                csEngineManager.onDestory();
            }
        }
    }

    /**
     * 获取配音列表等级
     */
    public int getDubScore(String audioFolderPath) {
        try {
            // Averages stored scores, but only for positions whose record<position>.mp3 still
            // exists in audioFolderPath. For example, scores 80, 90 and 70 at positions 0 to 2,
            // with only record0.mp3 and record1.mp3 present, give (80 + 90) / 2 = 85. Integer
            // division truncates the result, and an empty result or no matching files returns 0.
            List<DubDB> list = dbUtils.findAll(Selector.from(DubDB.class).where("bookId", "=", bookId).and("userId", "=", userId));
            if (list == null || list.size() == 0) return 0;
            int totalScore = 0;
            int num = 0;
            for (int i = 0; i < list.size(); i++) {
                DubDB dubDB = list.get(i);
                int audioIndex = dubDB.getPosition();
                if (new File(audioFolderPath, "record" + audioIndex + ".mp3").exists()) {
                    num++;
                    totalScore = totalScore + dubDB.getScore();
                }
            }
            if (num != 0) {
                totalScore /= num;
                return totalScore;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * download mp3
     */
    public void downloadMp3(String url, String savePath, int position) {
        // A download is created and started only when the manager holds none for this url, so
        // repeated calls for a url already in progress do nothing.
        DownloadControl control = (DownloadControl) DownloadManager.getInstance().get(url);
        if (control == null) {
            DownloadInfo downloadInfo = new DownloadInfo("https://m.dub-books.example/", savePath, url);
            // The position travels with the download as a string and is handed back to the
            // presenter on success, so it can tell which sentence finished.
            downloadInfo.setExtraInfo(position + "");
            control = (DownloadControl) DownloadManager.getInstance().add(downloadInfo, url);

            control.setLoadListener(new OnProgressListener() {
                @Override
                public void onLoading(BaseProgressInfo downloadInfo, boolean success, long max, long progress) {
                    if (success) {
                        String extraInfo = downloadInfo.getExtraInfo();
                        mPresenter.onDownloadMp3Success(extraInfo);
                        LogUtil.i(TAG, "onLoading: " + progress + "/" + max);
                    }
                }

                @Override
                public void onWarm(int MSG) {

                }

                @Override
                public void onChange(int status) {

                }

                @Override
                public void onError(int code) {

                }
            });
            control.start();
        }
    }

    /**
     * 获取排行榜信息
     */
    public void queryDubRank(String bookId) {
        // The presenter only learns whether rank data exists: true for a non-empty list, false for
        // an empty one or on failure.
        retrofitService.queryDubRank(bookId, 1, 1).enqueue(new BaseCallback<BaseResponse<DubRankBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<DubRankBean> response) {
                ArrayList<DubRankBean> list = response.getList();
                if (list == null || list.size() == 0) {
                    mPresenter.onGetRankData(false);
                } else {
                    mPresenter.onGetRankData(true);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onGetRankData(false);
            }
        });
    }

    public void markRead(String bookId) {
        RetrofitService testRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        // Neither success nor failure is reported.
        testRetrofit.requestParentRead(userId, schoolId, "0", bookId).enqueue(new BaseCallback<NewBaseResponse>() {
            @Override
            public void onSuccess(NewBaseResponse response) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }


}
