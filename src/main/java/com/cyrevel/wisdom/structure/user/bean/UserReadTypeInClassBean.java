/*
 * Plain holder for one book in a class's reading: id, name, icon link and a count; strings start
 * empty and numbers at 0, and unlike several of the reading beans it is not Serializable.
 */
package com.cyrevel.wisdom.structure.user.bean;

/**
 * A book and how often a class read it.
 */
public class UserReadTypeInClassBean {

    private long bookId;
    private String bookName = "";
    private String bookIcon = "";
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
