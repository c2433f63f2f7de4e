/*
 * Carries one teacher's reading figures, parent reading, own reading and comment score, with the
 * user's id, level, sex, name and logo URL, and is Parcelable so instances can be passed between
 * Android components through a Parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadStateTeacherBean implements Parcelable {
    private int parentReading;
    private int ownReading;
    private int commentScore;
    private int userId;
    /**
     * The four string fields start as empty strings, so a bean from the no-argument constructor
     * returns no null from their getters until a setter or the Parcel constructor stores one.
     */
    private String userLevel = "";
    private String userSex = "";
    private String userName = "";
    private String logoUrl = "";

    public ReadStateTeacherBean() {
    }

    /**
     * Reads four ints and then four strings, the same order writeToParcel uses; changing one side
     * alone shifts every later value into the wrong field.
     */
    protected ReadStateTeacherBean(Parcel in) {
        parentReading = in.readInt();
        ownReading = in.readInt();
        commentScore = in.readInt();
        userId = in.readInt();
        userLevel = in.readString();
        userSex = in.readString();
        userName = in.readString();
        logoUrl = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ReadStateTeacherBean> CREATOR = new Creator<ReadStateTeacherBean>() {
        @Override
        public ReadStateTeacherBean createFromParcel(Parcel in) {
            return new ReadStateTeacherBean(in);
        }

        @Override
        public ReadStateTeacherBean[] newArray(int size) {
            return new ReadStateTeacherBean[size];
        }
    };

    public int getParentReading() {
        return parentReading;
    }

    public void setParentReading(int parentReading) {
        this.parentReading = parentReading;
    }

    public int getOwnReading() {
        return ownReading;
    }

    public void setOwnReading(int ownReading) {
        this.ownReading = ownReading;
    }

    public int getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(int commentScore) {
        this.commentScore = commentScore;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints first, then the strings; flags is not used, and describeContents reports 0
     * because nothing here is a file descriptor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentReading);
        dest.writeInt(ownReading);
        dest.writeInt(commentScore);
        dest.writeInt(userId);
        dest.writeString(userLevel);
        dest.writeString(userSex);
        dest.writeString(userName);
        dest.writeString(logoUrl);
    }
}
