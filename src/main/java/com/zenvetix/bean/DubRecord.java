/*
 * Pairs a bookId with a boolean flag, and extending LitePalSupport lets LitePal store it as a
 * database row. The only constructor requires both values.
 */
package com.zenvetix.bean;

import org.litepal.crud.LitePalSupport;

public class DubRecord extends LitePalSupport {
    private String bookId;
    private boolean isRocord;

    public DubRecord (String bookId,boolean isRocord){
        this.bookId = bookId;
        this.isRocord = isRocord;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isRocord() {
        return isRocord;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setRocord(boolean rocord) {
        isRocord = rocord;
    }
}
