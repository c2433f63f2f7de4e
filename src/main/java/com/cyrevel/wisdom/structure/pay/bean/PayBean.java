/*
 * Carries one purchasable pay plan (prices, duration, codes and descriptive text) and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the thirteen instance fields
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. That constructor is the only one declared, so every instance is built from a parcel, and
 * each parcel read overwrites the empty-string defaults below.
 */
package com.cyrevel.wisdom.structure.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBean implements Parcelable {
    private String createTime = "";
    private float marketPrice;
    private String remark = "";
    private String degreeName = "";
    private int id;
    private String title = "";
    private String payMode = "";
    private int duration;
    private String degree = "";
    private String source = "";
    private float salePrice;
    private String appType = "";
    private String mcode = "";
    public static final String RECOMMEND = "1";//推荐


    public static final String PAY_CODE_TIYAN = "xddhbsltiyan";//体验
    public static final String PAY_CODE_MONTH = "xddhbsl1";//月缴
    public static final String PAY_CODE_QUARTER = "xddhbsl2";//季缴
    public static final String PAY_CODE_YEAR = "xddhbsl4";//年缴
    public static final String PAY_CODE_ALBUM = "ypjz10year2";//套缴


    public String getAppType() {
        return appType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDegree() {
        return degree;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public String getMcode() {
        return mcode;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getRemark() {
        return remark;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    /**
     * Writes the same salePrice field as setSalePrice, so either setter can be used to change the
     * sale price.
     */
    public void setPay(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeFloat(this.marketPrice);
        dest.writeString(this.remark);
        dest.writeString(this.degreeName);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.payMode);
        dest.writeInt(this.duration);
        dest.writeString(this.degree);
        dest.writeString(this.source);
        dest.writeFloat(this.salePrice);
        dest.writeString(this.appType);
        dest.writeString(this.mcode);
    }

    /**
     * Reads the thirteen values in exactly the order writeToParcel wrote them; a string that was
     * written as null comes back as null and replaces the empty default.
     */
    protected PayBean(Parcel in) {
        this.createTime = in.readString();
        this.marketPrice = in.readFloat();
        this.remark = in.readString();
        this.degreeName = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.payMode = in.readString();
        this.duration = in.readInt();
        this.degree = in.readString();
        this.source = in.readString();
        this.salePrice = in.readFloat();
        this.appType = in.readString();
        this.mcode = in.readString();

    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild PayBeans from a parcel
     * and to allocate arrays of them, so it must keep that name and stay public static final.
     */
    public static final Parcelable.Creator<PayBean> CREATOR = new Parcelable.Creator<PayBean>() {
        @Override
        public PayBean createFromParcel(Parcel source) {
            return new PayBean(source);
        }

        @Override
        public PayBean[] newArray(int size) {
            return new PayBean[size];
        }
    };
}
