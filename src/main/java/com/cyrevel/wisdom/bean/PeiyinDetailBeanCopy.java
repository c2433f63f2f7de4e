/*
 * Mirrors a dubbing record as a Serializable object so it can be written with Java serialization,
 * including its per-page recordings. Every field is a primitive, a String, an ArrayList or the
 * nested RecordContentEntity, all Serializable, so the whole object graph can be written.
 */
package com.cyrevel.wisdom.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A copy of a dubbing (PeiyinDetailBean) that can travel in a serialized share.
 */
public class PeiyinDetailBeanCopy implements Serializable {

    /**
     * Keeping this value fixed lets data written by one build be read by another after compatible
     * changes; changing it makes reading earlier serialized copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * userId and bookId are ints here, whereas several other beans keep user ids as strings.
     */
    private int userId;
    private String userName = "";
    private int bookId;
    private String bookName = "";
    private String bookIcon = "";
    private String content = "";
    private String recordDesc = "";
    private float score;
    /**
     * canShare, delFlag and isCross are kept as raw ints defaulting to 0; no helper here
     * interprets them.
     */
    private int canShare;
    private int delFlag;
    private int isCross;
    /**
     * Declared as ArrayList, which is Serializable, rather than List. It is null until set, and
     * null is written and read back as null.
     */
    private ArrayList<RecordContentEntity> recordContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCanShare() {
        return canShare;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getIsCross() {
        return isCross;
    }

    public void setIsCross(int isCross) {
        this.isCross = isCross;
    }

    public ArrayList<RecordContentEntity> getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(ArrayList<RecordContentEntity> recordContent) {
        this.recordContent = recordContent;
    }

    /**
     * Must itself implement Serializable: if it did not, serializing a non-empty recordContent
     * would throw NotSerializableException.
     */
    public static class RecordContentEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The page number is kept as a string, so sorting by it compares text unless the caller
         * parses it; for example "10" sorts before "9".
         */
        private String pageNo = "";
        private String recordUrl = "";
        private String imageUrl = "";

        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
