/*
 * Holds one page of a student's reading detail: its number, the number of pages, and the entries.
 */
package com.cyrevel.wisdom.structure.user.bean;

import com.cyrevel.wisdom.structure.user.bean.StudentReadDetailBean;

import java.util.List;

/**
 * One page of a student's reading detail.
 */
public class NewStudentReadDetailBean {

    private int pageNum;
    private int pages;
    /**
     * null unless set, so callers must check it before using it.
     */
    private List<StudentReadDetailBean> list;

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

    public List<StudentReadDetailBean> getList() {
        return list;
    }

    public void setList(List<StudentReadDetailBean> list) {
        this.list = list;
    }
}
