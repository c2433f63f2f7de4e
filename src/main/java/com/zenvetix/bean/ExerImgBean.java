package com.zenvetix.bean;

/**
 * An image of an exercise; content is its url.
 */
public class ExerImgBean {

    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
