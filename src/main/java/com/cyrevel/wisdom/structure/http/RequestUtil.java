/*
 * Bridges RxJava request Observables to plain callbacks. Each public request wraps its callback in
 * a Result adapter for subscribe, which runs the upstream on Schedulers.io, observes on the
 * Android main thread and routes each emission or error to success or fail. A CancelFlag shared
 * with a LifecycleCancelObserver on the caller's Lifecycle is checked before reporting, and the
 * observer is removed again on completion or error.
 */
package com.cyrevel.wisdom.structure.http;

import android.arch.lifecycle.Lifecycle;

import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.IBaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * Runs a PictureBookApi request on the io scheduler and reports on the main thread. Result code
 * "0" goes to onSuccess, any other code to onFail(code, message), an HTTP error to
 * onFail(status, ...) and a request that got no reply to onFail("1001", ...). Once the lifecycle
 * owner is destroyed the result is dropped.
 */
public class RequestUtil {

    /**
     * For BaseResponse envelopes; the anonymous Result forwards to a DataResponseCallback, so
     * subscribe needs neither callback type.
     */
    public static <R extends BaseResponse> void request(Observable<R> observable, Lifecycle lifecycle,
                                                        final DataResponseCallback callback) {
        subscribe(observable, lifecycle, new Result<R>() {
            @Override
            void success(R response) {
                callback.onSuccess(response);
            }

            @Override
            void fail(String code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * The BaseResponse2 twin; the type bound on R picks which overload a call binds to.
     */
    public static <R extends BaseResponse2> void request(Observable<R> observable, Lifecycle lifecycle,
                                                         final ResponseCallback callback) {
        subscribe(observable, lifecycle, new Result<R>() {
            @Override
            void success(R response) {
                callback.onSuccess(response);
            }

            @Override
            void fail(String code, String message) {
                callback.onFail(code, message);
            }
        });
    }

    /**
     * The same as request; the list is read from the envelope's data.
     */
    public static <R extends BaseResponse2> void requestList(Observable<R> observable, Lifecycle lifecycle,
                                                             ResponseCallback callback) {
        request(observable, lifecycle, callback);
    }

    private abstract static class Result<R> {
        abstract void success(R response);

        abstract void fail(String code, String message);
    }

    private static <R extends IBaseResponse> void subscribe(Observable<R> observable, final Lifecycle lifecycle,
                                                           final Result<R> result) {
        // One flag and one observer per call. With a null lifecycle nothing is registered, so the
        // flag is tied to no owner and release has nothing to remove.
        final CancelFlag flag = new CancelFlag();
        final LifecycleCancelObserver observer = new LifecycleCancelObserver();
        observer.state = flag;
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(R response) {
                        // A late result is dropped without being reported; the observer stays
                        // registered until onComplete runs release.
                        if (flag.cancelled) {
                            return;
                        }
                        if (BaseCallback.isSuccess(response.getResultCode())) {
                            result.success(response);
                        } else {
                            String code = response.getResultCode();
                            // A missing code becomes HTTP_RESULT_ERROR, so fail still gets a code
                            // string.
                            result.fail(code == null ? HttpResultCode.HTTP_RESULT_ERROR : code, response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Even when cancelled, the observer is unregistered before returning, so
                        // the Lifecycle drops it.
                        if (flag.cancelled) {
                            release();
                            return;
                        }
                        if (e instanceof HttpException) {
                            // For a Retrofit HttpException the HTTP status becomes the code: a 404
                            // reply is reported as "404".
                            result.fail(String.valueOf(((HttpException) e).code()), e.getMessage());
                        } else {
                            // Every other error, whatever its cause, gets the NO_RESPONSE code and
                            // the GetWebdataTimeout message.
                            result.fail(String.valueOf(BaseCallback.NO_RESPONSE), HttpResultCode.GetWebdataTimeout);
                        }
                        release();
                    }

                    @Override
                    public void onComplete() {
                        release();
                    }

                    // Called from onError and onComplete only; onNext leaves the observer in
                    // place.
                    private void release() {
                        if (lifecycle != null) {
                            lifecycle.removeObserver(observer);
                        }
                    }
                });
    }
}
