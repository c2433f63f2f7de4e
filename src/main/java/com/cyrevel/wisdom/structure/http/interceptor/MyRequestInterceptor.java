/*
 * Adds an operatorId placeholder and a signing token to each outgoing request, whether its
 * parameters travel in a form body, a multipart body or the URL query. Each of the three hooks
 * reads the current UserModule from WisDomApplication and asks addOperatorId whether to write the
 * placeholder "-999". When it does, the placeholder goes both into the parameter map and into the
 * request, and only then is the token computed from that map. Form bodies get their token from
 * EncryptTokenUtils.getToken, while multipart and URL requests use the local encryptToken.
 */
package com.cyrevel.wisdom.structure.http.interceptor;

import android.text.TextUtils;

import com.lornevik.retrofit2.interceptor.RequestInterceptor;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.utils.EncryptTokenUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class MyRequestInterceptor extends RequestInterceptor {
    public MyRequestInterceptor() {

    }

    /**
     * showUrl is a field inherited from RequestInterceptor; this constructor only sets it.
     */
    public MyRequestInterceptor(boolean showUrl) {
        this.showUrl = showUrl;
    }


    @Override
    public void putExtraParamsToFromBody(FormBody.Builder formBodyBuilder, HashMap<String, String> oldParamsMap) {
        UserModule mLoginResultBean = WisDomApplication.getInstance().getUserModule();
        if (addOperatorId(mLoginResultBean.getUserId(), oldParamsMap)) {
            // The placeholder is put into the map before the token is computed so the token covers
            // it; an existing empty operatorId is overwritten, so "-999" is what gets signed.
            oldParamsMap.put("operatorId", "-999");
            formBodyBuilder.add("operatorId", "-999");
        }
        formBodyBuilder.add("token", EncryptTokenUtils.getToken(oldParamsMap));
    }

    @Override
    public void putExtraParamsToMulFormBody(MultipartBody.Builder builder, HashMap<String, String> oldParamsMap) {
        UserModule mLoginResultBean = WisDomApplication.getInstance().getUserModule();
        if (addOperatorId(mLoginResultBean.getUserId(), oldParamsMap)) {
            oldParamsMap.put("operatorId", "-999");
            builder.addFormDataPart("operatorId", "-999");
        }
        builder.addFormDataPart("token", encryptToken(oldParamsMap));
    }

    @Override
    public void putExtraParamsToUrl(StringBuilder urlBuilder, HashMap<String, String> oldParamsMap) {
        UserModule mLoginResultBean = WisDomApplication.getInstance().getUserModule();
        if (addOperatorId(mLoginResultBean.getUserId(), oldParamsMap)) {
            oldParamsMap.put("operatorId", "-999");
            // Each pair starts with '&', so these pairs extend a query string already present in
            // urlBuilder.
            urlBuilder.append("&");
            urlBuilder.append("operatorId");
            urlBuilder.append("=");
            urlBuilder.append("-999");
        }
        urlBuilder.append("&");
        urlBuilder.append("token");
        urlBuilder.append("=");
        urlBuilder.append(encryptToken(oldParamsMap));
    }

    // MD5 of the user token followed by the sorted key/value pairs; middle 16 hex chars
    private String encryptToken(Map<String, String> oldParamsMap) {
        UserModule mLoginResultBean = WisDomApplication.getInstance().getUserModule();
        Object[] keys = oldParamsMap.keySet().toArray();
        // Keys are sorted so the digest does not depend on HashMap iteration order; for example,
        // token "t" with {b=2, a=1} hashes the string "ta1b2".
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        builder.append(CommonUtils.nullToString(mLoginResultBean.getToken()));
        for (Object key : keys) {
            builder.append(key);
            // A null value is appended as the text "null" by StringBuilder.
            builder.append(oldParamsMap.get(key));
        }
        // subSequence(8, 24) keeps the 16 characters at indexes 8 through 23 of the digest string.
        return MD5Util.getMD5Code(builder.toString()).subSequence(8, 24).toString();
    }

    /**
     * Returns true when the user id is empty or already "-999", or when the request carries an
     * operatorId key with an empty value; with a real user id and no operatorId key it returns
     * false.
     */
    private boolean addOperatorId(String operatorId, HashMap<String, String> oldParamsMap) {
        return TextUtils.isEmpty(operatorId) || TextUtils.equals(operatorId, "-999") ||
                (oldParamsMap.containsKey("operatorId") && TextUtils.isEmpty(oldParamsMap.get("operatorId")));
    }

    private boolean addUserId(String userId, HashMap<String, String> oldParamsMap) {
        return TextUtils.isEmpty(userId) && (oldParamsMap.containsKey("userId") && TextUtils.isEmpty(oldParamsMap.get("userId")));
    }

}
