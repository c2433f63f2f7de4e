/*
 * Wraps one page of OrderBean records together with the page number to request next.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.util.ArrayList;

public class NewOrderBean {
    /**
     * Starts as an empty list, so getRecords returns null only if setRecords was given null.
     */
    private ArrayList<OrderBean> records = new ArrayList<>();
    private int nextPageNo;

    public int getNextPageNo() {
        return nextPageNo;
    }

    public ArrayList<OrderBean> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<OrderBean> records) {
        this.records = records;
    }
}
