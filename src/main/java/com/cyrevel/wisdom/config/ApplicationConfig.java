/*
 * Supplies the package version, package name and Android API level, plus string constants, several
 * of which BaseEntry uses as request parameter names and values.
 */
package com.cyrevel.wisdom.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;

/**
 * 配置应用的基本信息，包括包名、版本等
 */

public class ApplicationConfig {

    /**
     * These are private and assigned only here, so both getters below always delegate to
     * CommonUtils.
     */
    private static String packageVersion = "";
    private static String packageName = "";
    /**
     * BaseEntry adds ClientVersion, ClientPackage, SystemVersion, AppType and Token to every sent
     * request; OperatorId controls its placeholder substitution.
     */
    public static final String Version = "version";
    public static final String ClientVersion = "clientVersion";
    public static final String ClientPackage = "clientPackage";
    public static final String SystemVersion = "systemVersion";
    public static final String AppType = "appType";
    public static final String Android = "android";

    public static final String OperatorId = "operatorId";
    public static final String HttpVersionDefaultCode = "1.0";
    public static final String Token = "token";

    public static String getPackageVersion(Context context) {
        if(TextUtils.isEmpty(packageVersion)) {
            return CommonUtils.getPackageVersion(context);
        }
        return packageVersion;
    }

    public static String getPackageName(Context context) {
        if(TextUtils.isEmpty(packageName)){
            return CommonUtils.getPackageName(context);
        }
        return packageName;
    }

    public static String getAndroidVersion(){
        // API level as decimal text, e.g. 30 becomes "30".
        return Build.VERSION.SDK_INT+"";
    }

    public static final String IMAGE = "image";
    public static final String AUDIO = "sound";
    public static final String VIDEO = "video";
    public static final String FILE = "file";

}
