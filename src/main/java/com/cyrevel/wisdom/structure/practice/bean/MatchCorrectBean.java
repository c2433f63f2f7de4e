package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of a match (or drag) topic: the option source goes with the option target. isCorrect is
 * "1" or "0" once a student's pair is judged.
 */
public class MatchCorrectBean implements Parcelable {

    private String source = "";
    private String target = "";
    private String isCorrect = "";

    public MatchCorrectBean() {
    }

    public MatchCorrectBean(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.target);
        dest.writeString(this.isCorrect);
    }

    protected MatchCorrectBean(Parcel in) {
        this.source = in.readString();
        this.target = in.readString();
        this.isCorrect = in.readString();
    }

    public static final Creator<MatchCorrectBean> CREATOR = new Creator<MatchCorrectBean>() {
        @Override
        public MatchCorrectBean createFromParcel(Parcel source) {
            return new MatchCorrectBean(source);
        }

        @Override
        public MatchCorrectBean[] newArray(int size) {
            return new MatchCorrectBean[size];
        }
    };
}
