/*
 * Runs a single download or upload on a shared pool of three worker threads and reports it to the
 * listener from that worker. start() moves the info to the wait state and queues a task; the task
 * switches to loading and calls the subclass's load(). pause() sets a flag, cancels the call that
 * track() kept, and sets the pause state. The info holds the state and byte counts, which
 * changeState, progress, finish and fail update before they notify. Subclasses override those
 * hooks to reach further listeners. start and pause lock the control, so a queued task sees a
 * pause or a newer start before it begins.
 */
package com.lornevik.retrofit2.base;

import com.lornevik.load.base.LoadListener;
import com.cyrevel.wisdom.config.ServerAddress;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Runs one transfer on a worker thread and reports it to the listener from there. Subclasses do
 * the transfer in load(); a pause cancels the running call.
 */
public abstract class BaseControl<I extends BaseProgressInfo> implements IBaseControl {
    /**
     * Shared by every control of every type, so at most three transfers run at once and the others
     * wait in its queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static LoadService service;

    protected final I info;
    private volatile LoadListener listener;
    private volatile Call<ResponseBody> call;
    private volatile boolean paused;
    /**
     * Counts start() calls, so a queued task runs only if no later start() has replaced it; it is
     * read and written only under the control's lock.
     */
    private int generation;
    /**
     * When listeners were last told of unfinished progress, used for the 200 ms throttle in
     * progress().
     */
    private long lastProgressTime;

    protected BaseControl(I info) {
        this.info = info;
    }

    protected static synchronized LoadService service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(ServerAddress.interceptor())
                    .build();
            // Retrofit.Builder requires a base URL; an absolute address that a LoadService call
            // passes through @Url replaces it.
            service = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .build()
                    .create(LoadService.class);
        }
        return service;
    }

    /**
     * The info's url, resolved against its baseUrl when it is relative.
     */
    protected String address() {
        String url = info.getUrl();
        HttpUrl base = info.getBaseUrl() == null ? null : HttpUrl.parse(info.getBaseUrl());
        if (url == null || HttpUrl.parse(url) != null || base == null) {
            return url;
        }
        HttpUrl resolved = base.resolve(url);
        return resolved == null ? url : resolved.toString();
    }

    /**
     * Does the transfer, reporting progress; returns normally when it is done or paused.
     */
    protected abstract void load() throws IOException;

    @Override
    public BaseProgressInfo getBaseProgressInfo() {
        return info;
    }

    @Override
    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public int getState() {
        return info.getState();
    }

    @Override
    public synchronized void start() {
        int state = info.getState();
        // A second start while queued or running only warns; from any other state the transfer
        // begins again.
        if (state == STATE_WAIT || state == STATE_LOADING) {
            notifyWarm(WARN_RUNNING);
            return;
        }
        paused = false;
        // If a pause and a new start happen before the old task runs, that task holds a stale
        // generation, so only the newest one loads.
        final int current = ++generation;
        changeState(STATE_WAIT);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseControl.this) {
                    if (paused || current != generation) {
                        return;
                    }
                    changeState(STATE_LOADING);
                }
                try {
                    load();
                } catch (IOException e) {
                    // A pause cancels the call, which comes out here as an IOException; that case
                    // is not reported as a failure.
                    if (!paused) {
                        fail(e, isFileError(e) ? ERROR_FILE : ERROR_NETWORK);
                    }
                } catch (RuntimeException e) {
                    fail(e, ERROR_SERVER);
                }
            }
        });
    }

    @Override
    public synchronized void pause() {
        int state = info.getState();
        if (state == STATE_WAIT || state == STATE_LOADING) {
            paused = true;
            Call<ResponseBody> running = call;
            if (running != null) {
                running.cancel();
            }
            changeState(STATE_PAUSE);
        }
    }

    protected boolean isPaused() {
        return paused;
    }

    /**
     * Keeps the running call so that pause() can cancel it.
     */
    protected Call<ResponseBody> track(Call<ResponseBody> call) {
        this.call = call;
        return call;
    }

    private static boolean isFileError(IOException e) {
        return e instanceof java.io.FileNotFoundException;
    }

    protected void changeState(int state) {
        info.setState(state);
        LoadListener l = listener;
        if (l != null) {
            l.onChange(state);
        }
    }

    protected void notifyWarm(int code) {
        LoadListener l = listener;
        if (l != null) {
            l.onWarm(code);
        }
    }

    /**
     * Progress, at most every 200 ms while running; always at the end.
     */
    protected void progress(boolean finished, long total, long current) {
        info.setTotalLen(total);
        info.setCurrentLen(current);
        long now = System.currentTimeMillis();
        // The counts are stored on every call, but listeners hear at most one unfinished update
        // per 200 ms. For example, calls at 0, 150 and 260 ms notify at 0 and 260; finished
        // updates always pass.
        if (!finished && now - lastProgressTime < 200) {
            return;
        }
        lastProgressTime = now;
        notifyProgress(finished, total, current);
    }

    protected void notifyProgress(boolean finished, long total, long current) {
        LoadListener l = listener;
        if (l != null) {
            l.onLoading(info, finished, total, current);
        }
    }

    protected void finish() {
        changeState(STATE_FINISH);
        // Reports the stored counts, so the subclass must set them before calling finish().
        progress(true, info.getTotalLen(), info.getCurrentLen());
    }

    protected void fail(Throwable e, int code) {
        changeState(STATE_ERROR);
        LoadListener l = listener;
        if (l != null) {
            // The cause goes out before the code, as LoadListener documents.
            l.onError(e);
            l.onError(code);
        }
    }

    protected LoadListener listener() {
        return listener;
    }
}
