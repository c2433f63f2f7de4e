/*
 * Wraps one HTTP request at a time for an activity. getUrl or postUrl records the path and
 * parameters and cancels any earlier call. It then adds client and token parameters and hands the
 * request to RetrofitUtil with this object as the callback. The response reaches praseResone. For
 * type NULL, praseResone passes the raw text to parseResponseString. For the other types, it reads
 * resultCode, message and optionally a named field and page data, then reports to the one callback
 * the constructor set. The constructor fixes both daoType and the callback field together, and a
 * result is delivered only when they match.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cyrevel.http.RetrofitStringCallback;
import com.cyrevel.http.RetrofitUtil;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.im.PostDaoEntryCallBack;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListPageEntryCallBack;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

public class BaseEntry implements RetrofitStringCallback {

    private static final String TAG = "baseEntity";
    protected Call call;
    /**
     * Held weakly so a pending request does not keep a closed activity reachable. Requests are
     * skipped once it is cleared or finishing.
     */
    protected WeakReference<Activity> activity;
    protected QueryDaoListPageEntryCallBack queryDaoListPageEntryCallBack;
    protected QueryDaoListEntryCallBack queryDaoListEntryCallBack;
    protected QueryDaoEntryCallBack queryDaoEntryCallBack;
    protected PostDaoEntryCallBack postDaoEntryCallBack;
    protected PostJsonObjectEntryCallBack postJsonObjectEntryCallBack;

    protected String jsonObjectName = "";
    /**
     * Picks the parsing path in praseResone; each constructor sets it to one BaseResponseDaoType
     * value.
     */
    protected int daoType = -1;
    //保存一些状态
    protected String pathUrl = "";
    /**
     * This is the last map passed to getUrl or postUrl. When a request is actually sent, it is the
     * same object that received the default and token entries.
     */
    protected HashMap<String, String> params = new HashMap<>();

    /**
     * Type NULL: responses go unparsed to parseResponseString, which subclasses override.
     */
    public BaseEntry(Activity activity) {
        this.activity = new WeakReference<>(activity);
        daoType = BaseResponseDaoType.NULL;
    }

    public BaseEntry(Activity activity, QueryDaoListPageEntryCallBack queryDaoListPageEntryCallBack) {
        this.activity = new WeakReference<>(activity);
        this.queryDaoListPageEntryCallBack = queryDaoListPageEntryCallBack;
        daoType = BaseResponseDaoType.DAO_LIST_PAGE;
    }

    public BaseEntry(Activity activity, QueryDaoListEntryCallBack queryDaoListEntryCallBack) {
        this.activity = new WeakReference<>(activity);
        this.queryDaoListEntryCallBack = queryDaoListEntryCallBack;
        daoType = BaseResponseDaoType.DAO_LIST;
    }

    public BaseEntry(Activity activity, QueryDaoEntryCallBack queryDaoEntryCallBack) {
        this.activity = new WeakReference<>(activity);
        this.queryDaoEntryCallBack = queryDaoEntryCallBack;
        daoType = BaseResponseDaoType.DAO;
    }

    public BaseEntry(Activity activity, PostDaoEntryCallBack postDaoEntryCallBack) {
        this.activity = new WeakReference<>(activity);
        this.postDaoEntryCallBack = postDaoEntryCallBack;
        daoType = BaseResponseDaoType.EMPTY;
    }

    public BaseEntry(Activity activity, PostJsonObjectEntryCallBack postJsonObjectEntryCallBack) {
        this.activity = new WeakReference<>(activity);
        this.postJsonObjectEntryCallBack = postJsonObjectEntryCallBack;
        daoType = BaseResponseDaoType.JsonObject;
    }

    /**
     * If the text is not valid JSON, the exception is printed and the finally block still fires
     * the callback. It receives an empty resultCode, message and field text, and for JsonObject a
     * null object.
     */
    @Override
    public void praseResone(String resultJson) {
        if (daoType == BaseResponseDaoType.NULL) {
            parseResponseString(resultJson);
            return;
        }
        String resultCode = "";
        JSONObject jsonObject = null;
        String message = "";
        String daoListArray = "";
        int pageSize = 0;
        int pageNum = 0;
        try {
            jsonObject = new JSONObject(resultJson);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // EMPTY and JsonObject types read no named field. For the others, optString gives ""
            // when jsonObjectName is absent.
            if (daoType != BaseResponseDaoType.EMPTY && daoType != BaseResponseDaoType.JsonObject) {
                daoListArray = jsonObject.optString(jsonObjectName);
                if (daoType == BaseResponseDaoType.DAO_LIST_PAGE) {
                    pageSize = jsonObject.optInt("pageSize");
                    // Page number may come as pageNumber or pageNum. pageNumber wins if both
                    // exist, and 0 stays when neither does.
                    if (jsonObject.has("pageNumber")) {
                        pageNum = jsonObject.optInt("pageNumber");
                    } else if (jsonObject.has("pageNum")) {
                        pageNum = jsonObject.optInt("pageNum");
                    }
                }
                // An empty array overrides the server's code. Example:
                // {"resultCode":"0","list":[]} with jsonObjectName "list" reports "-2".
                if (daoListArray.equals("[]")) {
                    resultCode = HttpResultCode.HTTP_RESULT_NO_DATA;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not parsing succeeded, so the caller hears back; a null callback for
            // the chosen type drops the result.
            if (daoType == BaseResponseDaoType.EMPTY) {
                if (postDaoEntryCallBack != null) {
                    postDaoEntryCallBack.postDaoFinish(resultCode, message);
                }
            } else if (daoType == BaseResponseDaoType.DAO) {
                if (queryDaoEntryCallBack != null) {
                    queryDaoEntryCallBack.queryDaoFinish(resultCode, message, daoListArray);
                }
            } else if (daoType == BaseResponseDaoType.DAO_LIST) {
                if (queryDaoListEntryCallBack != null) {
                    queryDaoListEntryCallBack.queryDaoListFinish(resultCode, message, daoListArray);
                }
            } else if (daoType == BaseResponseDaoType.DAO_LIST_PAGE) {
                if (queryDaoListPageEntryCallBack != null) {
                    queryDaoListPageEntryCallBack.queryDaoListFinish(resultCode, message, daoListArray, pageSize, pageNum);
                }
            } else if (daoType == BaseResponseDaoType.JsonObject) {
                if (postJsonObjectEntryCallBack != null) {
                    postJsonObjectEntryCallBack.postDaoFinish(resultCode, message, jsonObject);
                }
            }
        }
    }

    public void getUrl(String url, HashMap<String, String> params, String jsonObjectName, long cacheTime) {
        getUrl("", url, params, jsonObjectName, cacheTime);
    }

    /**
     * The state fields are updated before the activity check, so getPathUrl and getParams reflect
     * the latest attempt even when nothing is sent.
     */
    public void getUrl(String baseUrl, String url, HashMap<String, String> params, String jsonObjectName, long cacheTime) {
        this.jsonObjectName = jsonObjectName;
        this.pathUrl = url;
        this.params = params;
        // The earlier call is cancelled even if this new request ends up not being sent.
        if (call != null) {
            call.cancel();
        }
        if (activity.get() == null || activity.get().isFinishing()) {
            return;
        }
        HashMap<String, String> requestParams = addDevieceDefaultParams(params);
        // An empty baseUrl selects the RetrofitUtil overload without a base URL; otherwise the
        // base is passed along and logged joined with url.
        if (TextUtils.isEmpty(baseUrl)) {
            call = RetrofitUtil.build().getUrl(url,requestParams, cacheTime, this);
            logUrl(url, requestParams);
        } else {
            call = RetrofitUtil.build().getUrl(baseUrl, url, requestParams, cacheTime, this);
            logUrl(baseUrl + url, requestParams);
        }
    }

    public void postUrl(String url, HashMap<String, String> params, String jsonObjectName) {
        postUrl("", url, params, jsonObjectName);
    }

    /**
     * Same flow as getUrl, without a cache time.
     */
    public void postUrl(String baseUrl, String url, HashMap<String, String> params, String jsonObjectName) {
        this.jsonObjectName = jsonObjectName;
        this.pathUrl = url;
        this.params = params;
        if (call != null) {
            call.cancel();
        }
        if (activity.get() == null || activity.get().isFinishing()) {
            return;
        }
        HashMap<String, String> requestParams = addDevieceDefaultParams(params);
        if (TextUtils.isEmpty(baseUrl)) {
            call = RetrofitUtil.build().postUrl(url, requestParams, this);
            logUrl(url, requestParams);
        } else {
            call = RetrofitUtil.build().postUrl(baseUrl, url, requestParams, this);
            logUrl(baseUrl + url, requestParams);
        }

    }

    /**
     * Nulls the field after cancelling, so a repeated call does nothing.
     */
    public void cancelEntry() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Writes into the caller's map in place and returns that same map.
     */
    public HashMap<String, String> addDevieceDefaultParams(HashMap<String, String> params) {
        params.put(ApplicationConfig.ClientVersion, WisDomApplication.getInstance().getPackageVersionName());
        params.put(ApplicationConfig.ClientPackage, PackageUtils.getPackageName());
        params.put(ApplicationConfig.SystemVersion, ApplicationConfig.getAndroidVersion());
        params.put(ApplicationConfig.AppType, ApplicationConfig.Android);
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // Applies only when the current user id is null or empty. operatorId becomes "-999" only
        // if the key is already present, and userId only if present and empty. Absent keys are not
        // added.
        if (TextUtils.isEmpty(userModule.getUserId())) {
            if (params.containsKey(ApplicationConfig.OperatorId)) {
                params.put(ApplicationConfig.OperatorId, "-999");
            }
            if (params.containsKey("userId") && TextUtils.isEmpty(params.get("userId"))) {
                params.put("userId", "-999");
            }
        }
        // The token is computed last, over every entry added above, so any parameter change must
        // happen before this line.
        params.put(ApplicationConfig.Token, encryptToken(params));
        return params;
    }

    /**
     * Builds a query-style string for logging only; the map sent with the request is unchanged by
     * it.
     */
    private void logUrl(String url, HashMap<String, String> requestParams) {
        String logUrl = url + "?";
        for (String key : requestParams.keySet()) {
            logUrl += key + "=" + requestParams.get(key) + "&";
        }
        // Drops the trailing "&", or the "?" when the map is empty.
        LogUtil.i(TAG, "requestUrl entry: " + logUrl.substring(0, logUrl.length() - 1));
    }

    /**
     * Concatenates the user token, then each key and its value in sorted key order, hashes that
     * with MD5Util and keeps characters 8 to 23. Example: token "t" with {b=2, a=1} hashes
     * "ta1b2".
     */
    public String encryptToken(Map<String, String> params) {
        //token的md5（32位）AndLength（8，24） =md5（token+key1+value1+key2+value2+...+keyN+valueN）
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        Object[] keys = params.keySet().toArray();
        // String natural order is case-sensitive, so uppercase keys sort before lowercase ones.
        Arrays.sort(keys);// 按英文顺序对参数排序 A-Z
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(CommonUtils.nullToString(userModule.getToken()));
        for (Object key : keys) {
            stringBuffer.append(key);
            stringBuffer.append(params.get(key));
        }
        String token = MD5Util.getMD5Code(stringBuffer.toString());
        // Keeps 16 characters and needs a hash of at least 24.
        token = token.subSequence(8, 24).toString();
        return token;
    }

    /**
     * Values for daoType. Each non-NULL value pairs with one constructor and one callback
     * interface.
     */
    public static final class BaseResponseDaoType {
        public static final int NULL = 0;//不处理
        public static final int DAO_LIST = 1;//Dao的列表
        public static final int DAO_LIST_PAGE = 2;//分页Dao的列表
        public static final int DAO = 3;//单个Dao
        public static final int EMPTY = 4;//没有返回结果（空）
        public static final int JsonObject = 5;//返回了一个 JsonObject 的类型
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    // 子类在 NULL 类型下自行解析返回结果
    public void parseResponseString(String resultJson) {
    }
}
