/*
 * Carries one dubbing of a picture book, with its counters and the user who made it, and lets
 * Android pass it between components as a Parcel. writeToParcel writes every field in a fixed
 * order, and the Parcel constructor reads them back in that same order, nesting UserInfoBean
 * through its own Parcelable code; CREATOR is what the platform calls to rebuild a bean. String
 * fields start empty, so an unset bean returns "" from them, but a bean read back from a Parcel
 * holds whatever was written, null included.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dubbing (record) of a picture book.
 */
public class DubDetailBean implements Parcelable {

    private int id;
    private int bookId;
    private String bookName = "";
    private String bookIcon = "";
    private int score;
    private String recordDesc = "";
    private String recordTime = "";
    private String createTime = "";
    private int praiseNum;
    private int browseNum;
    private int commentNum;
    private int level;
    /**
     * Null until set; writeParcelable and readParcelable carry a null through as null.
     */
    private UserInfoBean userInfo;

    /**
     * Needed because declaring the Parcel constructor removes the implicit one, and code that
     * builds a bean with new relies on it.
     */
    public DubDetailBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with a read of the same type at the same place in the Parcel
        // constructor; adding, removing or moving a field on one side only shifts every later read
        // onto the wrong bytes.
        dest.writeInt(this.id);
        dest.writeInt(this.bookId);
        dest.writeString(this.bookName);
        dest.writeString(this.bookIcon);
        dest.writeInt(this.score);
        dest.writeString(this.recordDesc);
        dest.writeString(this.recordTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.browseNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.level);
        // The flags are passed on so the nested bean is written with the same options as this one.
        dest.writeParcelable(this.userInfo, flags);
    }

    /**
     * Reads back exactly what writeToParcel wrote, one call per field in the same order; being
     * protected, it is reached from outside the package and its subclasses only through CREATOR.
     */
    protected DubDetailBean(Parcel in) {
        this.id = in.readInt();
        this.bookId = in.readInt();
        this.bookName = in.readString();
        this.bookIcon = in.readString();
        this.score = in.readInt();
        this.recordDesc = in.readString();
        this.recordTime = in.readString();
        this.createTime = in.readString();
        this.praiseNum = in.readInt();
        this.browseNum = in.readInt();
        this.commentNum = in.readInt();
        this.level = in.readInt();
        // The class loader of UserInfoBean lets the Parcel find that class to rebuild it; a loader
        // that cannot see the class makes this read fail.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    /**
     * The platform looks up this public static field by the name CREATOR when it rebuilds a
     * DubDetailBean, so the name must stay.
     */
    public static final Creator<DubDetailBean> CREATOR = new Creator<DubDetailBean>() {
        @Override
        public DubDetailBean createFromParcel(Parcel source) {
            return new DubDetailBean(source);
        }

        @Override
        public DubDetailBean[] newArray(int size) {
            // Returns an array of nulls of the asked size for the platform to fill.
            return new DubDetailBean[size];
        }
    };

    /**
     * The author of a dubbing, parcelled inside its DubDetailBean; its write and read lists must
     * match field by field in the order userId, userName, logoUrl, userLevel, isVip.
     */
    public static class UserInfoBean implements Parcelable {

        private String userId = "";
        private String userName = "";
        private String logoUrl = "";
        private int userLevel;
        private int isVip;

        public UserInfoBean() {
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.logoUrl);
            dest.writeInt(this.userLevel);
            dest.writeInt(this.isVip);
        }

        protected UserInfoBean(Parcel in) {
            this.userId = in.readString();
            this.userName = in.readString();
            this.logoUrl = in.readString();
            this.userLevel = in.readInt();
            this.isVip = in.readInt();
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }
}
