package com.cyrevel.wisdom.bean;

/**
 * A banner of the picture book circle. type is "book", "series", "link", ...; content holds that
 * type's object as JSON (or the link).
 */
public class HuiBenBannerBean {

    private String id = "";
    private String title = "";
    private String type = "";
    private String content = "";
    private String imageUrl = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
