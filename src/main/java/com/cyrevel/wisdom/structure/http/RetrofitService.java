/*
 * Declares the app's HTTP API as a Retrofit interface, from which Retrofit builds an
 * implementation. Each abstract method binds one server path and its request fields, and the
 * implementation turns a call into a request and parses the reply into the declared type. Callers
 * get a Call back, so no request leaves until they run execute or enqueue on it. Each Call can run
 * only once, so a retry needs a clone. Most methods post form fields, five use GET with query
 * parameters or none, and replies parse into one of three generic wrapper types or into a bare
 * bean or Object.
 */
package com.cyrevel.wisdom.structure.http;

import com.zenvetix.bean.GrowthPlanBean;
import com.zenvetix.bean.GrowthPlanDetailBean;
import com.zenvetix.bean.NewCommentBean;
import com.zenvetix.bean.NewDubBean;
import com.zenvetix.bean.NewPeiyinBean;
import com.zenvetix.bean.PariseBean;
import com.zenvetix.bean.RankBean;
import com.lornevik.update.UpdateBean;
import com.cyrevel.wisdom.bean.BookAuthorityBean;
import com.cyrevel.wisdom.bean.HomeActiveBean;
import com.cyrevel.wisdom.bean.HuiBenActivityBean;
import com.cyrevel.wisdom.bean.HuiBenBannerBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.NewHuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.NewPictureBookCommentBean;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.database.Region;
import com.cyrevel.wisdom.structure.bookList.bean.BookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewBookListBookBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskBean;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskResultBookBeanTask;
import com.cyrevel.wisdom.structure.bookList.bean.NewTaskResultStudentBean;
import com.cyrevel.wisdom.structure.bookList.bean.TaskTeacherBean;
import com.cyrevel.wisdom.structure.circle.bean.ClassBean;
import com.cyrevel.wisdom.structure.circle.bean.NewMessageBean;
import com.cyrevel.wisdom.structure.dub.bean.DubRankBean;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.login.bean.SchoolBean;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.PayResponseBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;
import com.cyrevel.wisdom.structure.picturebook.bean.NewLastPicture;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.NewSeriesBean;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.user.bean.CenterButton;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyReadingBean;
import com.cyrevel.wisdom.structure.user.bean.NewMyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.NewOrderBean;
import com.cyrevel.wisdom.structure.user.bean.NewStudentReadDetailBean;
import com.cyrevel.wisdom.structure.user.bean.ReportBean;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.StudentModel;
import com.cyrevel.wisdom.structure.user.bean.StudentReadDetailBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeInClassBean;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;
import com.cyrevel.wisdom.structure.vipCard.RedeemCodeBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method returns a retrofit2.Call typed by the parsed reply. Methods marked FormUrlEncoded
 * send each Field argument as a key=value pair in the request body, keyed by the annotation string
 * rather than the Java parameter name. Renaming a parameter therefore leaves the request
 * unchanged, while editing the string changes the key the server receives. Primitive int and long
 * fields are always sent, so a page number of 0 goes out as "0", while a null String field is left
 * out of the body. Paths without a leading slash resolve under the base URL's path, but the two
 * recharge-card paths begin with a slash and so resolve from the host root.
 */
public interface RetrofitService {

    /**
     * Interface fields are implicitly public, static and final, so these four are compile-time
     * constants that are inlined into any class reading them, and changing a value means
     * rebuilding those classes. RESULT_ERROR (-1) and RESULT_NO_DATA (-2) are both negative and
     * distinct from RESULT_SUCCESS (0). A test such as code < 0 therefore treats both as
     * non-success, while an equality test can still tell them apart.
     */
    int RESULT_ERROR = -1;
    /**
     * Must stay a different value from RESULT_ERROR, or a caller comparing a code against each
     * constant could no longer distinguish the two cases.
     */
    int RESULT_NO_DATA = -2;
    /**
     * Zero here; RESULT_SUCCESS_STR below holds the same value as text, and the two must be kept
     * equal if either changes.
     */
    int RESULT_SUCCESS = 0;
    /**
     * Text twin of RESULT_SUCCESS, for comparing a code held as a String. Compare with equals, not
     * ==, because a string built at runtime, for example one parsed from a reply, is generally a
     * different object from this literal even when its characters are "0".
     */
    String RESULT_SUCCESS_STR = "0";

    /**
     * 检查版本更新
     *
     * @return
     */
    @GET("hyun/auth/checkVersion")
    Call<UpdateBean> checkVersion();

    /**
     * 用户密码登录
     *
     * @param operatorId
     * @param account
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("hyun/auth/login")
    Call<BaseResponse<UserModule>> login(@Field("operatorId") String operatorId, @Field("account") String account,
                                         @Field("password") String password);

    /**
     * 重置密码
     *
     * @param mobile
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("hyun/auth/resetPwdByAccountOld")
    Call<BaseResponse> resetPassword(@Field("mobile") String mobile, @Field("pwd") String pwd
            , @Field("identifier") String identifier, @Field("randCode") String randCode);

    /**
     * 封面搜索
     */
    @FormUrlEncoded
    @POST("book/searchBook")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> searchBook(@Field("userId") String userId,
                                                                       @Field("userType") String userType,
                                                                       @Field("schoolId") String schoolId,
                                                                       @Field("keyWord") String keyWord,
                                                                       @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 绘本库推荐
     *
     * @return
     */
    @FormUrlEncoded
    @POST("dub/getRecommends")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> getRecommends(@Field("userId") String userId,
                                                                          @Field("userType") String userType,
                                                                          @Field("schoolId") String schoolId,
                                                                          @Field("pageSize") int pageSize);

    /**
     * 热点推荐
     */
    @FormUrlEncoded
    @POST("book/hotBook")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> hotBook(@Field("userId") String userId,
                                                                    @Field("userType") String userType,
                                                                    @Field("schoolId") String schoolId,
                                                                    @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("user/queryUserCollectList")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> queryUserCollectList(@Field("userId") String userId,
                                                                                 @Field("schoolId") String schoolId,
                                                                                 @Field("userType") String userType,
                                                                                 @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 我的收藏列表（书单）
     */
    @FormUrlEncoded
    @POST("user/queryUserCollectList")
    Call<NewBaseResponse<NewBookListBookBean.BookInfosBean>> queryMyCollectList(@Field("userId") String userId,
                                                                                @Field("schoolId") String schoolId,
                                                                                @Field("userType") String userType,
                                                                                @Field("pageNo") int pageNo,
                                                                                @Field("pageSize") int pageSize);


    /**
     * 获取用户信息
     *
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("center/queryUserInfo")
    Call<BaseResponse<UserModule>> queryUserInfo(@Field("userId") String userId);

    /**
     * 根据id获取用户信息
     */
    @GET("hyun/user/getUserById")
    Call<BaseResponse<UserModule>> getUserById1(@Query("operatorId") String operatorId, @Query("userId") String userId);

    /**
     * 获取学生信息  --new
     */
    @FormUrlEncoded
    @POST("center/queryUserInfo")
    Call<NewBaseResponse<StudentModel>> queryStudentInfo(@Field("userId") String userId);

    /**
     * 编辑用户信息
     */
    @FormUrlEncoded
    @POST("hyun/user/modifyUserInfo")
    Call<BaseResponse> changeUserLogo(@Field("userId") String userId, @Field("operatorId") String operatorId, @Field("logoUrl") String logoUrl);

    /**
     * 编辑用户姓名
     */
    @FormUrlEncoded
    @POST("hyun/user/modifyUserInfo")
    Call<BaseResponse> changeUserName(@Field("userId") String userId, @Field("operatorId") String operatorId, @Field("userEngName") String userEngName);

    /**
     * Posts to the same hyun/user/modifyUserInfo path as changeUserLogo, changeUserName and
     * changeBirthday. The four differ only in which fields they send, and this one adds regionId
     * and schoolId to the two ids. Unlike changeUserLogo and changeUserName, it takes operatorId
     * first and userId second, so a caller adapting one of those calls must swap the first two
     * arguments. The form keys come from the Field strings, so the body is right whenever the Java
     * arguments follow this order. The regionId key is the same one that getSchoolListByRegionId
     * sends.
     */
    @FormUrlEncoded
    @POST("hyun/user/modifyUserInfo")
    Call<BaseResponse> changeUserSchool(@Field("operatorId") String operatorId, @Field("userId") String userId,
                                        @Field("regionId") String regionId, @Field("schoolId") String schoolId);

    /**
     * A fourth binding of hyun/user/modifyUserInfo that sends only userId, operatorId and
     * birthday, in the same argument order as changeUserLogo. Retrofit form-encodes the birthday
     * string as given and does not reformat it, so any date layout the server expects must be
     * built by the caller. Passing null drops the birthday key from the body entirely, while an
     * empty string sends the key with no value.
     */
    @FormUrlEncoded
    @POST("hyun/user/modifyUserInfo")
    Call<BaseResponse> changeBirthday(@Field("userId") String userId, @Field("operatorId") String operatorId, @Field("birthday") String birthday);


    /**
     * 修改用户密码
     */
    @FormUrlEncoded
    @POST("hyun/user/resetPwdByUserId")
    Call<BaseResponse> modifyPassword(@Field("operatorId") String operatorId, @Field("userId") String userId,
                                      @Field("oldpwd") String oldPwd, @Field("newpwd") String newPwd, @Field("userType") String userType);

    /**
     * 手机注册
     */
    @FormUrlEncoded
    @POST("hyun/auth/mobileRegister")
    Call<BaseResponse> register(@Field("mobile") String mobile, @Field("userName") String userName,
                                @Field("pwd") String pwd, @Field("userType") String userType,
                                @Field("identifier") String identifier, @Field("randCode") String randCode);

    /**
     * 第三方登录注册
     */
    @FormUrlEncoded
    @POST("hyun/auth/thirdRegister")
    Call<BaseResponse<UserModule>> getThreadUserInfo(@Field("userSource") String userSource,
                                                     @Field("accessToken") String accessToken,
                                                     @Field("openid") String openId,
                                                     @Field("userType") String userType);

    /**
     * 保存邀请信息
     */
    @FormUrlEncoded
    @POST("hyun/auth/saveInviteInfo")
    Call<BaseResponse<String>> saveInviteInfo(@Field("operatorId") String operatorId, @Field("userCode") String userCode);

    /**
     * 查询班级
     */
    @FormUrlEncoded
    @POST("user/getTeacherClass")
    Call<BaseResponse2<UserModule.ClassInfoListBean>> queryClass(@Field("userId") String userId);

    /**
     * 设置班级
     */
    @FormUrlEncoded
    @POST("book/setBookClass")
    Call<BaseResponse> setBookClass(@Field("classId") String classId, @Field("bookId") String bookId);

    /**
     * 获取七牛云上传凭证
     */
    @FormUrlEncoded
    @POST("xddfile/getQiNiuAccessToken")
    Call<BaseResponse> getQiNiuAccessToken(@Field("userId") String userId, @Field("operatorId") String operatorId);

    /**
     * 收藏多个书籍
     */
    @FormUrlEncoded
    @POST("user/updateBookCollect")
    Call<BaseResponse<Object>> updateBookCollect(@Field("userId") String userId, @Field("schoolId") String schoolId,
                                                 @Field("bookId") String bookId);

    /**
     * 保存阅读记录  --new
     */
    @FormUrlEncoded
    @POST("user/saveUserRecord")
    Call<BaseResponse<Integer>> saveUserRecord(@Field("userId") String userId,
                                               @Field("bookId") String bookId,
                                               @Field("bookIcon") String bookIcon,
                                               @Field("bookName") String bookName,
                                               @Field("recordContent") String recordContent,
                                               @Field("recordDesc") String recordDesc,
                                               @Field("recordTime") String recordTime,
                                               @Field("status") int status,
                                               @Field("score") int score);


    /**
     * 发送分享数据到社区
     */
    @FormUrlEncoded
    @POST("circle/saveSendInfo")
    Call<BaseResponse> sendToCircle(@Field("userId") String userId, @Field("circleId") String circleId,
                                    @Field("objectType") String objectType, @Field("objectId") String objectId,
                                    @Field("attachUrl") String attachUrl, @Field("content") String content);

    /**
     * 发送音频书小结   --new
     */
    @FormUrlEncoded
    @POST("user/saveUserCommentOrTalk")
    Call<NewBaseResponse<NewPictureBookBean>> saveUserCommentOrTalk(@Field("userId") String userId,
                                                                    @Field("bookId") String bookId,
                                                                    @Field("content") String content,
                                                                    @Field("isInner") int isInner,
                                                                    @Field("schoolId") String schoolId,
                                                                    @Field("score") int score,
                                                                    @Field("audioTime") String audioTime,
                                                                    @Field("audioUrl") String audioUrl);


    /**
     * 发送分享数据到社区
     */
    @FormUrlEncoded
    @POST("circle/saveSendInfo")
    Call<BaseResponse> sendToCircleRecord(@Field("userId") String userId, @Field("circleId") String circleId,
                                          @Field("objectType") String objectType, @Field("objectId") String objectId,
                                          @Field("shareContent") String shareContent, @Field("content") String content);

    /**
     * 绘本阅读配音保存接口 --new
     */
    @FormUrlEncoded
    @POST("user/saveData")
    Call<BaseResponse2<String>> saveData(@Field("title") String title, @Field("content") String content,
                                         @Field("modeType") String modeType, @Field("bookId") String bookId, @Field("userId") String userId);

    /**
     * 查询自己的作品库   --new
     */
    @FormUrlEncoded
    @POST("center/queryDataList")
    Call<BaseResponse<NewMyZuoPinBean>> queryDataList(@Field("userId") String userId, @Field("bookId") String bookId, @Field("modeType") String modeType,
                                                      @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 删除自己的作品   --new
     */
    @FormUrlEncoded
    @POST("user/deleteData")
    Call<NewBaseResponse> deleteData(@Field("id") long id, @Field("bookId") long bookId, @Field("userId") String userId,
                                     @Field("modeType") String modeType);

    /**
     * 查询首页推广活动
     */
    @GET("getHomePageActivite")
    Call<BaseResponse<HomeActiveBean>> getHomeActive();

    /**
     * 获取作品库讨论  --new
     */
    @FormUrlEncoded
    @POST("book/queryCommentOrTalkList")
    Call<NewBaseResponse<NewPictureBookCommentBean>> queryCommentOrTalkList(@Field("bookId") String bookId,
                                                                            @Field("isInner") int isInner,
                                                                            @Field("pageNo") int pageNo,
                                                                            @Field("pageSize") int pageSize);

    /**
     * 搜索绘本列表
     */
    @FormUrlEncoded
    @POST("book/searchBook")
    Call<NewBaseResponse<NewBookListBookBean.BookInfosBean>> searchBookToBookList(@Field("userId") String userId,
                                                                                  @Field("userType") String userType,
                                                                                  @Field("schoolId") String schoolId,
                                                                                  @Field("keyWord") String keyWord,
                                                                                  @Field("pageNo") int pageNo,
                                                                                  @Field("pageSize") int pageSize);

    /**
     * 查询我的音频批注  --new
     */
    @FormUrlEncoded
    @POST("dub/queryMyRecord")
    Call<NewBaseResponse<NewDubBean>> queryMyRecord(@Field("userId") String userId,
                                                    @Field("type") int type,
                                                    @Field("pageNo") int pageNo,
                                                    @Field("pageSize") int pageSize);

    /**
     * 更新我的配音状态
     */
    @FormUrlEncoded
    @POST("user/updataRecordStatus")
    Call<NewBaseResponse<NewDubBean>> sendMyRecord(@Field("recordId") int recordId);

    /**
     * 查询新配音  --new
     */
    @FormUrlEncoded
    @POST("dub/queryNewRecord")
    Call<NewBaseResponse<NewDubBean>> queryNewRecord(@Field("pageNo") int pageNo,
                                                     @Field("pageSize") int pageSize);

    /**
     * 删除学生操作记录
     */
    @FormUrlEncoded
    @POST("center/deleteStudentRecord")
    Call<BaseResponse> deleteStudentRecord(@Field("operatorId") String operatorId,
                                           @Field("userId") String userId, @Field("id") long id);

    /**
     * 阅读统计info
     */
    @FormUrlEncoded
    @POST("report/queryMyReadRecord")
    Call<NewBaseResponse<NewMyReadingBean>> queryMyReadRecord(@Field("userId") String userId,
                                                              @Field("pageSize") int pageSize,
                                                              @Field("pageNo") int pageNo);

    /**
     * 配音排行榜  --new
     */
    @FormUrlEncoded
    @POST("dub/queryRank")
    Call<NewBaseResponse<RankBean>> queryRank(@Field("userId") String userId,
                                              @Field("pageNo") int pageNo,
                                              @Field("pageSize") int pageSize);

    /**
     * 查询配音详情
     */
    @FormUrlEncoded
    @POST("dub/queryNewDetail")
    Call<NewBaseResponse<NewPeiyinBean>> queryDubDetail(@Field("recordId") String recordId,
                                                        @Field("pageNo") int pageNo,
                                                        @Field("pageSize") int pageSize);

    /**
     * 查询配音记录详情
     */
    @FormUrlEncoded
    @POST("circle/queryRecordDetail")
    Call<NewBaseResponse<PeiyinDetailBean>> queryRecordDetail(@Field("recordId") String recordId);

    /**
     * 添加点赞
     */
    @FormUrlEncoded
    @POST("dub/saveRecordPraise")
    Call<NewBaseResponse<PariseBean>> saveRecordPraise(@Field("recordId") String recordId,
                                                       @Field("userId") String userId);

    /**
     * 评论别人的配音
     */
    @FormUrlEncoded
    @POST("dub/saveRecordComment")
    Call<NewBaseResponse<Object>> saveRecordComment(@Field("recordId") String recordId,
                                                    @Field("sendId") String sendId,
                                                    @Field("content") String content,
                                                    @Field("receiverId") String receiverId);

    /**
     * 查询回复
     */
    @FormUrlEncoded
    @POST("dub/queryRecordComment")
    Call<NewBaseResponse<NewCommentBean>> queryRecordComment(@Field("recordId") String recordId,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);


    /**
     * 添加新书库浏览 --new
     */
    @FormUrlEncoded
    @POST("user/downLoadBook")
    Call<NewBaseResponse> downLoadBook(@Field("bookId") long bookId,
                                       @Field("userId") String userId);

    /**
     * 查询我的阅读统计列表
     */
    @FormUrlEncoded
    @POST("report/queryClassStudentsReadList")
    Call<BaseResponse2<UserReadRankingBean>> queryClassStudentsReadList(@Field("classId") String classId,
                                                                        @Field("year") String year,
                                                                        @Field("season") String season,
                                                                        @Field("month") String month,
                                                                        @Field("week") String week);

    /**
     * 查询我的阅读统计曲线
     */
    @FormUrlEncoded
    @POST("report/queryLineGraphData")
    Call<BaseResponse2<UserReadGuiJiBean>> queryLineGraphData(@Field("classId") String classId,
                                                              @Field("year") String year,
                                                              @Field("season") String season,
                                                              @Field("month") String month,
                                                              @Field("week") String week);

    /**
     * User counterpart to queryLineGraphData. It uses the same report/queryLineGraphData path and
     * the same year, season, month and week filters, but sends userId where the class version
     * sends classId. Both parse into BaseResponse2<UserReadGuiJiBean>, so one reply handler can
     * read either. Any period argument passed as null is dropped from the form. For example, year
     * set and the other three null sends only userId and year.
     */
    @FormUrlEncoded
    @POST("report/queryLineGraphData")
    Call<BaseResponse2<UserReadGuiJiBean>> queryUserLineGraphData(@Field("userId") String userId,
                                                                  @Field("year") String year,
                                                                  @Field("season") String season,
                                                                  @Field("month") String month,
                                                                  @Field("week") String week);

    /**
     * 查询班级阅读轨迹
     */
    @FormUrlEncoded
    @POST("report/queryClassLineGraph")
    Call<BaseResponse<UserReadGuiJiBean>> queryClassReadGuiji(@Field("classId") String classId,
                                                              @Field("operatorId") String operatorId);

    /**
     * 查询班级阅读类型
     */
    @FormUrlEncoded
    @POST("report/queryClassPieGraph")
    Call<BaseResponse<UserReadTypeBean>> queryClassReadType(@Field("classId") String classId,
                                                            @Field("operatorId") String operatorId);

    /**
     * 查询用户阅读轨迹
     */
    @FormUrlEncoded
    @POST("report/queryUserLineGraph")
    Call<BaseResponse<UserReadGuiJiBean>> queryUserReadGuiji(@Field("userId") String userId,
                                                             @Field("operatorId") String operatorId);

    /**
     * 查询 学生阅读详情
     */
    @FormUrlEncoded
    @POST("report/queryStudentReadDetail")
    Call<NewBaseResponse<NewStudentReadDetailBean>> queryStudentReadDetail(@Field("userId") String userId,
                                                                           @Field("year") String year,
                                                                           @Field("season") String season,
                                                                           @Field("month") String month,
                                                                           @Field("week") String week,
                                                                           @Field("pageSize") int pageSize,
                                                                           @Field("pageNo") int pageNo);

    /**
     * 查询班级学生的阅读详情
     */
    @FormUrlEncoded
    @POST("report/queryClassStudentsReadList")
    Call<BaseResponse<UserReadRankingBean>> queryClassStudentReadRanking(@Field("operatorId") String operatorId, @Field("classId") String classId);

    /**
     * 阅读分类排行榜
     */
    @FormUrlEncoded
    @POST("report/queryClassBookRankList")
    Call<BaseResponse<UserReadTypeInClassBean>> queryBookReadRanking(@Field("operatorId") String operatorId, @Field("classId") String classId,
                                                                     @Field("type") String type, @Field("pageSize") int pageSize,
                                                                     @Field("pageNumber") int pageNumber);

    /**
     * Second binding of report/queryClassBookRankList. queryBookReadRanking above posts to the
     * same path with operatorId and a pageNumber key and parses a BaseResponse. This one instead
     * sends the year, season, month and week filters, names its page key pageNo and parses a
     * BaseResponse2. Because the two page keys are different strings, switching from one method to
     * the other changes which key the server sees. The arguments run pageSize then pageNo, so
     * passing 1 and 20 in that order asks for page 20 with a size of 1.
     */
    @FormUrlEncoded
    @POST("report/queryClassBookRankList")
    Call<BaseResponse2<UserReadTypeInClassBean>> queryClassBookRankList(@Field("classId") String classId,
                                                                        @Field("type") String type,
                                                                        @Field("year") String year,
                                                                        @Field("season") String season,
                                                                        @Field("month") String month,
                                                                        @Field("week") String week,
                                                                        @Field("pageSize") int pageSize,
                                                                        @Field("pageNo") int pageNo);

    /**
     * 查询学生
     */
    @FormUrlEncoded
    @POST("center/queryClassStudent")
    Call<BaseResponse> queryClassStudent(@Field("classId") String classId,
                                         @Field("operatorId") String operatorId);

    /**
     * 查询班级学生
     */
    @FormUrlEncoded
    @POST("user/getStudentsByClassId")
    Call<BaseResponse2<StudentInfoBean>> queryClassStudentFromClassId(@Field("classId") String classId);

    /**
     * 查询阅读 类型统计
     */
    @FormUrlEncoded
    @POST("report/queryPieGraphData")
    Call<BaseResponse2<UserReadTypeBean>> queryPieGraphData(@Field("classId") String classId,
                                                            @Field("schoolId") String schoolId,
                                                            @Field("year") String year,
                                                            @Field("season") String season,
                                                            @Field("month") String month,
                                                            @Field("week") String week);

    /**
     * 依据老师查询班级
     */
    @FormUrlEncoded
    @POST("user/queryClassListByTeacherId")
    Call<BaseResponse2<ClassBean>> queryClassListByTeacherId(@Field("userId") String userId);

    /**
     * 查询学生 阅读情况 列表
     */
    @FormUrlEncoded
    @POST("report/queryStudentReadDetail")
    Call<BaseResponse<StudentReadDetailBean>> queryClassReadDetail(@Field("userId") String userId, @Field("operatorId") String operatorId,
                                                                   @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * Per-user form of queryClassReadType: it posts userId to report/queryUserPieGraph where the
     * class form posts classId to report/queryClassPieGraph, and both parse into
     * BaseResponse<UserReadTypeBean>. It takes the same userId and operatorId pair, in the same
     * order, as queryUserReadGuiji, which targets the user line-graph path. One set of arguments
     * can therefore drive both calls.
     */
    @FormUrlEncoded
    @POST("report/queryUserPieGraph")
    Call<BaseResponse<UserReadTypeBean>> queryUserReadType(@Field("userId") String userId,
                                                           @Field("operatorId") String operatorId);

    /**
     * Same report/queryPieGraphData path as queryPieGraphData, with userId in place of classId and
     * the same schoolId and period filters. Only the first entry of the parameter list differs
     * between the two methods, and the remaining five arguments come in the same order, so code
     * that builds the filter values can be shared. Both parse into
     * BaseResponse2<UserReadTypeBean>.
     */
    @FormUrlEncoded
    @POST("report/queryPieGraphData")
    Call<BaseResponse2<UserReadTypeBean>> queryUserPieGraphData(@Field("userId") String userId,
                                                                @Field("schoolId") String schoolId,
                                                                @Field("year") String year,
                                                                @Field("season") String season,
                                                                @Field("month") String month,
                                                                @Field("week") String week);

    /**
     * 反馈提交
     */
    @FormUrlEncoded
    @POST("user/saveUserFeedback")
    Call<BaseResponse> feedback(@Field("userId") String userId, @Field("type") String type,
                                @Field("contact") String contact, @Field("content") String content,
                                @Field("mobileModel") String mobileModel, @Field("attachUrl") String attachUrl);

    /**
     * 作评展示查询
     */
    @FormUrlEncoded
    @POST("center/queryWorkList")
    Call<BaseResponse<SamplePeiyinBean>> queryWorkList(@Field("operatorId") String operatorId,
                                                       @Field("userId") String userId,
                                                       @Field("bookId") String bookId);

    /**
     * 查询用户练习册列表
     */
    @FormUrlEncoded
    @POST("center/queryUserWorkBookList")
    Call<BaseResponse2<WorkBookBean>> queryUserWorkBookList(@Field("userId") String userId);

    /**
     * 查询老师所有的课本及配音
     */
    @FormUrlEncoded
    @POST("book/getTeacherClassBook")
    Call<BaseResponse2<BookAuthorityBean>> getTeacherClassBook(@Field("userId") String userId,
                                                               @Field("userType") String userType,
                                                               @Field("bookId") String bookId);


    /**
     * 查询配音大赛数据  --new
     */
    @FormUrlEncoded
    @POST("book/getExamList")
    Call<BaseResponse<TopicBean>> getExamList(@Field("bookId") String bookId);

    /**
     * 保存用户配音大赛答案
     *
     * @param userId     用户id
     * @param schoolId   学校id
     * @param bookId     书籍id
     * @param answers    答案
     * @return
     */
    @FormUrlEncoded
    @POST("user/saveExam")
    Call<BaseResponse> saveExam(@Field("userId") String userId, @Field("schoolId") String schoolId, @Field("bookId") String bookId, @Field("answers") String answers);

    /**
     * 用户账号登录
     *
     * @param operatorId 操作者id
     * @param account    账号
     * @param password   密码
     * @return
     */
    @FormUrlEncoded
    @POST("huiyuedu/auth/login")
    Call<UserModule> login2(@Field("operatorId") String operatorId, @Field("account") String account, @Field("password") String password);


    /**
     * 第一次登陆体验中心
     *
     * @param operatorId
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("user/isFirstExperience")
    Call<BaseResponse> isFirstExperience(@Field("operatorId") String operatorId, @Field("userId") String userId);

    /**
     * 获取支付列表
     */
    @FormUrlEncoded
    @POST("mpay/order/getSysMemberInfo")
    Call<BaseResponse<PayBean>> getPay2List(@Field("operatorId") String operatorId, @Field("userId") String userId);

    /**
     * 获取支付列表
     */
    @FormUrlEncoded
    @POST("users/order/getSysMemberInfo")
    Call<BaseResponse<PayBean>> getPayList(@Field("operatorId") String operatorId, @Field("userId") String userId);

    /**
     * 图书馆支付
     *
     * @param operatorId
     * @param userId
     * @param payType
     * @param mcode
     * @param price
     * @return
     */
    @FormUrlEncoded
    @POST("users/order/createOrderInfo")
    Call<PayResponseBean> payVip(@Field("operatorId") String operatorId, @Field("userId") String userId, @Field("payType") String payType
            , @Field("mcode") String mcode, @Field("price") String price);

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST("user/queryOrder")
    Call<NewBaseResponse<NewOrderBean>> queryOrder(@Field("userId") String userId,
                                                   @Field("type") String type,
                                                   @Field("pageNo") int pageNo,
                                                   @Field("pageSize") int pageSize);

    /**
     * 老书库查询绘本列表
     */
    @FormUrlEncoded
    @POST("book/queryBookList")
    Call<BaseResponse<PictureBookBean>> queryBookList(@Field("operatorId") String operatorId,
                                                      @Field("userId") String userId,
                                                      @Field("type") String type,
                                                      @Field("schoolId") String schoolId,
                                                      @Field("catalogId") String catalogId,
                                                      @Field("grade") String grade,
                                                      @Field("isFree") String isFree,
                                                      @Field("pageNumber") int pageNumber,
                                                      @Field("pageSize") int pageSize);

    /**
     * 查询专辑列表
     */
    @FormUrlEncoded
    @POST("book/queryAlbumInfo")
    Call<BaseResponse<PictureBookBean>> queryAlbumList(@Field("operatorId") String operatorId,
                                                       @Field("userId") String userId,
                                                       @Field("seriesId") int seriesId,
                                                       @Field("pageNumber") int pageNumber,
                                                       @Field("pageSize") int pageSize);

    /**
     * 预览图片书
     */
    @FormUrlEncoded
    @POST("book/queryBookDetail")
    Call<NewBaseResponse<ImageBookConfigBean>> queryBookDetail(@Field("bookId") String bookId,
                                                               @Field("userId") String userId,
                                                               @Field("schoolId") String schoolId,
                                                               @Field("classId") String classId,
                                                               @Field("userType") String userType);


    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("center/signIn")
    Call<BaseResponse> sign(@Field("userId") String userId);


    /**
     * 查询学校模块
     */
    @FormUrlEncoded
    @POST("book/queryModuleList")
    Call<BaseResponse> querySchoolModel(@Field("operatorId") String operatorId,
                                        @Field("schoolId") String schoolId);


    /**
     * 查询老师任务课程列表
     */
    @FormUrlEncoded
    @POST("task/queryTeacherTaskList")
    Call<BaseResponse<TaskTeacherBean>> queryTeacherTaskList(@Field("operatorId") String operatorId, @Field("userId") String userId,
                                                             @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);


    /**
     * 添加 标记点击按钮
     */
    @FormUrlEncoded
    @POST("center/clickButton")
    Call<BaseResponse> markCenterClickButton(@Field("operatorId") String operatorId, @Field("userId") String userId,
                                             @Field("id") String id);

    /**
     * 查询按钮
     */
    @FormUrlEncoded
    @POST("center/getCenterButton")
    Call<BaseResponse<CenterButton>> queryCenterButton(@Field("operatorId") String operatorId,
                                                       @Field("userId") String userId,
                                                       @Field("type") String type);

    /**
     * 查询按钮-查看更多
     */
    @FormUrlEncoded
    @POST("center/clickMore")
    Call<BaseResponse<CenterButton>> queryCenterButtonMore(@Field("operatorId") String operatorId, @Field("userId") String userId);

    /**
     * 查询老师班级
     */
    @FormUrlEncoded
    @POST("user/getTeacherClass")
    Call<BaseResponse2<TeacherClassBean>> queryTeacherClass(@Field("userId") String userId);


    /**
     * 老书库查询绘本专辑列表--new（老书库推出） -under 0 系列收费书籍 1系列免费书籍
     */
    @FormUrlEncoded
    @POST("book/querySeriesList")
    Call<NewBaseResponse<NewSeriesBean>> querySeriesBookList(@Field("type") String type,
                                                             @Field("isFree") int isFree,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * 老书库查询分类年级列表--new（老书库推出）
     */
    @FormUrlEncoded
    @POST("book/queryCatalogByType")
    Call<NewBaseResponse<ArrayList<NewCatalogGrade>>> queryCatalogGradeList(@Field("type") String type,
                                                                            @Field("schoolId") String schoolId);

    /**
     * 查询专辑详情--new
     */
    @FormUrlEncoded
    @POST("book/querySeriesInfo")
    Call<BaseResponse<NewPictureBookBean.BookInfosBean>> querySeriesDetail(@Field("userId") String userId,
                                                                           @Field("seriesId") String seriesId,
                                                                           @Field("isFree") int isFree,
                                                                           @Field("pageNo") int pageNo,
                                                                           @Field("pageSize") int pageSize);


    /**
     * 查询专辑详情--new
     */
    @FormUrlEncoded
    @POST("book/querySeriesByBookId")
    Call<NewBaseResponse<PictureBookAlbumBean>> querySeriesByBookId(@Field("userId") String userId,
                                                                    @Field("bookId") String bookId);


    /**
     * 查询我的任务列表 --new
     */
    @FormUrlEncoded
    @POST("task/queryTaskList")
    Call<NewBaseResponse<NewTaskBean>> queryStudentTaskList(@Field("schoolId") String schoolId,
                                                            @Field("userId") String userId,
                                                            @Field("userName") String userName,
                                                            @Field("userType") String userType,
                                                            @Field("logoUrl") String logoUrl,
                                                            @Field("pageNo") int pageNo,
                                                            @Field("pageSize") int pageSize);

    /**
     * 查询任务详情 --new
     */
    @FormUrlEncoded
    @POST("task/queryBookTaskDetail")
    Call<NewBaseResponse<NewTaskResultStudentBean>> queryBookTaskDetail(@Field("taskId") String taskId,
                                                                        @Field("classId") String classId,
                                                                        @Field("taskScope") String taskScope,
                                                                        @Field("bookNum") int bookNum);

    /**
     * 配音大赛排行榜
     */
    @FormUrlEncoded
    @POST("book/queryBookRecordList")
    Call<BaseResponse<DubRankBean>> queryDubRank(@Field("bookId") String bookId,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("pageNo") int pageNo);

    /**
     * 查询授权书籍
     */
    @FormUrlEncoded
    @POST("book/queryBookListByPage")
    Call<NewBaseResponse<NewBookListBookBean>> queryBookByCatalog(@Field("userId") String userId,
                                                                  @Field("type") int type,
                                                                  @Field("schoolId") String schoolId,
                                                                  @Field("classId") String classId,
                                                                  @Field("catalogIds") String catalogId,
                                                                  @Field("userType") String userType,
                                                                  @Field("pageNo") int pageNo,
                                                                  @Field("pageSize") int pageSize);

    /**
     * 查询授权书籍 --new
     */
    @FormUrlEncoded
    @POST("book/queryBookListByPage")
    Call<NewBaseResponse<NewPictureBookBean>> queryBookListNew(@Field("userId") String userId,
                                                               @Field("type") int type,
                                                               @Field("schoolId") String schoolId,
                                                               @Field("classId") String classId,
                                                               @Field("catalogIds") String catalogId,
                                                               @Field("userType") String userType,
                                                               @Field("pageNo") int pageNo,
                                                               @Field("pageSize") int pageSize);

    /**
     * 根据统计数据来更新星级(通过)
     */
    @FormUrlEncoded
    @POST("user/saveBookScore")
    Call<BaseResponse> saveBookScore(@Field("schoolId") String schoolId,
                                     @Field("teacherId") String teacherId,
                                     @Field("studentId") String studentId,
                                     @Field("bookId") String bookId,
                                     @Field("modeType") String modeType,
                                     @Field("score") String score);

    /**
     * Posts taskId and userId to task/queryUserTaskDetail and parses
     * NewBaseResponse<NewTaskResultBookBeanTask>. It sits beside queryBookTaskDetail, which takes
     * the same taskId but adds classId, taskScope and bookNum and parses NewTaskResultStudentBean.
     * The two replies therefore need different handlers even when both concern the same task.
     */
    @FormUrlEncoded
    @POST("task/queryUserTaskDetail")
    Call<NewBaseResponse<NewTaskResultBookBeanTask>> queryUserTaskDetail(@Field("taskId") String taskId,
                                                                         @Field("userId") String userId);

    //添加，编辑教师任务列表
    @FormUrlEncoded
    @POST("task/saveListInfo")
    Call<BaseResponse> saveListInfo(@Field("id") String id,
                                    @Field("userId") String userId,
                                    @Field("taskName") String taskName,
                                    @Field("userName") String userName,
                                    @Field("endTime") String endTime,
                                    @Field("bookIds") String bookIds,
                                    @Field("taskDesc") String taskDesc);

    //教师 分享/复制 任务
    @FormUrlEncoded
    @POST("task/shareListInfo")
    Call<BaseResponse> shareListInfo(@Field("userId") String userId,
                                     @Field("userName") String userName,
                                     @Field("id") String id,
                                     @Field("taskName") String taskName,
                                     @Field("endTime") String endTime,
                                     @Field("userIds") String userIds,
                                     @Field("bookIds") String bookIds,
                                     @Field("taskDesc") String taskDesc);

    //教师 删除任务
    @FormUrlEncoded
    @POST("task/delListInfo")
    Call<BaseResponse> delTaskListInfo(@Field("id") String id);

    //查询任务栏里面课本
    @FormUrlEncoded
    @POST("task/queryBookByCatalog")
    Call<BaseResponse<BookListBookBean>> queryBookByCatalog(@Field("operatorId") String operatorId,
                                                            @Field("type") String type,
                                                            @Field("schoolId") String schoolId,
                                                            @Field("grade") String grade,
                                                            @Field("taskId") String taskId,
                                                            @Field("catalogId") String catalogId,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("pageNumber") int pageNumber);

    //查询任务栏里面收藏的课本
    @FormUrlEncoded
    @POST("task/queryBookByCollect")
    Call<BaseResponse<BookListBookBean>> queryBookByCollect(@Field("operatorId") String operatorId,
                                                            @Field("userId") String userId,
                                                            @Field("taskId") String taskId);

    //搜索任务栏里面课本
    @FormUrlEncoded
    @POST("task/queryBookBySearch")
    Call<BaseResponse<BookListBookBean>> queryBookBySearch(@Field("operatorId") String operatorId,
                                                           @Field("schoolId") String schoolId,
                                                           @Field("taskId") String taskId,
                                                           @Field("keyword") String keyword,
                                                           @Field("pageSize") int pageSize,
                                                           @Field("pageNumber") int pageNumber);

    /**
     * 查询首页回本圈数据
     */
    @FormUrlEncoded
    @POST("circle/queryBannerList")
    Call<BaseResponse2<HuiBenBannerBean>> queryBannerList(@Field("userId") String userId);

    /**
     * 获取回本圈帖子列表
     */
    @FormUrlEncoded
    @POST("circle/querySendList")
    Call<NewBaseResponse<NewHuiBenCirclePostBean>> queryPost(@Field("userId") String userId,
                                                             @Field("userType") String userType,
                                                             @Field("circleId") String circleId,
                                                             @Field("scope") String scope,
                                                             @Field("schoolId") String schoolId,
                                                             @Field("classId") String classId,
                                                             @Field("grade") String grade,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("pageNo") int pageNo);


    /**
     * 获取我的发帖列表
     */
    @FormUrlEncoded
    @POST("circle/queryMySendList")
    Call<NewBaseResponse<NewHuiBenCirclePostBean>> queryMyPost(@Field("userId") String userId,
                                                               @Field("circleId") String circleId,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("pageNo") int pageNo);

    /**
     * 查询帖子回复列表
     */
    @FormUrlEncoded
    @POST("circle/queryReplyList")
    Call<BaseResponse2<HuiBenCirclePostReplayBean>> queryReplyList(@Field("sendId") String sendId);


    /**
     * 保存用户帖子回复
     */
    @FormUrlEncoded
    @POST("circle/savaReplyInfo")
    Call<NewBaseResponse<Object>> savaReplyInfo(@Field("sendId") String sendId, @Field("content") String content,
                                                @Field("id") String id, @Field("reuserId") String reuserId,
                                                @Field("userId") String userId);


    /**
     * 保存用户帖子点赞
     */
    @FormUrlEncoded
    @POST("circle/savePraiseInfo")
    Call<NewBaseResponse<Object>> savePraiseInfo(@Field("sendId") String sendId, @Field("userId") String userId);

    /**
     * 删除帖子
     */
    @FormUrlEncoded
    @POST("circle/delSendInfo")
    Call<BaseResponse2<UserReadRankingBean>> delSendInfo(@Field("userId") String userId,
                                                         @Field("sendId") String sendId);

    /**
     * 删除帖子回复
     */
    @FormUrlEncoded
    @POST("circle/delReplyInfo")
    Call<BaseResponse2<MedalBean>> delReplyInfo(@Field("userId") String userId,
                                                @Field("replyId") String replyId);

    /**
     * 获取帖子背景
     */
    @FormUrlEncoded
    @POST("circle/getBackGround")
    Call<BaseResponse2<String>> getBackGround(@Field("bookId") String bookId);


    /**
     * 获取回本圈滚动组件
     */
    @POST("circle/queryRecordActivity")
    Call<NewBaseResponse<HuiBenActivityBean>> queryRecordActivity();


    /**
     * 设置用户headerBanner
     */
    @FormUrlEncoded
    @POST("circle/saveUserBanner")
    Call<BaseResponse> saveUserBanner(@Field("userId") String userId, @Field("bannerId") String bannerId);


    /**
     * 获取奖章列表
     */
    @FormUrlEncoded
    @POST("medal/queryMedalList")
    Call<BaseResponse2<MedalBean>> queryMedalList(@Field("userId") String userId);

    /**
     * 获取奖章zip包url
     */
    @FormUrlEncoded
    @POST("medal/queryMedalZipUrl")
    Call<BaseResponse> queryMedalZipUrl(@Field("time") String time);

    /**
     * 重置奖章
     */
    @FormUrlEncoded
    @POST("medal/resetUserMedal")
    Call<BaseResponse<MedalInfoBean>> resetMedal(@Field("userId") String userId, @Field("operatorId") String operatorId);

    /**
     * 开始事件
     */
    @FormUrlEncoded
    @POST("medal/startTrip")
    Call<BaseResponse<MedalInfoBean>> startForMedal(@Field("userId") String userId);

    /**
     * 阅读事件
     */
    @FormUrlEncoded
    @POST("medal/readBook")
    Call<BaseResponse<MedalInfoBean>> readBookForMedal(@Field("userId") String userId, @Field("bookId") String bookId);

    /**
     * 获取家长or小孩阅读绘本
     */
    @FormUrlEncoded
    @POST("user/readOverBook")
    Call<NewBaseResponse<PictureBookBean>> readOverBook(@Field("userId") String userId, @Field("bookId") String bookId);

    /**
     * 家长or小孩阅读时间
     */
    @FormUrlEncoded
    @POST("user/parentingReading")
    Call<NewBaseResponse> requestParentRead(@Field("userId") String userId, @Field("schoolId") String schoolId, @Field("isParent") String isParent, @Field("bookId") String bookId);

    /**
     * Posts operatorId, userId, mobile, userCode and a pageSize to hyun/auth/getUserCardList. The
     * reply parses straight into BaseVipCardData rather than one of the generic wrappers, so any
     * result code has to be read from that bean. There is no page-number field, and since pageSize
     * is an int it is always sent, so a size of 0 goes out as "0". activeUserCardInfo below shares
     * three of these keys, operatorId, mobile and userCode, and adds an int cardId.
     */
    @FormUrlEncoded
    @POST("hyun/auth/getUserCardList")
    Call<BaseVipCardData> getUserCardList(@Field("operatorId") String operatorId, @Field("userId") String userId,
                                          @Field("mobile") String mobile, @Field("userCode") String userCode, @Field("pageSize") int pageSize);

    /**
     * 激活会员卡
     */
    @FormUrlEncoded
    @POST("hyun/auth/activeUserCardInfo")
    Call<BaseResponse> activeUserCardInfo(@Field("operatorId") String operatorId, @Field("cardId") int cardId,
                                          @Field("mobile") String mobile, @Field("userCode") String userCode);

    /**
     * 兑换充值卡
     */
    @FormUrlEncoded
    @POST("/hyun/user/saveUserRechargeCard")
    Call<BaseResponse> getRedeemCode(@Field("operatorId") String operatorId, @Field("cardNo") String cardNo,
                                     @Field("cardPwd") String cardPwd);

    /**
     * 查询充值卡兑换记录
     */
    @FormUrlEncoded
    @POST("/hyun/user/getUserRechargeCard")
    Call<RedeemCodeBean> getRedeemCodeList(@Field("operatorId") String operatorId, @Field("pageNo") String pageNo,
                                           @Field("pageSize") String pageSize);

    /**
     * Sends pid and operatorId to hyun/school/getRegionInfoListByPid and parses the reply as a
     * BaseResponse2 of Region entries. The argument order here is pid first and operatorId second,
     * the reverse of getSchoolListByRegionId below, so the two methods must not be called with the
     * same argument list. A Region id fits the regionId key that both getSchoolListByRegionId and
     * changeUserSchool send.
     */
    @FormUrlEncoded
    @POST("hyun/school/getRegionInfoListByPid")
    Call<BaseResponse2<Region>> getRegionInfoListByPid(@Field("pid") String pid, @Field("operatorId") String operatorId);

    /**
     * Posts operatorId then regionId to hyun/school/getSchoolListByRegionId and parses
     * BaseResponse2<SchoolBean>. changeUserSchool takes regionId and schoolId together. A caller
     * saving a school picked from this reply therefore passes the regionId that produced the list
     * alongside the chosen school's id.
     */
    @FormUrlEncoded
    @POST("hyun/school/getSchoolListByRegionId")
    Call<BaseResponse2<SchoolBean>> getSchoolListByRegionId(@Field("operatorId") String operatorId,
                                                            @Field("regionId") String regionId);


    /**
     * Posts a userId and a single params string to hyun/clock/saveUserClockInfo. Every other value
     * has to travel inside params, whose layout this interface does not define, so the caller
     * builds that string. Retrofit only form-encodes it as a whole. The reply is typed as Object,
     * so no bean describes its shape, and the caller must inspect whatever the converter produced.
     */
    @FormUrlEncoded
    @POST("hyun/clock/saveUserClockInfo")
    Call<Object> saveUserClockInfo(@Field("userId") String userId, @Field("params") String params);

    /**
     * GET on sns/oauth2/access_token with appid, secret, code and grant_type as query parameters,
     * which is the shape of an OAuth 2.0 authorization-code exchange. The path has no leading
     * slash, so it resolves against the base URL of whichever Retrofit instance creates this
     * interface, and it reaches the provider only if that base URL points at its host. The reply
     * is a bare Object, so the caller extracts the token and openid itself. Those values match the
     * inputs of getWXUserInfo and the accessToken and openid fields that getThreadUserInfo sends.
     */
    @GET("sns/oauth2/access_token")
    Call<Object> getWXLoginToke(@Query("appid") String appId, @Query("secret") String secret,
                                @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * GET on sns/userinfo with the access token and openid as query parameters, taking the values
     * that getWXLoginToke yields. Query values are URL-encoded into the address rather than sent
     * in a body. A null argument drops that parameter from the URL instead of sending it empty.
     * The reply is again typed as a bare Object for the caller to unpack.
     */
    @GET("sns/userinfo")
    Call<Object> getWXUserInfo(@Query("access_token") String token, @Query("openid") String openId);

    /**
     * 查询是否有报告
     */
    @FormUrlEncoded
    @POST("h5/checkStatus")
    Call<BaseResponse<ReportBean>> queryHasReport(@Field("userId") String userId);

    /**
     * 查询优惠券
     */
    @FormUrlEncoded
    @POST("user/queryCoupon")
    Call<BaseResponse<TicketBean>> queryMyCoupon(@Field("operatorId") String operatorId,
                                                 @Field("userId") String userId,
                                                 @Field("type") String type);
    /*
      * 优惠券使用
      */
    @FormUrlEncoded
    @POST("user/queryPriceAndCoupon")
    Call<BaseResponse<VipTicketBean>> queryPriceAndCoupon(@Field("operatorId") String operatorId,
                                                          @Field("userId") String userId);

    /**
     * 检查专辑订单
     */
    @FormUrlEncoded
    @POST("mpay/trade/checkAppleSourceOrder")
    Call<BaseResponse<PictureBookAlbumBean>> checkCanPayAlbum(@Field("operatorId") String operatorId,
                                                              @Field("userId") String userId,
                                                              @Field("orderCode") String orderCode,
                                                              @Field("checkType") String type);

    /**
     * 获取新消息
     */
    @FormUrlEncoded
    @POST("circle/queryNewMessage")
    Call<BaseResponse2<NewMessageBean>> queryNewMessage(@Field("userId") String userId);

    /**
     * 获取新消息计数
     */
    @FormUrlEncoded
    @POST("circle/queryNewMessageCount")
    Call<BaseResponse<Integer>> queryReplyNum(@Field("userId") String userId);


    /**
     * 添加浏览数
     */
    @FormUrlEncoded
    @POST("dub/saveRecordBrowse")
    Call<NewBaseResponse> saveRecordBrowse(@Field("recordId") String recordId,
                                           @Field("userId") String userId);

    /**
     * 转发浏览量添加
     */
    @FormUrlEncoded
    @POST("circle/skimNum")
    Call<BaseResponse> addSendCount(@Field("id") String id);


    /**
     * 获取推广绘本
     */
    @FormUrlEncoded
    @POST("book/recommendBookList")
    Call<NewBaseResponse<NewLastPicture>> queryRecommendBookList(@Field("userId") String userId,
                                                                 @Field("bookId") String bookId,
                                                                 @Field("pageNo") int pageNo,
                                                                 @Field("pageSize") int pageSize);

    /**
     * 查询成长计划目录
     */
    @FormUrlEncoded
    @POST("dub/queryGrowthPlan")
    Call<NewBaseResponse<GrowthPlanBean>> queryGrowthPlan(@Field("pageNo") int pageNo,
                                                          @Field("pageSize") int pageSize);

    /**
     * 查询成长计划的书籍
     */
    @FormUrlEncoded
    @POST("dub/queryGrowthPlanCatalog")
    Call<NewBaseResponse<GrowthPlanDetailBean>> queryGrowthPlanCatalog(@Field("planId") int planId,
                                                                       @Field("pageNo") int pageNo,
                                                                       @Field("pageSize") int pageSize);

    /**
     * 查询成长计划书籍详情
     */
    @FormUrlEncoded
    @POST("dub/queryPlanBookDetail")
    Call<NewBaseResponse<NewPeiyinBean>> queryPlanBookDetail(@Field("bookId") String bookId,
                                                             @Field("pageNo") int pageNo,
                                                             @Field("pageSize") int pageSize);

    /**
     * 猜你喜欢
     */
    @FormUrlEncoded
    @POST("dub/queryDoYouLike")
    Call<NewBaseResponse<NewPictureBookBean.BookInfosBean>> queryDoYouLike(@Field("userId") String userId,
                                                                           @Field("userType") String userType,
                                                                           @Field("schoolId") String schoolId,
                                                                           @Field("pageNo") int pageNo,
                                                                           @Field("pageSize") int pageSize);

}
