/*
 * Holds one AxisFBImageBean and a list of AxisBlankPositionBean entries, and passes them through
 * an Android Parcel. writeToParcel writes the image first and the list second, and the Parcel
 * constructor reads them back in that same order, so a change on one side must be made on the
 * other.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AxisFBBean implements Parcelable {

    private AxisFBImageBean image;
    /**
     * Starts as an empty list, so getData on a new instance never returns null. setData can still
     * replace it with any list, including null.
     */
    private List<AxisBlankPositionBean> data = new ArrayList<>();



    public AxisFBImageBean getImage() {
        return image;
    }

    public void setImage(AxisFBImageBean image) {
        this.image = image;
    }

    public List<AxisBlankPositionBean> getData() {
        return data;
    }

    public void setData(List<AxisBlankPositionBean> data) {
        this.data = data;
    }

    public static final Creator<AxisFBBean> CREATOR = new Creator<AxisFBBean>() {
        @Override
        public AxisFBBean createFromParcel(Parcel in) {
            return new AxisFBBean(in);
        }

        @Override
        public AxisFBBean[] newArray(int size) {
            return new AxisFBBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image,flags);
        dest.writeTypedList(data);
    }

    protected AxisFBBean(Parcel in) {
        image = in.readParcelable(AxisFBImageBean.class.getClassLoader());
        data = in.createTypedArrayList(AxisBlankPositionBean.CREATOR);
    }

    public AxisFBBean() {
    }
}
