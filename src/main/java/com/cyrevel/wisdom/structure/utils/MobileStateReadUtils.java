/*
 * Decides whether mobile-network playback or download may go ahead, from the connection type and
 * the stored allowMobileSignals setting.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.NetWorkUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

public class MobileStateReadUtils {
    public static boolean canReadInMobile() {
        Context context = WisDomApplication.getInstance().getApplicationContext();
        String allowMobileSignals = UserSharedPreferences.getString(context, "allowMobileSignals", "0");
        // The stored value defaults to "0", and the flag is true only for "0". The method returns
        // false with a toast only when that holds and the connection type is 0; any other value or
        // network returns true.
        boolean allow = TextUtils.equals(allowMobileSignals, "0");
        // connected type 0: mobile network
        if (NetWorkUtils.getConnectedTypeINT(context) == 0 && allow) {
            ToastUtils.show("已设置不允许手机流量下载观看");
            return false;
        } else {
            return true;
        }
    }
}
