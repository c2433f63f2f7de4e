/*
 * Holds a course's details as plain fields and passes them between components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order with
 * matching types, because the parcel stores no field names. Adding a field means adding it at the
 * same position in both.
 */
package com.zenvetix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A course: its prices, state (1 VIP only, 2 free, 3 paid, 4 and 5 discounted until endTimeForFree,
 * 6 bought), and its lessons.
 */
public class CourseDetailBean implements Parcelable {

    private int id;
    /**
     * Strings start out empty, but a null passed to a setter is written to the parcel and read
     * back as null.
     */
    private String icon = "";
    private String courseDesc = "";
    private String keyword = "";
    private int state;
    private int price;
    private int vipPrice;
    private int discountPrice;
    private String endTimeForFree = "";
    private int isVip;
    private int isPay;
    private List<String> introduce;
    /**
     * Each lesson is parceled through PlanContentsBean.CREATOR, so that class has to stay
     * Parcelable.
     */
    private List<PlanContentsBean> planContents;

    /**
     * Leaves every field at its default: zero for ints, empty for strings, null for lists.
     */
    public CourseDetailBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getEndTimeForFree() {
        return endTimeForFree;
    }

    public void setEndTimeForFree(String endTimeForFree) {
        this.endTimeForFree = endTimeForFree;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public List<String> getIntroduce() {
        return introduce;
    }

    public void setIntroduce(List<String> introduce) {
        this.introduce = introduce;
    }

    public List<PlanContentsBean> getPlanContents() {
        return planContents;
    }

    public void setPlanContents(List<PlanContentsBean> planContents) {
        this.planContents = planContents;
    }

    @Override
    public int describeContents() {
        // The bean carries no file descriptors, so it reports no flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: ints and strings are interleaved as below, and the
        // constructor reads them back one for one.
        dest.writeInt(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.courseDesc);
        dest.writeString(this.keyword);
        dest.writeInt(this.state);
        dest.writeInt(this.price);
        dest.writeInt(this.vipPrice);
        dest.writeInt(this.discountPrice);
        dest.writeString(this.endTimeForFree);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isPay);
        // A null list is written as a length of -1 and comes back as null, not as an empty list.
        dest.writeStringList(this.introduce);
        dest.writeTypedList(this.planContents);
    }

    /**
     * Reads the fields in exactly the order they were written. A mismatch would shift every later
     * value into the wrong field without any error.
     */
    protected CourseDetailBean(Parcel in) {
        this.id = in.readInt();
        this.icon = in.readString();
        this.courseDesc = in.readString();
        this.keyword = in.readString();
        this.state = in.readInt();
        this.price = in.readInt();
        this.vipPrice = in.readInt();
        this.discountPrice = in.readInt();
        this.endTimeForFree = in.readString();
        this.isVip = in.readInt();
        this.isPay = in.readInt();
        this.introduce = in.createStringArrayList();
        this.planContents = in.createTypedArrayList(PlanContentsBean.CREATOR);
    }

    /**
     * Parcelable requires this static field; Android uses it to rebuild the bean and to create
     * arrays of it.
     */
    public static final Creator<CourseDetailBean> CREATOR = new Creator<CourseDetailBean>() {
        @Override
        public CourseDetailBean createFromParcel(Parcel source) {
            return new CourseDetailBean(source);
        }

        @Override
        public CourseDetailBean[] newArray(int size) {
            // Returns an array of nulls for the parcel code to fill.
            return new CourseDetailBean[size];
        }
    };
}
