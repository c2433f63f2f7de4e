/*
 * Builds and caches the HTTP services that every data source shares, and runs their calls on
 * RxJava. retrofit() builds the single Retrofit on first use, getService makes one service object
 * per interface on top of it, and execute subscribes to a call and sends the answer to the
 * callback or to the view model's toast.
 */
package com.zenvetix.http.basis;

import android.text.TextUtils;

import com.zenvetix.http.basis.callback.RequestCallback;
import com.zenvetix.http.basis.interceptor.FilterInterceptor;
import com.zenvetix.http.basis.interceptor.HttpInterceptor;
import com.zenvetix.viewmodel.base.BaseViewModel;
import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the MVVM data sources. Services are made on one Retrofit whose client adds the client
 * parameters (FilterInterceptor) and turns a missing or non-200 reply into an exception
 * (HttpInterceptor). execute runs a request off the main thread and hands the envelope's data to
 * the callback on it when resultCode is "0"; otherwise the view model shows the message.
 */
public abstract class BaseRemoteDataSource {
    private static final String BASE_URL = "https://m.reading-app.example/";
    /**
     * Shared by all instances and built lazily in retrofit(); nothing resets it, so the client
     * settings are fixed after the first call.
     */
    private static Retrofit retrofit;
    /**
     * Keyed by service interface and static, so two data sources asking for the same interface get
     * the same object.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();

    protected final BaseViewModel viewModel;

    public BaseRemoteDataSource(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // OkHttp runs interceptors in the order added, so ServerAddress.interceptor() sees
            // each request before FilterInterceptor and HttpInterceptor do.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(ServerAddress.interceptor())
                    .addInterceptor(new FilterInterceptor())
                    .addInterceptor(new HttpInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    protected <S> S getService(Class<S> serviceClass) {
        // Locks the map so two threads asking for a new interface at once do not each create and
        // store one; retrofit() takes its own class lock inside.
        synchronized (services) {
            Object service = services.get(serviceClass);
            if (service == null) {
                service = retrofit().create(serviceClass);
                services.put(serviceClass, service);
            }
            // The cast holds because each entry was created from its own key class.
            return (S) service;
        }
    }

    protected <T> void execute(Observable<? extends BaseResponse<T>> observable, final RequestCallback<T> callback) {
        // Subscribes at once: the request runs on the io scheduler and every callback below runs
        // on the main thread, so the callback and the view model can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<T> response) {
                        // Only a resultCode equal to HTTP_RESULT_OK reaches the callback, and a
                        // null callback drops the data.
                        if (TextUtils.equals(response.getResultCode(), HttpResultCode.HTTP_RESULT_OK)) {
                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        } else if (viewModel != null && !TextUtils.isEmpty(response.getMessage())) {
                            // A failed code with an empty message shows nothing, and the callback
                            // is not called for any failed code.
                            viewModel.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed requests land here and the callback is not called; only the view
                        // model hears, through a toast of the exception message.
                        e.printStackTrace();
                        if (viewModel != null) {
                            viewModel.showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
