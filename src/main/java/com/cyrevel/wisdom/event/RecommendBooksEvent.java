/*
 * Wraps a list of picture books so it can be passed through a Parcel. The list is the only state;
 * it is written with writeTypedList and rebuilt with createTypedArrayList through
 * PictureBookBean.CREATOR.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐绘本的事件
 */
public class RecommendBooksEvent implements Parcelable {

    /**
     * Both constructors overwrite the empty-list initializer, so a null list passed in stays null
     * and is also rebuilt as null from a Parcel.
     */
    private List<PictureBookBean> pictureBookBeanList = new ArrayList<>();

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it are visible
     * here.
     */
    public RecommendBooksEvent(List<PictureBookBean> pictureBookBeanList) {
        this.pictureBookBeanList = pictureBookBeanList;
    }

    public List<PictureBookBean> getPictureBookBeanList() {
        return pictureBookBeanList;
    }

    public void setPictureBookBeanList(List<PictureBookBean> pictureBookBeanList) {
        this.pictureBookBeanList = pictureBookBeanList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pictureBookBeanList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendBooksEvent> CREATOR = new Creator<RecommendBooksEvent>() {
        @Override
        public RecommendBooksEvent createFromParcel(Parcel in) {
            return new RecommendBooksEvent(in);
        }

        @Override
        public RecommendBooksEvent[] newArray(int size) {
            return new RecommendBooksEvent[size];
        }
    };

    protected RecommendBooksEvent(Parcel in) {
        pictureBookBeanList = in.createTypedArrayList(PictureBookBean.CREATOR);
    }
}
