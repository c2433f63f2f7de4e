package com.alipay.sdk.util;

/**
 * Stand-in for Alipay's H5 payment result (see PayTask): always the result of an unpaid payment.
 */
public class H5PayResultModel {
}
