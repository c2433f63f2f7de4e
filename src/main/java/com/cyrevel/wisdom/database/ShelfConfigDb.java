/*
 * Maps one row of the ShelfConfigDb table through xUtils column annotations: an int id, a book id
 * string and a content string, each stored under a column named after its field.
 */
package com.cyrevel.wisdom.database;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The cached book configuration (JSON) of one book.
 */
@Table(name = "ShelfConfigDb")
public class ShelfConfigDb {

    /**
     * Left at 0 until set; the xUtils mapping reads and writes it through the column named "id".
     */
    @Column(column = "id")
    private int id;
    @Column(column = "bookId")
    private String bookId;
    @Column(column = "content")
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
