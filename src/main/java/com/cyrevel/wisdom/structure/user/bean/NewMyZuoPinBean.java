/*
 * Holds one page of works: its number, the number of pages, and the works on it.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.util.List;

/**
 * One page of original works.
 */
public class NewMyZuoPinBean {

    private int pageNum;
    private int pages;
    /**
     * null unless set.
     */
    private List<MyZuoPinBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<MyZuoPinBean> getList() {
        return list;
    }

    public void setList(List<MyZuoPinBean> list) {
        this.list = list;
    }
}
