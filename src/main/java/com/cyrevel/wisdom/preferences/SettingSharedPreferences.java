/*
 * Eager singleton wrapping the private setting preferences file, which it opens once and then
 * caches. It stores an app version string that defaults to 1.0. It also keeps a comma-separated
 * list of push message ids that only grows by ids not already present.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevel.wisdom.application.WisDomApplication;

public class SettingSharedPreferences {
    /**
     * Read when the singleton is built during class initialization, so WisDomApplication must
     * already have an instance by then.
     */
    private Context context = WisDomApplication.getInstance().getApplicationContext();
    private static final String preferencesName = "setting";
    private SharedPreferences settingShared;
    public static SettingSharedPreferences SETTING_SHARED_PREFERENCES = new SettingSharedPreferences();
    //版本
    private final String VERSION = "version";

    //推送消息id
    private final String PUSH_MSG_ID = "pushMsgId";

    private SettingSharedPreferences() {

    }

    public static SettingSharedPreferences getInstance(){
        return SETTING_SHARED_PREFERENCES;
    }

    public SharedPreferences getSettingShare() {
        if (settingShared == null) {
            settingShared = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
        return settingShared;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        return getSettingShare().getString(VERSION, "1.0");
    }

    /**
     * 设置版本
     */
    public SettingSharedPreferences setVersion(String version) {
        // Returns this so calls can be chained.
        getSettingShare().edit().putString(VERSION, version).apply();
        return this;
    }

    public  void addPushMsgId(Long msgId) {
        String pushMsgIds = getSettingShare().getString(PUSH_MSG_ID, "");
        // The leading comma lets the first id match too. With "12,34," stored, id 34 gives
        // ",12,34," which contains ",34,", so nothing changes. Id 5 is absent, so "12,34,5," is
        // written.
        if(!("," + pushMsgIds).contains("," + msgId + ",")) {
            getSettingShare().edit().putString(PUSH_MSG_ID, (pushMsgIds + msgId + ",")).apply();
        }
    }

}
