/*
 * Loads the user-center data through the Retrofit-style service from HttpClientManager and hands
 * each result to the IUserCenterModel given to the constructor. queryData fetches read counts,
 * queryUserInfo fetches the profile and stores it in WisDomApplication, and sign posts a sign-in
 * and then calls queryUserInfo(true) to refresh. Every request goes through enqueue, so results
 * arrive later in the JsonCallback methods and never as return values.
 */
package com.zenvetix.model;

import core.lib.data.helper.manager.UserManager;

import com.zenvetix.bean.UserReadNumBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class UserCenterModel {
    private String                TAG            = "DubMainModel";
    private PictureBookApi        retrofitService = HttpClientManager.getInstance().getRetrofitService();

    /**
     * Captured once at construction; queryData and sign read the id and type from this instance
     * even after queryUserInfo stores a newer module in the application.
     */
    private UserModule            userModule     = WisDomApplication.getInstance().getUserModule();
    private IUserCenterModel iUserCenterModel;

    public void queryData() {
        retrofitService.getUserReadNum(userModule.getUserId(), userModule.getUserType())
                .enqueue(new JsonCallback<BaseResponse<UserReadNumBean>>() {
            @Override
            public void onFailed(int errorType, String message) {
                // On failure the listener still receives a freshly constructed, empty bean.
                iUserCenterModel.getNumData(new UserReadNumBean());
            }
            @Override
            public void onSuccess(BaseResponse<UserReadNumBean> object) {
                iUserCenterModel.getNumData(object.getData());
            }
        });
    }

    public UserCenterModel(IUserCenterModel iUserCenterModel) {
        this.iUserCenterModel = iUserCenterModel;
    }


    public void queryUserInfo(boolean userInfoServer) {
        final String token = UserManager.getInstance().getToken();
        if (userInfoServer) {
            retrofitService.getUserInfo(token).enqueue(new JsonCallback<BaseResponse<UserModule>>() {
                @Override
                public void onFailed(int errorType, String message) {
                    // On failure the listener gets the module cached by UserManager, still flagged
                    // true.
                    iUserCenterModel.onGetUserInfo(UserManager.getInstance().getUserModule(), true);
                }

                @Override
                public void onSuccess(BaseResponse<UserModule> object) {
                    UserModule userModule = object.getData();
                    WisDomApplication.getInstance().setUserModule(userModule);
                    iUserCenterModel.onGetUserInfo(userModule, true);
                }
            });
        } else {
            HttpClientManager.getInstance().getRetrofitService().getUserInfo(token)
                    .enqueue(new JsonCallback<BaseResponse<UserModule>>() {
                // In this branch a failed request calls no listener method.
                @Override
                public void onFailed(int errorType, String message) {

                }
                @Override
                public void onSuccess(BaseResponse<UserModule> object) {
                    UserModule userModule = object.getData();
                    // Keeps the sign flag from the module the application currently holds, in
                    // place of the server's value, before the new module replaces it.
                    userModule.setIsSign(WisDomApplication.getInstance().getUserModule().getIsSign());
                    WisDomApplication.getInstance().setUserModule(userModule);
                    iUserCenterModel.onGetUserInfo(userModule, false);
                }
            });
        }
    }

    /**
     * 用户签到
     */
    public void sign() {
        retrofitService.userSign(userModule.getUserId()).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onFailed(int errorType, String message) {
                // Compares the failure message with a fixed text to choose which of two toasts to
                // show.
                if ("今天已经签到".equals(message)) {
                    ToastUtils.show("今天已经签到,不同设备同一天签到积分不增加");
                } else {
                    ToastUtils.show("签到失败，请稍后重试");
                }
            }
            @Override
            public void onSuccess(BaseResponse object) {
                // The refresh is asynchronous, so isSign(true) below reaches the listener before
                // the new profile does.
                queryUserInfo(true);
                iUserCenterModel.isSign(true);
                ToastUtils.show("签到成功");
            }
        });
    }

}
