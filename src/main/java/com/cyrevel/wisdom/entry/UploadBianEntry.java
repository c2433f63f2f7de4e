/*
 * Sends a titled text item tied to a book to the saveData endpoint and reports the outcome through
 * UploadBianListener. upload copies its arguments into the form fields as given and posts them;
 * parseResponseString maps resultCode to a callback.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 详情：上传编
 */

public class UploadBianEntry extends BaseEntry {

    private final UploadBianListener uploadBianListener;

    public interface UploadBianListener {
        void onScuess(String code, String message);

        void onfault(String code, String message);
    }

    public UploadBianEntry(Activity activity, UploadBianListener uploadBianListener) {
        super(activity);
        this.uploadBianListener = uploadBianListener;
    }

    public void upload(String userId, String title, String content, String modeType, String remark, String bookId) {

        HashMap<String, String> maps = new HashMap<>();
        // The arguments go into the map unchanged; none is checked for null or empty here.
        maps.put("userId", userId);
        maps.put("title", title);
        maps.put("content", content);
        maps.put("modeType", modeType);
        maps.put("remark", remark);
        maps.put("bookId", bookId);

        postUrl("https://api.example/huiben/client/", "client/user/saveData", maps, "");

    }

    @Override
    public void parseResponseString(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("resultCode");
            String message = object.optString("message");
            //0 成功，-1 失败
            if (code.equals("0")) {
                uploadBianListener.onScuess(code, message);
            } else if (code.equals("-1")) {
                uploadBianListener.onfault(code, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadBianListener != null) {
                // A reply that is not valid JSON lands here and is reported as a network failure
                // with code -1.
                uploadBianListener.onfault("-1", "网络不给力，请检查网络");
            }
        }
    }
}
