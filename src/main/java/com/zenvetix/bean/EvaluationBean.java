/*
 * Holds a code, a score and a name, all strings, and writes them to a Parcel in that order; the
 * Parcel constructor reads them back in the same order. CourseWorkShowBean keeps a list of these
 * and passes CREATOR to createTypedArrayList to rebuild it.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluationBean implements Parcelable {
    private String code;
    private String score;
    private String name;

    public EvaluationBean() {

    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.score);
        dest.writeString(this.name);
    }

    /**
     * Reads code, score, name. Because all three are strings, reordering either side would swap
     * values without any error.
     */
    protected EvaluationBean(Parcel in) {
        this.code = in.readString();
        this.score = in.readString();
        this.name = in.readString();
    }

    public static final Creator<EvaluationBean> CREATOR = new Creator<EvaluationBean>() {
        @Override
        public EvaluationBean createFromParcel(Parcel source) {
            return new EvaluationBean(source);
        }

        @Override
        public EvaluationBean[] newArray(int size) {
            return new EvaluationBean[size];
        }
    };
}
