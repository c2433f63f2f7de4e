/*
 * Holds one reading record; its strings default to "" so they are never null unless set to null.
 */
package com.cyrevel.wisdom.structure.user.bean;

/**
 * A book in the reading record.
 */
public class MyReadingBean {

    /**
     * 0 unless set.
     */
    private long bookId;
    private String bookName = "";
    private String bookIcon = "";
    private String createTime = "";

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
