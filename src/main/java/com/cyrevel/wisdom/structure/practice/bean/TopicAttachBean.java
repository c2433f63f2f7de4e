package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment of a topic: attachType "text", "image" or "audio".
 */
public class TopicAttachBean implements Parcelable {

    private String text = "";
    private String attachType = "";
    private String url = "";

    public TopicAttachBean() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAttachType() {
        return attachType;
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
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
        dest.writeString(this.text);
        dest.writeString(this.attachType);
        dest.writeString(this.url);
    }

    protected TopicAttachBean(Parcel in) {
        this.text = in.readString();
        this.attachType = in.readString();
        this.url = in.readString();
    }

    public static final Creator<TopicAttachBean> CREATOR = new Creator<TopicAttachBean>() {
        @Override
        public TopicAttachBean createFromParcel(Parcel source) {
            return new TopicAttachBean(source);
        }

        @Override
        public TopicAttachBean[] newArray(int size) {
            return new TopicAttachBean[size];
        }
    };
}
