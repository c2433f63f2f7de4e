/*
 * Holds one page of DubDetailBean rows with the page number and size; nothing here checks them.
 */
package com.zenvetix.bean;

import java.util.ArrayList;

/**
 * One page of dubbings.
 */
public class NewDubBean {

    private int pageNum;
    private int pageSize;
    /**
     * An ArrayList, unlike the List in NewPeiyinBean's page; null until set.
     */
    private ArrayList<DubDetailBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<DubDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<DubDetailBean> list) {
        this.list = list;
    }
}
