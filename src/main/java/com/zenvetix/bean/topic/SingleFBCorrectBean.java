/*
 * Holds an answerId, two string arrays (answerContent and answerText) and an isUnsort flag, and
 * carries them through an Android Parcel in that order.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleFBCorrectBean implements Parcelable {
    /**
     * answerId starts at -1, and both arrays start empty rather than null, so a new instance can
     * be iterated without null checks.
     */
    private int answerId=-1;
    private String[] answerContent=new String[0];
    private String[] answerText=new String[0];


    private boolean isUnsort=false;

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

    public boolean isUnsort() {
        return isUnsort;
    }

    public void setUnsort(boolean unsort) {
        isUnsort = unsort;
    }

    public static final Creator<SingleFBCorrectBean> CREATOR = new Creator<SingleFBCorrectBean>() {
        @Override
        public SingleFBCorrectBean createFromParcel(Parcel in) {
            return new SingleFBCorrectBean(in);
        }

        @Override
        public SingleFBCorrectBean[] newArray(int size) {
            return new SingleFBCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answerId);
        dest.writeStringArray(answerContent);
        dest.writeStringArray(answerText);
        // The flag travels as one byte, 1 for true and 0 for false. The reading side treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isUnsort ? 1 : 0));
    }

    protected SingleFBCorrectBean(Parcel in) {
        answerId = in.readInt();
        // createStringArray returns null when a null array was written, so setting either array to
        // null survives the round trip as null.
        answerContent = in.createStringArray();
        answerText = in.createStringArray();
        isUnsort = in.readByte() != 0;
    }

    public SingleFBCorrectBean() {
    }
}
