package com.cyrevel.wisdom.structure.http;

import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;

/**
 * Holds the PictureBookApi. The screens ask for it under several names; all of them are the one
 * service on the content base (the same as RetrofitRequest.getTestRetrofit()), whose account and
 * payment paths are absolute.
 */
public class HttpClientManager {
    private static final String BASE_URL = "https://m.reading-app.example/huiben/client/";
    private static HttpClientManager instance;

    private PictureBookApi pictureBookApi;

    private HttpClientManager() {
    }

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    /**
     * Built on first use; the pop params are read then.
     */
    public synchronized PictureBookApi getPictureBookApi() {
        if (pictureBookApi == null) {
            RetrofitHttpClient httpClient = RetrofitHttpClient.build(BASE_URL);
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            pictureBookApi = httpClient.getRetrofit().create(PictureBookApi.class);
        }
        return pictureBookApi;
    }

    public PictureBookApi getService() {
        return getPictureBookApi();
    }

    public PictureBookApi getApi() {
        return getPictureBookApi();
    }

    public PictureBookApi getApiService() {
        return getPictureBookApi();
    }

    public PictureBookApi getRetrofitService() {
        return getPictureBookApi();
    }

    public PictureBookApi getTestRetrofit() {
        return getPictureBookApi();
    }

    public PictureBookApi getUserApi() {
        return getPictureBookApi();
    }

    public PictureBookApi getUserService() {
        return getPictureBookApi();
    }

    public PictureBookApi getPayApi() {
        return getPictureBookApi();
    }

    public PictureBookApi getMemberApi() {
        return getPictureBookApi();
    }
}
