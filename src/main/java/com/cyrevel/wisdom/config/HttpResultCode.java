/*
 * Response codes matched against a response's resultCode text, plus a message for a failed network
 * fetch.
 */
package com.cyrevel.wisdom.config;

public class HttpResultCode {

    public static final String HTTP_RESULT_ERROR="-1";
    /**
     * BaseEntry substitutes this code when the requested field is an empty array.
     */
    public static final String HTTP_RESULT_NO_DATA="-2";
    public static final String HTTP_RESULT_WARM="-9";
    public static final String HTTP_RESULT_OK="0";
    public static final String HTTP_RESULT_OTHER_ERROR = "1001";
    public static final String GetWebdataTimeout = "网络不给力，请检查网络";
}
