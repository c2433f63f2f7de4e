package com.cyrevel.wisdom.structure.http.response;

/**
 * Implements IBaseResponse with both getters returning null and holds no fields.
 */
public class BaseResponse3<T> implements IBaseResponse {


    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getResultCode() {
        return null;
    }
}
