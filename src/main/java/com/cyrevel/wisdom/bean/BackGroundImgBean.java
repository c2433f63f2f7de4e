package com.cyrevel.wisdom.bean;

/**
 * A background image choice; status 1 marks the selected one.
 */
public class BackGroundImgBean {

    private String url = "";
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
