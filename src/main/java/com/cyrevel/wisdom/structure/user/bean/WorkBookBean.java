/*
 * Serializable holder of a book with a count of works; its id is text, unlike the long book ids in
 * the other beans here, so it must be compared as a string.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;

/**
 * A book with the number of works made on it.
 */
public class WorkBookBean implements Serializable {

    /**
     * Fixed serialization version, so the stream id stays stable.
     */
    private static final long serialVersionUID = 1L;

    private String id = "";
    private String bookName = "";
    private String bookIcon = "";
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
