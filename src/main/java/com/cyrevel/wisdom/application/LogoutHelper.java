package com.cyrevel.wisdom.application;

import android.content.Context;

/**
 * Logging out from the settings screen.
 */
public class LogoutHelper {

    /**
     * Clears the stored account and tells the app that the user switched to none.
     */
    public static void clearLoginData(Context context) {
        UserAccountManage.exitUserAccount(context);
    }
}
