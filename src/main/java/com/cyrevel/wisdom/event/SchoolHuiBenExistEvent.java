/*
 * Carries a single int code, what, and can be written to a Parcel and rebuilt from one. It has no
 * setter, so the code is fixed once the event is constructed.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：校园绘本是否存在
 */

public class SchoolHuiBenExistEvent implements Parcelable {
    private int what = -1;

    public SchoolHuiBenExistEvent(int what) {
        this.what = what;
    }

    /**
     * Reads the one int that writeToParcel writes; both constructors assign what, so the -1
     * initializer is always replaced.
     */
    protected SchoolHuiBenExistEvent(Parcel in) {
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

    public static final Creator<SchoolHuiBenExistEvent> CREATOR = new Creator<SchoolHuiBenExistEvent>() {
        @Override
        public SchoolHuiBenExistEvent createFromParcel(Parcel in) {
            return new SchoolHuiBenExistEvent(in);
        }

        @Override
        public SchoolHuiBenExistEvent[] newArray(int size) {
            return new SchoolHuiBenExistEvent[size];
        }
    };

}
