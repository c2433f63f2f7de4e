/*
 * Pairs an int id with a list of MedalInfoBean. The list is null until setGainList is called, and
 * the class does not implement Parcelable.
 */
package com.zenvetix.bean;

import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.List;

public class RecordGainBean {
    private int id;
    private List<MedalInfoBean> gainList;

    public List<MedalInfoBean> getGainList() {
        return gainList;
    }

    public int getId() {
        return id;
    }

    public void setGainList(List<MedalInfoBean> gainList) {
        this.gainList = gainList;
    }

    public void setId(int id) {
        this.id = id;
    }
}
