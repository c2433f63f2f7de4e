/*
 * Keeps track of who is logged in, storing the user as JSON in UserSharedPreferences, and tells
 * the rest of the app through broadcasts when the account switches or the user's details change.
 * Login helpers save the server JSON. Normal login first removes class entries that share a
 * classId, then refreshes the user cached in WisDomApplication. Switching account or logging out
 * first rebuilds the per-user SD folder manager from the stored user id, then broadcasts
 * SwitchAccountAction with bundle extras keyed by the constants below.
 */
package com.cyrevel.wisdom.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.read.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class UserAccountManage {
    /**
     * Broadcast action sent when the logged-in user id changes; FromClass, HasBackButton and
     * UserId are the bundle keys used with it and with the login screen.
     */
    public static final String SwitchAccountAction = "SwitchAccountAction";
    public static final String FromClass = "fromClass";
    public static final String HasBackButton = "hasBackButton";
    public static final String UserId = "UserId";//用户id改变时发送

    /**
     * Unlike SwitchAccountAction, this broadcast carries no extras, so receivers must read the new
     * details back from preferences.
     */
    public static final String UpdateUserInformationAction = "UpdateUserInformationAction";//用户信息改变但是id没改变时，更新用户信息即可

    /**
     * 切换账号初始化Application参数，包括sd卡路径等
     */
    public static void switchAccountInitApplication(Context context) {
        // Reads the user id from preferences rather than from the application cache, so
        // preferences must already hold the new account before this is called.
        UserModule userModule = UserSharedPreferences.getUserModule(context);
        String userId = userModule.getUserId();
        SDFileManager newSdFileManager = new SDFileManager(userId);
        newSdFileManager.initAppFolder();
        WisDomApplication.getInstance().setSDFileManager(newSdFileManager);
    }

    /**
     * 发送切换账号广播
     *
     * @param context
     * @param className
     */
    public static void sendSwitchAccountBroadcast(Context context, String className, UserModule userModule) {
        // Runs before the intent is built, so the SD folder manager is switched before any
        // receiver reacts.
        switchAccountInitApplication(context);
        Intent intent = new Intent(SwitchAccountAction);
        Bundle bundle = new Bundle();
        // The module passed in travels as the parcel, but the UserId extra is read from
        // preferences, so the two can differ; logout passes an empty UserModule here.
        bundle.putParcelable("userModel", userModule);
        bundle.putString(FromClass, className);
        UserModule currentUserModel = UserSharedPreferences.getUserModule(context);
        String userId = currentUserModel.getUserId();
        bundle.putString(UserId, userId);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /***
     * 切换账号时，启动登录页面
     * @param context
     * @param fromClass 是哪个Activity启动的登录页面，这里的fromClass是一个className
     */
    public static void startLoginActivity(Context context, String fromClass, boolean hasBackButton) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(HasBackButton, hasBackButton);
        bundle.putString(FromClass, fromClass);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 发送更新用户信息广播，当用户信息改变时调用
     *
     * @param context
     * @param userInfo
     */
    public static void sendUpdataAccountBroadcast(Context context, String userInfo) {
        // Storing first means receivers that reload from preferences on this broadcast see the new
        // data.
        UserSharedPreferences.catchUserBean(context, userInfo);
        Intent intent = new Intent(UpdateUserInformationAction);
        context.sendBroadcast(intent);
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void exitUserAccount(Context context) {
        // Preferences are cleared before the broadcast, so switchAccountInitApplication builds the
        // folder manager from whatever id the cleared preferences give back.
        UserSharedPreferences.clearUserPreferences(context);
        //是否进入过选择年级省市界面
        UserSharedPreferences.saveBoolean(context, "hasSetRegion", false);
        //是否再次进入过选择年级省市界面
        UserSharedPreferences.saveBoolean(context, "setRegion", false);
        //是否选择记住密码
        UserSharedPreferences.saveBoolean(context, "isRemember", false);
        //清除个人习惯护眼时间
        UserSharedPreferences.savaString(context, "eyeProtectTime", "0");//默认不调节护眼模式的时间
        //以空的用户信息通知切换账号
        UserModule userModel = new UserModule();
        sendSwitchAccountBroadcast(context, "SettingActivty", userModel);
    }

    public static UserModule getUserModule(Context context) {
        // Ignores the context and returns the module cached in the application, loading it on
        // first use.
        return WisDomApplication.getInstance().getUserModule();
    }

    /**
     * 根据UserModule生成json并存入sharedpreferences
     *
     * @param context
     */
    public static void catchUserJsonStr(Context context, UserModule userModel) {
        Gson gson = new Gson();
        String response = gson.toJson(userModel);
        UserSharedPreferences.catchUserBean(context, response);
    }

    /**
     * 第三方登录成功之后存储用户信息
     *
     * @param context
     * @param jsonStr
     */
    public static void otherPlatformLogin(Context context, String jsonStr) {
        // Unlike userLogin, this only stores the JSON and leaves the module cached in the
        // application unchanged; registUser and userQuickLogin do the same.
        UserSharedPreferences.catchUserBean(context, jsonStr);
    }

    /**
     * 注册登录成功之后存储用户
     *
     * @param context
     * @param jsonStr
     */
    public static void registUser(Context context, String jsonStr) {
        UserSharedPreferences.catchUserBean(context, jsonStr);
    }

    /**
     * 快速注册登录成功之后存储用户
     *
     * @param context
     * @param jsonStr
     */
    public static void userQuickLogin(Context context, String jsonStr) {
        UserSharedPreferences.catchUserBean(context, jsonStr);
    }

    /**
     * 普通登录成功之后存储用户
     *
     * @param context
     * @param jsonStr
     */
    public static void userLogin(Context context, String jsonStr) {
        UserSharedPreferences.catchUserBean(context, modifyClassInfo(jsonStr));
        // Reloading from preferences after saving keeps the application cache in step with the
        // class list that has just had its duplicates removed.
        WisDomApplication.getInstance().setUserModule(UserSharedPreferences.getUserModule(context));
    }

    /**
     * 修改用户的班级信息，把班级bean对象去重
     * @param jsonStr
     * @return
     */
    private static String modifyClassInfo(String jsonStr) {
        UserModule userModel;
        userModel = new Gson().fromJson(jsonStr, UserModule.class);
        List<UserModule.ClassInfoListBean> classInfoList = userModel.getClassInfoList();
        // A missing class list returns the input string unchanged; otherwise the model is
        // serialized again, so the stored JSON is Gson output rather than the server's text.
        if (classInfoList != null) {
            classInfoList = removeClassInfo(classInfoList);
            userModel.setClassInfoList((ArrayList<UserModule.ClassInfoListBean>) classInfoList);
            return GsonUtils.objectToJson(userModel);
        }
        return jsonStr;
    }

    /***
     * 移除重复的班级信息
     * @param classInfoListBeanList
     */
    private static List<UserModule.ClassInfoListBean> removeClassInfo(List<UserModule.ClassInfoListBean> classInfoListBeanList) {
        // Compares every pair; on the first pair with equal classIds it removes the bean at i with
        // remove(Object) and restarts the whole scan on the shorter list, so recursion depth
        // equals the number of removals. With ids A, B, A, the pass at i=0 matches j=2, one A is
        // removed, and the next call finds no pair and returns two beans.
        for (int i = 0; i < classInfoListBeanList.size(); i++) {
            UserModule.ClassInfoListBean classInfoListBean = classInfoListBeanList.get(i);
            for (int j = 0; j < classInfoListBeanList.size(); j++) {
                UserModule.ClassInfoListBean classInfoListBean1 = classInfoListBeanList.get(j);
                if ((i != j) && (classInfoListBean1.getClassId().equals(classInfoListBean.getClassId()))) {
                    classInfoListBeanList.remove(classInfoListBean);
                    return removeClassInfo(classInfoListBeanList);
                }
            }
        }
        return classInfoListBeanList;
    }
}
