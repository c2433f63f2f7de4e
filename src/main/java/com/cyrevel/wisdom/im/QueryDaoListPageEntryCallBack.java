package com.cyrevel.wisdom.im;

/**
 * Delivers one page of a list query: result code, message, the list as a json array string, the
 * page size and the page number.
 */
public interface QueryDaoListPageEntryCallBack {

    void queryDaoListFinish(String code, String message, String data, int pageSize, int pageNum);
}
