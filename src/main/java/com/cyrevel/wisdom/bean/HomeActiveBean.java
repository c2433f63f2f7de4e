/*
 * Carries the home page activity as plain fields, with every string starting empty and the image
 * list starting null.
 */
package com.cyrevel.wisdom.bean;

import java.util.List;

/**
 * The home page activity: shown while status is "1"; imageUrl holds the animation files.
 */
public class HomeActiveBean {

    private String id = "";
    private String name = "";
    /**
     * status is a string, so a check for the active state must compare text, for example
     * "1".equals(status), not a number.
     */
    private String status = "";
    private String linkUrl = "";
    private String audioUrl = "";
    /**
     * Unlike the strings, this list has no default, so it stays null until set and callers must
     * check for null before iterating.
     */
    private List<String> imageUrl;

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

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
