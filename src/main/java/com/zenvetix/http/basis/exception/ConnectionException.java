package com.zenvetix.http.basis.exception;

import java.io.IOException;

/**
 * The request got no reply.
 */
public class ConnectionException extends IOException {
    public ConnectionException() {
        super("网络连接失败，请检查网络");
    }
}
