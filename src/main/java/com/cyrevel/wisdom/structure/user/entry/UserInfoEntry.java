/*
 * Sends a nickname or birthday change to the server and reports the outcome to an
 * OnHandlerListener. The outcome is tagged with which field was changed. changeNickName and
 * changeBirthday record the tag and new value before posting, and praseResone reads them back when
 * the reply arrives. Only one change can be tracked at a time.
 */
package com.cyrevel.wisdom.structure.user.entry;

import android.app.Activity;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.entry.BaseEntry;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息修改
 * 昵称 & 生日
 */
public class UserInfoEntry extends BaseEntry {
    /**
     * Tags passed back to the listener so it knows which field the result concerns.
     */
    public static final int TAG_USERNAME = 0x01;
    public static final int TAG_BIRTHDAY = 0x02;
    /**
     * Read once when the entry is constructed, so a user change afterwards is not picked up by
     * this instance.
     */
    private String userId = WisDomApplication.getInstance().getUserModule().getUserId();
    private OnHandlerListener onHandlerListener;
    /**
     * Tag and value of the most recent change. A second change started before the first reply
     * arrives overwrites both.
     */
    private int tag;
    private String content;

    public UserInfoEntry(Activity activity, OnHandlerListener onHandlerListener) {
        super(activity);
        this.onHandlerListener = onHandlerListener;
    }

    public void changeNickName(String nickName) {
        this.tag = TAG_USERNAME;
        this.content = nickName;
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", nickName);
        post(map);
    }

    public void changeBirthday(String birthday) {
        this.tag = TAG_BIRTHDAY;
        this.content = birthday;
        HashMap<String, String> map = new HashMap<>();
        map.put("birthday", birthday);
        post(map);
    }

    private void post(HashMap<String, String> map) {
        // The same id is sent as both the edited user and the operator.
        map.put("userId", userId);
        map.put("operatorId", userId);
        map.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/user/modifyUserInfo", map, "");
    }

    @Override
    public void praseResone(String resone) {
        String resultCode;
        try {
            JSONObject jsonObject = new JSONObject(resone);
            resultCode = jsonObject.getString("resultCode");
            // message is read with getString as well, so a reply lacking it throws and is reported
            // as a failure even when resultCode is "0".
            String message = jsonObject.getString("message");
            if ("0".equals(resultCode)) {
                onHandlerListener.onSuccess(tag, content);
            } else {
                onHandlerListener.onFailed(tag);
            }
            // The server message is toasted on success and on failure. A JSON error skips the
            // toast and is reported to the listener as a failure.
            ToastUtils.show(message);
        } catch (JSONException e) {
            e.printStackTrace();
            onHandlerListener.onFailed(tag);
        }
    }

    public interface OnHandlerListener {
        void onSuccess(int tag, String content);

        void onFailed(int tag);
    }
}
