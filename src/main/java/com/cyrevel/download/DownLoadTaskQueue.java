/*
 * Keeps one DownLoadSingleTask per download URL in a shared Vector and runs each on a fixed pool
 * of five threads. addDownLoadTask looks the URL up and then either submits a new task or replaces
 * an interrupted one. startTask records the returned Future under the caller's Context so that
 * cancelRequests can cancel it later. Pause, delete and clear find tasks in the Vector by URL or
 * by their interrupt flag, and getALLDownloads and getDownLoadFileBean expose the beans of the
 * tasks still held. cancelRequests tears the pool down and builds a new one, so later submits go
 * to the fresh pool.
 */
package com.cyrevel.download;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevel.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载任务队列管理
 */
public class DownLoadTaskQueue {

    /**
     * Tasks in insertion order, looked up by URL. A restarted task is appended at the end, and
     * entries stay here until deleteDownLoadTask or tryClearTask removes them.
     */
    private Vector<DownLoadSingleTask> downLoadTaskQueue = new Vector<>();

    private static final long DEFAULT_KEEP_ALIVETIME = 0;
    private static final int DEFAULT_MAXIMUM_POOL_SIZE = 5;
    private static final int DEFAULT_CORE_POOL_SIZE = 2;
    private ThreadPoolExecutor threadPool;


    /**
     * Keys are Contexts held weakly, so an entry vanishes once its Context is no longer referenced
     * elsewhere. The Futures are weak too, and a cleared reference is skipped when cancelling.
     */
    private Map<Context, List<WeakReference<Future<?>>>> requestMap = null;


    private Context context;
    public DownLoadFileListener downLoadFileListener;

    /**
     * The pool is built here, so tasks can be submitted as soon as the constructor returns. The
     * listener is handed to every task this queue creates.
     */
    public DownLoadTaskQueue(Context context, DownLoadFileListener listener) {
        this.context = context;
        this.downLoadFileListener=listener;
        initThreaPool();
    }

    /**
     * Pool of up to 5 threads with an unbounded queue. With 5 downloads running, further submits
     * wait in the queue and never run on the calling thread.
     */
    private void initThreaPool() {
        //线程池，多余任务在队列中等待
        threadPool = new ThreadPoolExecutor(DEFAULT_MAXIMUM_POOL_SIZE, DEFAULT_MAXIMUM_POOL_SIZE, DEFAULT_KEEP_ALIVETIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Created together with the pool, so the rebuild in cancelRequests also drops every Future
        // recorded for any Context.
        requestMap = new WeakHashMap<>();
    }

    //添加下载任务到队列里管理
    public void addDownLoadTask(DownLoadFileBean downLoadFileBean) {
        // Null beans and beans without a URL are ignored silently.
        if (downLoadFileBean == null) {
            return;
        }
        if (TextUtils.isEmpty(downLoadFileBean.getDownloadURL())) {
            return;
        }

        // The URL is the key: a second add for a URL already held never starts a parallel
        // download.
        DownLoadSingleTask task = getDownLoadSingleTak(downLoadFileBean.getDownloadURL());
        if (task == null) {
            //需要添加到队列里
            task = new DownLoadSingleTask(downLoadFileBean, downLoadFileListener);
            downLoadTaskQueue.add(task);

            startTask(context, task);
        } else {
            //已有任务处于这些状态时，重新开始下载；仍在运行的任务不重复下载
            if (task.isInterrupt() && (task.getDownLoadState() == DownLoadState.error
                    || task.getDownLoadState() == DownLoadState.pause
                    || task.getDownLoadState() == DownLoadState.init)) {
                // The old task object is not reused. A new one wraps the same bean, goes to the
                // end of the Vector in the old one's place, and is submitted. If the held task is
                // not interrupted, or is in any other state, the call has no effect.
                DownLoadSingleTask retry = new DownLoadSingleTask(task.getDownLoadFileBean(), downLoadFileListener);
                downLoadTaskQueue.remove(task);
                downLoadTaskQueue.add(retry);
                startTask(context, retry);
            }
        }
    }

    //删除下载任务
    public void deleteDownLoadTask(String downloadUrl) {
        DownLoadSingleTask task = getDownLoadSingleTak(downloadUrl);
        if (task != null) {
            // Paused before removal because once it is out of the Vector it can no longer be
            // reached by URL to pause it.
            task.pauseDownLoad();
            downLoadTaskQueue.remove(task);
        }
    }

    //暂停下载任务
    public void pauseDownLoadTask(String downloadUrl) {
        LogUtil.v("download","pauseDownLoad");
        DownLoadSingleTask task = getDownLoadSingleTak(downloadUrl);
        if (task != null) {
            task.pauseDownLoad();
        }
    }


    /**
     * Linear scan that returns the first task whose URL equals the argument, or null; a null
     * argument matches nothing.
     */
    private synchronized DownLoadSingleTask getDownLoadSingleTak(String downloadUrl) {
        DownLoadSingleTask task = null;
        for (DownLoadSingleTask singleTask : downLoadTaskQueue) {
            if (singleTask.getDownLoadUrl().equals(downloadUrl)) {
                task = singleTask;
                break;
            }
        }
        return task;
    }

    /**
     * 清除已经中断的下载任务
     */
    public void tryClearTask() {
        LogUtil.v("download","tryClearTask");
        // Entries are dropped through the iterator's own remove so the walk over the Vector can
        // continue after each removal.
        Iterator<DownLoadSingleTask> iterator = downLoadTaskQueue.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isInterrupt()) {
                iterator.remove();
            }
        }
    }


    /**
     * 获取所有的下载任务信息
     */
    public ArrayList<DownLoadFileBean> getALLDownloads() {
        // A new list is built on each call. Its size counts every held task at that moment,
        // including paused and failed ones not yet cleared.
        ArrayList<DownLoadFileBean> downloads = new ArrayList<>();
        for (DownLoadSingleTask task : downLoadTaskQueue) {
            downloads.add(task.getDownLoadFileBean());
        }
        return downloads;
    }


    /**
     * Cancels only the Futures recorded for this Context. shutdownNow below then interrupts every
     * worker and drops every queued submit, whatever Context it came from.
     */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        LogUtil.v("download","cancelRequests\u7ed3\u675f\u7ebf\u7a0b\u6c60");
        List<WeakReference<Future<?>>> requestList = requestMap.get(context);
        if (requestList != null) {
            for (WeakReference<Future<?>> requestRef : requestList) {
                Future<?> request = requestRef.get();
                if (request != null) {
                    request.cancel(mayInterruptIfRunning);
                }
            }
        }
        requestMap.remove(context);

        //结束线程池
        threadPool.shutdownNow();
        // A fresh pool and an empty request map let later addDownLoadTask calls run. Tasks left in
        // the Vector keep their state and are not resubmitted here.
        initThreaPool();

    }


    /**
     * start task to deal with request and response
     */
    protected void startTask(Context context, DownLoadSingleTask pTask) {
        // The task is submitted even when context is null; its Future is then not recorded, and
        // cancelRequests cannot reach it.
        Future<?> request = threadPool.submit(pTask);
        if (context != null) {
            // Add request to request map
            List<WeakReference<Future<?>>> requestList = requestMap.get(context);
            // The per-Context list is created on the first submit for that Context.
            if (requestList == null) {
                requestList = new LinkedList<WeakReference<Future<?>>>();
                requestMap.put(context, requestList);
            }
            requestList.add(new WeakReference<Future<?>>(request));
        }
    }

    //停止所有文件的下载
    public void stopAllDownLoad() {
        // Only pauses; the tasks stay in the Vector, so a later addDownLoadTask for the same URL
        // can restart them.
        for (DownLoadSingleTask task : downLoadTaskQueue) {
            task.pauseDownLoad();
        }
    }

    /**
     * Same URL match as getDownLoadSingleTak, returning that task's bean, or null when no task has
     * the URL.
     */
    public DownLoadFileBean getDownLoadFileBean(String downloadUrl) {
        for (DownLoadSingleTask task : downLoadTaskQueue) {
            if (task.getDownLoadUrl().equals(downloadUrl)) {
                return task.getDownLoadFileBean();
            }
        }
        return null;
    }


}
