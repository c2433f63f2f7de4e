/*
 * Records one answer to submit (question id, parent id pid, answer text, item type and time spent
 * answering) and carries it between Android components as a Parcelable. It can be built empty and
 * filled through setters, built in one step with the five-argument constructor, or rebuilt from a
 * Parcel. In that last case the five values are read in the order writeToParcel writes them.
 */
package com.zenvetix.bean.topic;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicResult implements Parcelable {
    /**
     * id and pid start at -1, so a result that was never given ids can be told apart from id 0.
     */
    private int id = -1;
    private int pid = -1;
    private String answer = "";
    private String itemType = "";
    private int userDuration = 0;//作答时长

    public TopicResult() {

    }

    public String getAnswer() {
        return answer;
    }

    public int getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public int getPid() {
        return pid;
    }

    public int getUserDuration() {
        return userDuration;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * 设置用户作答时长
     *
     * @param userDuration 用户作答时长
     */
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

    /**
     * Takes the values as given, so passing null for answer or itemType replaces the empty-string
     * defaults.
     */
    public TopicResult(int id, int pid, String answer, String itemType, int userDuration) {
        this.id = id;
        this.pid = pid;
        this.answer = answer;
        this.itemType = itemType;
        this.userDuration = userDuration;
    }

    /**
     * Reads int, int, string, string, int; any mismatch with writeToParcel shifts every value
     * after it.
     */
    protected TopicResult(Parcel in) {
        this.id = in.readInt();
        this.pid = in.readInt();
        this.answer = in.readString();
        this.itemType = in.readString();
        this.userDuration = in.readInt();
    }

    public static final Parcelable.Creator<TopicResult> CREATOR = new Parcelable.Creator<TopicResult>() {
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
