package com.tencent.connect.common;

/**
 * Stand-in for the QQ SDK's Constants: the login request code and the keys of a login result.
 */
public final class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final String PARAM_ACCESS_TOKEN = "access_token";
    public static final String PARAM_OPEN_ID = "openid";

    private Constants() {
    }
}
