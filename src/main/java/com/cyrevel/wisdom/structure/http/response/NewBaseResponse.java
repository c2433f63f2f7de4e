package com.cyrevel.wisdom.structure.http.response;

/**
 * Envelope of the newer endpoints: resultCode, message and one data object; a list, when there is
 * one, sits inside data.
 */
public class NewBaseResponse<T> implements IBaseResponse {
    private String resultCode;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
