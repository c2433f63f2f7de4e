/*
 * Singleton that holds no user data of its own: it reads the current user from the application
 * object and writes users to shared preferences. updateInfo asks the server for the user whose id
 * is read from the current model. On success it passes the result through
 * updateInfoForClassInfoList, which copies the class list from the in-memory model onto the
 * fetched user before saving it. The server's class list is therefore never kept. Most methods
 * dereference getUserModel() directly, so the application must already hold a user module before
 * any of them is called.
 */
package com.cyrevel.wisdom.structure.user;

import android.text.TextUtils;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class UserModelManger {
    private static final String TAG = "userModelManger";

    /**
     * Instance field initialised while the eager singleton below is constructed, so the service is
     * fetched once for the whole process.
     */
    private RetrofitService baseRetrofitService= RetrofitRequest.getInstance().getNormalRetrofit();
    private final static UserModelManger USER_MODEL_MANGER=new UserModelManger();

    private UserModelManger() {
    }

    public static UserModelManger getInstance(){
        return USER_MODEL_MANGER;
    }

    public interface OnUpdateUserInfoListener {
        void onUpdateSuccess(UserModule userModule);

        void onUpdateError(int code, String errorMsg);
    }

    /**
     * Fetches the user from the server, keeps the current class list, stores it and reports it.
     */
    public void updateInfo(final OnUpdateUserInfoListener listener) {
        // The id is read when the request is sent, not when the response arrives.
        baseRetrofitService.queryUserInfo(getUserId()).enqueue(new BaseCallback<BaseResponse<UserModule>>() {
            @Override
            public void onSuccess(BaseResponse<UserModule> response) {
                UserModule userModule = response.getData();
                // Overwrites the fetched user's class list with the local one and persists it
                // before the listener hears of success.
                updateInfoForClassInfoList(userModule);
                if (listener != null) {
                    listener.onUpdateSuccess(userModule);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (listener != null) {
                    listener.onUpdateError(code, message);
                }
            }
        });
    }

    public void saveUserModel(UserModule userModule) {
        //存到 sp中
        UserSharedPreferences.catchUserBean(WisDomApplication.getInstance().getApplicationContext(), userModule);
    }

    public UserModule getUserModel() {
        //从全局变量中拿出来
        return WisDomApplication.getInstance().getUserModule();
    }

    public String getUserId() {
        return getUserModel().getUserId();
    }

    /**
     * The userModule parameter must be non-null.
     */
    public void updateInfoForClassInfoList(UserModule userModule){
        userModule.setClassInfoList(getUserModel().getClassInfoList());
        //存到 sp中
        saveUserModel(userModule);
    }

    public boolean isTeacher() {
        // TextUtils.equals is an exact, case-sensitive match and returns false for a null user
        // type.
        return TextUtils.equals(UserModelManger.getInstance().getUserModel().getUserType(), "teacher");
    }

    public boolean is2B(){
        return TextUtils.equals(UserModelManger.getInstance().getUserModel().getUserIdentify(),
                "2B");
    }



}
