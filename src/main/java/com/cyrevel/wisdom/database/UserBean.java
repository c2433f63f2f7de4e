/*
 * Stores a user name, password and update time as a UserBean row. It also serves as a
 * SpinnerNormalDialog item whose displayed content and tag are both the user name.
 */
package com.cyrevel.wisdom.database;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;

@Table(name = "UserBean")
public class UserBean implements SpinnerNormalDialog.ISpinnerData {

    @Column(column = "id")
    private long id;
    @Column(column = "userName")
    private String userName;
    @Column(column = "password")
    private String password;
    @Column(column = "updateTime")
    private long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters return this so calls chain, e.g. new
     * UserBean().setUserName(name).setPassword(pw).setUpdateTime(t).
     */
    public UserBean setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserBean setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getContent() {
        return userName;
    }

    /**
     * Same value as getContent, so two beans with one user name share a tag.
     */
    @Override
    public String getTag() {
        return userName;
    }

    /**
     * The selected item object is this bean itself.
     */
    @Override
    public SpinnerNormalDialog.ISpinnerData getObject() {
        return this;
    }
}
