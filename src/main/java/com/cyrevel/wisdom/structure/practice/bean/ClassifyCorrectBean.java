/*
 * Holds an answer number string and a list of SingleClassifyCorrectBean entries, and flattens both
 * into a Parcel in one fixed order, answerNo then answerContent, which the Parcel constructor
 * reads back the same way.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvetix.bean.topic.SingleClassifyCorrectBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyCorrectBean implements Parcelable {

    /**
     * Starts as "" and the list as empty, so a bean from the no-arg constructor needs no null
     * checks until a setter passes null.
     */
    private String answerNo = "";
    private List<SingleClassifyCorrectBean> answerContent = new ArrayList<>();

    public ClassifyCorrectBean() {
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answerNo);
        // writeTypedList stores a count and then each element's fields without its class name, so
        // the reader must supply SingleClassifyCorrectBean.CREATOR; a null list is written as -1.
        dest.writeTypedList(this.answerContent);
    }

    protected ClassifyCorrectBean(Parcel in) {
        this.answerNo = in.readString();
        this.answerContent = in.createTypedArrayList(SingleClassifyCorrectBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClassifyCorrectBean> CREATOR = new Parcelable.Creator<ClassifyCorrectBean>() {
        @Override
        public ClassifyCorrectBean createFromParcel(Parcel source) {
            return new ClassifyCorrectBean(source);
        }

        @Override
        public ClassifyCorrectBean[] newArray(int size) {
            return new ClassifyCorrectBean[size];
        }
    };
}
