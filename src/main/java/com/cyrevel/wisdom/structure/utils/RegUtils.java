/*
 * Accepts only 11 digits that begin with 1, and shows a toast when the check fails.
 */
package com.cyrevel.wisdom.structure.utils;

import com.lornevik.utils.ToastUtils;

public class RegUtils {
    public static boolean checkMobile(String mobile) {
        String regex = "^[1][0-9]{10}$";
        boolean b = mobile.matches(regex);
        if (!b) {
            ToastUtils.show("请输入正确的手机号");
        }
        return b;
    }
}
