/*
 * Carries one class's reading counts, parent reading, own reading and comments, together with its
 * class id and name, and is Parcelable so instances can be handed between Android components
 * through a Parcel.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadStateClassBean implements Parcelable {
    private int parentReading;
    private int ownReading;
    private int classId;
    /**
     * Starts empty rather than null for beans built with the no-argument constructor.
     */
    private String className = "";
    private int comments;

    public ReadStateClassBean() {
    }

    /**
     * Reads four ints and one string in writeToParcel's order: parentReading, ownReading, classId,
     * className, comments. The values carry no names, so both methods must change together.
     */
    protected ReadStateClassBean(Parcel in) {
        parentReading = in.readInt();
        ownReading = in.readInt();
        classId = in.readInt();
        className = in.readString();
        comments = in.readInt();
    }

    /**
     * Entry point the framework uses to rebuild a bean; newArray returns an array of the requested
     * size filled with null.
     */
    public static final Creator<ReadStateClassBean> CREATOR = new Creator<ReadStateClassBean>() {
        @Override
        public ReadStateClassBean createFromParcel(Parcel in) {
            return new ReadStateClassBean(in);
        }

        @Override
        public ReadStateClassBean[] newArray(int size) {
            return new ReadStateClassBean[size];
        }
    };

    /**
     * 0 means the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(parentReading);
        dest.writeInt(ownReading);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(comments);
    }

    public int getOwnReading() {
        return ownReading;
    }

    public void setOwnReading(int ownReading) {
        this.ownReading = ownReading;
    }

    public int getParentReading() {
        return parentReading;
    }

    public void setParentReading(int parentReading) {
        this.parentReading = parentReading;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

}
