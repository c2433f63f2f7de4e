/*
 * Pairs an action code with one of three payloads (an age group, a catalog entry or a list of
 * picture books) and can be written to a Parcel and rebuilt from one. Each value constructor sets
 * what and one payload, leaving the others at null or an empty list. writeToParcel and the Parcel
 * constructor must keep the same order: what, age group, catalog, list.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘本馆的消息
 */
public class PictureBookEventMessage implements Parcelable {
    private AgeGroupBean ageGroupBean = null;
    private CatalogBean catalogBean = null;
    /**
     * Starts as an empty list, but the list constructor or the setter can replace it with null.
     * writeTypedList then writes a null marker and createTypedArrayList returns null, so the
     * rebuilt copy is null as well.
     */
    private List<PictureBookBean> pictureBookBeanList = new ArrayList<>();

    private int what = 0;

    public PictureBookEventMessage() {
    }

    public PictureBookEventMessage(AgeGroupBean ageGroupBean, int what) {
        this.ageGroupBean = ageGroupBean;
        this.what = what;
    }

    public PictureBookEventMessage(CatalogBean catalogBean, int what) {
        this.catalogBean = catalogBean;
        this.what = what;
    }

    public PictureBookEventMessage(List<PictureBookBean> pictureBookBeanList, int what) {
        this.pictureBookBeanList = pictureBookBeanList;
        this.what = what;
    }

    public List<PictureBookBean> getPictureBookBeanList() {
        return pictureBookBeanList;
    }

    public void setPictureBookBeanList(List<PictureBookBean> pictureBookBeanList) {
        this.pictureBookBeanList = pictureBookBeanList;
    }

    public AgeGroupBean getAgeGroupBean() {
        return ageGroupBean;
    }

    public void setAgeGroupBean(AgeGroupBean ageGroupBeanList) {
        this.ageGroupBean = ageGroupBeanList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeParcelable(ageGroupBean, 0);
        dest.writeParcelable(catalogBean, 0);
        // The nested beans are written with flags 0 and read back with their own class loaders.
        dest.writeTypedList(pictureBookBeanList);
    }

    public CatalogBean getCatalogBean() {
        return catalogBean;
    }

    public void setCatalogBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureBookEventMessage> CREATOR = new Creator<PictureBookEventMessage>() {
        @Override
        public PictureBookEventMessage createFromParcel(Parcel in) {
            return new PictureBookEventMessage(in);
        }

        @Override
        public PictureBookEventMessage[] newArray(int size) {
            return new PictureBookEventMessage[size];
        }
    };

    protected PictureBookEventMessage(Parcel in) {
        what = in.readInt();
        ageGroupBean = in.readParcelable(AgeGroupBean.class.getClassLoader());
        catalogBean = in.readParcelable(CatalogBean.class.getClassLoader());
        // Rebuilds the list as an ArrayList through PictureBookBean.CREATOR.
        pictureBookBeanList = in.createTypedArrayList(PictureBookBean.CREATOR);
    }

}
