/*
 * Records one source and target pair plus an isCorrect string. It passes all three through an
 * Android Parcel in the order source, target, isCorrect.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchCorrectBean implements Parcelable {
    public String source="";
    public String target="";
    /**
     * Remains an empty string after the two-argument constructor runs. Only setIsCorrect or
     * reading from a Parcel gives it another value.
     */
    public String isCorrect = "";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    /**
     * The only public constructor takes both ends of the pair, so outside callers cannot create an
     * instance without them. CREATOR uses the protected Parcel constructor instead.
     */
    public MatchCorrectBean(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public static final Creator<MatchCorrectBean> CREATOR = new Creator<MatchCorrectBean>() {
        @Override
        public MatchCorrectBean createFromParcel(Parcel in) {
            return new MatchCorrectBean(in);
        }

        @Override
        public MatchCorrectBean[] newArray(int size) {
            return new MatchCorrectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(isCorrect);
    }

    protected MatchCorrectBean(Parcel in) {
        source = in.readString();
        target = in.readString();
        isCorrect = in.readString();
    }

}
