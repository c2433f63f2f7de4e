package com.cyrevel.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * RetrofitUtil's service: GET with query parameters or form POST, reply read as a string. get and
 * post take a path relative to RetrofitUtil's base, getUrl and postUrl a whole address. The cache
 * time goes out as the "Cache-Time" header (seconds the caller accepts a stored reply; 0 none).
 */
public interface RetrofitHttpCallBack {

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @Header("Cache-Time") long cacheTime);

    @GET
    Call<String> getUrl(@Url String url, @QueryMap Map<String, String> params, @Header("Cache-Time") long cacheTime);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postUrl(@Url String url, @FieldMap Map<String, String> params);
}
