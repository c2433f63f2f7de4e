/*
 * Parcelable record of one answered question: its index, whether it was right, the total count and
 * a long id. It crosses Android component boundaries by writing and reading these four fields in
 * one fixed order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerResultBean implements Parcelable {
    private int item;//当前题目的序号
    private boolean isright;
    private int total;
    private long id;


    public AnswerResultBean(int item, boolean isright, int total, long id) {
        this.item = item;
        this.isright = isright;
        this.total = total;
        this.id = id;
    }

    public int getItem() {
        return item;
    }

    public boolean isright() {
        return isright;
    }

    public int getTotal() {
        return total;
    }


    public void setItem(int item) {
        this.item = item;
    }

    public void setIsright(boolean isright) {
        this.isright = isright;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.item);
        // The boolean is written as one byte, 1 or 0. The Parcel constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.isright ? (byte) 1 : (byte) 0);
        dest.writeInt(this.total);
        dest.writeLong(this.id);
    }

    /**
     * Reads int, byte, int, long in exactly the order writeToParcel writes them. Changing one
     * order without the other scrambles the values.
     */
    protected AnswerResultBean(Parcel in) {
        this.item = in.readInt();
        this.isright = in.readByte() != 0;
        this.total = in.readInt();
        this.id = in.readLong();
    }

    /**
     * The Parcelable contract requires this field; Android looks it up by name to rebuild single
     * instances and arrays.
     */
    public static final Creator<AnswerResultBean> CREATOR = new Creator<AnswerResultBean>() {
        @Override
        public AnswerResultBean createFromParcel(Parcel source) {
            return new AnswerResultBean(source);
        }

        @Override
        public AnswerResultBean[] newArray(int size) {
            return new AnswerResultBean[size];
        }
    };
}
