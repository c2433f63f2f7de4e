/*
 * Serializable summary of reading of one type in a period, with a list of catalog names and their
 * shares; the period tag and type label are stored as given, and nothing ties the shares to count
 * or to each other.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reading by type in a period (typeTag): count readings of the type typeStr, and subList the
 * share (rate) of each catalog.
 */
public class UserReadTypeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int typeTag;
    private String typeStr = "";
    private int count;
    /**
     * Null until set, and the setter keeps the caller's list itself, so changes made through the
     * getter reach this bean.
     */
    private List<SubBean> subList;

    public int getTypeTag() {
        return typeTag;
    }

    public void setTypeTag(int typeTag) {
        this.typeTag = typeTag;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SubBean> getSubList() {
        return subList;
    }

    public void setSubList(List<SubBean> subList) {
        this.subList = subList;
    }

    public static class SubBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String catalogName = "";
        /**
         * Stored as the float given; nothing here fixes whether it runs 0 to 1 or 0 to 100, or
         * makes the shares add up to a whole.
         */
        private float rate;

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }
    }
}
