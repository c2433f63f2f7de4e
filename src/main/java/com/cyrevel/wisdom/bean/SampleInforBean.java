/*
 * Wraps a list of SampleBean with an int tag. The constructor sets only the tag, so the list is
 * null until setSampleBeanList is called.
 */
package com.cyrevel.wisdom.bean;

import java.util.List;

/**
 * The works of one kind, tagged with the request (what) they answer.
 */
public class SampleInforBean {

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int what;
    private List<SampleBean> sampleBeanList;

    public SampleInforBean() {
    }

    public SampleInforBean(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public List<SampleBean> getSampleBeanList() {
        return sampleBeanList;
    }

    public void setSampleBeanList(List<SampleBean> sampleBeanList) {
        this.sampleBeanList = sampleBeanList;
    }
}
