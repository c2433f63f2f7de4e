package com.cyrevel.wisdom.structure.http;

import com.cyrevel.wisdom.structure.http.response.BaseResponse;

/**
 * Result of a RequestUtil request whose envelope is a BaseResponse. onFail gets the result code
 * as text ("-2" no data, "1001" no connection) and the message.
 */
public interface DataResponseCallback {
    void onSuccess(BaseResponse response);

    void onFail(String code, String message);
}
