/*
 * Retrofit interface for two endpoints. Each method returns an RxJava Observable that emits the
 * parsed response wrapper, and the paths resolve against the base URL of the Retrofit instance
 * that creates the service.
 */
package com.zenvetix.http.service;

import com.zenvetix.http.basis.model.BaseMvvmResponseBody;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 查询用户信息
     */
    @GET("hyun/user/getUserById")
    Observable<BaseMvvmResponseBody<UserModule>> getUserById(@Query("operatorId") String operatorId,
                                                             @Query("userId") String userId);

    /**
     * 查询绘本详情
     */
    @FormUrlEncoded
    @POST("client/book/queryBookDetail")
    Observable<BaseResponse<ImageBookConfigBean>> queryBookDetail(@Field("bookId") String bookId,
                                                                  @Field("userId") String userId,
                                                                  @Field("schoolId") String schoolId,
                                                                  @Field("classId") String classId,
                                                                  @Field("userType") String userType);

}
