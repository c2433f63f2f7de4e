/*
 * Tells whether an app is installed by asking the PackageManager for its package info.
 * isAppInstalled only delegates to isApplicationAvilible.
 */
package com.lornevik.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (QQ, WeChat, Alipay ...) is installed on the device.
 */
public class PackageUtils {

    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details; a NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isApplicationAvilible(context, packageName);
    }
}
