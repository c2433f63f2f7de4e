/*
 * Stores the signed-in account as JSON under key json in the private user preferences file, and
 * mirrors it into WisDomApplication's user module when saved. getUserModule parses that JSON back,
 * falling back to an empty UserModule. The other helpers read and write single values either in
 * the same user file or in a per-user file named user_ plus the stored user name. The per-user
 * helpers parse the stored account on every call to pick that file, so their values follow
 * whichever account is stored at that moment.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

public class UserSharedPreferences {
    public static final String preferencesName = "user";
    /**
     * Key of the account JSON. The loading helpers below write to this same file, so passing this
     * key there replaces the stored account.
     */
    public static final String AccountJson = "json";
    public static final String userAccount = "usN";
    public static final String userPassord = "usP";
    public static final String isRemberPsd = "isRemember";
    public static final String hasSetRegion = "hasSetRegion";
    public static final String setRegion = "setRegion";
    public static final String allowMobileSignals = "allowMobileSignals";
    public static final String nowData = "nowData";
    public static final String eyeProtectTime = "eyeProtectTime";
    public static final String SHOW_RANK_HELP = "showrankhelp";
    public static String isMusicPlay = "isMusicPlay";
    public static String canLog = "canLog";

    public static void catchUserBean(Context context, String json) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            edit.putString(AccountJson, json);
            edit.apply();
            // apply is queued before parsing. Malformed JSON is therefore still stored, while the
            // application's user module keeps its old value.
            UserModule account = new Gson().
                    fromJson(json, UserModule.class);
            WisDomApplication.getInstance().setUserModule(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void catchUserBean(Context context, UserModule userModule) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            String jsonData = GsonUtils.objectToJson(userModule);
            edit.putString(AccountJson, jsonData);
            edit.apply();
            // The object passed in itself becomes the application's user module.
            WisDomApplication.getInstance().setUserModule(userModule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized static UserModule getUserModule(Context context) {
        // An empty string, as written by clearUserPreferences, returns this fresh module. If
        // parsing throws, the fresh module is also returned, because the assignment never happens.
        UserModule userModule = new UserModule();
        try {
            String jsonStr = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(AccountJson, "");
            if (TextUtils.isEmpty(jsonStr)) {
                return userModule;
            }
            Gson gson = new Gson();
            userModule = gson.fromJson(jsonStr, UserModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userModule;
    }

    public static void clearUserPreferences(Context context) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            // Stores an empty string instead of removing the key, which getUserModule reads as no
            // account. The application's user module is not touched here.
            edit.putString(AccountJson, "");
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static String getUserModuleJsonStr(Context context) {
        String jsonStr = "";
        try {
            jsonStr = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(AccountJson, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public static SharedPreferences getUserSharedPreference(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public static void savaString(Context context, String key, String value) {
        // commit writes synchronously. The file name comes from the stored account's user name at
        // the moment of the call.
        context.getSharedPreferences("user_" + getUserModule(context).getUserName(), Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("user_" + getUserModule(context).getUserName(), Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void savaLoadingString(Context context, String key, String value) {
        // Writes to the same user file as the account JSON, not to the per-user file.
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getLoadingString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("user_" + getUserModule(context).getUserName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("user_" + getUserModule(context).getUserName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

}
