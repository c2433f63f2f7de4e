/*
 * Describes one topic attachment as a text string, an attachType string and a url. It passes the
 * three through an Android Parcel in the order text, attachType, url.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicAttachBean implements Parcelable {
    /**
     * TEXT, IMAGE and AUDIO are ready-made values for attachType, but nothing in this class checks
     * that attachType holds one of them.
     */
    public final static String TEXT = "text";
    public final static String IMAGE = "image";
    public final static String AUDIO = "audio";
    private String text="";
    private String attachType="";
    private String url="";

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

    /**
     * The parameter order is text, url, attachType, which differs from the field and Parcel order.
     * A call with the last two arguments swapped still compiles but stores the url as the type.
     */
    public TopicAttachBean(String text, String url, String attachType) {
        this.text = text;
        this.url = url;
        this.attachType = attachType;
    }

    public static final Creator<TopicAttachBean> CREATOR = new Creator<TopicAttachBean>() {
        @Override
        public TopicAttachBean createFromParcel(Parcel in) {
            return new TopicAttachBean(in);
        }

        @Override
        public TopicAttachBean[] newArray(int size) {
            return new TopicAttachBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(attachType);
        dest.writeString(url);
    }

    protected TopicAttachBean(Parcel in) {
        text = in.readString();
        attachType = in.readString();
        url = in.readString();
    }

}
