package com.cyrevel.wisdom.structure.http.response;

/**
 * Common contract for responses exposing a message and a result code.
 */
public interface IBaseResponse {
    String getMessage();

    String getResultCode();
}
