/*
 * An Android service that takes download commands as intents, hands each one to the
 * DownloaderManager singleton, and passes the manager's callbacks back to the app as ordered
 * broadcasts limited to this package. Each command first initializes the manager with this
 * service's listener, then picks a handler by the intent's action. The listener builds each
 * broadcast from the URL and the manager's current bean for that URL. After a success, pause or
 * failure, the service stops itself when startTask returns 0. Pause-all stops the service
 * directly.
 */
package com.cyrevel.download;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyrevel.utils.LogUtil;

public class DownLoadService extends Service {
    public DownLoadService() {
    }

    /**
     * Bundle keys for the URL, the parcelable bean, sizes, speed and percent progress;
     * DOWNLOAD_FILEBEAN is also read from incoming command intents.
     */
    public static final String DOWNLOAD_URL = "com.cyrevel.download.url";
    public static final String DOWNLOAD_FILEBEAN = "com.cyrevel.download.filebean";
    public static final String DOWNLOAD_FILESIZE="com.cyrevel.download.filesize";
    public static final String DOWNLOAD_FILE_CURRENT_SIZE="com.cyrevel.download.filecurrentsize";
    public static final String DOWNLOAD_FILE_SPEED="com.cyrevel.download.filespeed";
    public static final String DOWNLOAD_PROGRESS="com.cyrevel.download.progress";

    /**
     * Command actions understood by onStartCommand; an intent with any other action still
     * initializes the manager but triggers nothing else.
     */
    public static final String ACTION_START_DOWNLOAD = "com.cyrevel.download.start";
    public static final String ACTION_PAUSE_DOWNLOAD = "com.cyrevel.download.pause";
    public static final String ACTION_ADD_TO_DOWNLOAD = "com.cyrevel.download.add";
    public static final String ACTION_DELETE_DOWNLOAD = "com.cyrevel.download.delete";
    public static final String ACTION_PAUSE_ALL_DOWNLOAD = "com.cyrevel.download.pauseAll";

    /**
     * Actions of the broadcasts this service sends out; receivers register for these to follow a
     * download's state.
     */
    public static final String DOWNLOAD_START_ACTION = "com.cyrevel.download.action.start";
    public static final String DOWNLOAD_ERROR_ACTION = "com.cyrevel.download.action.error";
    public static final String DOWNLOAD_SCUESS_ACTION = "com.cyrevel.download.action.scuess";
    public static final String DOWNLOAD_LOADING_ACTION = "com.cyrevel.download.action.loading";
    public static final String DOWNLOAD_PAUSE_ACTION = "com.cyrevel.download.action.pause";
    public static final String DOWNLOAD_ADD_ACTION = "com.cyrevel.download.action.add";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may redeliver a null intent when it restarts the service, so nothing is
        // dispatched in that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();

        // Runs on every command, before any manager call below, so the manager has this service's
        // listener before a download can report back.
        DownloaderManager.init(this, downLoadFileListener);
        //进行入队操作
        if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
            DownLoadFileBean downLoadFileBean = intent.getParcelableExtra(DOWNLOAD_FILEBEAN);
            startDownLoadQueue(downLoadFileBean);
        } else if (action.equals(ACTION_PAUSE_ALL_DOWNLOAD)) {//全部暂停
            pauseALLDownLoadQueue();
        } else if (action.equals(ACTION_START_DOWNLOAD)) {//开始
            DownLoadFileBean downLoadFileBean = intent.getParcelableExtra(DOWNLOAD_FILEBEAN);
            startDownLoadQueue(downLoadFileBean);
        } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {//暂停
            DownLoadFileBean downLoadFileBean = intent.getParcelableExtra(DOWNLOAD_FILEBEAN);
            pauseDownLoadQueue(downLoadFileBean);
        } else if (action.equals(ACTION_DELETE_DOWNLOAD)) {
            DownLoadFileBean downLoadFileBean = intent.getParcelableExtra(DOWNLOAD_FILEBEAN);
            deleteDownLoadQueue(downLoadFileBean);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The add broadcast is sent only when the manager has no bean for this URL yet, so resuming a
     * known download is not announced again as new; the download is requested in both cases.
     */
    private void startDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        DownLoadFileBean localBean = DownloaderManager.getInstance().getDownLoadFileBean(downLoadFileBean.getDownloadURL());
        if (localBean == null) {
            sendBroadcast(downLoadFileBean.getDownloadURL(), DOWNLOAD_ADD_ACTION, downLoadFileBean);
        }
        DownloaderManager.getInstance().downLoadFile(downLoadFileBean);
    }

    /**
     * Stops every download, then ends the service without waiting for the pause callbacks.
     */
    private void pauseALLDownLoadQueue() {
        DownloaderManager.getInstance().stopAllDownLoad();
        LogUtil.v("download", "关闭下载服务");
        stopSelf();
    }

    private void pauseDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        LogUtil.v("download","pauseDownLoadQueue");
        DownloaderManager.getInstance().stopDownLoad(downLoadFileBean);

    }

    private void deleteDownLoadQueue(DownLoadFileBean downLoadFileBean) {
        DownloaderManager.getInstance().deleteDownLoad(downLoadFileBean);
    }

    /**
     * Each callback looks up the bean by URL at the moment of the event, so receivers get the
     * manager's latest state rather than the bean from the original command.
     */
    private DownLoadFileListener downLoadFileListener = new DownLoadFileListener() {

        @Override
        public void onDownLoadFailure(String downLoadUrl, String msg) {
            sendBroadcast(downLoadUrl, DOWNLOAD_ERROR_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(downLoadUrl));
            DownloaderManager.getInstance().startTask();
            // The service stops itself only when this call returns 0.
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }

        @Override
        public void onDownLoadLoading(String downLoadUrl, long fileSize, long currentSize, long speed) {
            // Percent as an int truncated toward zero, e.g. currentSize 2500 of fileSize 10000
            // gives 2500 * 100f / 10000 = 25.0, so 25.
            int progress = (int) (currentSize * 100f / fileSize);
            sendBroadcast(downLoadUrl, DOWNLOAD_LOADING_ACTION, progress, fileSize, currentSize, speed, DownloaderManager.getInstance().getDownLoadFileBean(downLoadUrl));
        }

        @Override
        public void onDownLoadStart(String downLoadUrl) {
            sendBroadcast(downLoadUrl, DOWNLOAD_START_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(downLoadUrl));
        }

        @Override
        public void onDownLoadSuccess(String downLoadUrl) {
            sendBroadcast(downLoadUrl, DOWNLOAD_SCUESS_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(downLoadUrl));
            // Finishing one download gives the manager a chance to start further tasks; the
            // service stops when the call returns 0.
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }

        @Override
        public void onDownLoadPause(String downLoadUrl) {
            sendBroadcast(downLoadUrl, DOWNLOAD_PAUSE_ACTION, DownloaderManager.getInstance().getDownLoadFileBean(downLoadUrl));
            if (DownloaderManager.getInstance().startTask() == 0) {
                LogUtil.v("download", "下载服务关闭");
                stopSelf();
            }
        }
    };

    /**
     * setPackage limits delivery to receivers in this app, and the ordered send delivers to one
     * receiver at a time by priority, so a receiver can abort it before lower ones see it.
     */
    public void sendBroadcast(String downLoadUrl, String action, DownLoadFileBean
            downLoadFileBean) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(DOWNLOAD_URL, downLoadUrl);
        bundle.putParcelable(DOWNLOAD_FILEBEAN, downLoadFileBean);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }
    /**
     * Loading variant that also carries the total size, the bytes received so far, the speed and
     * the percent computed in onDownLoadLoading.
     */
    public void sendBroadcast(String downLoadUrl, String action, int progress, long fileSize,
                              long currentSize, long speed,DownLoadFileBean
            downLoadFileBean) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(DOWNLOAD_URL, downLoadUrl);
        bundle.putParcelable(DOWNLOAD_FILEBEAN, downLoadFileBean);
        bundle.putLong(DOWNLOAD_FILESIZE,fileSize);
        bundle.putLong(DOWNLOAD_FILE_CURRENT_SIZE,currentSize);
        bundle.putLong(DOWNLOAD_FILE_SPEED,speed);
        bundle.putInt(DOWNLOAD_PROGRESS,progress);
        intent.putExtras(bundle);
        sendOrderedBroadcast(intent, null);
    }
}
