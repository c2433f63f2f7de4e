/*
 * Lazily builds one Retrofit per client object from a shared OkHttpClient, adding the
 * server-address interceptor and this object's own MyRequestInterceptor. Callers go through build,
 * then optionally setPopParams, then getRetrofit. The interceptor instance added to the client is
 * the same object that setPopParams configures.
 */
package com.cyrevel.wisdom.structure.http;

import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.structure.http.interceptor.MyRequestInterceptor;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for one base URL: Gson replies, Calls or RxJava 2 Observables, and
 * MyRequestInterceptor adding the pop params, operatorId and token to each request. Requests go to
 * the address the server setting (ServerAddress) gives.
 */
public class RetrofitHttpClient {
    /**
     * Shared base client. newBuilder copies its 15 s connect and 30 s read/write timeouts and
     * shares its connection pool and dispatcher with every client derived from it.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String baseUrl;
    private final MyRequestInterceptor requestInterceptor;
    /**
     * Created on the first getRetrofit call and reused afterwards.
     */
    private Retrofit retrofit;

    private RetrofitHttpClient(String baseUrl, boolean enableLog) {
        this.baseUrl = baseUrl;
        this.requestInterceptor = new MyRequestInterceptor(enableLog);
    }

    public static RetrofitHttpClient build(String baseUrl) {
        return build(baseUrl, false);
    }

    public static RetrofitHttpClient build(String baseUrl, boolean enableLog) {
        return new RetrofitHttpClient(baseUrl, enableLog);
    }

    public RetrofitHttpClient setPopParams(HashMap<String, String> popParams) {
        requestInterceptor.setPopParams(popParams);
        return this;
    }

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // Application interceptors run in the order they were added, so
            // ServerAddress.interceptor sees each request before requestInterceptor does.
            OkHttpClient client = BASE_CLIENT.newBuilder()
                    .addInterceptor(ServerAddress.interceptor())
                    .addInterceptor(requestInterceptor)
                    .build();
            // Retrofit's builder rejects a baseUrl whose path does not end in "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
