package com.cyrevel.http;

/**
 * Receives a RetrofitUtil reply as one JSON string (an error reply is built as
 * {"message":...,"resultCode":"-1"}).
 */
public interface RetrofitStringCallback {
    void praseResone(String resultJson);
}
