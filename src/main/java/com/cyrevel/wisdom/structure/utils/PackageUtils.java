/*
 * Returns per-package branding and build facts by comparing the running package name with the
 * known package constants. The icon, login image and company name each switch on the package name.
 * An unknown package gets the same values as WISDOM_READ, except the login image, which falls back
 * to the app icon.
 */
package com.cyrevel.wisdom.structure.utils;

import android.os.Build;
import android.text.TextUtils;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.application.WisDomApplication;

public class PackageUtils {
    public static final String WATER_FAIRY_ALBUM = "com.lornevik.album";
    public static final String WISDOM_READ = "com.cyrevel.wisdom.read";
    public static final String MIN_XUE_READ = "com.cyrevel.minxue.read";

    public static String getPackageName() {
        return WisDomApplication.getInstance().getPackageName();
    }

    public static String getAppName() {
        // Read from the app_name string resource rather than from the package manager.
        return WisDomApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name);
    }

    public static int getAppIcon() {
        switch (getPackageName()) {
            case MIN_XUE_READ:
                return com.cyrevel.wisdom.read.R.mipmap.app_icon_minxue;
            case WISDOM_READ:
                return com.cyrevel.wisdom.read.R.mipmap.widom_icon;
            default:
                return com.cyrevel.wisdom.read.R.mipmap.widom_icon;
        }
    }  public static int getAppLoginIcon() {
        // MIN_XUE_READ gets a mipmap, WISDOM_READ gets a drawable, and any other package gets the
        // app icon.
        switch (getPackageName()) {
            case MIN_XUE_READ:
                return com.cyrevel.wisdom.read.R.mipmap.login_logo;
            case WISDOM_READ:
                return com.cyrevel.wisdom.read.R.drawable.login_yue_16x9;
            default:
                return com.cyrevel.wisdom.read.R.mipmap.widom_icon;
        }
    }

    public static boolean isNormal() {
        // True for WATER_FAIRY_ALBUM and WISDOM_READ; MIN_XUE_READ and any other package give
        // false.
        return TextUtils.equals(WATER_FAIRY_ALBUM, getPackageName()) ||
                TextUtils.equals(WISDOM_READ, getPackageName());
    }

    public static boolean isDebug() {
        // Debug is on only when the debugMode string resource is exactly "true", since
        // TextUtils.equals is case-sensitive; "TRUE" means off.
        return TextUtils.equals(WisDomApplication.getInstance().getApplicationContext().getResources().getString( com.cyrevel.wisdom.read.R.string.debugMode),"true");
    }

    public static String getCompanyName() {
        String string;
        switch (getPackageName()) {
            case MIN_XUE_READ:
                string = "样例单位乙";
                break;
            case WISDOM_READ:
                string = "样例单位甲";
                break;
            default:
                string = "样例单位甲";
        }
        return string;
    }

    /**
     * @function 获取系统版本
     */
    public static int getSystemVersion() {
        // The device's API level, for example 23 on Android 6.0.
        return Build.VERSION.SDK_INT;
    }

}
