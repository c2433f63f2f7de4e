/*
 * Describes one circle notification: who acted, the text and time of the reply, and the post it
 * concerns, carried in sendInfo as a HuiBenCirclePostBean.
 */
package com.cyrevel.wisdom.structure.circle.bean;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;

/**
 * A new message of the circle: a reply (type "reply") or a praise on the post sendInfo.
 */
public class NewMessageBean {

    /**
     * The String fields start as "", so an unset one reads as an empty string and not as null.
     */
    private String type = "";
    private String userName = "";
    private String logoUrl = "";
    private String content = "";
    private String replyTime = "";
    /**
     * Has no initial value, unlike the text fields, so it is null unless set and needs a check
     * before it is read.
     */
    private HuiBenCirclePostBean sendInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public HuiBenCirclePostBean getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(HuiBenCirclePostBean sendInfo) {
        this.sendInfo = sendInfo;
    }
}
