/*
 * Holds one page of DubCommentBean rows with the page number and size, as plain fields with no
 * checks.
 */
package com.zenvetix.bean;

import java.util.ArrayList;

/**
 * One page of comments on a dubbing.
 */
public class NewCommentBean {

    private int pageNum;
    private int pageSize;
    /**
     * Declared as ArrayList, not List, so setList takes only an ArrayList; null until set.
     */
    private ArrayList<DubCommentBean> list;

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

    public ArrayList<DubCommentBean> getList() {
        return list;
    }

    public void setList(ArrayList<DubCommentBean> list) {
        this.list = list;
    }
}
