/*
 * Holds one plan content entry, with display strings, ids, flags, a finish rate and a watch time,
 * and carries it across Android components as a Parcelable. Every string and boolean has an
 * explicit default, so a bean made by the no-argument constructor returns empty text and false.
 * isCanDoRate is the only getter that derives its answer, combining finishRate with the stored
 * canDoRate flag. writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanContentsBean implements Parcelable {
    private String title = "";
    private String type = "";
    private String icon = "";
    private String content = "";
    private String shareUrl = "";
    private String bookName = "";
    private String bookDesc = "";
    /**
     * The explicit false matches the Java default for boolean. These four flags travel through the
     * parcel as single bytes.
     */
    private boolean playVideo = false;
    private boolean free = false;
    private boolean vip = false;
    private boolean canDoRate = false;
    private String exerciseFinishType = "";

    /**
     * Unset ints start at 0. bookId is an int here, while CourseWorkShowBean stores its bookId as
     * a String.
     */
    private int id;
    private int courseId;
    private int bookId;
    private int catalogId;
    private int courseCatalogId;
    private int finishRate;
    /**
     * watchTime is a long, so it is written with writeLong and read with readLong as the last
     * value in the parcel.
     */
    private long watchTime;

    public PlanContentsBean() {

    }

    public String getBookDesc() {
        return bookDesc;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getContent() {
        return content;
    }

    public int getCourseCatalogId() {
        return courseCatalogId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getExerciseFinishType() {
        return exerciseFinishType;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getWatchTime() {
        return watchTime;
    }

    /**
     * For example, finishRate 75 with canDoRate false gives true, while finishRate 59 gives
     * whatever canDoRate holds. The parcel stores the raw canDoRate flag, not this result, so a
     * rebuilt copy computes the same answer from the same two fields.
     */
    public boolean isCanDoRate() {
        //完成率达到60及以上时直接返回true，否则取canDoRate
        if (finishRate >= 60) {
            return true;
        }
        return canDoRate;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isPlayVideo() {
        return playVideo;
    }

    public boolean isVip() {
        return vip;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * This value only matters while finishRate is below 60; at 60 or more, isCanDoRate ignores it.
     */
    public void setCanDoRate(boolean canDoRate) {
        this.canDoRate = canDoRate;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseCatalogId(int courseCatalogId) {
        this.courseCatalogId = courseCatalogId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setExerciseFinishType(String exerciseFinishType) {
        this.exerciseFinishType = exerciseFinishType;
    }

    /**
     * Any value of 60 or above makes isCanDoRate return true, and nothing here sets an upper bound
     * on the rate.
     */
    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayVideo(boolean playVideo) {
        this.playVideo = playVideo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, five strings, courseId, bookId, two strings, two catalog ids, four flag
        // bytes, exerciseFinishType, finishRate and watchTime. This is the exact order the Parcel
        // constructor reads.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.icon);
        dest.writeString(this.content);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.courseId);
        dest.writeInt(this.bookId);
        dest.writeString(this.bookName);
        dest.writeString(this.bookDesc);
        dest.writeInt(this.catalogId);
        dest.writeInt(this.courseCatalogId);
        // Each boolean becomes one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.playVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDoRate ? (byte) 1 : (byte) 0);
        dest.writeString(this.exerciseFinishType);
        dest.writeInt(this.finishRate);
        dest.writeLong(this.watchTime);
    }

    protected PlanContentsBean(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readString();
        this.icon = in.readString();
        this.content = in.readString();
        this.shareUrl = in.readString();
        this.courseId = in.readInt();
        this.bookId = in.readInt();
        this.bookName = in.readString();
        this.bookDesc = in.readString();
        this.catalogId = in.readInt();
        this.courseCatalogId = in.readInt();
        // readByte() != 0 reverses the 1 or 0 byte written for each flag, in the order playVideo,
        // free, vip, canDoRate.
        this.playVideo = in.readByte() != 0;
        this.free = in.readByte() != 0;
        this.vip = in.readByte() != 0;
        this.canDoRate = in.readByte() != 0;
        this.exerciseFinishType = in.readString();
        this.finishRate = in.readInt();
        this.watchTime = in.readLong();
    }

    public static final Creator<PlanContentsBean> CREATOR = new Creator<PlanContentsBean>() {
        @Override
        public PlanContentsBean createFromParcel(Parcel source) {
            return new PlanContentsBean(source);
        }

        @Override
        public PlanContentsBean[] newArray(int size) {
            return new PlanContentsBean[size];
        }
    };
}
