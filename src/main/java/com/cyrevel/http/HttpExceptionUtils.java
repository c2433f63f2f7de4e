/*
 * Maps a request failure to a ResponeThrowable holding a code and a message, testing the failure's
 * type in a fixed order: an HTTP error reply keeps its status code, a socket timeout gets 1001, a
 * refused connection or unresolved host gets 1002, and anything else gets UNKNOWN with the
 * exception's own message.
 */
package com.cyrevel.http;

import com.cyrevel.wisdom.config.HttpResultCode;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a code and a message to show. Code -1 means the cause is not known;
 * callers then use their own text.
 */
public class HttpExceptionUtils {

    /**
     * Keeps the original failure as its cause, so the stack trace of the real error stays
     * reachable next to the public code and message.
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    public static final int UNKNOWN = -1;
    public static final int TIMEOUT = 1001;
    public static final int NETWORK = 1002;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The status code becomes the code and also goes into the message in parentheses, so a
            // 500 reply gives code 500 and a message ending in "(500)".
            return new ResponeThrowable(e, httpException.code(), "服务器异常(" + httpException.code() + ")");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT, HttpResultCode.GetWebdataTimeout);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Timeouts and connection failures share one message text and differ only in code,
            // 1001 against 1002.
            return new ResponeThrowable(e, NETWORK, HttpResultCode.GetWebdataTimeout);
        }
        // A null throwable gives an empty message, but a throwable without a message gives the
        // text "null", because String.valueOf turns a null reference into that string.
        return new ResponeThrowable(e, UNKNOWN, e == null ? "" : String.valueOf(e.getMessage()));
    }
}
