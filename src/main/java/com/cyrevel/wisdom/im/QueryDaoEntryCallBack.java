package com.cyrevel.wisdom.im;

/**
 * Delivers a finished query with its result code, message and the single object as a json string.
 */
public interface QueryDaoEntryCallBack {

    void queryDaoFinish(String code, String message, String data);
}
