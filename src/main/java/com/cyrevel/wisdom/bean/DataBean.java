package com.cyrevel.wisdom.bean;

/**
 * Share data handed to the push web page as JSON: type "url" or "image", with title, desc and url.
 */
public class DataBean {

    private String type = "";
    private String title = "";
    private String desc = "";
    private String url = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
