/*
 * Wraps a payment result given as a string map, copying its resultStatus, result and memo entries
 * once at construction; a key missing from the map leaves that field null rather than empty.
 */
package com.cyrevel.wisdom.structure.pay.bean;

import java.util.Map;

/**
 * 支付返回结果
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> map) {
        resultStatus = map.get("resultStatus");
        result = map.get("result");
        memo = map.get("memo");
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
