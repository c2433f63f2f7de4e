/*
 * Bundles one image bean with a list of blank-position beans so the pair can travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same order, image first
 * and list second, or reading shifts values into the wrong fields.
 */
package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvetix.bean.topic.AxisBlankPositionBean;
import com.zenvetix.bean.topic.AxisFBImageBean;

import java.util.ArrayList;
import java.util.List;

public class AxisFBBean implements Parcelable {
    /**
     * Both fields start non-null, so getters on a fresh instance return usable values, though the
     * setters accept null.
     */
    private AxisFBImageBean image = new AxisFBImageBean();
    private List<AxisBlankPositionBean> data = new ArrayList<>();

    public AxisFBBean() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.image, flags);
        dest.writeTypedList(this.data);
    }

    protected AxisFBBean(Parcel in) {
        // writeParcelable stores the class name, so reading needs a class loader that can resolve
        // it; a null image comes back null.
        this.image = in.readParcelable(AxisFBImageBean.class.getClassLoader());
        this.data = in.createTypedArrayList(AxisBlankPositionBean.CREATOR);
    }

    public static final Parcelable.Creator<AxisFBBean> CREATOR = new Parcelable.Creator<AxisFBBean>() {
        @Override
        public AxisFBBean createFromParcel(Parcel source) {
            return new AxisFBBean(source);
        }

        @Override
        public AxisFBBean[] newArray(int size) {
            return new AxisFBBean[size];
        }
    };
}
