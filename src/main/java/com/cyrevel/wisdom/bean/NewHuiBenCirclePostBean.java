/*
 * Holds one page of circle posts along with its paging counters, all plain fields with no logic.
 */
package com.cyrevel.wisdom.bean;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;

import java.util.List;

/**
 * One page of circle posts.
 */
public class NewHuiBenCirclePostBean {

    private int pageNum;
    private int pageSize;
    /**
     * total and pages are stored as given; nothing here derives one from the other or checks them
     * against pageSize.
     */
    private int total;
    private int pages;
    /**
     * Has no default, so it is null until set; check before iterating.
     */
    private List<HuiBenCirclePostBean> list;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<HuiBenCirclePostBean> getList() {
        return list;
    }

    public void setList(List<HuiBenCirclePostBean> list) {
        this.list = list;
    }
}
