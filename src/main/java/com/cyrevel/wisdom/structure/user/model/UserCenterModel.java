/*
 * Drives the user centre screen. It issues asynchronous requests for profile data, pie and line
 * chart reading statistics, class rankings, report state, nickname and birthday changes, and daily
 * sign-in, and forwards each result to the presenter listener. Two Retrofit services are used: the
 * test service, built in the constructor, and the user service, built lazily for profile changes.
 * Sign state is kept both in the application-wide user module and in the saved model held by
 * UserModelManger, and several callbacks update these before notifying the presenter. The chart
 * callbacks are shared by the user-level and class-level queries, so both report through the same
 * presenter methods.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.base.BaseModel;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.ReportBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;
import com.cyrevel.wisdom.structure.user.presenter.UserCenterPresenterListener;

import java.util.ArrayList;

import retrofit2.Callback;

public class UserCenterModel extends BaseModel {
    /**
     * Stays null until getUserRetrofit is first called by a profile-change method.
     */
    private RetrofitService mUserRetrofit;
    private RetrofitService mNormalRetrofit;
    private UserCenterPresenterListener mPresenter;
    private final String TAG = "UserCenterModel";

    public UserCenterModel(UserCenterPresenterListener presenter) {
        this.mPresenter = presenter;
        mNormalRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    /**
     * Creates the user service on first call and returns the cached one afterwards.
     */
    private RetrofitService getUserRetrofit() {
        if (mUserRetrofit == null) {
            mUserRetrofit = RetrofitRequest.getInstance().getUserRetrofit();
        }
        return mUserRetrofit;
    }

    /**
     * The flag picks the endpoint and is passed back to the presenter unchanged, so it can tell
     * which source answered. On failure the model saved in UserModelManger is delivered instead,
     * so the presenter is called on both outcomes.
     */
    public void queryUserInfo(boolean isUseNormalRetrofit) {
        String userId = UserModelManger.getInstance().getUserId();
        if (isUseNormalRetrofit) {
            mNormalRetrofit.queryUserInfo(userId).enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                @Override
                public void onSuccess(BaseResponse<UserModule> Response) {
                    UserModule record = Response.getData();
                    // The sign state reported by the test service is copied into the
                    // application-wide module, which the other branch reads from.
                    WisDomApplication.getInstance().getUserModule().setIsSign(record.getIsSign());
                    mPresenter.onGetUserInfo(record, true);
                }

                @Override
                public void onFailed(int code, String message) {
                    mPresenter.onGetUserInfo(UserModelManger.getInstance().getUserModel(), true);
                }
            });
        } else {
            // This branch gets the user service from the singleton on every call instead of using
            // the cached field.
            RetrofitRequest.getInstance().getUserRetrofit().getUserById1(userId, userId).enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                @Override
                public void onSuccess(BaseResponse<UserModule> Response) {
                    UserModule record = Response.getData();
                    // The user-service record takes its sign state from the application-wide
                    // module, so a value set earlier by the test-service branch carries over.
                    record.setIsSign(WisDomApplication.getInstance().getUserModule().getIsSign());
                    mPresenter.onGetUserInfo(record, false);
                }

                @Override
                public void onFailed(int code, String message) {
                    mPresenter.onGetUserInfo(UserModelManger.getInstance().getUserModel(), false);
                }
            });
        }


    }

    public void queryUserReadType(String startDate, String endDate, String type, String isReal) {
        String userId = UserModelManger.getInstance().getUserId();
        UserModule userModel = WisDomApplication.getInstance().getUserModule();
        String schoolId = userModel.getSchoolId();
        // school "226" is queried without a school filter
        if (TextUtils.equals("226", schoolId)) {
            schoolId = "";
        }
        // Results go through the shared read-type callback, where an empty list is reported the
        // same way as a failed request.
        mNormalRetrofit.queryUserPieGraphData(userId, schoolId, startDate, endDate, type, isReal).enqueue(getReadTypeBaseCallback());
    }

    public void queryClassReadType(String classId) {

        UserModelManger.getInstance().getUserId();
    }

    public void queryUserReadGuiJi(String startDate, String endDate, String type, String isReal) {
        String userId = UserModelManger.getInstance().getUserId();
        mNormalRetrofit.queryUserLineGraphData(userId, startDate, endDate, type, isReal).enqueue(getGuiJiBaseCallback());
    }

    public void queryClassReadGuiJi(String classId) {
        UserModelManger.getInstance().getUserId();
    }

    /**
     * Builds a fresh callback for each request for line-chart data. A null list, an empty list and
     * a failed request all end in onGetUserReadGuiJiError, so the presenter never receives an
     * empty list.
     */
    private Callback<BaseResponse2<UserReadGuiJiBean>> getGuiJiBaseCallback() {
        return new BaseCallback<BaseResponse2<UserReadGuiJiBean>>(false) {
            @Override
            public void onSuccess(BaseResponse2<UserReadGuiJiBean> Response) {
                // The cast relies on getData() yielding an ArrayList at runtime.
                ArrayList<UserReadGuiJiBean> datas = (ArrayList<UserReadGuiJiBean>) Response.getData();
                if (datas == null || datas.size() == 0) {
                    mPresenter.onGetUserReadGuiJiError();
                } else {
                    mPresenter.onGetUserReadGuiJi(datas);
                }
            }

            @Override
            public void onFailed(int code, String errMessage) {
                mPresenter.onGetUserReadGuiJiError();
            }

        };
    }

    /**
     * Pie-chart counterpart of the line-chart callback. Since a size cannot be negative, "<= 0"
     * means empty, so null, empty and failed responses all map to onGetUserReadTypeError.
     */
    private BaseCallback<BaseResponse2<UserReadTypeBean>> getReadTypeBaseCallback() {
        return new BaseCallback<BaseResponse2<UserReadTypeBean>>(false) {
            @Override
            public void onSuccess(BaseResponse2<UserReadTypeBean> Response) {
                ArrayList<UserReadTypeBean> datas = (ArrayList<UserReadTypeBean>) Response.getData();
                if (datas == null || datas.size() <= 0) {
                    mPresenter.onGetUserReadTypeError();
                } else {
                    mPresenter.onGetUserReadType(datas);
                }
            }

            @Override
            public void onFailed(int code, String errMessage) {
                mPresenter.onGetUserReadTypeError();
            }

        };
    }

    /**
     * The cached model is changed and saved only after the server accepts the new name, so a
     * failure leaves the local nickname untouched. The value is written to the English-name field
     * of the model.
     */
    public void changeNickName(String newName) {
        String userId = getUserId();
        getUserRetrofit().changeUserName(userId, userId, newName).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse Response) {
                ToastUtils.show("你的昵称修改完成啦");
                UserModule userModel = UserModelManger.getInstance().getUserModel();
                userModel.setUserEngName(newName);
                UserModelManger.getInstance().saveUserModel(userModel);
                mPresenter.onChangeNickNameResult(true);
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onChangeNickNameResult(false);
            }
        });
    }

    /**
     * On success the new birthday is saved locally and echoed to the presenter. On failure the
     * presenter receives null instead of a date, so its handler must accept null.
     */
    public void changBirthday(String newBirthday) {
        String userId = getUserId();
        getUserRetrofit().changeBirthday(userId, userId, newBirthday).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse Response) {
                ToastUtils.show("你的生日修改完成啦");
                UserModule userModel = UserModelManger.getInstance().getUserModel();
                userModel.setBirthday(newBirthday);
                UserModelManger.getInstance().saveUserModel(userModel);
                mPresenter.onChangeBirthdayResult(true, newBirthday);
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onChangeBirthdayResult(false, null);
            }
        });
    }

    /**
     * Success first calls queryUserInfo(true), which later delivers a second presenter callback
     * and writes the server's sign state into the application-wide module. It then marks the saved
     * model as signed (1) right away, so the local state does not wait for that refresh.
     */
    public void sign() {
        String userId = getUserId();
        mNormalRetrofit.sign(userId).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse Response) {
                queryUserInfo(true);
                UserModule userModel = UserModelManger.getInstance().getUserModel();
                userModel.setIsSign(1);
                UserModelManger.getInstance().saveUserModel(userModel);
                mPresenter.onSignState(true);
                ToastUtils.show("签到成功");
            }

            @Override
            public void onFailed(int code, String message) {
                // Only a failure whose message matches this exact text is treated as already
                // signed today. That case saves the signed state and reports true to the
                // presenter; any other message, including different wording from the server,
                // reports false.
                if ("今天已经签到".equals(message)) {
                    UserModule userModel = UserModelManger.getInstance().getUserModel();
                    userModel.setIsSign(1);
                    UserModelManger.getInstance().saveUserModel(userModel);
                    mPresenter.onSignState(true);
                    ToastUtils.show("签到成功,不同设备同一天签到积分不增加");
                } else {
                    mPresenter.onSignState(false);
                }

            }


        });
    }

    /**
     * This overload reads getList() from a BaseResponse. The dated overload below reads getData()
     * from a BaseResponse2. Both report to the same presenter methods, with null or empty treated
     * as an error.
     */
    public void queryClassStudentReadRanking(String classId) {
        String userId = UserModelManger.getInstance().getUserId();
        mNormalRetrofit.queryClassStudentReadRanking(userId, classId).enqueue(new BaseCallback<BaseResponse<UserReadRankingBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<UserReadRankingBean> Response) {
                ArrayList<UserReadRankingBean> datas = Response.getList();
                if (datas == null || datas.size() == 0) {
                    mPresenter.onGetClassStudentReadRankingError();
                } else {
                    mPresenter.onGetClassStudentReadRanking(datas);
                }
            }

            @Override
            public void onFailed(int code, String errMessage) {
                mPresenter.onGetClassStudentReadRankingError();
            }
        });
    }

    /**
     * Unlike queryUserReadType, the school id comes from the caller rather than from the
     * application-wide user module, but the same "226" rule is applied.
     */
    public void queryClassReadType(String classId, String schoolId, String startDate, String endDate, String type, String isReal) {
        // school "226" is queried without a school filter
        if (TextUtils.equals("226", schoolId)) {
            schoolId = "";
        }
        mNormalRetrofit.queryPieGraphData(classId, schoolId, startDate, endDate, type, isReal).enqueue(getReadTypeBaseCallback());
    }

    public void queryClassReadGuiJi(String classId, String startDate, String endDate, String type, String isReal) {
        getUserId();
        // Class line-chart data goes through the same callback as the user-level query, so both
        // feed onGetUserReadGuiJi.
        mNormalRetrofit.queryLineGraphData(classId,  startDate, endDate, type, isReal).enqueue(getGuiJiBaseCallback());
    }

    /**
     * The ArrayList cast on getData() applies here as in the chart callbacks.
     */
    public void queryClassStudentReadRanking(String classId, String startDate, String endDate, String type, String isReal) {
        mNormalRetrofit.queryClassStudentsReadList(classId, startDate, endDate, type, isReal).enqueue(new BaseCallback<BaseResponse2<UserReadRankingBean>>(false) {
            @Override
            public void onSuccess(BaseResponse2<UserReadRankingBean> Response) {
                ArrayList<UserReadRankingBean> datas = (ArrayList<UserReadRankingBean>) Response.getData();
                if (datas == null || datas.size() == 0) {
                    mPresenter.onGetClassStudentReadRankingError();
                } else {
                    mPresenter.onGetClassStudentReadRanking(datas);
                }
            }

            @Override
            public void onFailed(int code, String errMessage) {
                mPresenter.onGetClassStudentReadRankingError();
            }
        });
    }

    /**
     * The report data is passed on as returned, possibly null. The failure handler is empty, so
     * the presenter is called only when the request succeeds.
     */
    public void queryHasReport() {
        mNormalRetrofit.queryHasReport(getUserId()).enqueue(new BaseCallback<BaseResponse<ReportBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<ReportBean> Response) {
                mPresenter.onGetReportState(Response.getData());
            }

            @Override
            public void onFailed(int code, String errMessage) {

            }
        });
    }


}
