/*
 * Carries a url string and four doubles through an Android Parcel. writeToParcel writes url, w, h,
 * realW and realH in that order, and the Parcel constructor reads them in the same sequence. If a
 * field is added to or moved in one side but not the other, every later value is read into the
 * wrong field.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class AxisFBImageBean implements Parcelable {

    private String url;
    /**
     * The four doubles default to 0.0 until a setter or the Parcel constructor fills them.
     */
    private double w;
    private double h;
    private double realW;
    private double realH;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getW() {
        return w;
    }

    public void setW(double w) {
        this.w = w;
    }

    public double getH() {
        return h;
    }

    public void setH(double h) {
        this.h = h;
    }

    public double getRealW() {
        return realW;
    }

    public void setRealW(double realW) {
        this.realW = realW;
    }

    public double getRealH() {
        return realH;
    }

    public void setRealH(double realH) {
        this.realH = realH;
    }

    public AxisFBImageBean() {
    }

    public static final Creator<AxisFBImageBean> CREATOR = new Creator<AxisFBImageBean>() {
        @Override
        public AxisFBImageBean createFromParcel(Parcel in) {
            return new AxisFBImageBean(in);
        }

        @Override
        public AxisFBImageBean[] newArray(int size) {
            return new AxisFBImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeDouble(w);
        dest.writeDouble(h);
        dest.writeDouble(realW);
        dest.writeDouble(realH);
    }

    /**
     * Values are read by position only, because readDouble carries no field names. Swapping w and
     * h here would silently exchange them and raise no error.
     */
    protected AxisFBImageBean(Parcel in) {
        url = in.readString();
        w = in.readDouble();
        h = in.readDouble();
        realW = in.readDouble();
        realH = in.readDouble();
    }

}
