/*
 * Carries one activity record as five string fields that all start empty, with plain getters and
 * setters and no checks.
 */
package com.cyrevel.wisdom.bean;

/**
 * The current dubbing activity of the picture book circle.
 */
public class HuiBenActivityBean {

    private String id = "";
    private String name = "";
    /**
     * Kept as text like the other fields; no helper here turns it into a flag, so callers
     * interpret the value themselves.
     */
    private String status = "";
    private String linkUrl = "";
    /**
     * A single string, where HomeActiveBean keeps a list.
     */
    private String imageUrl = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
