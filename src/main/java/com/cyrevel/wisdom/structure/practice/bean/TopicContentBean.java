package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A part of a topic's content: type text, video, image, longtext or mathtext.
 */
public class TopicContentBean implements Parcelable {

    private String type = "";
    private String url = "";
    private String keyboradType = "";

    public TopicContentBean() {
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

    public String getKeyboradType() {
        return keyboradType;
    }

    public void setKeyboradType(String keyboradType) {
        this.keyboradType = keyboradType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.keyboradType);
    }

    protected TopicContentBean(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.keyboradType = in.readString();
    }

    public static final Creator<TopicContentBean> CREATOR = new Creator<TopicContentBean>() {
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
