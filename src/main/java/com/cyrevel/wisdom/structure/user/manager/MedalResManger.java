/*
 * Keeps one shared manager that fetches, downloads and unpacks a medal resource archive. It tracks
 * progress in mState and reports it through OnMedalDownloadListener. check dispatches on that
 * state: when idle, it asks the server for the archive URL, passing the time of the last saved
 * download if there is one. Success can lead to downLoadNew, which clears old files and downloads;
 * a finished download triggers unzipMedal, and a successful unzip records the download in the
 * database and returns the state to idle. A single listener field is replaced by each check call,
 * so only the latest caller hears progress.
 */
package com.cyrevel.wisdom.structure.user.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.retrofit.download.OnDownloadListener;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.DateUtils;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.database.MedalDownInfoDb;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.UnZipManger;
import com.cyrevel.wisdom.structure.manger.zip.ZipControl;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.File;
import java.util.Date;

public class MedalResManger {
    public static final int STATE_NO = 0;//默认状态:已经完成
    public static final int STATE_REQUEST = 1;//请求服务器
    public static final int STATE_DOWNLOADING = 2;//下载中
    public static final int STATE_ZIPPING = 3;//解压缩中
    private final String TAG = "MedalResManger";
    /**
     * Created eagerly, but its paths, database handle and flags stay unset until getInstance runs
     * initData.
     */
    private static final MedalResManger MEDAL_RES_MANGER = new MedalResManger();
    private DbUtils dbUtils;
    private String mZipPath;//合法的zip路径
    private String mDownloadUrl;//下载地址
    private String mResPath;//解压后的文件路径
    /**
     * Both flags are snapshots taken by initExist. Only getInstance and the failure path with code
     * -1 refresh them.
     */
    private boolean isZipFileExit;//zip文件是否存在
    private boolean isResFilePathExist;//解压后的文件是否存在
    private DownloadControl mDownloadControl;
    /**
     * Replaced on every check call, so callbacks already in flight report to the newest listener.
     */
    OnMedalDownloadListener onMedalDownloadListener;
    int mState = STATE_NO;//当前的状态
    //单利模式
    private MedalResManger() {
    }

    public static MedalResManger getInstance() {
        // initData runs on every call, so each fetch of the instance refreshes the paths, the
        // database handle and the existence flags.
        MEDAL_RES_MANGER.initData();
        return MEDAL_RES_MANGER;
    }

    private void initDb() {
        this.dbUtils = WisDomApplication.getInstance().getDbUtils();
    }

    private void initPath() {
        //zip路径
        String downLoadPath = WisDomApplication.getInstance().getSDFileManager().getDownLoadPath() + File.separator;
        mZipPath = downLoadPath + "medal" + ".zip";
        //解压后路径
        mResPath = downLoadPath + "medalFiles";
    }

    private void initExist() {
        isZipFileExit = new File(mZipPath).exists();
        // getUnZipPath reads the database, so initDb must run before initExist, as initData orders
        // them.
        isResFilePathExist = new File(getUnZipPath()).exists();
    }

    private void initData() {
        initDb();
        initPath();
        initExist();
    }

    public void check(Activity activity, OnMedalDownloadListener onMedalDownloadListener) {
        check(activity, true, onMedalDownloadListener);
    }

    /**
     * STATE_DOWNLOADING reattaches to the running download, and STATE_ZIPPING goes to unzipMedal,
     * which only notifies and returns. STATE_REQUEST falls to default, so repeated checks during a
     * request send nothing new.
     */
    public void check(Activity activity, boolean needToDownloadOrUnzipMore, OnMedalDownloadListener onMedalDownloadListener) {
        this.onMedalDownloadListener = onMedalDownloadListener;
        switch (mState) {
            case STATE_DOWNLOADING:
                downloadMedal(activity);
                break;
            case STATE_ZIPPING:
                unzipMedal(activity);
                break;
            case STATE_NO:
                checkNet(activity, needToDownloadOrUnzipMore);
                break;
            default:
                break;
        }
    }

    /**
     * 检测服务器有无更新
     * 已下载过zip时带上次下载时间请求
     */
    private void checkNet(Activity activity, boolean needToDownloadOrUnzipMore) {
        //检测有无更新
        String lastTime = null;
        // lastTime is sent only when both the archive and its database row exist. Otherwise it
        // stays null, which requestMedalInfo treats as no earlier download.
        if (isZipFileExit) {
            //下载过zip了
            MedalDownInfoDb medalDownInfoDbb = getMedalDownInfoDbb();
            if (medalDownInfoDbb != null) {
                lastTime = medalDownInfoDbb.getLastTime();
            }
        }
        // Set before the request so that check calls arriving meanwhile are ignored.
        mState = STATE_REQUEST;
        requestMedalInfo(activity, lastTime, needToDownloadOrUnzipMore);
    }

    //请求最新的zip地址
    private void requestMedalInfo(Activity activity, String lastTime, boolean needToDownloadOrUnzipMore) {
        // Becomes true only for a non-empty lastTime; downLoadNew later uses it to decide whether
        // to delete old files first.
        boolean hasDownload = !TextUtils.isEmpty(lastTime);
        UserModelManger.getInstance().getUserId();
        final boolean finalHasDownload = hasDownload;
        RetrofitRequest.getInstance().getTestRetrofit().queryMedalZipUrl(lastTime).enqueue(new BaseCallback<BaseResponse>(false) {
            @Override
            public void onSuccess(BaseResponse response) {
                // Stored here because downloadMedal and saveDownloadInfo read the URL later.
                mDownloadUrl = response.getZipUrl();
                mState = STATE_NO;
                // With the flag false, the listener only learns that a version exists, and nothing
                // is downloaded.
                if (needToDownloadOrUnzipMore) {
                    downLoadNew(activity, finalHasDownload);
                }
                if (onMedalDownloadListener != null)
                    onMedalDownloadListener.onGetNewVersion(finalHasDownload);
            }

            @Override
            public void onFailed(int code, String message) {
                // On code -1 with no archive on disk, leftovers are removed, the flags refreshed
                // and the full check rerun with downloading enabled. With an archive present, it
                // either reports the files as unpacked or unpacks them.
                if (code == -1) {
                    mState = STATE_NO;
                    if (!isZipFileExit) {//zip文件不存在 删除后 --> 重新检测
                        deleteOld();
                        initExist();
                        check(activity, onMedalDownloadListener);
                    } else {//zip文件存在 -> 未解压?
                        if (isResFilePathExist) {
                            onMedalDownloadListener.onUnZipOk();
                        } else {
                            unzipMedal(activity);
                        }
                    }
                } else {
                    mState = STATE_NO;
                    showError();
                }
            }
        });

    }

    /**
     * @param activity    需删除本地数据 下载zip 解压压缩包
     * @param hasDownload 本地是否有文件
     */
    public void downLoadNew(Activity activity, boolean hasDownload) {
        if (hasDownload) {
            deleteOld();
        }
        downloadMedal(activity);
    }

    /**
     * Removes the archive, the unpacked directory and the database row in that order. A failure in
     * any step is logged and the rest still run.
     */
    private void deleteOld() {
        //删除zip
        File zipFile = new File(mZipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        //删除解压缩文件
        File resFile = new File(mResPath);
        if (resFile.exists()) {
            try {
                FileUtils.deleteFile(resFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //删除数据库信息
        try {
            MedalDownInfoDb medalDownInfoDbb = getMedalDownInfoDbb();
            if (medalDownInfoDbb != null)
                dbUtils.delete(medalDownInfoDbb);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    final void showError() {
        ToastUtils.show("获取信息失败了,稍候再试吧");
    }

    /**
     * On success the UI thread saves the download record before resetting the state and notifying.
     * On failure the file at filePath is deleted and the listener gets onUnZipping.
     */
    private ZipManager.ZipCallBack getZipCallback(final Activity activity) {
        ZipManager.ZipCallBack zipManager = new ZipManager.ZipCallBack() {
            @Override
            public void zipScuess(String filePath) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveDownloadInfo();
                        mState = STATE_NO;
                        onMedalDownloadListener.onUnZipOk();
                    }
                });

            }

            @Override
            public void zipFailed(final String filePath) {
                try {
                    new File(filePath).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMedalDownloadListener.onUnZipping();
                    }
                });
                // Runs on the calling thread right away, before the posted runnable executes.
                mState = STATE_NO;
            }
        };
        return zipManager;
    }

    /**
     * Keeps a single row tagged 1, updating it or creating it. Its lastTime, set to now, is what
     * checkNet sends on the next check.
     */
    private void saveDownloadInfo() {
        MedalDownInfoDb medalDownInfo = getMedalDownInfoDbb();
        if (medalDownInfo == null) {
            medalDownInfo = new MedalDownInfoDb();
            medalDownInfo.setTag(1);
        }
        medalDownInfo.setLastTime(DateUtils.toString(new Date()));
        medalDownInfo.setZipUrl(mDownloadUrl);
        medalDownInfo.setUnzip(true);
        medalDownInfo.setHasDownload(true);
        try {
            dbUtils.save(medalDownInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row matches and when the query throws.
     */
    private MedalDownInfoDb getMedalDownInfoDbb() {
        MedalDownInfoDb medalDownInfoDb;
        try {
            medalDownInfoDb = dbUtils.findFirst(Selector.from(MedalDownInfoDb.class).where("tag", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
            medalDownInfoDb = null;
        }
        return medalDownInfoDb;
    }

    /**
     * A control already registered for this URL is reused without restarting. That lets check in
     * STATE_DOWNLOADING just reattach the listener, while only a new control is started.
     */
    public void downloadMedal(final Activity activity) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        mDownloadControl = downloadManager.get(mDownloadUrl);
        if (mDownloadControl == null) {
            //未存在过这个
            mDownloadControl = downloadManager.add(new DownloadInfoBean("https://m.app.example/books/", mZipPath, mDownloadUrl));
            mDownloadControl.start();
        }
        mDownloadControl.setDownloadListener(getDownloadListener(activity));
    }

    private OnDownloadListener getDownloadListener(final Activity activity) {
        // Side effect: building the listener marks the manager as downloading, even when it only
        // reattaches.
        mState = STATE_DOWNLOADING;
        OnDownloadListener downloadListener = new OnDownloadListener() {
            @Override
            public void onChange(int state) {

            }

            @Override
            public void onDownloading(boolean isFinish, final long total, final long loading) {
                activity.runOnUiThread(() -> {
                    if (isFinish) {
                        // Locks on the class object around the final notifications and the start
                        // of unzipping.
                        synchronized (MedalResManger.class) {
                            if (onMedalDownloadListener != null) {
                                onMedalDownloadListener.onDownloading("100%");
                                onMedalDownloadListener.onDownloadOk();
                            }
                            unzipMedal(activity);
                        }
                    } else {
                        // Float division keeps the fraction: 300 of 1200 bytes gives 0.25 * 100 =
                        // 25, shown as "25%".
                        int percent = (int) (loading / (float) total * 100);
                        onMedalDownloadListener.onDownloading(percent + "%");
                    }
                });
            }

            @Override
            public void onError(int error) {
                // The state returns to idle and a toast is shown, but the medal listener is not
                // called.
                mState = STATE_NO;
                showError();
            }

        };
        return downloadListener;
    }

    /**
     * onUnZipping is sent before the state test, so repeated calls still notify. The ZipControl is
     * reused per archive path, unzip is posted to the UI thread, and the state becomes
     * STATE_ZIPPING right after posting.
     */
    public synchronized void unzipMedal(Activity activity) {
        onMedalDownloadListener.onUnZipping();
        if (mState == STATE_ZIPPING) return;
        UnZipManger unZipManger = UnZipManger.getInstance();
        ZipControl zipControl = unZipManger.get(mZipPath);
        if (zipControl == null) {
            zipControl = unZipManger.add(mZipPath, mResPath);
        }
        zipControl.setCallBack(getZipCallback(activity));
        activity.runOnUiThread(zipControl::unzip);
        mState = STATE_ZIPPING;
    }

    public boolean isZipFileExit() {
        return isZipFileExit;
    }

    public boolean isResFilePathExist() {
        return isResFilePathExist;
    }

    /**
     * @return 文件夹路径 -- 有一层medal文件夹
     */
    public String getUnZipPath() {
        // Defaults to mResPath plus "/medal". When a saved row exists and FileUtils.getFileName
        // returns a non-empty name for its URL, that name replaces "medal".
        String unZipPath = mResPath + "/medal";
        MedalDownInfoDb medalDownInfoDbb = getMedalDownInfoDbb();
        if (medalDownInfoDbb != null) {
            String pathFromUrl = FileUtils.getFileName(medalDownInfoDbb.getZipUrl());
            if (!TextUtils.isEmpty(pathFromUrl)) {
                unZipPath = mResPath + "/" + pathFromUrl;
            }
        }
        return unZipPath;
    }

    /**
     * Lets callers override the state directly, which changes how the next check dispatches.
     */
    public void setState(int state) {
        this.mState = state;
    }

    public int getState() {
        return mState;
    }


    public interface OnMedalDownloadListener {
        void onGetNewVersion(boolean hasDownload);

        void onDownloading(String percent);

        void onDownloadOk();

        void onUnZipping();

        void onUnZipOk();
    }
}
