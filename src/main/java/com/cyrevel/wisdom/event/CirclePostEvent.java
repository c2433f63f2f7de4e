/*
 * Holds an action code, a post id, a count and a praise flag, and can be written to a Parcel and
 * rebuilt from one. The class constants are values for what. Each constructor sets what plus only
 * the fields it takes, leaving the others at "" or 0.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：圈子帖子的事件
 */

public class CirclePostEvent implements Parcelable {
    // 删除帖子
    public static final int Delete = 100000;
    // 点赞
    public static final int Praise = 100001;
    // 回复
    public static final int Replay = 100002;
    // 我的回复数量
    public static final int ReplayMeCount = 100003;
    // 帖子
    public static final int POST = 100004;
    // 更新
    public static final int UPDATE = 100005;

    /**
     * Only the no-argument constructor leaves -1 here. It matches none of the action constants,
     * which run from 100000 to 100005.
     */
    private int what = -1;
    private String postId = "";
    private int number = 0;
    private String isPraise = "";

    public CirclePostEvent() {
    }

    /**
     * Leaves postId and isPraise as empty strings.
     */
    public CirclePostEvent(int what, int number) {
        this.what = what;
        this.number = number;
    }

    public CirclePostEvent(int what, String postId) {
        this.what = what;
        this.postId = postId;
    }

    public CirclePostEvent(int what, String postId, int number) {
        this.postId = postId;
        this.what = what;
        this.number = number;
    }

    public CirclePostEvent(int what, String postId, String isPraise, int number) {
        this.postId = postId;
        this.what = what;
        this.number = number;
        this.isPraise = isPraise;
    }

    /**
     * Reads what, postId, number and isPraise in the order writeToParcel writes them; changing the
     * order in only one of the two methods would shift every later field.
     */
    protected CirclePostEvent(Parcel in) {
        what = in.readInt();
        postId = in.readString();
        number = in.readInt();
        isPraise = in.readString();
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
        dest.writeString(postId);
        dest.writeInt(number);
        dest.writeString(isPraise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild an instance through the protected Parcel constructor.
     */
    public static final Creator<CirclePostEvent> CREATOR = new Creator<CirclePostEvent>() {
        @Override
        public CirclePostEvent createFromParcel(Parcel in) {
            return new CirclePostEvent(in);
        }

        @Override
        public CirclePostEvent[] newArray(int size) {
            return new CirclePostEvent[size];
        }
    };
}
