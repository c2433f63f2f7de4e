/*
 * Pairs an action code with either a picture book or a score, and can be sent through a Parcel.
 * The two value constructors each set one payload and leave the other as null or 0; the Parcel
 * constructor restores all three fields.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.wisdom.bean.PictureBookBean;

/**
 * 推荐绘本的消息
 */

public class IntroductionBookEventMessage implements Parcelable {
    /**
     * 详情
     */
    private PictureBookBean pictureBookBean;
    private int what = 0;
    /**
     * 评测
     */
    private float score = 0;

    public IntroductionBookEventMessage() {
    }

    /**
     * Leaves pictureBookBean null. writeParcelable writes that null and readParcelable gives null
     * back, so a score-only message survives a Parcel round trip.
     */
    public IntroductionBookEventMessage(float score, int what) {
        this.score = score;
        this.what = what;
    }

    /**
     * Reads what, pictureBookBean and then score, the same order writeToParcel writes them.
     */
    protected IntroductionBookEventMessage(Parcel in) {
        what = in.readInt();
        // The PictureBookBean class loader is passed so the nested Parcelable can be found when it
        // is read back.
        pictureBookBean = in.readParcelable(PictureBookBean.class.getClassLoader());
        score = in.readFloat();
    }

    /**
     * Leaves score at 0, which is still written last in the Parcel.
     */
    public IntroductionBookEventMessage(PictureBookBean pictureBookBean, int what) {
        this.pictureBookBean = pictureBookBean;
        this.what = what;
    }

    public PictureBookBean getPictureBookBean() {
        return pictureBookBean;
    }

    public void setPictureBookBean(PictureBookBean pictureBookBean) {
        this.pictureBookBean = pictureBookBean;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeParcelable(pictureBookBean, 0);
        dest.writeFloat(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntroductionBookEventMessage> CREATOR = new Creator<IntroductionBookEventMessage>() {
        @Override
        public IntroductionBookEventMessage createFromParcel(Parcel in) {
            return new IntroductionBookEventMessage(in);
        }

        @Override
        public IntroductionBookEventMessage[] newArray(int size) {
            return new IntroductionBookEventMessage[size];
        }
    };

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
