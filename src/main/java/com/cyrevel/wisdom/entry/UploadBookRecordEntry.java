/*
 * Parses the reply to a book-record upload and passes resultCode, message and recordId to
 * UploadBookReordListener. Only the response side is defined in this class: "0" calls onScuess and
 * "-1" calls onfault.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import org.json.JSONObject;

public class UploadBookRecordEntry extends BaseEntry {
    private final UploadBookReordListener uploadBookRecordListener;

    public UploadBookRecordEntry(Activity activity, UploadBookReordListener uploadBookRecordListener) {
        super(activity);
        this.uploadBookRecordListener = uploadBookRecordListener;
    }

    public interface UploadBookReordListener {
        void onScuess(String code, String message, String recordId);

        void onfault(String code, String message, String recordId);
    }

    @Override
    public void parseResponseString(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("resultCode");
            String message = object.optString("message");
            // recordId is passed to both callbacks. optString turns a missing field into an empty
            // string, the same value the catch branch sends.
            String recordId = object.optString("recordId");
            //0 成功，-1 失败
            if (code.equals("0")) {
                uploadBookRecordListener.onScuess(code, message, recordId);
            } else if (code.equals("-1")) {
                uploadBookRecordListener.onfault(code, message, recordId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (uploadBookRecordListener != null) {
                uploadBookRecordListener.onfault("-1", "网络不给力，请检查网络", "");
            }
        }
    }


}
