/*
 * Sends a login request to a fixed endpoint with the account, an MD5 hash of the password and a
 * version field, then turns the JSON reply into listener callbacks. On resultCode "0" it stores
 * the raw reply through UserAccountManage, reads the resulting UserModule back and reports
 * success; any other code is reported through onfault. A reply that can't be parsed is reported as
 * code "-1".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginEntry extends BaseEntry {

    private UserLoginListener userLoginListener;

    public LoginEntry(Activity activity, UserLoginListener userLoginListener) {
        super(activity);
        this.userLoginListener = userLoginListener;
    }

    public interface UserLoginListener {
        void onScuess(String resultCode, String message, UserModule userModule);

        void onfault(String resultCode, String message);
    }

    public void login(String user, String psd) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("account", user);
        // The password goes out only as its MD5 hash.
        String randomText = MD5Util.getMD5Code(psd);
        hashMap.put("password", randomText);
        hashMap.put("version", "1.0");
        String baseUrl = "https://m.service.example/users/";
        // The request path is the base URL plus "auth/login".
        postUrl(baseUrl, "auth/login", hashMap, "");
    }

    @Override
    public void parseResponseString(String result) {
        String resultCode = "";
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                // userLogin must store the reply before getUserModule is called, so the module
                // returned reflects this login.
                UserAccountManage.userLogin(activity.get(), result);
                UserModule userModule = UserAccountManage.getUserModule(activity.get());
                userLoginListener.onScuess(resultCode, message, userModule);
            } else if (userLoginListener != null) {
                if (!resultCode.equals("0")) {
                    if (userLoginListener != null) {
                        userLoginListener.onfault(resultCode, message);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including one thrown from the success callback, is reported as
            // code "-1" with the same timeout message, whatever its real cause.
            e.printStackTrace();
            resultCode = "-1";
            String errorMsg = "无法获取数据,网络连接超时";
            if (userLoginListener != null) {
                userLoginListener.onfault(resultCode, errorMsg);
            }
        }
    }
}
