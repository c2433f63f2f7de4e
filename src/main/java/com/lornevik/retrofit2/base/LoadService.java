package com.lornevik.retrofit2.base;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The transfers: a streamed GET (from a byte offset when range is given) and a multipart POST of
 * one file.
 */
public interface LoadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @Header("Range") String range);

    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file);
}
