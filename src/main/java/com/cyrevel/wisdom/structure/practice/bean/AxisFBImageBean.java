package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The image of an axis fill-blank topic and its size.
 */
public class AxisFBImageBean implements Parcelable {

    private String url = "";
    private double w;
    private double h;
    private double realW;
    private double realH;

    public AxisFBImageBean() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeDouble(this.w);
        dest.writeDouble(this.h);
        dest.writeDouble(this.realW);
        dest.writeDouble(this.realH);
    }

    protected AxisFBImageBean(Parcel in) {
        this.url = in.readString();
        this.w = in.readDouble();
        this.h = in.readDouble();
        this.realW = in.readDouble();
        this.realH = in.readDouble();
    }

    public static final Creator<AxisFBImageBean> CREATOR = new Creator<AxisFBImageBean>() {
        @Override
        public AxisFBImageBean createFromParcel(Parcel source) {
            return new AxisFBImageBean(source);
        }

        @Override
        public AxisFBImageBean[] newArray(int size) {
            return new AxisFBImageBean[size];
        }
    };
}
