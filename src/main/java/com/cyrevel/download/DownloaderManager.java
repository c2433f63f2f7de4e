/*
 * Process-wide entry point for file downloads, built once by init and fetched afterwards with
 * getInstance. It passes beans to a single DownLoadTaskQueue and holds them back in a cache list
 * while that queue already holds four tasks. startTask clears interrupted tasks and moves one
 * cached bean back through downLoadFile, so each further cached bean needs another call.
 */
package com.cyrevel.download;

import android.content.Context;

import com.cyrevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * 多个文件下载
 */
public class DownloaderManager {
    /**
     * volatile so that the double-checked test in init sees a fully built instance.
     */
    private static volatile DownloaderManager instance;
    /**
     * 前台只能同时下载4个任务
     */
    private List<DownLoadFileBean> cacheDownLoadFileBeanList=new ArrayList<>();
    private DownLoadTaskQueue downLoadTaskQueue;

    private DownloaderManager(Context context, DownLoadFileListener listener) {
        downLoadTaskQueue = new DownLoadTaskQueue(context, listener);
    }

    /**
     * Only the first call's context and listener are used; later calls return the existing
     * instance and ignore their arguments. getInstance returns null until this has run.
     */
    public static DownloaderManager init(Context context, DownLoadFileListener listener) {
        if (instance == null) {
            synchronized (DownloaderManager.class) {
                if (instance == null) {
                    instance = new DownloaderManager(context, listener);
                }
            }
        }
        return instance;
    }

    public static DownloaderManager getInstance() {
        return instance;
    }

    public void downLoadFile(DownLoadFileBean bean) {
        // The count includes paused and failed tasks until tryClearTask removes interrupted ones,
        // so they take slots too. Example: with four paused tasks held, every new bean goes to the
        // cache.
        if(downLoadTaskQueue.getALLDownloads().size()<4){
            //下载队列未满
            downLoadTaskQueue.addDownLoadTask(bean);
        }else{
            cacheDownLoadFileBeanList.add(bean);
        }
    }

    public void stopAllDownLoad() {
        downLoadTaskQueue.stopAllDownLoad();
    }

    public void stopDownLoad(DownLoadFileBean fileBean){
        LogUtil.v("download","stopDownLoad");
        downLoadTaskQueue.pauseDownLoadTask(fileBean.getDownloadURL());
    }

    public void deleteDownLoad(DownLoadFileBean fileBean) {
        downLoadTaskQueue.deleteDownLoadTask(fileBean.getDownloadURL());
    }

    public DownLoadFileBean getDownLoadFileBean(String downLoadUrl) {
        return downLoadTaskQueue.getDownLoadFileBean(downLoadUrl);
    }

    //清理中断的任务，并从缓存中取出一个任务开始下载，返回任务总数
    public int startTask() {
        LogUtil.v("download","\u81ea\u52a8\u68c0\u67e5\u670d\u52a1\u5f00\u542f");
        downLoadTaskQueue.tryClearTask();
        // Counted before a cached bean is moved, so the return value is the total in both places
        // at the start of the call.
        int pend = downLoadTaskQueue.getALLDownloads().size() + cacheDownLoadFileBeanList.size();
        LogUtil.v("download","\u4efb\u52a1\u6570\uff1a"+downLoadTaskQueue.getALLDownloads().size()+"--"+cacheDownLoadFileBeanList.size());
        if (pend == 0) {
            return 0;
        }

        int pos=1;
        if(cacheDownLoadFileBeanList.size()>0){
            // Takes the oldest cached bean (index 0). If the queue still holds four tasks,
            // downLoadFile appends it to the end of the cache again. Example: 4 queued and 2
            // cached gives pend 6 and only rotates the cache.
            DownLoadFileBean bean=cacheDownLoadFileBeanList.remove(pos-1);
            if(bean!=null){
                downLoadFile(bean);
            }
        }

        return pend;
    }
}
