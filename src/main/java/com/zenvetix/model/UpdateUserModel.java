/*
 * Edits the current user's profile (birthday, nickname and sex) and refreshes the stored user.
 * Each edit call passes the user id twice, then reports a result to IUpdateUserModel. Birthday and
 * nickname changes update the module held by UserManager and save it. The sex change only sets the
 * field on the application's module. queryUser replaces the application's module with the server
 * copy and then calls updateUser.
 */
package com.zenvetix.model;

import core.lib.data.helper.manager.UserManager;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class UpdateUserModel {

    private String TAG = "GrowthPlanModel";
    /**
     * The profile edits use the separate user service. queryUser uses the general service.
     */
    private PictureBookApi userRetrofit = HttpClientManager.getInstance().getUserService();
    private IUpdateUserModel iUpdateUserModel;

    public UpdateUserModel(IUpdateUserModel iUpdateUserModel) {
        this.iUpdateUserModel = iUpdateUserModel;
    }

    /**
     * On success the new birthday string is returned to the listener. On failure the listener gets
     * null, so null means the change did not happen.
     */
    public void changBirthday(String editBirthday) {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        userRetrofit.updateBirthday(userId, userId, editBirthday).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultBean) {
                ToastUtils.show("你的生日修改完成啦");

                // The saved copy is changed only after the server accepts the edit, so a failed
                // request leaves the local birthday as it was.
                UserModule userModule = UserManager.getInstance().getUserModule();
                userModule.setBirthday(editBirthday);
                UserManager.getInstance().saveUserModule(userModule);
                iUpdateUserModel.onChangeBirthdayResult(editBirthday);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                iUpdateUserModel.onChangeBirthdayResult(null);
            }
        });
    }

    public void queryUser() {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        HttpClientManager.getInstance().getService().queryUserInfo(userId).enqueue(new JsonCallback<BaseResponse<UserModule>>() {
            @Override
            public void onSuccess(BaseResponse<UserModule> result) {
                // The whole user module is replaced with the server copy before the listener is
                // told to redraw.
                UserModule userModule = result.getData();
                WisDomApplication.getInstance().setUserModule(userModule);
                iUpdateUserModel.updateUser();
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // On failure only a toast is shown, and updateUser is not called.
                ToastUtils.show("数据更新失败，请稍后重试");
            }
        });
    }

    public void changeNickName(String editNickName) {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        userRetrofit.updateNickName(userId, userId, editNickName).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultBean) {
                ToastUtils.show("保存成功");

                UserModule userModule = UserManager.getInstance().getUserModule();
                // The nickname is stored in the userEngName field of the module.
                userModule.setUserEngName(editNickName);
                UserManager.getInstance().saveUserModule(userModule);
                iUpdateUserModel.onChangeNickNameResult(true);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                iUpdateUserModel.onChangeNickNameResult(false);
            }
        });
    }

    public void updateSex(String sex) {
        String userId = WisDomApplication.getInstance().getUserModule().getUserId();
        userRetrofit.updateUserSex(userId, userId, sex).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultBean) {
                ToastUtils.show("修改成功");

                // This writes to the module held by WisDomApplication, and makes no saveUserModule
                // call.
                WisDomApplication.getInstance().getUserModule().setUserSex(sex);
                iUpdateUserModel.onChangeUserSexResult(true);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                iUpdateUserModel.onChangeUserSexResult(false);
            }
        });
    }
}
