package com.cyrevel.wisdom.im;

/**
 * Delivers a finished query with its result code, message and the list as a json array string.
 */
public interface QueryDaoListEntryCallBack {

    void queryDaoListFinish(String code, String message, String data);
}
