package com.cyrevel.wisdom.im;

/**
 * Delivers a finished post that returns no data: result code and message.
 */
public interface PostDaoEntryCallBack {

    void postDaoFinish(String code, String message);
}
