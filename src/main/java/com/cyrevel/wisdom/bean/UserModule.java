/*
 * Holds the logged-in user's profile and can be passed between Android components as a Parcelable.
 * isLogin and isVip derive login state and membership from userId and isValid, while schoolVip is
 * a separate flag returned as is. The Parcel constructor and writeToParcel move every field in one
 * fixed order, with schoolVip carried as a byte and classInfoList as a typed list of
 * ClassInfoListBean, which is itself Parcelable.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.wisdom.structure.dialog.SpinnerNormalDialog;

import java.util.ArrayList;

/**
 * 登录用户信息。字段名与服务器返回的 json 一致，整体以 json 存在 UserSharedPreferences 中。
 */
public class UserModule implements Parcelable {
    /**
     * Unlike the other beans, the strings here have no default and start null, so a freshly
     * constructed instance reports isLogin false.
     */
    private String userId;
    private String userName;
    private String userEngName;
    private String userCode;
    private String userType;//student / teacher
    private String userIdentify;//2B / 2C
    private String userSex;
    private String mobile;
    private String token;
    private String logoUrl;
    private String customUrl;
    private String birthday;
    private String regionName;
    private String schoolId;
    private String schoolName;
    /**
     * classId is a long here, while each ClassInfoListBean keeps its classId as a string, so
     * comparing them needs a conversion.
     */
    private long classId;
    private String classNameStr;
    private int isSign;//1 今天已签到
    private int isValid;//1 会员有效
    /**
     * A boolean separate from isValid; isVip does not look at it, so a user can have schoolVip
     * true while isVip returns false.
     */
    private boolean schoolVip;
    private String endTime;//会员到期 yyyy-MM-dd
    private int score;
    private int maxScore;
    private int level;
    private String levelStr;
    private ArrayList<ClassInfoListBean> classInfoList;

    public UserModule() {
    }

    /**
     * 已登录即有用户id
     */
    public boolean isLogin() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either means not
        // logged in; a string of spaces still counts as logged in.
        return !TextUtils.isEmpty(userId);
    }

    public boolean isVip() {
        // Only the exact value 1 counts; 0, the default, or any other number such as 2 returns
        // false.
        return isValid == 1;
    }

    public boolean isSchoolVip() {
        return schoolVip;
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

    public String getUserEngName() {
        return userEngName;
    }

    public void setUserEngName(String userEngName) {
        this.userEngName = userEngName;
    }

    /**
     * userCode and several later fields, such as userType, token and classId, have no setter, so
     * within this class only the Parcel constructor assigns them.
     */
    public String getUserCode() {
        return userCode;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassNameStr() {
        return classNameStr;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getScore() {
        return score;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public ArrayList<ClassInfoListBean> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(ArrayList<ClassInfoListBean> classInfoList) {
        this.classInfoList = classInfoList;
    }

    /**
     * 用户所在的班级
     */
    public static class ClassInfoListBean implements Parcelable, SpinnerNormalDialog.ISpinnerData {
        /**
         * Both fields start null and are written and read back as strings in the order classId,
         * className.
         */
        private String classId;
        private String className;

        public ClassInfoListBean() {
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * The interface's tag is classId and its content is className; both may be null if never
         * set.
         */
        @Override
        public String getTag() {
            return classId;
        }

        @Override
        public String getContent() {
            return className;
        }

        /**
         * Returns this same object, not a copy, so changes made through the returned value affect
         * this bean.
         */
        @Override
        public SpinnerNormalDialog.ISpinnerData getObject() {
            return this;
        }

        protected ClassInfoListBean(Parcel in) {
            classId = in.readString();
            className = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(classId);
            dest.writeString(className);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each class entry.
         */
        public static final Creator<ClassInfoListBean> CREATOR = new Creator<ClassInfoListBean>() {
            @Override
            public ClassInfoListBean createFromParcel(Parcel in) {
                return new ClassInfoListBean(in);
            }

            @Override
            public ClassInfoListBean[] newArray(int size) {
                return new ClassInfoListBean[size];
            }
        };
    }

    /**
     * Each read consumes the next value written, so one missing or extra read shifts every later
     * field.
     */
    protected UserModule(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userEngName = in.readString();
        userCode = in.readString();
        userType = in.readString();
        userIdentify = in.readString();
        userSex = in.readString();
        mobile = in.readString();
        token = in.readString();
        logoUrl = in.readString();
        customUrl = in.readString();
        birthday = in.readString();
        regionName = in.readString();
        schoolId = in.readString();
        schoolName = in.readString();
        // classId is the only long and must be read with readLong to match writeLong; readInt here
        // would consume only part of it and misalign the rest.
        classId = in.readLong();
        classNameStr = in.readString();
        isSign = in.readInt();
        isValid = in.readInt();
        // schoolVip travels as a byte: true is written as 1, and any nonzero byte reads back as
        // true.
        schoolVip = in.readByte() != 0;
        endTime = in.readString();
        score = in.readInt();
        maxScore = in.readInt();
        level = in.readInt();
        levelStr = in.readString();
        // A null list was written with a count of -1 and comes back null, while an empty list
        // comes back as an empty ArrayList.
        classInfoList = in.createTypedArrayList(ClassInfoListBean.CREATOR);
    }

    /**
     * 写入顺序必须与 UserModule(Parcel) 的读取顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userEngName);
        dest.writeString(userCode);
        dest.writeString(userType);
        dest.writeString(userIdentify);
        dest.writeString(userSex);
        dest.writeString(mobile);
        dest.writeString(token);
        dest.writeString(logoUrl);
        dest.writeString(customUrl);
        dest.writeString(birthday);
        dest.writeString(regionName);
        dest.writeString(schoolId);
        dest.writeString(schoolName);
        dest.writeLong(classId);
        dest.writeString(classNameStr);
        dest.writeInt(isSign);
        dest.writeInt(isValid);
        dest.writeByte((byte) (schoolVip ? 1 : 0));
        dest.writeString(endTime);
        dest.writeInt(score);
        dest.writeInt(maxScore);
        dest.writeInt(level);
        dest.writeString(levelStr);
        // Each element is flattened through ClassInfoListBean.writeToParcel, after the list size.
        dest.writeTypedList(classInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild UserModule instances and arrays from a Parcel.
     */
    public static final Creator<UserModule> CREATOR = new Creator<UserModule>() {
        @Override
        public UserModule createFromParcel(Parcel in) {
            return new UserModule(in);
        }

        @Override
        public UserModule[] newArray(int size) {
            return new UserModule[size];
        }
    };
}
