/*
 * Holds one answer entry, an int id, two string arrays and an unsort flag, and writes them to a
 * Parcel in the order id, answerContent, answerText, flag, which the Parcel constructor reads back
 * in that same order.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleFBCorrectBean implements Parcelable {

    /**
     * The id is -1 until setAnswerId is called; both arrays start empty rather than null.
     */
    private int answerId = -1;
    private String[] answerContent = new String[0];
    private String[] answerText = new String[0];
    private boolean isUnsort = false;

    public SingleFBCorrectBean() {
    }

    public boolean isUnsort() {
        return isUnsort;
    }

    public void setUnsort(boolean unsort) {
        isUnsort = unsort;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public String[] getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String[] answerContent) {
        this.answerContent = answerContent;
    }

    public String[] getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String[] answerText) {
        this.answerText = answerText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.answerId);
        dest.writeStringArray(this.answerContent);
        dest.writeStringArray(this.answerText);
        // The flag travels as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isUnsort ? (byte) 1 : (byte) 0);
    }

    protected SingleFBCorrectBean(Parcel in) {
        this.answerId = in.readInt();
        // createStringArray returns null when writeStringArray was given null, so a null array
        // survives the round trip as null rather than empty.
        this.answerContent = in.createStringArray();
        this.answerText = in.createStringArray();
        this.isUnsort = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SingleFBCorrectBean> CREATOR = new Parcelable.Creator<SingleFBCorrectBean>() {
        @Override
        public SingleFBCorrectBean createFromParcel(Parcel source) {
            return new SingleFBCorrectBean(source);
        }

        @Override
        public SingleFBCorrectBean[] newArray(int size) {
            return new SingleFBCorrectBean[size];
        }
    };
}
