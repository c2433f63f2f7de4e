package com.cyrevel.http;

import com.cyrevel.wisdom.config.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's shared plain OkHttp client (RetrofitUtil, file downloads); it sends requests to the
 * address the server setting gives.
 */
public class OkHttp3Utils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(ServerAddress.interceptor())
                    .build();
        }
        return client;
    }
}
