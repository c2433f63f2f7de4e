/*
 * Describes an attachment that may have a remote url, a local file path or both, plus a type
 * string, a description and two int counters for progress and state. getBrowFileUrl chooses which
 * source to open based on the type, and isWebUrl tells whether a url is present. All six fields
 * are parcelled so the object can pass between components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;

public class AttachBean implements Parcelable {
    private String url = "";
    private String discription = "";
    private String fileSdCardPath = "";
    private String fileType = "";
    /**
     * Starts at -1, and fileState starts at 0. Only the setters and the Parcel constructor change
     * them here.
     */
    private int fileProgress = -1;
    private int fileState = 0;

    public AttachBean() {
    }

    /**
     * Leaves url empty, so isWebUrl is false and getBrowFileUrl returns this path unless a url is
     * set later.
     */
    public AttachBean(String type, String fileSdCardPath) {
        this.fileType = type;
        this.fileSdCardPath = fileSdCardPath;
    }

    public int getFileProgress() {
        return fileProgress;
    }

    public void setFileProgress(int fileProgress) {
        this.fileProgress = fileProgress;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public String getDiscription() {
        // A null or empty description is replaced by the empty string and written back to the
        // field, so callers never receive null.
        if (TextUtils.isEmpty(discription)) {
            discription = "";
        }
        return discription;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSdCardPath() {
        return fileSdCardPath;
    }

    public void setFileSdCardPath(String fileSdCardPath) {
        this.fileSdCardPath = fileSdCardPath;
    }


    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getBrowFileUrl() {
        // For type "sound" a non-empty local path wins over the url; for any other type a
        // non-empty url wins. Example: with path "p" and url "u", type "sound" returns "p" and
        // type "image" returns "u". fileType must be non-null, since equals is called on it.
        if (fileType.equals("sound")) {
            if (!CommonUtils.nullToString(fileSdCardPath).equals("")) {
                return getFileSdCardPath();
            } else {
                return getUrl();
            }
        } else {
            if (!CommonUtils.nullToString(url).equals("")) {
                return getUrl();
            } else {
                return getFileSdCardPath();
            }
        }
    }

    /**
     * Only tests that url is non-empty; the form of the string is not checked.
     */
    public boolean isWebUrl() {
        return !TextUtils.isEmpty(CommonUtils.nullToString(url));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is url, discription, fileSdCardPath, fileType, fileProgress, fileState. The
        // Parcel constructor must read in the same order.
        dest.writeString(this.url);
        dest.writeString(this.discription);
        dest.writeString(this.fileSdCardPath);
        dest.writeString(this.fileType);
        dest.writeInt(this.fileProgress);
        dest.writeInt(this.fileState);
    }

    /**
     * Parcel values replace the field defaults, so a string written as null reads back as null.
     */
    protected AttachBean(Parcel in) {
        this.url = in.readString();
        this.discription = in.readString();
        this.fileSdCardPath = in.readString();
        this.fileType = in.readString();
        this.fileProgress = in.readInt();
        this.fileState = in.readInt();
    }

    public static final Parcelable.Creator<AttachBean> CREATOR = new Parcelable.Creator<AttachBean>() {
        @Override
        public AttachBean createFromParcel(Parcel source) {
            return new AttachBean(source);
        }

        @Override
        public AttachBean[] newArray(int size) {
            return new AttachBean[size];
        }
    };
}
