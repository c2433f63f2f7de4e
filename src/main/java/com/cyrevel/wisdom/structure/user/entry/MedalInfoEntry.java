/*
 * Asks the server for the download URL of the medal resource zip and reports the result to an
 * OnGetMedalInfoListener. requestMedalInfo builds the POST parameters and records in hasDownload
 * whether the caller supplied a time. The overridden praseResone parses the reply and uses that
 * flag to pick the callback, so the flag always reflects the most recent request.
 */
package com.cyrevel.wisdom.structure.user.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cyrevel.utils.DateUtils;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalInfoEntry extends BaseEntry {
    private OnGetMedalInfoListener onGetMedalInfoListener;
    /**
     * Time sent when the caller passes no time.
     */
    private String time = "2016-01-01 01:01:01";
    /**
     * True when the most recent request carried a non-empty caller time. It is passed on to
     * onGetMedalInfo and, on result code -1, chooses between onNoLatestRes and onGetError.
     */
    private boolean hasDownload;

    public MedalInfoEntry(Activity activity, OnGetMedalInfoListener onGetMedalInfoListener) {
        super(activity);
        this.onGetMedalInfoListener = onGetMedalInfoListener;
    }

    /**
     * 获取服务器最新的勋章压缩包
     */
    public void requestMedalInfo(String time) {
        HashMap<String, String> hashMap = new HashMap<>();
        DateUtils.toString(new Date());
        // A null or empty time falls back to the default and marks hasDownload false. Any other
        // string is sent as given and marks it true.
        if (TextUtils.isEmpty(time)) {
            time = this.time;
            hasDownload = false;
        } else {
            hasDownload = true;
        }
        hashMap.put("time", time);
        hashMap.put("operatorId", UserModelManger.getInstance().getUserId());
        hashMap.put("version", "1.0");
        postUrl("https://m.service.example/huiyuedu2/", "medal/queryMedalZipUrl", hashMap, "result");
    }

    @Override
    public void praseResone(String resone) {
        try {
            JSONObject jsonObject = new JSONObject(resone);
            String resultCode = jsonObject.getString("resultCode");
            // Code "0" delivers zipUrl. Code "-1" means no newer resource only when a time was
            // supplied, otherwise it is an error. For example, a request with a non-empty time
            // answered with "-1" calls onNoLatestRes. Every other code is an error.
            if ("0".equals(resultCode)) {
                String url = jsonObject.getString("zipUrl");
                onGetMedalInfoListener.onGetMedalInfo(hasDownload, url);
            } else if ("-1".equals(resultCode)) {
                if (hasDownload) {
                    onGetMedalInfoListener.onNoLatestRes();
                } else {
                    onGetMedalInfoListener.onGetError();
                }
            } else {
                onGetMedalInfoListener.onGetError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onGetMedalInfoListener.onGetError();
        }
    }

    public interface OnGetMedalInfoListener {
        void onGetMedalInfo(boolean hasDownload, String url);

        void onNoLatestRes();

        void onGetError();
    }
}
