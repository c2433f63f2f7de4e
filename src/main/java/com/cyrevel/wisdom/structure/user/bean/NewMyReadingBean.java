/*
 * Holds the reading record counts and one page of its books, with the page kept in PageInfoBean.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.util.List;

/**
 * The reading record: parentBookNum books read with a parent, parentingNum readings, and one page of
 * books.
 */
public class NewMyReadingBean {

    private int parentBookNum;
    private int parentingNum;
    /**
     * null unless set, so callers must check it before reading the page.
     */
    private PageInfoBean pageInfo;

    public int getParentBookNum() {
        return parentBookNum;
    }

    public void setParentBookNum(int parentBookNum) {
        this.parentBookNum = parentBookNum;
    }

    public int getParentingNum() {
        return parentingNum;
    }

    public void setParentingNum(int parentingNum) {
        this.parentingNum = parentingNum;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {

        /**
         * pageNum is the number of this page and pages the number of pages in all; both stay 0
         * unless set.
         */
        private int pageNum;
        private int pages;
        /**
         * May be null when no list was set.
         */
        private List<MyReadingBean> list;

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

        public List<MyReadingBean> getList() {
            return list;
        }

        public void setList(List<MyReadingBean> list) {
            this.list = list;
        }
    }
}
