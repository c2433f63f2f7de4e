/*
 * Holds one payment order response, read field by field by the pay entity: the result code, a
 * message, and the signed order string that is later handed to the Alipay SDK.
 */
package com.cyrevel.wisdom.structure.pay.bean;

public class PayResponseBean {
    /**
     * Every field starts as an empty string, so when Gson builds this bean through its no-argument
     * constructor, a key missing from the JSON reads back as "" rather than null.
     */
    private String message = "";
    private String productDesc = "";
    private String orderCode = "";
    private String resultCode = "";
    /**
     * This is the order info string that PayModel passes unchanged to PayTask.payV2.
     */
    private String signString = "";
    private String productName = "";


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getSignString() {
        return signString;
    }

    public void setSignString(String signString) {
        this.signString = signString;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
