/*
 * Holds the stages of one growth plan: each ListBean has an id, a name, a description and the
 * PictureBookBean list of its books. Nothing here sorts, checks or changes the data; the beans
 * only hold what is set on them.
 */
package com.zenvetix.bean;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.List;

/**
 * The stages of a growth plan, each with its books.
 */
public class GrowthPlanDetailBean {

    /**
     * Null until set; the stages come back in the order the list was given.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String planname = "";
        private String plandesc = "";
        /**
         * Unlike the strings, this starts null, not empty.
         */
        private List<PictureBookBean> bookInfos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlanname() {
            return planname;
        }

        public void setPlanname(String planname) {
            this.planname = planname;
        }

        public String getPlandesc() {
            return plandesc;
        }

        public void setPlandesc(String plandesc) {
            this.plandesc = plandesc;
        }

        public List<PictureBookBean> getBookInfos() {
            return bookInfos;
        }

        public void setBookInfos(List<PictureBookBean> bookInfos) {
            this.bookInfos = bookInfos;
        }
    }
}
