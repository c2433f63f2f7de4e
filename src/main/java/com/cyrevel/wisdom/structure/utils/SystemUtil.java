package com.cyrevel.wisdom.structure.utils;

import android.os.Build;

/**
 * Device facts from android.os.Build.
 */
public class SystemUtil {

    /**
     * 手机厂商, e.g. "OPPO"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号, e.g. "PACM00"
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
