/*
 * Serializable holder for what a share action needs: a type code, identifiers, book details, texts
 * and an attached object of any kind. Most string fields start empty rather than null, and
 * createTime starts with a fixed label, so getters return non-null values unless a setter was
 * given null. Some setters return this for chaining, while others return void. getShareBookUrl
 * rebuilds url from the identifiers and stores it, replacing any URL set earlier.
 */
package com.cyrevel.wisdom.structure.share.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String url = "";
    private int type;
    private String userId = "";
    private String circleId = "";
    private String bookId = "";
    private String recordId = "";
    private String bookName = "";
    private String fileType = "";
    private String bookIcon = "";
    private String shareText = "";
    private String shareTitle = "";
    private String defaultShareContent = "";
    private String fileUrl = "";
    private String content = "";
    private String createTime = "今天";
    /**
     * Because the bean is Serializable, serializing it throws NotSerializableException if this
     * holds a value that cannot be serialized.
     */
    private Object object;
    private boolean isAcross = true;
    /**
     * Codes stored in type. No constructor or setter checks that a value is one of them.
     */
    public static final int TYPE_SHARE_APP = 0;
    public static final int TYPE_SHARE_BOOK = 1;
    public static final int TYPE_SHARE_RECORD = 2;
    public static final int TYPE_SHARE_ZUO_PIN = 3;
    public static final int TYPE_SHARE_ZUO_PIN_PEI_YIN = 4;
    public static final int TYPE_SHARE_URL = 5;
    public static final int TYPE_SHARE_RETRANSMISSION_RECORD = 6;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isAcross() {
        return isAcross;
    }

    public void setAcross(boolean across) {
        isAcross = across;
    }

    /**
     * type stays 0, which equals TYPE_SHARE_APP.
     */
    public ShareBean() {
    }

    /**
     * Every other field keeps its default.
     */
    public ShareBean(int type) {
        this.type = type;
    }

    public ShareBean(int type, String shareTitle, String url) {
        this.type = type;
        this.shareTitle = shareTitle;
        this.url = url;
    }

    @Override
    public String toString() {
        // Debug text only. It leaves out userId, circleId, recordId, shareTitle, createTime and
        // the attached object.
        return "type:" + type + "-bookName:" + url + "-url:" + bookId + "-bookId:" + bookName + "-fileType:"
                + fileType + "-bookIcon:" + bookIcon + "-shareText:" + shareText + "-fileUrl:" + fileUrl
                + "-content:" + content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDefaultShareContent() {
        return defaultShareContent;
    }

    public void setDefaultShareContent(String defaultShareContent) {
        this.defaultShareContent = defaultShareContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppUrl() {
        // Fixed address, independent of every field.
        return "https://m.app.example/index.html";
    }

    public String getBookIcon() {
        return bookIcon;
    }

    /**
     * Returns this, like setBookId, setRecordId, setBookName and setFileUrl, so these calls can be
     * chained.
     */
    public ShareBean setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
        return this;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getShareBookUrl() {
        // A non-empty circleId selects the video page; otherwise the reader page is used.
        if (!TextUtils.isEmpty(circleId)) {
            // bookId is always appended, so an empty id gives "bookId=" with no value. The other
            // parameters are added only when non-empty. Example: bookId "7", userId "u1", recordId
            // and circleId empty gives "reader.html?bookId=7&userId=u1".
            this.url = "video.html?bookId=" + bookId
                    + (TextUtils.isEmpty(recordId) ? "" : ("&recordId=" + recordId))
                    + (TextUtils.isEmpty(userId) ? "" : ("&userId=" + userId))
                    + (TextUtils.isEmpty(circleId) ? "" : ("&circleId=" + circleId));
        } else {
            this.url = "reader.html?bookId=" + bookId
                    + (TextUtils.isEmpty(recordId) ? "" : ("&recordId=" + recordId))
                    + (TextUtils.isEmpty(userId) ? "" : ("&userId=" + userId))
                    + (TextUtils.isEmpty(circleId) ? "" : ("&circleId=" + circleId));
        }
        // The built address is also kept in url, so a later getUrl returns it until setUrl or this
        // method changes it again.
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ShareBean setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public ShareBean setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        // Adds a leading hyphen: "Tea" gives "-Tea", and an empty name still gives "-".
        return "-" + bookName;
    }

    public ShareBean setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public ShareBean setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public String getFileType() {
        return fileType;
    }


    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getShareText() {
        return shareText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
