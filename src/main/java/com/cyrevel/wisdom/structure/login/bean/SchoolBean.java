/*
 * Plain bean for one school with its id, region id, code and name.
 */
package com.cyrevel.wisdom.structure.login.bean;

/**
 * A school of a region.
 */
public class SchoolBean {

    private int id;
    private int regionId;
    /**
     * Code and name start as empty strings, and id and regionId start at 0, until a setter
     * replaces them.
     */
    private String schoolCode = "";
    private String schoolName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
