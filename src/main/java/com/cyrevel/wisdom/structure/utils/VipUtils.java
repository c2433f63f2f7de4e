/*
 * Decides whether the signed-in user is a member, and can send the user to LoginActivity or
 * Pay2Activity when they are not. Every isVip and canReadBook overload funnels into getVipState,
 * which reads the UserModule from the application object and maps it to one of three state codes.
 */
package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.structure.pay.Pay2Activity;

public class VipUtils {
    public static final String STR_IS_VIP = "isVip";
    public static final String UPDATE_VIP_STATE = "updateUserData";
    public static final int NOT_LOGIN = 1;
    public static final int NOT_VIP = 2;
    public static final int IS_VIP = 3;


    /**
     * Request code that openPayActivity passes to startActivityForResult, so the calling activity
     * can match the payment result when it comes back.
     */
    public static final int REQUEST_FOR_VIP = 1000;

    /**
     * Login is checked first, so a logged-out user gets NOT_LOGIN even when toPay is set. Only a
     * logged-in user whose getIsValid() equals 1 is IS_VIP; any other value gives NOT_VIP.
     */
    public static int getVipState(Activity activity, boolean toLogin, boolean toPay, int payId) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        if (!userModule.isLogin()) {
            if (toLogin) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
            return NOT_LOGIN;
        } else {
            if (userModule.getIsValid() == 1) {
                return IS_VIP;
            } else {
                if (toPay) {
                    openPayActivity(activity, payId);
                }
                return NOT_VIP;
            }
        }
    }

    public static void openPayActivity(Activity activity) {
        openPayActivity(activity, -1);
    }

    public static void openPayActivity(Activity activity, int payId) {
        Intent intent = new Intent(activity, Pay2Activity.class);
        // payId travels as the "tag" extra; the one-argument overload sends -1.
        intent.putExtra("tag", payId);
        activity.startActivityForResult(intent, REQUEST_FOR_VIP);
    }

    public static boolean isVip(Activity activity) {
        return isVip(activity, false, -1);
    }

    public static boolean isVip(Activity activity, boolean toPay) {
        return isVip(activity, toPay, -1);
    }

    public static boolean isVip(Activity activity, int payId) {
        return isVip(activity, true, payId);
    }

    /**
     * toLogin is fixed to true here, so a logged-out caller is always sent to LoginActivity.
     */
    public static boolean isVip(Activity activity, boolean toPay, int payId) {
        return getVipState(activity, true, toPay, payId) == IS_VIP;
    }

    public static boolean isVip(Activity activity, boolean toLogin, boolean toPay, int payInfo) {
        return getVipState(activity, toLogin, toPay, payInfo) == IS_VIP;
    }

    public static boolean canReadBook(Activity activity, PictureBookBean bookBean) {
        return canReadBook(activity, bookBean, true);
    }

    public static boolean canReadBook(Activity activity, PictureBookBean bookBean, boolean toPay) {
        // A free book (getIsFree() == 1) short-circuits the check, so no login or pay screen opens
        // for it. Otherwise the membership check may open either screen.
        return bookBean.getIsFree() == 1 || isVip(activity, toPay, -1);
    }


}
