/*
 * Holds one record made by a user for a book: the book's name, icon and id, the user's names and
 * mobile, a score, counters for comments, praise and views, and the recorded pages kept as JSON
 * text. It is passed between Android components as a Parcelable, and its constructor and
 * writeToParcel must keep the same field order. getUserName picks a display name through a chain
 * of fallbacks, one of which is a masked mobile number. getRecordContent parses the JSON into
 * RecordContentEntity objects on every call. copy moves a subset of the fields into a
 * PeiyinDetailBeanCopy and converts each parsed page entry with RecordContentEntity.copy.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PeiyinDetailBean implements Parcelable {
    /**
     * String fields start empty rather than null.
     */
    private String recordDesc = "";
    private String bookIcon = "";
    private String userName = "";
    private String userEngName = "";
    private String mobile = "";
    private String bookName = "";
    /**
     * Raw JSON array text for the record's pages. It stays a string here and is parsed only by
     * getRecordContent.
     */
    private String recordContent = "";
    private String content = "";
    private String logoUrl = "";
    private String recordTime = "";
    private int id;
    private int delFlag;
    private int userId;
    private int bookId;
    private int isCross;
    private int canShare;
    private float score;
    private int commentNum;
    private int praiseNum;
    private int browseNum;

    public PeiyinDetailBean() {
    }

    /**
     * Reads twenty values in the same order writeToParcel writes them. A mismatch in order or type
     * shifts every later value.
     */
    protected PeiyinDetailBean(Parcel in) {
        recordDesc = in.readString();
        bookIcon = in.readString();
        id = in.readInt();
        userName = in.readString();
        userEngName = in.readString();
        mobile = in.readString();
        delFlag = in.readInt();
        userId = in.readInt();
        bookName = in.readString();
        bookId = in.readInt();
        recordContent = in.readString();
        isCross = in.readInt();
        canShare = in.readInt();
        score = in.readFloat();
        content = in.readString();
        commentNum = in.readInt();
        praiseNum = in.readInt();
        browseNum = in.readInt();
        logoUrl = in.readString();
        recordTime = in.readString();
    }

    public String getUserEngName() {
        return userEngName;
    }

    public void setUserEngName(String userEngName) {
        this.userEngName = userEngName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }


    /**
     * Masks the middle of a mobile of 11 or more characters: it keeps the first three characters,
     * inserts four asterisks, then keeps everything from index 7, so "abcdefghijk" becomes
     * "abc****hijk". Shorter values are returned unmasked.
     */
    private String hideMobile() {
        if (mobile.length() >= 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        } else {
            return mobile;
        }
    }

    /**
     * Chooses the display name in this order: userEngName if present, else userName, else the
     * masked mobile. A fixed placeholder name is returned only when all three are empty.
     * setUserName stores the raw field, so this getter can return something other than the value
     * that was set.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userEngName) && TextUtils.isEmpty(userName) && TextUtils.isEmpty(mobile)) {
            return "绘本小精灵";
        } else if (TextUtils.isEmpty(userEngName) && TextUtils.isEmpty(userName)) {
            return hideMobile();
        } else {
            return TextUtils.isEmpty(userEngName) ? userName : userEngName;
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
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

    public int getDelFlag() {
        return delFlag;
    }

    public int getUserId() {
        return userId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookId() {
        return bookId;
    }

    /**
     * Parses recordContent on every call and returns a new list each time, so changes made to a
     * returned list are not kept. Empty or null text returns an empty list without parsing.
     */
    public List<RecordContentEntity> getRecordContent() {
        if (TextUtils.isEmpty(recordContent)) {
            return new ArrayList<>();
        }
        return GsonUtils.fromJsonArray(recordContent, RecordContentEntity.class);
    }


    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setIsCross(int isCross) {
        this.isCross = isCross;
    }

    /**
     * Reads the isCross field under a different name, and setIsCross is its setter.
     */
    public int getIsAcross() {
        return isCross;
    }

    /**
     * The share flag is stored in canShare but is read and written through the ShowShare names.
     */
    public void setShowShare(int canShare) {
        this.canShare = canShare;
    }

    public int getShowShare() {
        return canShare;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


    /**
     * Copies only the book, record, score, flag and identity fields. userEngName, mobile, logoUrl,
     * recordTime and the three counters are not carried over. It passes the raw userName field,
     * not the fallback that getUserName computes.
     */
    public PeiyinDetailBeanCopy copy() {
        PeiyinDetailBeanCopy p = new PeiyinDetailBeanCopy();
        p.setBookIcon(this.bookIcon);
        p.setBookId(this.bookId);
        p.setBookName(this.bookName);
        p.setCanShare(this.canShare);
        p.setContent(this.content);
        p.setDelFlag(this.delFlag);
        p.setId(this.id);
        p.setIsCross(this.isCross);
        p.setRecordContent(this.copyRecordContent());
        p.setRecordDesc(this.recordDesc);
        p.setScore(this.score);
        p.setUserName(this.userName);
        p.setUserId(this.userId);
        return p;
    }

    /**
     * Returns null only when recordContent is null, while empty text gives an empty list. Each
     * loop pass calls getRecordContent, so the JSON is parsed again for the size check and again
     * for each element read.
     */
    private ArrayList<PeiyinDetailBeanCopy.RecordContentEntity> copyRecordContent() {
        if (this.recordContent != null) {
            ArrayList<PeiyinDetailBeanCopy.RecordContentEntity> l = new ArrayList<>();
            for (int i = 0; i < this.getRecordContent().size(); i++) {
                l.add(this.getRecordContent().get(i).copy());
            }
            return l;
        }
        return null;
    }


    /**
     * One recorded page as parsed from the JSON, with its page number, recording URL and image URL
     * all held as strings.
     */
    public class RecordContentEntity {

        private String pageNo;
        private String recordUrl;
        private String imageUrl;

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Builds the PeiyinDetailBeanCopy form of this entry by copying its three fields one by
         * one.
         */
        public PeiyinDetailBeanCopy.RecordContentEntity copy() {
            PeiyinDetailBeanCopy.RecordContentEntity r = new PeiyinDetailBeanCopy.RecordContentEntity();
            r.setImageUrl(this.imageUrl);
            r.setPageNo(this.pageNo);
            r.setRecordUrl(this.recordUrl);
            return r;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor exactly, since values are read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordDesc);
        dest.writeString(bookIcon);
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(userEngName);
        dest.writeString(mobile);
        dest.writeInt(delFlag);
        dest.writeInt(userId);
        dest.writeString(bookName);
        dest.writeInt(bookId);
        dest.writeString(recordContent);
        dest.writeInt(isCross);
        dest.writeInt(canShare);
        dest.writeFloat(score);
        dest.writeString(content);
        dest.writeInt(commentNum);
        dest.writeInt(praiseNum);
        dest.writeInt(browseNum);
        dest.writeString(logoUrl);
        dest.writeString(recordTime);
    }

    public static final Creator<PeiyinDetailBean> CREATOR = new Creator<PeiyinDetailBean>() {
        @Override
        public PeiyinDetailBean createFromParcel(Parcel in) {
            return new PeiyinDetailBean(in);
        }

        @Override
        public PeiyinDetailBean[] newArray(int size) {
            return new PeiyinDetailBean[size];
        }
    };

}
