package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The options (ids) that belong to the class classId.
 */
public class SingleClassifyCorrectBean implements Parcelable {

    private String classId = "";
    private List<String> optionId = new ArrayList<>();

    public SingleClassifyCorrectBean() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<String> getOptionId() {
        return optionId;
    }

    public void setOptionId(List<String> optionId) {
        this.optionId = optionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeStringList(this.optionId);
    }

    protected SingleClassifyCorrectBean(Parcel in) {
        this.classId = in.readString();
        this.optionId = in.createStringArrayList();
    }

    public static final Creator<SingleClassifyCorrectBean> CREATOR = new Creator<SingleClassifyCorrectBean>() {
        @Override
        public SingleClassifyCorrectBean createFromParcel(Parcel source) {
            return new SingleClassifyCorrectBean(source);
        }

        @Override
        public SingleClassifyCorrectBean[] newArray(int size) {
            return new SingleClassifyCorrectBean[size];
        }
    };
}
