/*
 * Holds a thumbnail string and a list of answers, each pairing an input id with its answer text,
 * and makes both Parcelable. CourseWorkShowBean.getImgAnswerBean builds one from workContent.
 * Writing puts the thumbnail first and then the list, and each AnswerListBean writes its own
 * fields through its own writeToParcel.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImgAnswerBean implements Parcelable {
    private String thumbnail;
    private List<AnswerListBean> answerList;

    public ImgAnswerBean() {

    }

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnail);
        // A null answerList is written as a marker and read back as null by createTypedArrayList,
        // so callers of getAnswerList must handle null.
        dest.writeTypedList(this.answerList);
    }

    protected ImgAnswerBean(Parcel in) {
        this.thumbnail = in.readString();
        // AnswerListBean.CREATOR rebuilds each element, pairing with the writeTypedList call
        // above.
        this.answerList = in.createTypedArrayList(AnswerListBean.CREATOR);
    }

    public static final Creator<ImgAnswerBean> CREATOR = new Creator<ImgAnswerBean>() {
        @Override
        public ImgAnswerBean createFromParcel(Parcel source) {
            return new ImgAnswerBean(source);
        }

        @Override
        public ImgAnswerBean[] newArray(int size) {
            return new ImgAnswerBean[size];
        }
    };

    /**
     * Being static nested, it needs no enclosing ImgAnswerBean instance, and its CREATOR can be
     * referenced as AnswerListBean.CREATOR.
     */
    public static class AnswerListBean implements Parcelable {
        private int inputId;
        private String answer;

        public AnswerListBean() {

        }

        public String getAnswer() {
            return answer;
        }

        public int getInputId() {
            return inputId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setInputId(int inputId) {
            this.inputId = inputId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes inputId, then answer; AnswerListBean(Parcel) reads them in the same order.
            dest.writeInt(this.inputId);
            dest.writeString(this.answer);
        }

        protected AnswerListBean(Parcel in) {
            this.inputId = in.readInt();
            this.answer = in.readString();
        }

        public static final Creator<AnswerListBean> CREATOR = new Creator<AnswerListBean>() {
            @Override
            public AnswerListBean createFromParcel(Parcel source) {
                return new AnswerListBean(source);
            }

            @Override
            public AnswerListBean[] newArray(int size) {
                return new AnswerListBean[size];
            }
        };
    }
}
