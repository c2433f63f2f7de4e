/*
 * Carries one book's reading statistic, a read count, the book name and an icon URL, which Gson
 * fills from JSON and which travels between Android components as a Parcelable holding the count,
 * name and icon URL in that order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReadStateBookBean implements Parcelable {
    /**
     * Gson fills readNum from the JSON key statNum and bookIconUrl from the key bookIcon; the
     * other fields use their own names as keys.
     */
    @SerializedName("statNum")
    private int readNum = 0;
    private String bookName = "";
    @SerializedName("bookIcon")
    private String bookIconUrl = "";
    private String id = "";

    public ReadStateBookBean() {
    }

    /**
     * Reads an int and two strings in the same order writeToParcel writes them; both methods must
     * change together.
     */
    protected ReadStateBookBean(Parcel in) {
        readNum = in.readInt();
        bookName = in.readString();
        bookIconUrl = in.readString();
    }

    public static final Creator<ReadStateBookBean> CREATOR = new Creator<ReadStateBookBean>() {
        @Override
        public ReadStateBookBean createFromParcel(Parcel in) {
            return new ReadStateBookBean(in);
        }

        @Override
        public ReadStateBookBean[] newArray(int size) {
            return new ReadStateBookBean[size];
        }
    };

    public String getBookIconUrl() {
        return bookIconUrl;
    }

    public void setBookIconUrl(String bookIconUrl) {
        this.bookIconUrl = bookIconUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(readNum);
        dest.writeString(bookName);
        dest.writeString(bookIconUrl);
    }
}
