/*
 * Generic response holding a result code, a message, a single result object and a list payload.
 */
package com.cyrevel.wisdom.structure.http.response;

import java.util.List;

public class BaseResponse2<T> implements IBaseResponse {
    private String resultCode;
    private String message;
    private T result;
    private List<T> data;

    public T getResult() {
        return result;
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
