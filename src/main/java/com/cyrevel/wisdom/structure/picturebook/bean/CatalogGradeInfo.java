/*
 * Plain mutable record for one catalog entry, whose getters and setters only read and overwrite
 * fields. String fields start as empty strings and int fields at 0, so a fresh instance returns no
 * nulls until a setter stores one.
 */
package com.cyrevel.wisdom.structure.picturebook.bean;

public class CatalogGradeInfo {

    /**
     * id is a String while pid, originid, schoolid and creatid are ints, so comparing id with any
     * of them needs a conversion.
     */
    private String id = "";
    private int pid;
    private int originid;
    private String logourl = "";
    private String catalogname = "";
    private int schoolid;
    private int deflag;
    private int sort;
    private int creatid;
    private String type = "";
    /**
     * creattime is kept as raw text; nothing here parses it.
     */
    private String creattime = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getOriginid() {
        return originid;
    }

    public void setOriginid(int originid) {
        this.originid = originid;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getCatalogname() {
        return catalogname;
    }

    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public int getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }

    public int getDeflag() {
        return deflag;
    }

    public void setDeflag(int deflag) {
        this.deflag = deflag;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public int getCreatid() {
        return creatid;
    }

    public void setCreatid(int creatid) {
        this.creatid = creatid;
    }
}
