/*
 * Records one fill-blank result, an input id, an int isRight value and the answer text, and moves
 * it through a Parcel in that same order.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicFillBlankResult implements Parcelable {

    /**
     * These fields have no initializers, so a new instance has null strings and isRight 0;
     * writeString accepts null and readString returns it as null.
     */
    private String inputId;
    private int isRight;
    private String answer;

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inputId);
        // The write order inputId, isRight, answer must match the reads in the Parcel constructor,
        // or values land in the wrong fields.
        dest.writeInt(this.isRight);
        dest.writeString(this.answer);
    }

    public TopicFillBlankResult() {
    }

    protected TopicFillBlankResult(Parcel in) {
        this.inputId = in.readString();
        this.isRight = in.readInt();
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TopicFillBlankResult> CREATOR = new Parcelable.Creator<TopicFillBlankResult>() {
        @Override
        public TopicFillBlankResult createFromParcel(Parcel source) {
            return new TopicFillBlankResult(source);
        }

        @Override
        public TopicFillBlankResult[] newArray(int size) {
            return new TopicFillBlankResult[size];
        }
    };
}
