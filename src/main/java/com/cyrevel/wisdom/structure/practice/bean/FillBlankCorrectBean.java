/*
 * Carries an answerSort string and a list of SingleFBCorrectBean entries through a Parcel, string
 * first and list second.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FillBlankCorrectBean implements Parcelable {
    private String answerSort = "";
    private List<SingleFBCorrectBean> data = new ArrayList<>();

    public FillBlankCorrectBean() {
    }

    public String getAnswerSort() {
        return answerSort;
    }

    public void setAnswerSort(String answerSort) {
        this.answerSort = answerSort;
    }

    public List<SingleFBCorrectBean> getData() {
        return data;
    }

    public void setData(List<SingleFBCorrectBean> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answerSort);
        // Each element is written by its own writeToParcel after a count, with no class name, so
        // the constructor must read with SingleFBCorrectBean.CREATOR.
        dest.writeTypedList(this.data);
    }

    protected FillBlankCorrectBean(Parcel in) {
        this.answerSort = in.readString();
        // createTypedArrayList returns null when the stored count is -1, so a list that was null
        // when written comes back null, not empty.
        this.data = in.createTypedArrayList(SingleFBCorrectBean.CREATOR);
    }

    public static final Parcelable.Creator<FillBlankCorrectBean> CREATOR = new Parcelable.Creator<FillBlankCorrectBean>() {
        @Override
        public FillBlankCorrectBean createFromParcel(Parcel source) {
            return new FillBlankCorrectBean(source);
        }

        @Override
        public FillBlankCorrectBean[] newArray(int size) {
            return new FillBlankCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
