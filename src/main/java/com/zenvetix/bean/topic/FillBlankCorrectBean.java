/*
 * Holds an answerSort string and a list of SingleFBCorrectBean entries, and passes them through an
 * Android Parcel. The string is written first and the typed list second, which is the order the
 * Parcel constructor reads them back.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FillBlankCorrectBean implements Parcelable {
    private String answerSort="";
    private List<SingleFBCorrectBean> data = new ArrayList<>();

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

    public static final Creator<FillBlankCorrectBean> CREATOR = new Creator<FillBlankCorrectBean>() {
        @Override
        public FillBlankCorrectBean createFromParcel(Parcel in) {
            return new FillBlankCorrectBean(in);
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerSort);
        dest.writeTypedList(data);
    }

    /**
     * createTypedArrayList rebuilds each entry through SingleFBCorrectBean.CREATOR. That class
     * must keep its own write and read order matched, or this list comes back corrupted.
     */
    protected FillBlankCorrectBean(Parcel in) {
        answerSort = in.readString();
        data = in.createTypedArrayList(SingleFBCorrectBean.CREATOR);
    }

    public FillBlankCorrectBean() {
    }


}
