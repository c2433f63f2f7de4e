package com.cyrevel.wisdom.structure.practice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer given to a topic (id) and how long it took.
 */
public class TopicResult implements Parcelable {

    private int id = -1;
    private int pid = -1;
    private String answer = "";
    private String itemType = "";
    private int userDuration;

    public TopicResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public void setUserDuration(int userDuration) {
        this.userDuration = userDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.pid);
        dest.writeString(this.answer);
        dest.writeString(this.itemType);
        dest.writeInt(this.userDuration);
    }

    protected TopicResult(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.answer = in.readString();
        this.itemType = in.readString();
        this.userDuration = in.readInt();
    }

    public static final Creator<TopicResult> CREATOR = new Creator<TopicResult>() {
        @Override
        public TopicResult createFromParcel(Parcel source) {
            return new TopicResult(source);
        }

        @Override
        public TopicResult[] newArray(int size) {
            return new TopicResult[size];
        }
    };
}
