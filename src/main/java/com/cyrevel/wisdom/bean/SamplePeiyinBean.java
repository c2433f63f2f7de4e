/*
 * Holds one record tied to a book: a description, creation date and time, the book's icon, name
 * and id, content text, its own id, a score and two int flags, isAcross and canShare. Getters and
 * setters read and fill the fields, and the Parcelable methods flatten the record into a Parcel
 * and rebuild it.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SamplePeiyinBean implements Parcelable {
    /**
     * Strings start empty, so a bean from the no-argument constructor returns "" rather than null
     * from their getters.
     */
    private String recordDesc = "";
    private String createDate = "";
    private String createTime = "";
    private String bookIcon = "";
    private String content = "";
    private int id;
    private String bookName = "";
    private int bookId;
    private int score;
    private int isAcross;
    private int canShare;

    /**
     * Static CREATOR required by Parcelable; createFromParcel calls the public Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<SamplePeiyinBean> CREATOR = new Creator<SamplePeiyinBean>() {
        @Override
        public SamplePeiyinBean createFromParcel(Parcel in) {
            return new SamplePeiyinBean(in);
        }

        @Override
        public SamplePeiyinBean[] newArray(int size) {
            return new SamplePeiyinBean[size];
        }
    };

    /**
     * Reads five strings, then the int id, the string bookName and four ints, matching
     * writeToParcel field for field; reordering either side alone puts later values into the wrong
     * fields.
     */
    public SamplePeiyinBean(Parcel in) {
        recordDesc = in.readString();
        createDate = in.readString();
        createTime = in.readString();
        bookIcon = in.readString();
        content = in.readString();
        id = in.readInt();
        bookName = in.readString();
        bookId = in.readInt();
        score = in.readInt();
        isAcross = in.readInt();
        canShare = in.readInt();
    }

    public SamplePeiyinBean() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getRecordDesc() {

        return recordDesc;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public int getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    /**
     * flags is not used; this order, from recordDesc through canShare, is the contract the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordDesc);
        dest.writeString(createDate);
        dest.writeString(createTime);
        dest.writeString(bookIcon);
        dest.writeString(content);
        dest.writeInt(id);
        dest.writeString(bookName);
        dest.writeInt(bookId);
        dest.writeInt(score);
        dest.writeInt(isAcross);
        dest.writeInt(canShare);
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCanShare(int canShare) {
        this.canShare = canShare;
    }

    public int getCanShare() {
        return canShare;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
