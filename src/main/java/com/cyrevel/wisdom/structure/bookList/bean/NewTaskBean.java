/*
 * Holds one page of a teacher's reading tasks: the page number, the number of pages and that
 * page's TaskTeacherBean rows.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

import java.util.List;

/**
 * One page of reading tasks.
 */
public class NewTaskBean {

    private int pageNum;
    private int pages;
    /**
     * Stays null unless set; the ints above default to 0.
     */
    private List<TaskTeacherBean> list;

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

    public List<TaskTeacherBean> getList() {
        return list;
    }

    public void setList(List<TaskTeacherBean> list) {
        this.list = list;
    }
}
