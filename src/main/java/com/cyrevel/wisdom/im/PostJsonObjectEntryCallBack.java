package com.cyrevel.wisdom.im;

import org.json.JSONObject;

/**
 * Delivers a finished post with its request tag, posted JSON string and JSON object.
 */
public interface PostJsonObjectEntryCallBack {

    public void postDaoFinish(String requestTag, String postJson, JSONObject jsonObject);
}
