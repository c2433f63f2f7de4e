/*
 * Declares the picture-book service's form-encoded POST endpoints for Retrofit, grouped by area:
 * books and search, dub works, courses and homework, the user centre, reading reports, the circle,
 * mobile binding and payment. Each parameter is sent as a form field under its @Field name.
 * Several methods share one path with different fields, such as the three modifyUserInfo updates,
 * the two saveUserWork calls and the two queryLineGraphData reports. checkSmsCode posts to a full
 * URL, which Retrofit uses in place of the base.
 */
package com.cyrevel.wisdom.structure.http;

import com.zenvetix.bean.CourseDetailBean;
import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBeanB;
import com.zenvetix.bean.IdentifyCodeBeanResponse;
import com.zenvetix.bean.PariseBean;
import com.zenvetix.bean.UserReadNumBean;
import com.zenvetix.bean.topic.ExercisesBean;
import com.cyrevel.wisdom.bean.CodePayBean;
import com.cyrevel.wisdom.bean.HuiBenBannerBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyReadingBean;
import com.cyrevel.wisdom.structure.user.bean.NewOrderBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The service HttpClientManager hands out (under several getter names), on the same content base
 * as RetrofitRequest.getTestRetrofit(). Relative paths sit under that base; account ("hyun") and
 * payment ("mpay") paths begin with "/" and so sit at the host's root, as in RetrofitService.
 * Calls that go through RequestUtil return Observables, the others Calls.
 */
public interface PictureBookApi {

    // ---- book and search

    /**
     * 绘本详情 (RetrofitService.queryBookDetail)
     */
    @FormUrlEncoded
    @POST("book/queryBookDetail")
    Call<NewBaseResponse<ImageBookConfigBean>> getBookConfig(@Field("bookId") String bookId,
                                                             @Field("userId") String userId,
                                                             @Field("schoolId") String schoolId,
                                                             @Field("classId") String classId,
                                                             @Field("userType") String userType);

    /**
     * 绘本详情, through RequestUtil
     */
    @FormUrlEncoded
    @POST("book/queryBookDetail")
    Observable<BaseResponse<ImageBookConfigBean>> getBookDetail(@Field("bookId") String bookId,
                                                                @Field("userId") String userId,
                                                                @Field("schoolId") String schoolId,
                                                                @Field("classId") String classId,
                                                                @Field("userType") String userType);

    /**
     * 中文/英文绘本列表, type 1 Chinese, otherwise English (RetrofitService.queryBookListNew)
     */
    @FormUrlEncoded
    @POST("book/queryBookListByPage")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> getBookList(@Field("userId") String userId,
                                                                        @Field("classId") String classId,
                                                                        @Field("userType") String userType,
                                                                        @Field("type") int type,
                                                                        @Field("pageNo") int pageNo,
                                                                        @Field("pageSize") int pageSize);

    /**
     * 热门搜索 (RetrofitService.hotBook, with the key typed so far)
     */
    @FormUrlEncoded
    @POST("book/hotBook")
    Observable<BaseResponse<NewPictureBookBean.BookInfosBean>> querySearchHotList(@Field("userId") String userId,
                                                                                  @Field("userType") String userType,
                                                                                  @Field("schoolId") String schoolId,
                                                                                  @Field("keyWord") String keyWord,
                                                                                  @Field("pageNo") int pageNo,
                                                                                  @Field("pageSize") int pageSize);

    /**
     * 关键字搜索 (RetrofitService.searchBook, with the previous key)
     */
    @FormUrlEncoded
    @POST("book/searchBook")
    Observable<BaseResponse<NewPictureBookBean.BookInfosBean>> queryBookListByKey(@Field("userId") String userId,
                                                                                  @Field("userType") String userType,
                                                                                  @Field("schoolId") String schoolId,
                                                                                  @Field("lastKeyWord") String lastKeyWord,
                                                                                  @Field("keyWord") String keyWord,
                                                                                  @Field("pageNo") int pageNo,
                                                                                  @Field("pageSize") int pageSize);

    // ---- dub works

    /**
     * 浏览数 (RetrofitService.saveRecordBrowse)
     */
    @FormUrlEncoded
    @POST("dub/saveRecordBrowse")
    Call<NewBaseResponse> reportView(@Field("recordId") String recordId, @Field("userId") String userId);

    /**
     * 点赞 (RetrofitService.saveRecordPraise)
     */
    @FormUrlEncoded
    @POST("dub/saveRecordPraise")
    Call<NewBaseResponse<PariseBean>> praise(@Field("recordId") String recordId, @Field("userId") String userId);

    /**
     * 删除作品 (RetrofitService.deleteData)
     */
    @FormUrlEncoded
    @POST("user/deleteData")
    Call<NewBaseResponse> deleteZuoPin(@Field("id") long id, @Field("bookId") long bookId,
                                       @Field("userId") String userId, @Field("modeType") String modeType);

    // ---- courses and homework

    @FormUrlEncoded
    @POST("course/getCourseInfo")
    Observable<BaseResponse<CourseDetailBean>> getCourseInfo(@Field("courseId") int courseId,
                                                             @Field("isAll") int isAll,
                                                             @Field("userId") String userId);

    /**
     * Sends contentId as an int and userId as text. It returns an Observable, so no request is
     * made until the caller subscribes. The reply is wrapped in BaseResponse2, the wrapper
     * queryMedalList, getHuiBenBanner and the report queries also use, rather than in
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("course/getCourseTaskList")
    Observable<BaseResponse2<CourseWorkBean>> getCourseTaskList(@Field("contentId") int contentId,
                                                                @Field("userId") String userId);

    /**
     * Records course watching: contentId and courseId name the content, and finishRate and
     * watchTime go out as plain ints, with no unit or range fixed here. The reply is a raw
     * BaseResponse with no typed payload. Like the other Observable methods, it sends nothing
     * until subscribed.
     */
    @FormUrlEncoded
    @POST("course/saveWatchRecord")
    Observable<BaseResponse> saveWatchRecord(@Field("contentId") int contentId,
                                             @Field("courseId") int courseId,
                                             @Field("finishRate") int finishRate,
                                             @Field("watchTime") int watchTime,
                                             @Field("userId") String userId);

    /**
     * 老师查看学生作业
     */
    @FormUrlEncoded
    @POST("course/queryStudentTasks")
    Observable<BaseResponse<CourseWorkShowBeanB>> queryStudentTasks(@Field("workTaskId") String workTaskId,
                                                                    @Field("userId") String userId,
                                                                    @Field("status") String status,
                                                                    @Field("pageNo") int pageNo,
                                                                    @Field("pageSize") int pageSize);

    /**
     * 学生作业列表
     */
    @FormUrlEncoded
    @POST("course/queryUserWorks")
    Observable<BaseResponse<CourseWorkShowBeanB>> queryUserWorks(@Field("classId") String classId,
                                                                 @Field("userId") String userId,
                                                                 @Field("courseId") String courseId,
                                                                 @Field("type") int type,
                                                                 @Field("pageSize") int pageSize);

    /**
     * 图片作业列表
     */
    @FormUrlEncoded
    @POST("course/queryStudentTask")
    Call<NewBaseResponse<CourseWorkShowBeanB>> queryStudentTask(@Field("classId") String classId,
                                                               @Field("taskId") String taskId,
                                                               @Field("teacherId") String teacherId,
                                                               @Field("pageNo") int pageNo,
                                                               @Field("pageSize") int pageSize);

    /**
     * 老师给作业打星
     */
    @FormUrlEncoded
    @POST("course/saveWorkStar")
    Observable<BaseResponse> saveWorkStar(@Field("scores") String scores,
                                          @Field("star") String star,
                                          @Field("comment") String comment,
                                          @Field("userId") String userId,
                                          @Field("workId") String workId);

    /**
     * 推荐作业到镇馆之作
     */
    @FormUrlEncoded
    @POST("course/saveWorkToDinzhen")
    Observable<BaseResponse> saveWorkToDinzhen(@Field("comment") String comment,
                                               @Field("userId") String userId,
                                               @Field("workId") String workId);

    /**
     * 保存作业 (image homework)
     */
    @FormUrlEncoded
    @POST("course/saveUserWork")
    Call<BaseResponse> saveUserWorks(@Field("contentId") int contentId,
                                     @Field("courseId") int courseId,
                                     @Field("workId") int workId,
                                     @Field("userId") String userId,
                                     @Field("fileUrl") String fileUrl,
                                     @Field("fileType") String fileType,
                                     @Field("content") String content,
                                     @Field("audioUrl") String audioUrl,
                                     @Field("duration") String duration);

    /**
     * 保存作业 (exercise image); the same endpoint as saveUserWorks
     */
    @FormUrlEncoded
    @POST("course/saveUserWork")
    Call<BaseResponse> saveUserWork(@Field("contentId") int contentId,
                                    @Field("courseId") int courseId,
                                    @Field("workId") int workId,
                                    @Field("userId") String userId,
                                    @Field("fileUrl") String fileUrl,
                                    @Field("fileType") String fileType,
                                    @Field("content") String content,
                                    @Field("audioUrl") String audioUrl,
                                    @Field("duration") String duration);

    /**
     * Returns a Call, so the caller runs it with enqueue or execute. exerciseId is an int while
     * bookId is sent as text. The reply is a NewBaseResponse of ExercisesBean, the wrapper
     * getBookConfig and getBookList also use, unlike the BaseResponse returned by the two
     * saveUserWork calls.
     */
    @FormUrlEncoded
    @POST("course/getExercisesByExerciseId")
    Call<NewBaseResponse<ExercisesBean>> getExercisesByExerciseId(@Field("exerciseId") int exerciseId,
                                                                  @Field("bookId") String bookId);

    // ---- user centre

    /**
     * 用户信息 (RetrofitService.queryUserInfo)
     */
    @FormUrlEncoded
    @POST("center/queryUserInfo")
    Call<BaseResponse<UserModule>> queryUserInfo(@Field("userId") String userId);

    /**
     * The logged-in user, found by his login token ("token" itself carries the request signature).
     */
    @FormUrlEncoded
    @POST("/hyun/user/getUserInfo")
    Call<BaseResponse<UserModule>> getUserInfo(@Field("accessToken") String accessToken);

    /**
     * Like the other center paths, this one is relative, so it sits under the base's path, while
     * the account edits below use absolute /hyun paths at the host's root. The Call's body is a
     * BaseResponse of UserReadNumBean and can be read by a Retrofit Callback such as BaseCallback.
     */
    @FormUrlEncoded
    @POST("center/queryUserReadNum")
    Call<BaseResponse<UserReadNumBean>> getUserReadNum(@Field("userId") String userId,
                                                       @Field("userType") String userType);

    /**
     * 签到 (RetrofitService.sign)
     */
    @FormUrlEncoded
    @POST("center/signIn")
    Call<BaseResponse> userSign(@Field("userId") String userId);

    /**
     * 修改生日 (RetrofitService.changeBirthday)
     */
    @FormUrlEncoded
    @POST("/hyun/user/modifyUserInfo")
    Call<BaseResponse> updateBirthday(@Field("userId") String userId, @Field("operatorId") String operatorId,
                                      @Field("birthday") String birthday);

    /**
     * 修改昵称 (RetrofitService.changeUserName)
     */
    @FormUrlEncoded
    @POST("/hyun/user/modifyUserInfo")
    Call<BaseResponse> updateNickName(@Field("userId") String userId, @Field("operatorId") String operatorId,
                                      @Field("userEngName") String userEngName);

    /**
     * The third call on modifyUserInfo. It sends the same userId and operatorId as updateBirthday
     * and updateNickName, but a sex field in place of birthday or userEngName. The leading slash
     * resolves the path at the host's root, not under the base path. The reply is an untyped
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("/hyun/user/modifyUserInfo")
    Call<BaseResponse> updateUserSex(@Field("userId") String userId, @Field("operatorId") String operatorId,
                                     @Field("sex") String sex);

    /**
     * 账号密码校验 (RetrofitService.login)
     */
    @FormUrlEncoded
    @POST("/hyun/auth/login")
    Call<BaseResponse<UserModule>> login(@Field("operatorId") String operatorId, @Field("account") String account,
                                         @Field("password") String password);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("/hyun/user/cancelAccount")
    Call<BaseResponse> cancelAccount(@Field("userId") String userId);

    /**
     * 阅读记录 (RetrofitService.queryMyReadRecord)
     */
    @FormUrlEncoded
    @POST("report/queryMyReadRecord")
    Call<NewBaseResponse<NewMyReadingBean>> getReadingList(@Field("userId") String userId,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("pageNo") int pageNo);

    /**
     * 我的订单 (RetrofitService.queryOrder)
     */
    @FormUrlEncoded
    @POST("user/queryOrder")
    Call<NewBaseResponse<NewOrderBean>> getOrderList(@Field("userId") String userId,
                                                     @Field("type") String type,
                                                     @Field("pageNo") int pageNo,
                                                     @Field("pageSize") int pageSize);

    /**
     * 奖章列表 (RetrofitService.queryMedalList)
     */
    @FormUrlEncoded
    @POST("medal/queryMedalList")
    Call<BaseResponse2<MedalBean>> queryMedalList(@Field("userId") String userId);

    /**
     * 意见反馈 (RetrofitService.feedback)
     */
    @FormUrlEncoded
    @POST("user/saveUserFeedback")
    Call<BaseResponse> submitFeedback(@Field("userId") String userId, @Field("type") String type,
                                      @Field("contact") String contact, @Field("content") String content,
                                      @Field("mobileModel") String mobileModel, @Field("attachUrl") String attachUrl);

    // ---- reading reports

    /**
     * 班级阅读频次 (RetrofitService.queryLineGraphData)
     */
    @FormUrlEncoded
    @POST("report/queryLineGraphData")
    Observable<BaseResponse2<UserReadGuiJiBean>> queryClassReadGuiJi(@Field("startDate") String startDate,
                                                                     @Field("endDate") String endDate,
                                                                     @Field("classId") String classId,
                                                                     @Field("bookId") String bookId,
                                                                     @Field("conditionType") String conditionType);

    /**
     * 个人阅读频次 (RetrofitService.queryUserLineGraphData)
     */
    @FormUrlEncoded
    @POST("report/queryLineGraphData")
    Observable<BaseResponse2<UserReadGuiJiBean>> queryUserReadGuiJi(@Field("userId") String userId,
                                                                    @Field("startDate") String startDate,
                                                                    @Field("endDate") String endDate,
                                                                    @Field("bookId") String bookId,
                                                                    @Field("conditionType") String conditionType);

    /**
     * 阅读类型分布, by user or by class (RetrofitService.queryPieGraphData)
     */
    @FormUrlEncoded
    @POST("report/queryPieGraphData")
    Observable<BaseResponse2<UserReadTypeBean>> queryReadType(@Field("userId") String userId,
                                                              @Field("classId") String classId,
                                                              @Field("schoolId") String schoolId,
                                                              @Field("startDate") String startDate,
                                                              @Field("endDate") String endDate,
                                                              @Field("bookId") String bookId,
                                                              @Field("conditionType") String conditionType);

    /**
     * 班级阅读排行 (RetrofitService.queryClassStudentsReadList)
     */
    @FormUrlEncoded
    @POST("report/queryClassStudentsReadList")
    Observable<BaseResponse2<UserReadRankingBean>> queryClassStudentReadRanking(@Field("schoolId") String schoolId,
                                                                                @Field("classId") String classId,
                                                                                @Field("gradeId") String gradeId,
                                                                                @Field("classType") String classType,
                                                                                @Field("startDate") String startDate,
                                                                                @Field("endDate") String endDate);

    /**
     * 我在班级的排行 (RetrofitService.queryClassStudentReadRanking); the list is in "list"
     */
    @FormUrlEncoded
    @POST("report/queryClassStudentsReadList")
    Call<BaseResponse<UserReadRankingBean>> queryUserReadRanking(@Field("userId") String userId,
                                                                 @Field("classId") String classId);

    // ---- circle

    /**
     * 绘本圈 banner (RetrofitService.queryBannerList)
     */
    @FormUrlEncoded
    @POST("circle/queryBannerList")
    Observable<BaseResponse2<HuiBenBannerBean>> getHuiBenBanner(@Field("userId") String userId);

    /**
     * banner 点击
     */
    @FormUrlEncoded
    @POST("circle/saveBannerClick")
    Call<BaseResponse> reportBanner(@Field("userId") String userId, @Field("bannerId") String bannerId);

    // ---- mobile binding

    /**
     * BindMobileModel's callers hand in the code typed, then the identifier the code came with.
     */
    @FormUrlEncoded
    @POST("/hyun/user/bindMobile")
    Observable<BaseResponse> bindMobile(@Field("userId") String userId,
                                        @Field("operatorId") String operatorId,
                                        @Field("mobile") String mobile,
                                        @Field("randCode") String randCode,
                                        @Field("identifier") String identifier);

    /**
     * The account the mobile is bound to; BindMobileModel's callers hand in the mobile first.
     */
    @FormUrlEncoded
    @POST("/hyun/user/queryMobileBind")
    Observable<BaseResponse<UserModule>> queryMobileBind(@Field("mobile") String mobile,
                                                         @Field("logType") String logType);

    /**
     * 短信验证码; the reply carries identifier beside resultCode, the code goes to the phone
     */
    @FormUrlEncoded
    @POST("/hyun/auth/sendCode")
    Observable<IdentifyCodeBeanResponse> sendCode(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * 核对短信验证码: the code typed, under the identifier sendCode gave
     */
    @FormUrlEncoded
    @POST("https://m.api-host.example/users/sms/checkSmsCode")
    Observable<BaseResponse> checkSmsCode(@Field("operatorId") String operatorId,
                                          @Field("rand_code") String randCode,
                                          @Field("identifier") String identifier,
                                          @Field("optType") String optType);

    // ---- payment

    /**
     * 下单并取支付二维码内容 (data); type "member" for a package mcode, "product" for sourceId
     */
    @FormUrlEncoded
    @POST("/mpay/trade/createCodePay")
    Call<CodePayBean> createCodePay(@Field("userId") String userId,
                                    @Field("sourceId") String sourceId,
                                    @Field("sourceType") String sourceType,
                                    @Field("mcode") String mcode,
                                    @Field("payType") String payType,
                                    @Field("type") String type);

    /**
     * 订单支付结果: resultCode "0" once paid
     */
    @FormUrlEncoded
    @POST("/mpay/trade/queryOrder")
    Call<BaseResponse> queryOrder(@Field("orderCode") String orderCode, @Field("userId") String userId);

    /**
     * 会员套餐 (RetrofitService.getPay2List); the packages are in "result"
     */
    @FormUrlEncoded
    @POST("/mpay/order/getSysMemberInfo")
    Call<BaseResponse<PayBean>> getMemberPayList(@Field("operatorId") String operatorId, @Field("userId") String userId);
}
