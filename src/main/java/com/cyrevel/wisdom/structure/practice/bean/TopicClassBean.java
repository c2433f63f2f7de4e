/*
 * Holds one class of a classify topic (its id, name, option URL and type, and the options put into
 * it) and lets it travel inside a Parcel. writeToParcel writes the four strings and then the
 * option list, and the Parcel constructor reads them back in exactly that order, so the two must
 * be changed together. The options are written as a typed list and rebuilt through
 * TopicOptionBean.CREATOR, so TopicOptionBean has to be Parcelable as well.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A class of a classify topic and the options put into it.
 */
public class TopicClassBean implements Parcelable {

    /**
     * Defaults are empty strings and an empty list, so a bean made with the no-argument
     * constructor never returns null from a getter; the setters and the Parcel constructor can
     * still store null.
     */
    private String classId = "";
    private String className = "";
    private String optionUrl = "";
    private String optionType = "";
    private List<TopicOptionBean> optionList = new ArrayList<>();

    public TopicClassBean() {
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

    public String getOptionUrl() {
        return optionUrl;
    }

    public void setOptionUrl(String optionUrl) {
        this.optionUrl = optionUrl;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Returns the bean's own list, so changes the caller makes to it change this bean.
     */
    public List<TopicOptionBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<TopicOptionBean> optionList) {
        this.optionList = optionList;
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
        dest.writeString(this.optionUrl);
        dest.writeString(this.optionType);
        dest.writeTypedList(this.optionList);
    }

    protected TopicClassBean(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
        this.optionUrl = in.readString();
        this.optionType = in.readString();
        this.optionList = in.createTypedArrayList(TopicOptionBean.CREATOR);
    }

    public static final Creator<TopicClassBean> CREATOR = new Creator<TopicClassBean>() {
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
