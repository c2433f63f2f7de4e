package com.cyrevel.wisdom.im;

import org.json.JSONObject;

/**
 * Delivers a finished post with the server's result code, its message and the answer's JSON object.
 */
public interface PostJsonObjectEntryCallBack {

    public void postDaoFinish(String resultCode, String message, JSONObject jsonObject);
}
