/*
 * Holds a description and a URL for an uploaded file; the only constructor overwrites the
 * empty-string defaults, so null arguments are stored as null.
 */
package com.cyrevel.wisdom.structure.circle.bean;

public class UploadFileBean {

    private String discription = "";
    private String url = "";

    public UploadFileBean(String discription, String url) {
        this.discription = discription;
        this.url = url;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
