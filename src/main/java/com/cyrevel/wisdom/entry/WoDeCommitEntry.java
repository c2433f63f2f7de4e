/*
 * Submits a user's recording entry for a book to the saveData endpoint and reports the result
 * through UploadCommitListener. The two commit overloads share one body: the shorter one passes a
 * null audio time, which the longer one leaves out of the form. parseResponseString maps
 * resultCode to onScuess or onfault.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 详情：提交我的录音
 */

public class WoDeCommitEntry extends BaseEntry {

    public interface UploadCommitListener {
        void onScuess(String code, String message);

        void onfault(String code, String message);
    }

    private final UploadCommitListener uploadCommitListener;

    public WoDeCommitEntry(Activity activity, UploadCommitListener uploadCommitListener) {
        super(activity);
        this.uploadCommitListener = uploadCommitListener;
    }

    public void commit(String userId, String title, String content, String modeType, String audioTime, String remark, String bookId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", userId);
        // The user id is sent twice, as userId and as operatorId.
        maps.put("operatorId", userId);
        maps.put("title", title);
        maps.put("content", content);
        // A null or empty audioTime is left out of the request rather than sent blank; for
        // example, passing "" sends no audioTime key at all.
        if (!TextUtils.isEmpty(audioTime)) {
            maps.put("audioTime", audioTime);
        }
        maps.put("modeType", modeType);
        maps.put("remark", remark);
        maps.put("bookId", bookId);

        postUrl("https://api.example/huiben/client/", "client/user/saveData", maps, "");
    }

    public void commit(String userId, String title, String content, String modeType, String remark, String bookId) {
        commit(userId, title, content, modeType, null, remark, bookId);
    }

    @Override
    public void parseResponseString(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("resultCode");
            String message = object.optString("message");
            //0 成功，-1 失败
            if (code.equals("0")) {
                uploadCommitListener.onScuess(code, message);
            } else if (code.equals("-1")) {
                uploadCommitListener.onfault(code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadCommitListener != null) {
                uploadCommitListener.onfault("-1", "网络不给力，请检查网络");
            }
        }
    }

}
