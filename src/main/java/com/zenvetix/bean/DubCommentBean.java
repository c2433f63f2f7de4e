/*
 * Holds one comment on a dubbing as plain fields, each with a setter and a getter; nothing here
 * checks or converts a value. The String fields start empty, so a bean made with new and never set
 * returns "" from them rather than null.
 */
package com.zenvetix.bean;

/**
 * A comment on a dubbing; send* name the user who wrote it.
 */
public class DubCommentBean {

    /**
     * A long, unlike the int id of DubDetailBean.
     */
    private long id;
    private String sendName = "";
    private String sendLogoUrl = "";
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning.
     */
    private int sendIsVip;
    private String content = "";
    private String createTime = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendLogoUrl() {
        return sendLogoUrl;
    }

    public void setSendLogoUrl(String sendLogoUrl) {
        this.sendLogoUrl = sendLogoUrl;
    }

    public int getSendIsVip() {
        return sendIsVip;
    }

    public void setSendIsVip(int sendIsVip) {
        this.sendIsVip = sendIsVip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
