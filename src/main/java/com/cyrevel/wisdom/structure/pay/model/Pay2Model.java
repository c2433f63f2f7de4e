/*
 * Fetches payment plans through the pay-specific Retrofit service and refreshes the current user
 * from the server, reporting both to a Pay2PresenterListener. Unlike PayModel, it calls the
 * services directly instead of going through entity classes. The refreshed user keeps its locally
 * stored class list and is saved before the presenter is told.
 */
package com.cyrevel.wisdom.structure.pay.model;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.presenter.Pay2PresenterListener;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class Pay2Model {
    private static final String TAG = "payModel";
    private BaseActivity activity;
    private Pay2PresenterListener mPresenter;
    /**
     * Captured once at construction, so getPlayList keeps using this user id even if the
     * application's user changes later.
     */
    private UserModule mUserModule;
    private RetrofitService mRetrofit;
    private static final int SDK_PAY_FLAG = 1;

    public Pay2Model(BaseActivity activity, Pay2PresenterListener mPresneter) {
        this.mUserModule = WisDomApplication.getInstance().getUserModule();
        this.activity = activity;
        this.mPresenter = mPresneter;
        this.mRetrofit = RetrofitRequest.getInstance().getUserRetrofit();
    }


    /**
     * Sends the user id twice. On failure the error code and message are dropped, and the
     * presenter gets only the error signal.
     */
    public void getPlayList() {
        RetrofitRequest.getInstance()
                .getPayRetrofit()
                .getPay2List(mUserModule.getUserId(), mUserModule.getUserId())
                .enqueue(new BaseCallback<BaseResponse<PayBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<PayBean> response) {
                        mPresenter.onGetPayStyleList(response.getResult());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        mPresenter.onGetPayStyleError();
                    }
                });
    }

    public void updateUserInfo() {
        //获取用户数据时，需要提供用户本地对应的班级信息
        final String userId = UserModelManger.getInstance().getUserId();
        RetrofitRequest.getInstance()
                .getUserRetrofit()
                .getUserById1(userId, userId)
                .enqueue(new BaseCallback<BaseResponse<UserModule>>() {

                    @Override
                    public void onSuccess(BaseResponse<UserModule> response) {
                        UserModule userModule = response.getData();
                        // The server copy is given the local class list before saving; without
                        // this step, saving would overwrite the stored model and lose that list.
                        userModule.setClassInfoList(UserModelManger.getInstance().getUserModel().getClassInfoList());
                        UserModelManger.getInstance().saveUserModel(userModule);
                        // The presenter is notified only after saving, so anything it reads from
                        // UserModelManger is already the refreshed model.
                        mPresenter.onGetUserDataSuccess(userModule);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        mPresenter.onGetUserDataError();
                    }
                });
    }
}
