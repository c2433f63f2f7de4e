/*
 * Holds the dubbing ranking in two parts: pageInfo carries one page of RankDetailBean rows with
 * its number and size, and userData carries the user's own place and record. The nested classes
 * only hold what is set; nothing here orders the rows or checks the user's place against the page.
 */
package com.zenvetix.bean;

import java.util.List;

/**
 * The dubbing ranking (one page under pageInfo) and where the user stands in it.
 */
public class RankBean {

    private PageInfoBean pageInfo;
    /**
     * Null until set; the place is read through getUserData().getUser().getRank(), so each level
     * must be set first.
     */
    private UserDataBean userData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public static class PageInfoBean {

        private int pageNum;
        private int pageSize;
        /**
         * The rows are RankDetailBean, whose getItemType picks a row layout from their int rank.
         */
        private List<RankDetailBean> list;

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

        public List<RankDetailBean> getList() {
            return list;
        }

        public void setList(List<RankDetailBean> list) {
            this.list = list;
        }
    }

    public static class UserDataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * rank is the place, or "未上榜" when the user is not ranked.
         */
        public static class UserBean {

            /**
             * A String, while RankDetailBean keeps rank as an int, so it can carry text as well as
             * a number.
             */
            private String rank = "";
            /**
             * The user's own ranking row, held apart from the page list.
             */
            private RankDetailBean record;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public RankDetailBean getRecord() {
                return record;
            }

            public void setRecord(RankDetailBean record) {
                this.record = record;
            }
        }
    }
}
