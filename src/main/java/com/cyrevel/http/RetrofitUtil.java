/*
 * Wraps one Retrofit client whose string converter hands back raw response bodies, and sends
 * asynchronous GET and POST calls through the RetrofitHttpCallBack service. build must run first,
 * because it creates the static service that getUrl and postUrl use. Each request is enqueued, and
 * its outcome reaches the caller's RetrofitStringCallback as a string: either the body or a JSON
 * error from getErrorJsonString. The Call is returned so the caller can cancel it.
 */
package com.cyrevel.http;

import android.text.TextUtils;

import com.cyrevel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitUtil {

    private static Retrofit.Builder builder;
    private static RetrofitHttpCallBack retrofitHttpCallBack;
    private static RetrofitUtil instance;

    /**
     * The first call creates the service from the client given by OkHttp3Utils; later calls return
     * the same instance without rebuilding.
     */
    public synchronized static RetrofitUtil build() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (TextUtils.isEmpty("https://api.example/app/")) {
                    throw new NullPointerException("baseUrl can not be null");
                }
                OkHttpClient okHttpClient = OkHttp3Utils.getClient();
                builder = new Retrofit.Builder();
                Retrofit retrofit;
                retrofit = builder
                        .baseUrl("https://api.example/app/").addConverterFactory(StringConverterFactory.create())
                        .client(okHttpClient)
                        .build();
                retrofitHttpCallBack = retrofit.create(RetrofitHttpCallBack.class);
                instance = new RetrofitUtil();
            }
        }
        return instance;
    }


    /**
     * An empty base makes the request a path relative to the base URL configured in build.
     */
    public Call getUrl(String url, Map<String, String> paramsMap,
                       long Timeout, final RetrofitStringCallback callback) {
        return getUrl("", url, paramsMap, Timeout, callback);
    }

    /***
     * get请求
     *
     * @param baseurl       基础url
     * @param url           接口url
     * @param paramsMap     参数
     * @param Timeout       超时时长，小于0时按0处理
     * @param callback      请求返回类
     */
    public Call getUrl(String baseurl, String url, Map<String, String> paramsMap,
                       long Timeout, final RetrofitStringCallback callback) {
        // Null and empty are both turned into "", so the branch below and the concatenation never
        // see null.
        if (TextUtils.isEmpty(baseurl)) {
            baseurl = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        // Negative values are clamped to 0; any other value reaches the service unchanged.
        if (Timeout <= 0) {
            Timeout = 0;
        }
        Call call;
        // With no base, url resolves against the base URL from build. Otherwise baseurl and url
        // are joined exactly as written, so any separator between them must already be in one of
        // the two strings.
        if (TextUtils.isEmpty(baseurl)) {
            call = retrofitHttpCallBack.get(url, paramsMap, Timeout);
        } else {
            call = retrofitHttpCallBack.getUrl(baseurl + url, paramsMap, Timeout);
        }
        // Retrofit runs the request on its own threads, so this method returns before either
        // callback fires.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-2xx responses also land here. For them the callback gets the error JSON a
                // failed request gets (resultCode "-1", the status in the message); otherwise the
                // body, or an empty string, never null.
                String resultStr = "";
                if (response != null) {
                    int code = response.code();
                    if (!response.isSuccessful()) {
                        resultStr = getErrorJsonString("-1", HttpExceptionUtils.handleException(new HttpException(response)).message);
                    }
                }
                if (!TextUtils.isEmpty(response.body())) {
                    resultStr = response.body();
                }
                LogUtil.i("OkHttp3", resultStr);
                callback.praseResone(resultStr);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A null result from handleException, or a code of -1, leaves the fixed default
                // error JSON. Otherwise the handler's message is wrapped with resultCode "-1".
                HttpExceptionUtils.ResponeThrowable responeThrowable = HttpExceptionUtils.handleException(t);
                String response = getErrorJsonString(null, "");
                if (responeThrowable != null && responeThrowable.code != -1) {
                    response = getErrorJsonString("-1", responeThrowable.message);
                }
                callback.praseResone(response);
            }
        });
        return call;
    }

    /**
     * Same relative form as the short getUrl, but without a timeout.
     */
    public Call postUrl(String url, Map<String, String> paramsMap,
                        final RetrofitStringCallback callback) {
        return postUrl("", url, paramsMap, callback);
    }

    /***
     * post请求
     *
     * @param baseurl       基础url
     * @param url           接口url
     * @param paramsMap     参数
     * @param callback      请求返回类
     */
    public Call postUrl(String baseurl, String url, Map<String, String> paramsMap,
                        final RetrofitStringCallback callback) {
        if (TextUtils.isEmpty(baseurl)) {
            baseurl = "";
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        Call call;
        if (TextUtils.isEmpty(baseurl)) {
            call = retrofitHttpCallBack.post(url, paramsMap);
        } else {
            call = retrofitHttpCallBack.postUrl(baseurl + url, paramsMap);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Same handling as in getUrl, without logging: non-2xx responses produce an error
                // JSON, which is replaced by the body when the body is non-empty.
                String resultStr = "";
                if (response != null) {
                    int code = response.code();
                    if (!response.isSuccessful()) {
                        resultStr = getErrorJsonString("-1", HttpExceptionUtils.handleException(new HttpException(response)).message);
                    }
                }
                if (!TextUtils.isEmpty(response.body())) {
                    resultStr = response.body();
                }
                callback.praseResone(resultStr);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                HttpExceptionUtils.ResponeThrowable responeThrowable = HttpExceptionUtils.handleException(t);
                String response = getErrorJsonString(null, "");
                if (responeThrowable != null && responeThrowable.code != -1) {
                    response = getErrorJsonString("-1", responeThrowable.message);
                }
                callback.praseResone(response);
            }
        });
        return call;
    }

    /**
     * Builds a JSON object with message and resultCode only when resultCode is non-empty. A null
     * or empty code, or a failure while building, returns the fixed default string, which also
     * carries resultCode "-1". Example: ("-1", "timeout") gives an object with message "timeout"
     * and resultCode "-1".
     */
    private static String getErrorJsonString(String resultCode, String message) {
        if (!TextUtils.isEmpty(resultCode)) {
            try {
                JSONObject object = new JSONObject();
                object.put("message", message);
                object.put("resultCode", resultCode);
                return object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "{\"message\":\"\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5\",\"resultCode\":\"-1\"}";

    }
}
