/*
 * Pairs an answerNo string with a list of SingleClassifyCorrectBean entries and moves both through
 * an Android Parcel. The string is written before the list and read back in the same order, and
 * SingleClassifyCorrectBean.CREATOR rebuilds each list entry.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassifyCorrectBean implements Parcelable {
    /**
     * Both fields start non-null, as an empty string and an empty list. A new instance can
     * therefore be read without null checks until a setter passes null.
     */
    private String answerNo="";
    private List<SingleClassifyCorrectBean> answerContent = new ArrayList<>();

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public List<SingleClassifyCorrectBean> getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(List<SingleClassifyCorrectBean> answerContent) {
        this.answerContent = answerContent;
    }

    public static final Creator<ClassifyCorrectBean> CREATOR = new Creator<ClassifyCorrectBean>() {
        @Override
        public ClassifyCorrectBean createFromParcel(Parcel in) {
            return new ClassifyCorrectBean(in);
        }

        @Override
        public ClassifyCorrectBean[] newArray(int size) {
            return new ClassifyCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerNo);
        dest.writeTypedList(answerContent);
    }

    protected ClassifyCorrectBean(Parcel in) {
        answerNo = in.readString();
        answerContent = in.createTypedArrayList(SingleClassifyCorrectBean.CREATOR);
    }

    public ClassifyCorrectBean() {
    }

}
