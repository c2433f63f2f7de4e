/*
 * Holds a source string, a target string and a show flag, and lets Android pass them between
 * components by writing them to a Parcel and reading them back.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicCorrectBean implements Parcelable{
    private boolean show;
    private String source, target;

    public TopicCorrectBean() {
    }


    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.target);
        // The flag goes in as one byte, 1 for true and 0 for false, and any non-zero byte is read
        // back as true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: source, target, then the flag byte.
     * Changing only one side's order would mix up the values.
     */
    protected TopicCorrectBean(Parcel in) {
        this.source = in.readString();
        this.target = in.readString();
        this.show = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TopicCorrectBean> CREATOR = new Parcelable.Creator<TopicCorrectBean>() {
        @Override
        public TopicCorrectBean createFromParcel(Parcel source) {
            return new TopicCorrectBean(source);
        }

        @Override
        public TopicCorrectBean[] newArray(int size) {
            return new TopicCorrectBean[size];
        }
    };
}
