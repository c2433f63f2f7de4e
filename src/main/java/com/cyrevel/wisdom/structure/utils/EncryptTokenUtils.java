package com.cyrevel.wisdom.structure.utils;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.Arrays;
import java.util.Map;

/**
 * The request signature sent as "token": MD5 of the user's login token followed by every
 * parameter as key and value, keys sorted; the middle 16 of the 32 hex characters. For user token
 * "t" and {b=2, a=1} it hashes "ta1b2".
 */
public class EncryptTokenUtils {

    public static String getToken(Map<String, String> params) {
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String userToken = userModule == null ? null : userModule.getToken();
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtils.nullToString(userToken));
        for (Object key : keys) {
            builder.append(key);
            builder.append(params.get(key));
        }
        return MD5Util.getMD5Code(builder.toString()).substring(8, 24);
    }
}
