/*
 * Gson-shaped page of series with no logic; ListBean adds nothing, so each item is a SeriesBean.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

import java.util.List;

/**
 * One page of series.
 */
public class NewSeriesBean {

    private int pageNum;
    private int pageSize;
    /**
     * Null when the reply has no list.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A series of the page.
     */
    public static class ListBean extends SeriesBean {
    }
}
