/*
 * Wraps one page of DubDetailBean rows inside a PageInfoBean, so the rows are reached through
 * getPageInfo().getList(). Both levels are plain holders with no checks.
 */
package com.zenvetix.bean;

import java.util.List;

/**
 * The dubbings of a book, one page under pageInfo.
 */
public class NewPeiyinBean {

    /**
     * Null until set, and a caller going straight to getPageInfo().getList() needs it set first.
     */
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {

        private int pageNum;
        private int pageSize;
        /**
         * A List here, where NewDubBean uses an ArrayList.
         */
        private List<DubDetailBean> list;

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

        public List<DubDetailBean> getList() {
            return list;
        }

        public void setList(List<DubDetailBean> list) {
            this.list = list;
        }
    }
}
