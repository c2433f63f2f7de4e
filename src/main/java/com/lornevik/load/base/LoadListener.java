package com.lornevik.load.base;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Hears one transfer, on the transfer's thread. onLoading(info, finished, total, current) reports
 * progress in bytes (total -1 when unknown) and, with finished true, the end.
 */
public abstract class LoadListener {

    public abstract void onChange(int state);

    public abstract void onError(int code);

    public abstract void onWarm(int code);

    public abstract void onLoading(BaseLoadInfo info, boolean finished, long total, long current);

    /**
     * The server's reply to an upload, before it is finished.
     */
    public void onResponse(Response<ResponseBody> response) {
    }

    /**
     * The cause of a failure, before onError(code).
     */
    public void onError(Throwable e) {
    }
}
