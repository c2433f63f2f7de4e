package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException: a failed HttpUtils request. The code is the HTTP status, or 0
 * when no response came back.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
