/*
 * Hands out RetrofitService proxies built over RetrofitHttpClient, each for a fixed or given base
 * URL and each with parameters from PopParamsUtils attached. The class is a lazily created
 * singleton, and five getters cache their service in a field on first call, so later calls return
 * the same service. The two methods that take a logging flag build a new client and service on
 * every call instead.
 */
package com.cyrevel.wisdom.structure.http;

import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;

public class RetrofitRequest {
    private static RetrofitRequest retrofitRequest;

    private RetrofitRequest() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static RetrofitRequest getInstance() {
        if (retrofitRequest == null) {
            retrofitRequest = new RetrofitRequest();
        }

        return retrofitRequest;
    }

    private RetrofitService normalRetrofit;

    private RetrofitService userRetrofit;

    private RetrofitService qiNiuRetrofit;

    private RetrofitService payRetrofit;

    private RetrofitService testRetrofit;

    public RetrofitService getUserRetrofit() {
        // The first call builds and caches the service; the user, qiNiu and pay getters use the
        // same base URL but each keeps its own instance.
        if (userRetrofit == null) {
            RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/");
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            userRetrofit = httpClient.getRetrofit().create(RetrofitService.class);
        }

        return userRetrofit;
    }

    public RetrofitService getQiNiuRetrofit() {
        if (qiNiuRetrofit == null) {
            RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/");
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            qiNiuRetrofit = httpClient.getRetrofit().create(RetrofitService.class);
        }

        return qiNiuRetrofit;
    }

    public RetrofitService getNormalRetrofit() {
        if (normalRetrofit == null) {
            // Same host as the user getter but with a path prefix, so relative endpoint paths in
            // RetrofitService resolve below it.
            RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/huiyuedu2/");
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            normalRetrofit = httpClient.getRetrofit().create(RetrofitService.class);
        }

        return normalRetrofit;
    }

    public RetrofitService getTestRetrofit() {
        if (testRetrofit == null) {
            RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/huiben/client/");
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            testRetrofit = httpClient.getRetrofit().create(RetrofitService.class);
        }

        return testRetrofit;
    }

    /**
     * Nothing is cached here: each call builds a new client and service for the given URL and
     * logging flag.
     */
    public RetrofitService getNormalRetrofitForSelfBaseUrl(String baseUrl, boolean enableLog) {
        RetrofitHttpClient httpClient = RetrofitHttpClient.build(baseUrl, enableLog);
        httpClient.setPopParams(PopParamsUtils.getPopParams());
        return httpClient.getRetrofit().create(RetrofitService.class);
    }

    /**
     * Uncached counterpart of getNormalRetrofit() with the same base URL that lets the caller
     * choose logging; a new client is built on each call.
     */
    public RetrofitService getNormalRetrofit(boolean enableLog) {
        RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/huiyuedu2/", enableLog);
        httpClient.setPopParams(PopParamsUtils.getPopParams());
        return httpClient.getRetrofit().create(RetrofitService.class);
    }

    public RetrofitService getPayRetrofit() {
        if (payRetrofit == null) {
            RetrofitHttpClient httpClient = RetrofitHttpClient.build("https://m.reading-app.example/");
            httpClient.setPopParams(PopParamsUtils.getPopParams());
            payRetrofit = httpClient.getRetrofit().create(RetrofitService.class);
        }

        return payRetrofit;
    }


}
