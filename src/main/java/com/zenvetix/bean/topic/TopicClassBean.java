/*
 * Carries one question group (its id, name, image URL and image type, plus its list of
 * TopicOptionBean options) and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same five values in the same order. The options are
 * rebuilt through TopicOptionBean.CREATOR, so that class's own parcel layout is nested inside this
 * one.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TopicClassBean implements Parcelable {
    private String classId = "";//大题ID
    private String className = "";//大题名称
    private String optionUrl = "";//图片URl地址
    private String optionType = "";//图片类型
    /**
     * Starts empty rather than null, and getOptionList hands out this same list object, so callers
     * that add to it change the bean directly.
     */
    private List<TopicOptionBean> optionList = new ArrayList<>();

    public TopicClassBean() {

    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<TopicOptionBean> getOptionList() {
        return optionList;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getOptionUrl() {
        return optionUrl;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setOptionList(List<TopicOptionBean> optionList) {
        this.optionList = optionList;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.optionUrl);
        dest.writeString(this.optionType);
        // The typed list is written after the four strings, and each option is written by its own
        // writeToParcel; the read side must take it at the same point.
        dest.writeTypedList(this.optionList);
    }

    protected TopicClassBean(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        this.optionUrl = in.readString();
        this.optionType = in.readString();
        // A list or string written as null comes back as null here, not as the empty defaults the
        // fields start with.
        this.optionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
    }

    public static final Parcelable.Creator<TopicClassBean> CREATOR = new Parcelable.Creator<TopicClassBean>() {
        @Override
        public TopicClassBean createFromParcel(Parcel source) {
            return new TopicClassBean(source);
        }

        @Override
        public TopicClassBean[] newArray(int size) {
            return new TopicClassBean[size];
        }
    };
}
