/*
 * Holds one push notification as a Serializable value object, with its strings defaulting to ""
 * and all other fields to 0.
 */
package com.cyrevel.wisdom.structure.tencent.xinge;

import java.io.Serializable;

/**
 * A shown push notification, handed to the click broadcast under "data". notificationActionType
 * 2 opens a url, 3 opens the activity named in activity.
 */
public class XGNotification implements Serializable {

    /**
     * id and msg_id have no setters here, so they stay 0 unless something fills the fields
     * directly.
     */
    private long id;
    private long msg_id;
    private String title = "";
    private String content = "";
    /**
     * No setter; it holds the activity name that action type 3 opens.
     */
    private String activity = "";
    /**
     * 0 unless set, which matches neither action the class doc names.
     */
    private int notificationActionType;
    private String update_time = "";
    /**
     * Free text that the holder does not parse.
     */
    private String customContent = "";

    public long getId() {
        return id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }
}
