/*
 * A plain response holder with four string fields and their getters and setters. getMessage and
 * getResultCode satisfy IBaseResponse, so generic response handling can read those two, while data
 * and orderCode are reached only through this class.
 */
package com.cyrevel.wisdom.bean;

import com.cyrevel.wisdom.structure.http.response.IBaseResponse;

public class CodePayBean implements IBaseResponse {
    private String data;
    private String message;
    private String orderCode;
    private String resultCode;

    public String getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getOrderCode() {
        return orderCode;
    }

    @Override
    public String getResultCode() {
        return resultCode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
