package com.zenvetix.http.basis.exception;

import java.io.IOException;

/**
 * The server answered with a status other than 200.
 */
public class ResultInvalidException extends IOException {
    public ResultInvalidException() {
        super("服务器异常，请稍后再试");
    }
}
