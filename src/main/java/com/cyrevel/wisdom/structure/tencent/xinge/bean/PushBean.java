/*
 * Serializable holder for a push payload's fields: title, orientation, image URL, id, push type,
 * push object and shut-down URL. Reads of the push type are normalized to one of the declared
 * TYPE_ constants.
 */
package com.cyrevel.wisdom.structure.tencent.xinge.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PushBean implements Serializable {
    /**
     * Java serialization compares this id when reading, so an object written by a build with a
     * different id fails to deserialize.
     */
    private static final long serialVersionUID = 201712251100L;
    public static final String TYPE_BOOK = "book";//书籍
    /**
     * This is the fallback getPushType returns for any type it does not recognize.
     */
    public static final String TYPE_NO = "app";//只打开app 不设置参数
    public static final String TYPE_SERIES = "series";//个人系列
    public static final String TYPE_ALBUM = "album";//个人相册
    public static final String TYPE_LINK = "link";//H5连接
    public static final String TYPE_BOOK_LIST = "bookList";//书单
    private String title;
    private int orientation;
    private String imgUrl;
    private int id;
    private String pushType;//书籍 系列 相册 h5

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPushType() {
        // Only the five listed types are returned as stored. The comparison is exact and
        // case-sensitive, so null, "", "Book" or "video" all come back as "app".
        if (TextUtils.equals(pushType, TYPE_BOOK) || TextUtils.equals(pushType, TYPE_SERIES) || TextUtils.equals(pushType, TYPE_ALBUM) || TextUtils.equals(pushType, TYPE_LINK) || TextUtils.equals(pushType, TYPE_BOOK_LIST)) {
            return pushType;
        }
        return TYPE_NO;
    }

    public void setPushType(String pushType) {
        // The raw value is stored unchanged. Normalization happens only when the type is read.
        this.pushType = pushType;
    }

    /**
     * These fields are declared after the methods but are serialized along with the rest.
     */
    private String pushObject;
    private String shutDownUrl;

    public String getPushObject() {
        return pushObject;
    }

    public void setPushObject(String pushObject) {
        this.pushObject = pushObject;
    }

    public String getShutDownUrl() {
        return shutDownUrl;
    }

    public void setShutDownUrl(String shutDownUrl) {
        this.shutDownUrl = shutDownUrl;
    }
}
