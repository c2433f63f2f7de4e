/*
 * Holds one dub work detail entry: a page number, a recording and an image string, a score kept as
 * a string, and a text field. It carries these between Android components as a Parcelable.
 * CourseWorkShowBean.getDubContent builds lists of these from its workContent.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DubWorkDetailBean implements Parcelable {
    private int pageNo;
    private String recordUrl;
    private String score;
    private String imageUrl;
    private String evalateText;

    public DubWorkDetailBean() {

    }

    public String getEvalateText() {
        return evalateText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getScore() {
        return score;
    }

    public void setEvalateText(String evalateText) {
        this.evalateText = evalateText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pageNo, recordUrl, score, imageUrl, evalateText must match the Parcel
        // constructor below. Null strings are written as null and read back as null.
        dest.writeInt(this.pageNo);
        dest.writeString(this.recordUrl);
        dest.writeString(this.score);
        dest.writeString(this.imageUrl);
        dest.writeString(this.evalateText);
    }

    protected DubWorkDetailBean(Parcel in) {
        this.pageNo = in.readInt();
        this.recordUrl = in.readString();
        this.score = in.readString();
        this.imageUrl = in.readString();
        this.evalateText = in.readString();
    }

    /**
     * Lets Android rebuild instances from a parcel, and lets createTypedArrayList build lists of
     * them.
     */
    public static final Creator<DubWorkDetailBean> CREATOR = new Creator<DubWorkDetailBean>() {
        @Override
        public DubWorkDetailBean createFromParcel(Parcel source) {
            return new DubWorkDetailBean(source);
        }

        @Override
        public DubWorkDetailBean[] newArray(int size) {
            return new DubWorkDetailBean[size];
        }
    };
}
