/*
 * Sends profile edits for the current user to the user service and applies them locally once the
 * server accepts them. On success it writes the change into the shared UserModule, saves it
 * through UserModelManger, shows the server's message and reports back to the presenter. Requests
 * run asynchronously via enqueue, so results arrive later in the callback. updateUserInfo hands
 * the refresh to UserModelManger and forwards its result the same way.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.app.Activity;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.presenter.UserInfoPresenterListener;

public class UserInfoModel {

    private Activity mActivity;
    private UserInfoPresenterListener mPresenter;

    public UserInfoModel(Activity activity, UserInfoPresenterListener userInfoPresenter) {
        this.mPresenter = userInfoPresenter;
        this.mActivity = activity;
    }

    public void changeUserName(final String inputUserName) {
        // The module is captured as final so the callback mutates the same application-wide
        // instance the id was read from.
        final UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String userId = userModule.getUserId();
        // The user id is passed as both of the first two arguments of the service call.
        RetrofitRequest.getInstance().getUserRetrofit().changeUserName(userId, userId, inputUserName).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse messageResponse) {
                // The local copy changes only after the server confirms, so a failed request
                // leaves the cached and saved profile as it was.
                userModule.setUserName(inputUserName);
                UserModelManger.getInstance().saveUserModel(userModule);
                ToastUtils.show(messageResponse.getMessage());
                // A name change reports the whole module, while a birthday change (below) reports
                // only the new string.
                mPresenter.onUpdateUserInfoSuccess(userModule);
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    public void changeBirthday(final String inputBirthday) {
        final UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String userId = userModule.getUserId();
        RetrofitRequest.getInstance().getUserRetrofit().changeBirthday(userId, userId, inputBirthday).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse messageResponse) {
                userModule.setBirthday(inputBirthday);
                UserModelManger.getInstance().saveUserModel(userModule);
                ToastUtils.show(messageResponse.getMessage());
                // The view gets just the date string, so it can show it without rereading the
                // module.
                mPresenter.onChangeBirthdayOk(inputBirthday);
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    public void updateUserInfo() {
        UserModelManger.getInstance().updateInfo(new UserModelManger.OnUpdateUserInfoListener() {
            @Override
            public void onUpdateSuccess(UserModule userModule) {
                // The refreshed module comes from UserModelManger, not from this class's
                // shared-module lookup.
                mPresenter.onUpdateUserInfoSuccess(userModule);
            }

            @Override
            public void onUpdateError(int code, String message) {

            }
        });
    }
}
