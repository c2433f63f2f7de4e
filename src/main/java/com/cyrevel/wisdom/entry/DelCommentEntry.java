/*
 * Sends a GET request to delete one comment for the current user and reports the outcome through
 * OnHandleListener. Both constructors use the NULL response type, so BaseEntry hands the raw
 * response to parseResponseString here. Only a resultCode equal to HTTP_RESULT_OK counts as
 * success.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.HttpResultCode;
import com.cyrevel.wisdom.config.RetrofitConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DelCommentEntry extends BaseEntry {

    private String url = "user/delUserComment";
    private OnHandleListener onHandleListener;

    /**
     * Without a listener the request still runs, but its outcome goes unreported.
     */
    public DelCommentEntry(Activity activity) {
        super(activity);
    }

    public DelCommentEntry(Activity activity, OnHandleListener onHandleListener) {
        super(activity);
        this.onHandleListener = onHandleListener;
    }

    /**
     * userId and operatorId both get the current user id. If it is empty, BaseEntry swaps both for
     * "-999", since both keys are present. Example: commentId 42 is sent as "42".
     */
    public void delComment(long commentId) {
        WisDomApplication application = WisDomApplication.getInstance();
        String userId = application.getUserModule().getUserId();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("operatorId", userId);
        params.put("commentId", "" + commentId);
        params.put("version", "1.0");
        getUrl(RetrofitConfig.NORMAL_URL, url, params, "result", 0);
    }

    public interface OnHandleListener {
        void onHandle(boolean success);
    }

    /**
     * Invalid JSON and any non-OK code both end in onHandle(false). Success returns early, so the
     * listener is called once.
     */
    @Override
    public void parseResponseString(String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            String resultCode = jsonObject.optString("resultCode");
            if (HttpResultCode.HTTP_RESULT_OK.equals(resultCode)) {
                if (onHandleListener != null) {
                    onHandleListener.onHandle(true);
                }
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (onHandleListener != null) {
            onHandleListener.onHandle(false);
        }
    }
}
