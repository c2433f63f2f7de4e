/*
 * Keeps one process-wide record of downloads keyed by URL, plus a list of listeners, and turns
 * user actions into Intents for DownLoadService. Commands (add, start, pause, pause all) go out
 * through startService, with the bean as the "com.cyrevel.download.filebean" extra. Status comes
 * back through the set* methods, which DownLoadBroadcast calls when it receives the service's
 * broadcasts. Those methods update the stored bean's state and then pass the event to every
 * registered listener, so screens can read the current state with checkDownloadUrl and follow
 * changes through callbacks. init() must run before any getInstance() caller, because
 * getInstance() does not create the instance.
 */
package com.cyrevel.download;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局文件下载管理类，可用于获取某个文件的名字，状态，路径。下载速度，下载百分比，文件大小等信息
 */
public class ApplicationDownLoadManager {
    /**
     * volatile so that the double-checked locking in init() never hands another thread a partly
     * built instance.
     */
    private static volatile ApplicationDownLoadManager instance;
    /**
     * Download records keyed by URL; a URL maps to at most one bean, and a later put for the same
     * key replaces the earlier bean.
     */
    private HashMap<String, DownLoadFileBean> downloadFileHashMap = new HashMap<>();
    /**
     * Listeners are called in registration order; duplicates are allowed, so a listener added
     * twice is called twice per event.
     */
    private ArrayList<DownLoadFileListener> downLoadFileListenerArrayList = new ArrayList<>();

    private ApplicationDownLoadManager() {
        downloadFileHashMap = new HashMap<>();
    }

    /**
     * Creates the singleton on the first call and returns it on every call; the second null check
     * inside the lock stops two racing threads from both constructing one.
     */
    public static ApplicationDownLoadManager init() {
        if (instance == null) {
            synchronized (ApplicationDownLoadManager.class) {
                if (instance == null) {
                    instance = new ApplicationDownLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the field without creating it, so it yields null until init() has run.
     */
    public static ApplicationDownLoadManager getInstance() {
        return instance;
    }

    /*获取url对应的已记录下载信息*/
    public DownLoadFileBean checkDownloadUrl(String downLoadURL) {
        // Returns null when the URL was never recorded; otherwise returns the live bean, whose
        // state the set* methods keep changing.
        return downloadFileHashMap.get(downLoadURL);
    }

    /*监听开始下载事件*/
    public void setDownLoadFileStart(DownLoadFileBean downloadFileBean, String downLoadURL) {
        // For a known URL the stored bean is marked started and listeners get onDownLoadStart; for
        // a new URL the incoming bean is stored and marked started, but no listener is called.
        DownLoadFileBean oldDownloadFileBean = downloadFileHashMap.get(downLoadURL);
        /*如果包含到key，则改变数据即可*/
        if (oldDownloadFileBean != null) {
            LogUtil.v("更新数据：start");
            oldDownloadFileBean.setDownLoadState(DownLoadState.start);
            for (DownLoadFileListener listener : downLoadFileListenerArrayList) {
                if (listener != null) {
                    listener.onDownLoadStart(downLoadURL);
                }
            }
        } else {
            downloadFileHashMap.put(downLoadURL, downloadFileBean);
            downloadFileBean.setDownLoadState(DownLoadState.start);
        }
    }

    /*监听暂停下载事件*/
    public void setDownLoadFilePause(DownLoadFileBean downloadFileBean, String downLoadURL) {
        // Pause, like loading and error, acts only on a URL already in the map; events for unknown
        // URLs are dropped without notice.
        DownLoadFileBean oldDownloadFileBean = downloadFileHashMap.get(downLoadURL);
        /*如果包含到key，则改变数据即可*/
        if (oldDownloadFileBean != null) {
            LogUtil.v("更新数据：pause");
            oldDownloadFileBean.setDownLoadState(DownLoadState.pause);
            for (DownLoadFileListener listener : downLoadFileListenerArrayList) {
                if (listener != null) {
                    listener.onDownLoadPause(downLoadURL);
                }
            }
        }
    }

    /*监听下载成功事件*/
    public void setDownLoadFileScuess(DownLoadFileBean downloadFileBean, String downLoadURL) {
        // Same shape as start: a known URL notifies listeners with onDownLoadSuccess, while an
        // unknown one is stored already marked successful with no callback.
        DownLoadFileBean oldDownloadFileBean = downloadFileHashMap.get(downLoadURL);
        /*如果包含到key，则改变数据即可*/
        if (oldDownloadFileBean != null) {
            LogUtil.v("更新数据：scuess");
            oldDownloadFileBean.setDownLoadState(DownLoadState.scuess);
            for (DownLoadFileListener listener : downLoadFileListenerArrayList) {
                if (listener != null) {
                    listener.onDownLoadSuccess(downLoadURL);
                }
            }
        } else {
            downloadFileHashMap.put(downLoadURL, downloadFileBean);
            downloadFileBean.setDownLoadState(DownLoadState.scuess);

        }
    }

    /*监听下载进度信息 */
    public void setDownLoadFileLoading(DownLoadFileBean downloadFileBean, String downLoadURL, long fileSize, long fileCurrentSize, long speed) {
        // Copies size, downloaded bytes and speed onto the stored bean before notifying, so a
        // listener that calls checkDownloadUrl during the callback sees the new figures.
        DownLoadFileBean oldDownloadFileBean = downloadFileHashMap.get(downLoadURL);
        /*如果包含到key，则改变数据即可*/
        if (oldDownloadFileBean != null) {
            LogUtil.v("更新数据：loading");
            oldDownloadFileBean.setDownLoadState(DownLoadState.progress);
            oldDownloadFileBean.setFileCurrentSize(fileCurrentSize);
            oldDownloadFileBean.setFileSize(fileSize);
            oldDownloadFileBean.setSpeed(speed);
            for (DownLoadFileListener listener : downLoadFileListenerArrayList) {
                if (listener != null) {
                    listener.onDownLoadLoading(downLoadURL, fileSize, fileCurrentSize, speed);
                }
            }
        }

    }

    /*监听下载失败事件*/
    public void setDownLoadFileError(DownLoadFileBean downloadFileBean, String downLoadURL) {
        DownLoadFileBean oldDownloadFileBean = downloadFileHashMap.get(downLoadURL);
        /*如果包含到key，则改变数据即可*/
        if (oldDownloadFileBean != null) {
            LogUtil.v("更新数据：error");
            oldDownloadFileBean.setDownLoadState(DownLoadState.error);
            for (DownLoadFileListener listener : downLoadFileListenerArrayList) {
                if (listener != null) {
                    // Listeners get a fixed failure text; no error detail from the broadcast
                    // reaches them.
                    listener.onDownLoadFailure(downLoadURL, "下载失败");
                }
            }
        }
    }

    // 新建一个下载任务
    public void newDownLoadJob(Activity activity, DownLoadFileBean downloadFileBean) {
        // The application context names the service component, and the caller's activity starts
        // it; the service tells commands apart by the action string.
        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.add");
        intent.putExtra("com.cyrevel.download.filebean", downloadFileBean);
        activity.startService(intent);

    }

    //暂停下载任务
    public void pasueDownLoadJob(Activity activity, DownLoadFileBean downloadFileBean) {
        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.pause");
        intent.putExtra("com.cyrevel.download.filebean", downloadFileBean);
        activity.startService(intent);
    }

    //开始下载某文件
    public void startDownLoadJob(Activity activity, DownLoadFileBean downloadFileBean) {
        /*开启服务进入下载*/
        if (downloadFileHashMap.containsKey(downloadFileBean.getDownloadURL())) {
            DownLoadFileBean oldDownLaodFileBean = downloadFileHashMap.get(downloadFileBean.getDownloadURL());
            File saveFile = new File(oldDownLaodFileBean.getFilePath());
            if (oldDownLaodFileBean.getDownLoadState() == DownLoadState.scuess) {
                /*判断文件是否存在，不存在则重新下载*/
                if (!saveFile.exists()) {
                    LogUtil.v("download", "重新下载");
                    Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                    intent.setAction("com.cyrevel.download.start");
                    // Sends the stored bean rather than the argument, so the service gets the
                    // recorded path and request parameters.
                    intent.putExtra("com.cyrevel.download.filebean", oldDownLaodFileBean);
                    activity.startService(intent);
                }
            } else if (oldDownLaodFileBean.getDownLoadState() == DownLoadState.progress) {
                LogUtil.v("download", "暂停");
                pasueDownLoadJob(activity, oldDownLaodFileBean);
            } else if (oldDownLaodFileBean.getDownLoadState() == DownLoadState.error || oldDownLaodFileBean.getDownLoadState() == DownLoadState.pause) {
                LogUtil.v("download", "继续下载");
                Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
                intent.setAction("com.cyrevel.download.start");
                intent.putExtra("com.cyrevel.download.filebean", oldDownLaodFileBean);
                activity.startService(intent);
            }
        } else {
            LogUtil.v("download", "第一次下载");
            Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
            intent.setAction("com.cyrevel.download.start");
            intent.putExtra("com.cyrevel.download.filebean", downloadFileBean);
            activity.startService(intent);
        }
    }

    //暂停全部下载
    public void pasueAllDownLoadJob(Activity activity) {
        Intent intent = new Intent(WisDomApplication.getInstance(), DownLoadService.class);
        intent.setAction("com.cyrevel.download.pauseAll");
        activity.startService(intent);
    }

    /*添加本地下载健值url*/
    public void addDownLoadFile(DownLoadFileBean downLoadFileBean, String downLoadURL) {
        // Keyed by the bean's own getDownloadURL(); an existing record for that URL is replaced,
        // and its state is lost.
        downloadFileHashMap.put(downLoadFileBean.getDownloadURL(), downLoadFileBean);
    }

    /*清除缓存*/
    public void clearCache() {
        // Drops every record but keeps the registered listeners.
        downloadFileHashMap.clear();
    }


    // 添加文件下载的监听器
    public void registerListener(DownLoadFileListener downLoadFileListener) {
        downLoadFileListenerArrayList.add(downLoadFileListener);
    }

    // 移除文件下载的监听器
    public void unregisterListener(DownLoadFileListener downLoadFileListener) {
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // still gets one copy of each event.
        downLoadFileListenerArrayList.remove(downLoadFileListener);
    }


}
