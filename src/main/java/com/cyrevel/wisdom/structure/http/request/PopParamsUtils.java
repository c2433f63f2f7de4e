/*
 * Builds the common client parameters: app version, package name, Android version, platform and
 * protocol version, optionally with the current user id added.
 */
package com.cyrevel.wisdom.structure.http.request;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.HashMap;

public class PopParamsUtils {

    public static HashMap<String, String> getPopParams() {
        // A new map is built on every call, so callers may add to or change it without affecting
        // others.
        HashMap<String, String> params = new HashMap<>();
        params.put("clientVersion", WisDomApplication.getInstance().getPackageVersionName());
        params.put("clientPackage", PackageUtils.getPackageName());
        params.put("systemVersion", ApplicationConfig.getAndroidVersion());
        params.put("appType", "android");
        params.put("version", "1.0");
        return params;
    }

    public static HashMap<String, String> getPopParamsWidthUserId() {
        HashMap<String, String> popParams = getPopParams();
        // The user id comes from UserModelManger at call time, not from any cached value.
        popParams.put("userId", UserModelManger.getInstance().getUserId());
        return popParams;
    }
}
