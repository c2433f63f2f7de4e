/*
 * Carries one int code, what, with no setter, and can be sent through a Parcel as that single int.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 删除成功的事件
 */

public class SuccessDeleteEvent implements Parcelable {

    private int what = -1;

    public SuccessDeleteEvent(int what) {
        this.what = what;
    }

    /**
     * Rebuilds the event from the one int writeToParcel writes, so both methods must keep the same
     * single field.
     */
    protected SuccessDeleteEvent(Parcel in) {
        what = in.readInt();
    }

    public int getWhat() {
        return what;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(what);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuccessDeleteEvent> CREATOR = new Creator<SuccessDeleteEvent>() {
        @Override
        public SuccessDeleteEvent createFromParcel(Parcel in) {
            return new SuccessDeleteEvent(in);
        }

        @Override
        public SuccessDeleteEvent[] newArray(int size) {
            return new SuccessDeleteEvent[size];
        }
    };
}
