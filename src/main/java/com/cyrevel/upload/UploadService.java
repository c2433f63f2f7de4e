/*
 * Runs uploads as a started service with no binding, and reports each job's progress through
 * broadcasts limited to this app's package. An add intent carries an UpLoadFileBean, and
 * addToDownloadQueue looks for an existing job with the same file path before it creates a new one
 * and calls postSingleFile. One shared UploadJobListener turns job callbacks into start, progress,
 * error and finish broadcasts. That listener moves jobs that succeed with result code "0" from the
 * queued list to the completed list. The service stops itself whenever the queued list is empty
 * after a job ends.
 */
package com.cyrevel.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.cyrevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadService extends Service
{
    /**
     * Broadcast actions sent to receivers in this package; every broadcast carries the job's file
     * path under UpLoadFilePath.
     */
    public static final String UPLOAD_START_ACTION="com.cyrevel.upload.start";
    public static final String UPLOAD_UPLOADING_ACTION="com.cyrevel.upload.uploading";
    public static final String UPLOAD_FINISH_ACTION="com.cyrevel.upload.finish";
    public static final String UPLOAD_ERROR_ACTION="com.cyrevel.upload.error";

    /**
     * Bundle keys for the progress broadcast: an int percent from 0 to 100 and the two sizes as
     * longs.
     */
    public static final String UPLOAD_PROGRESS="com.cyrevel.upload.progress";
    public static final String UPLOAD_FILE_SIZE="com.cyrevel.upload.fileSize";
    public static final String UPLOAD_FILE_CURRENT_SIZE="com.cyrevel.upload.current.fileSize";
    public static final String UpLoadFilePath="com.cyrevel.upload.filePath";
    public static final String UpLoadFileWebUrl="com.cyrevel.upload.webUrl";

    private static final String log = "UploadService";
    private final String TAG="UploadService";

    /**
     * Intent actions handled by onStartCommand; an add intent must carry its UpLoadFileBean
     * parcelable under EXTRA_UPLOADLIST_DATA.
     */
    public static final String ACTION_ADD_TO_UPLOAD="com.cyrevel.upload.add";
    public static final String ACTION_PAUSE_ALL_UPLOAD="com.cyrevel.upload.add.pauseAll";
    public static final int UPLOAD_NOTIFY_ID=6612668;
    public static final String EXTRA_UPLOADLIST_DATA="com.cyrevel.upload.data";

    /**
     * Jobs whose onSuccess reported result code "0"; they are still searched by path, so adding
     * the same file again reuses the job.
     */
    private List<UpLoadFileJob> mCompletedDownloads=new ArrayList<UpLoadFileJob>();
    /**
     * Jobs that have been posted but have not succeeded, including failed ones; when this list
     * becomes empty, the service stops.
     */
    private List<UpLoadFileJob> mQueuedDownloads=new ArrayList<UpLoadFileJob>();
    /**
     * A single listener instance is attached to every job this service creates, so all jobs share
     * these callbacks and the two lists.
     */
    private UploadJobListener mUpJobListener=new UploadJobListener()
    {

        @Override
        public void onStart(UpLoadFileJob upJob)
        {
            LogUtil.v(TAG, "onStart");
            sendStartBroadcast(upJob);
        }

        @Override
        public void onLoading(UpLoadFileJob upJob, long totalSize, long currentSize)
        {
            LogUtil.v(TAG, "onLoading");
            // A percent is only computed when the total is known. For example, 2500 of 10000 bytes
            // gives 25; a total of 0 leaves it at 0 instead of dividing by zero.
            int progress = 0;
            if (totalSize > 0)
            {
                progress = (int) (currentSize * 100.0F / totalSize);
            }
            sendLoadingBroadcast(upJob, progress, totalSize, currentSize);
        }

        @Override
        public void onFailure(UpLoadFileJob upJob, String errorMessage)
        {
            LogUtil.v(TAG, "onFailure");
            sendErrorBroadcast(upJob);
            // The failed job is not removed from the queue here, so this only stops the service if
            // the queue is already empty.
            if (mQueuedDownloads.size()==0){
                stopSelf();
            }
        }

        @Override
        public void onSuccess(UpLoadFileJob upJob,String resultCode, String webUrl)
        {
            LogUtil.v(TAG, "onSuccess");
            // Only code "0" moves the job to the completed list. Any other code still sends a
            // finish broadcast, but the job stays queued and the service keeps running.
            if (resultCode!=null&&resultCode.equals("0"))
            {
                mQueuedDownloads.remove(upJob);
                mCompletedDownloads.add(upJob);
            }
            sendFinishBroadcast(upJob, resultCode, webUrl);
            if (mQueuedDownloads.size()==0){
                stopSelf();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        // No binding is offered; clients drive the service with start intents and listen for the
        // broadcasts.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent carries no action, so nothing is queued for it.
        if (intent==null){
            return super.onStartCommand(intent,flags,startId);
        }
        String action = intent.getAction();
        LogUtil.v(TAG, log + "---" + action);
        // Pause-all stops the service without changing either job list.
        if (action.equals(ACTION_ADD_TO_UPLOAD))
        {
            UpLoadFileBean fileBean = intent.getParcelableExtra(EXTRA_UPLOADLIST_DATA);
            addToDownloadQueue(fileBean, startId);
            LogUtil.v(TAG, "UpLoadFileJob type Service====== " + fileBean.getFileType());
        }
        else if (action.equals(ACTION_PAUSE_ALL_UPLOAD))
        {
            this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Makes sure each file path has at most one job: an existing job is reused according to its
     * state, and a new one is created only when no list holds that path.
     */
    private void addToDownloadQueue(UpLoadFileBean fileBean, int startId)
    {

        UpLoadFileJob handler = checkcompletehandlers(fileBean.getFilePath());
        if (handler != null)
        {

            UpLoadFileBean loadFileBean=handler.getFileBean();
            // A job that is already uploading is not posted again; the user only sees a toast.
            if (loadFileBean.getnState()==UpLoadFileBean.UpLoadFileState.uploading){
                showToast("文件正在上传请稍后...");
                return;
            }
            // A failed or finished job is posted again. The contains check stops it from entering
            // the queue twice, and a finished job also stays in the completed list.
            if (loadFileBean.getnState()==UpLoadFileBean.UpLoadFileState.error){
                if (!mQueuedDownloads.contains(handler)) mQueuedDownloads.add(handler);
                handler.postSingleFile();
                return;
            }
            // Any state other than uploading, error or scuess falls through without posting.
            if (loadFileBean.getnState()==UpLoadFileBean.UpLoadFileState.scuess){
                if (!mQueuedDownloads.contains(handler)) mQueuedDownloads.add(handler);
                handler.postSingleFile();
                return;
            }
        }
        else
        {
            // The listener is set before posting, so the first onStart callback already reaches
            // it.
            UpLoadFileJob newHandler = new UpLoadFileJob(fileBean);
            newHandler.setListener(mUpJobListener);
            mQueuedDownloads.add(newHandler);
            newHandler.postSingleFile();
        }
    }

    // 查找该文件已有的上传任务
    private UpLoadFileJob checkcompletehandlers(String filePath)
    {
        // The queued list is searched before the completed one, and paths must match exactly as
        // strings.
        for (UpLoadFileJob handler : mQueuedDownloads)
        {
            if (handler.getFileBean().getFilePath().equals(filePath))
            {
                return handler;
            }
        }
        for (UpLoadFileJob handler : mCompletedDownloads)
        {
            if (handler.getFileBean().getFilePath().equals(filePath))
            {
                return handler;
            }
        }
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtil.v(TAG, log + "---onDestroy");
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    private void showToast(String toast)
    {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void sendStartBroadcast(UpLoadFileJob upHandler)
    {
        Intent intent_up = new Intent();
        intent_up.setAction(UPLOAD_START_ACTION);
        // Setting the package limits delivery to receivers inside this app.
        intent_up.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(UpLoadFilePath, upHandler.getFileBean().getFilePath());
        intent_up.putExtras(bundle);
        sendBroadcast(intent_up);
    }

    public void sendLoadingBroadcast(UpLoadFileJob upHandler, int progress, long totalSize, long currentSize)
    {
        Intent intent_up = new Intent();
        intent_up.setAction(UPLOAD_UPLOADING_ACTION);
        intent_up.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt(UPLOAD_PROGRESS, progress);
        bundle.putLong(UPLOAD_FILE_SIZE, totalSize);
        bundle.putLong(UPLOAD_FILE_CURRENT_SIZE, currentSize);
        bundle.putString(UpLoadFilePath, upHandler.getFileBean().getFilePath());
        intent_up.putExtras(bundle);
        sendBroadcast(intent_up);
    }

    public void sendErrorBroadcast(UpLoadFileJob upHandler){
        Intent intent_up = new Intent();
        intent_up.setAction(UPLOAD_ERROR_ACTION);
        intent_up.setPackage(getPackageName());
        Bundle bundle=new Bundle();
        bundle.putString(UpLoadFilePath,upHandler.getFileBean().getFilePath());
        intent_up.putExtras(bundle);
        sendBroadcast(intent_up);
    }

    public void sendFinishBroadcast(UpLoadFileJob upHandler,String resultCode,String webUrl)
    {
        Intent intent_up = new Intent();
        intent_up.setAction(UPLOAD_FINISH_ACTION);
        intent_up.setPackage(getPackageName());
        Bundle bundle=new Bundle();
        bundle.putString(UpLoadFileWebUrl,webUrl);
        // Receivers get the web URL and the file path; result codes other than "0" are only seen
        // through which list keeps the job.
        bundle.putString(UpLoadFilePath,upHandler.getFileBean().getFilePath());
        intent_up.putExtras(bundle);
        sendBroadcast(intent_up);
    }

}
