/*
 * Keeps string pairs, each a key mapped to a file name, in the private qiNiuUpload preferences
 * file of the application context. Writes use apply, so they are queued and reach disk
 * asynchronously. getKey yields an empty string for a key never stored, and init wipes every pair.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevel.wisdom.application.WisDomApplication;

public class QiNiuUploadPreference  {
    private static  String preferencesName = "qiNiuUpload";

    public static void catchUploadKey(String key,String fileName) {
        SharedPreferences share = getShare();
        if (share != null) {
            share.edit().putString(key,fileName).apply();
        }
    }

    public static String getKey(String key) {
        SharedPreferences share = getShare();
        if (share != null) {
            return share.getString(key,"");
        }
        return "";
    }

    public static void deleteKey(String key) {
        SharedPreferences share = getShare();
        if (share != null) {
            share.edit().remove(key).apply();
        }
    }
    public static void init(){
        SharedPreferences share = getShare();
        if (share != null) {
            share.edit().clear().apply();
        }
    }

    /**
     * Returns null when getting the application context or the file throws. Each caller then skips
     * its write, or in getKey returns an empty string.
     */
    private static SharedPreferences getShare() {
        SharedPreferences share = null;
        try {
            share = WisDomApplication.getInstance().getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return share;

    }

}
