/*
 * Describes one piece of question content (its type, URL and keyboard type) and passes it between
 * Android components as a Parcelable, writing and reading the three strings in one fixed order.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicContentBean implements Parcelable {

    private String type = "";//类型text video image longtext mathtext
    private String url = "";
    private String keyboradType = "";//键盘类型

    public String getKeyboradType() {
        return keyboradType;
    }

    public void setKeyboradType(String keyboradType) {
        this.keyboradType = keyboradType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written as url, type, keyboradType, which is not the declaration order;
        // the Parcel constructor reads them in exactly this order, so reordering one side alone
        // swaps the values.
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.keyboradType);
    }

    public TopicContentBean() {
    }

    protected TopicContentBean(Parcel in) {
        this.url = in.readString();
        this.type = in.readString();
        // A string written as null is read back as null, replacing the empty-string default.
        this.keyboradType = in.readString();
    }

    public static final Parcelable.Creator<TopicContentBean> CREATOR = new Parcelable.Creator<TopicContentBean>() {
        @Override
        public TopicContentBean createFromParcel(Parcel source) {
            return new TopicContentBean(source);
        }

        @Override
        public TopicContentBean[] newArray(int size) {
            return new TopicContentBean[size];
        }
    };
}
