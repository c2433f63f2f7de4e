package com.zenvetix.bean;

/**
 * The praise count of a dubbing after a praise.
 */
public class PariseBean {

    private int praiseNum;

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }
}
