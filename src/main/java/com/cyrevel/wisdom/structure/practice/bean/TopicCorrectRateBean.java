/*
 * Pairs styled text with an int image value and passes both through a Parcel, keeping span styling
 * by using TextUtils rather than writeString.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class TopicCorrectRateBean implements Parcelable {
    private SpannableStringBuilder text;
    /**
     * With the no-arg constructor, image is -1 and text is null.
     */
    private int image=-1;
    public TopicCorrectRateBean() {
    }

    public TopicCorrectRateBean(SpannableStringBuilder text, int image) {
        this.text = text;
        this.image = image;
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TextUtils.writeToParcel writes the characters plus only those spans that implement
        // ParcelableSpan; other span types are dropped, so text read back may lose some styling.
        TextUtils.writeToParcel(this.text, dest, flags);
        dest.writeInt(this.image);
    }

    protected TopicCorrectRateBean(Parcel in) {
        CharSequence styled = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // The creator yields a plain CharSequence, possibly null, so it is copied into a new
        // SpannableStringBuilder to match the field type; a null text stays null.
        this.text = styled == null ? null : new SpannableStringBuilder(styled);
        this.image = in.readInt();
    }

    public static final Parcelable.Creator<TopicCorrectRateBean> CREATOR = new Parcelable.Creator<TopicCorrectRateBean>() {
        @Override
        public TopicCorrectRateBean createFromParcel(Parcel source) {
            return new TopicCorrectRateBean(source);
        }

        @Override
        public TopicCorrectRateBean[] newArray(int size) {
            return new TopicCorrectRateBean[size];
        }
    };
}
