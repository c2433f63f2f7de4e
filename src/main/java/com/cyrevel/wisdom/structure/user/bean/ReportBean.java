package com.cyrevel.wisdom.structure.user.bean;

/**
 * Whether a reading report is ready (status "1") and where it is.
 */
public class ReportBean {

    private String status = "";
    private String url = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
