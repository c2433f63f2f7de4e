/*
 * Describes one book of a reading task: its id, name, cover icon and three int flags for new,
 * recommended and free.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

/**
 * A book of a reading task.
 */
public class TaskResultBookBeanTask {

    private long id;
    /**
     * The text fields start as empty strings, so an unset name or icon reads as "" rather than
     * null.
     */
    private String bookName = "";
    private String bookIcon = "";
    /**
     * The flags are plain ints with no range checked here, and each defaults to 0 when never set.
     */
    private int isNew;
    private int recommend;
    private int isFree;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }
}
