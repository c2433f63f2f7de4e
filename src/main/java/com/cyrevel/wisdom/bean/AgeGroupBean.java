/*
 * A plain data pair for an age group filter that can be passed between screens through a Parcel.
 * Both fields start as empty strings, so a bean whose fields are never set returns empty strings
 * rather than null.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An age group of the picture book filter: grade is the value sent as "grade", gradeName the label.
 */
public class AgeGroupBean implements Parcelable {

    private String grade = "";
    private String gradeName = "";

    public AgeGroupBean() {
    }

    public AgeGroupBean(String grade, String gradeName) {
        this.grade = grade;
        this.gradeName = gradeName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes grade first and then gradeName. The Parcel constructor must read them in the same
        // order, or the two values swap.
        dest.writeString(this.grade);
        dest.writeString(this.gradeName);
    }

    protected AgeGroupBean(Parcel in) {
        this.grade = in.readString();
        this.gradeName = in.readString();
    }

    /**
     * Lets Android rebuild the bean from a Parcel. Parcelable looks for this static field named
     * CREATOR.
     */
    public static final Creator<AgeGroupBean> CREATOR = new Creator<AgeGroupBean>() {
        @Override
        public AgeGroupBean createFromParcel(Parcel source) {
            return new AgeGroupBean(source);
        }

        @Override
        public AgeGroupBean[] newArray(int size) {
            return new AgeGroupBean[size];
        }
    };
}
