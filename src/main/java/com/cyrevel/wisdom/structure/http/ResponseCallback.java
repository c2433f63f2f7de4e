package com.cyrevel.wisdom.structure.http;

import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

/**
 * Result of a RequestUtil request whose envelope is a BaseResponse2 (a list in data).
 */
public interface ResponseCallback {
    void onSuccess(BaseResponse2 response);

    void onFail(String code, String message);
}
