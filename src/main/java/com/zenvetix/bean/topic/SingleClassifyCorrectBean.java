/*
 * Pairs a classId string with a list of optionId strings and carries them through an Android
 * Parcel, with the string first and the list second.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SingleClassifyCorrectBean implements Parcelable {
    private String classId="";
    /**
     * Starts as an empty list. writeStringList and createStringArrayList move plain strings, so no
     * element CREATOR is needed. A null list written here is read back as null.
     */
    private List<String> optionId=new ArrayList<>();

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

    public static final Creator<SingleClassifyCorrectBean> CREATOR = new Creator<SingleClassifyCorrectBean>() {
        @Override
        public SingleClassifyCorrectBean createFromParcel(Parcel in) {
            return new SingleClassifyCorrectBean(in);
        }

        @Override
        public SingleClassifyCorrectBean[] newArray(int size) {
            return new SingleClassifyCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeStringList(optionId);
    }

    protected SingleClassifyCorrectBean(Parcel in) {
        classId = in.readString();
        // Reading produces a new ArrayList, not the list instance the writer held.
        optionId = in.createStringArrayList();
    }

    public SingleClassifyCorrectBean() {
    }
}
