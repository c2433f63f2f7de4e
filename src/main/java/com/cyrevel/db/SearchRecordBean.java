/*
 * One row of the xUtils table SearchRecordBean, mapping column id to a private field and column
 * text to a public one. The accessors only read and write those fields.
 */
package com.cyrevel.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A search word kept in the cache database.
 */
@Table(name = "SearchRecordBean")
public class SearchRecordBean {

    @Column(column = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Column(column = "text")
    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
