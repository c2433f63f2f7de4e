/*
 * Holds one page of growth plans, each a ListBean with an id, a name and an icon; pageNum and
 * pageSize say which page this is and how many rows a page holds. The fields are only set and read
 * back, with no checks.
 */
package com.zenvetix.bean;

import java.util.List;

/**
 * One page of growth plans.
 */
public class GrowthPlanBean {

    private int pageNum;
    private int pageSize;
    /**
     * Null until setList is called, unlike the String fields of ListBean.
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
     * Its String fields start empty, so an unset plan returns "" for its name and icon.
     */
    public static class ListBean {

        private int id;
        private String planname = "";
        private String planicon = "";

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

        public String getPlanicon() {
            return planicon;
        }

        public void setPlanicon(String planicon) {
            this.planicon = planicon;
        }
    }
}
