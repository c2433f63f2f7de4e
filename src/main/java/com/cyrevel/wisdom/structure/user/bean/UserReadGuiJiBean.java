/*
 * Serializable holder of a reading track: a count, a time string and a list of book id and name
 * pairs; because SubBean is Serializable too, the whole object, books included, can be written
 * out.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reading track: count books read at time, and the books.
 */
public class UserReadGuiJiBean implements Serializable {

    /**
     * Fixed serialization version, so the stream id does not shift when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    private int count;
    private String time = "";
    /**
     * Unlike the strings, this has no default; it stays null until setBookList runs, so callers
     * must check for null.
     */
    private ArrayList<SubBean> bookList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<SubBean> getBookList() {
        return bookList;
    }

    public void setBookList(ArrayList<SubBean> bookList) {
        this.bookList = bookList;
    }

    public static class SubBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private long bookId;
        private String bookName = "";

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
    }
}
