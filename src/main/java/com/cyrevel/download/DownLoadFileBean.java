/*
 * Carries one download's URL, description, save path, request parameters, state and progress
 * figures. It implements Parcelable so it can travel inside Intents and Bundles between the
 * manager, the service and the broadcast receiver. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.cyrevel.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

/**
 * 下载文件bean，可以添加扩展一些数据，如文件下载的一些任务信息
 */
public class DownLoadFileBean implements Parcelable {

    /**
     * Each constructor draws a fresh random UUID, so two beans for the same URL get different ids;
     * the manager tells records apart by URL, not by this id.
     */
    private String downloadId = "";//下载任务id
    private String downloadURL = "";//下载任务url
    private String fileDes = "";//下载任务描述，例如视频名称
    private String filePath = "";//下载后文件保存的路径
    /**
     * Separate from state below; ApplicationDownLoadManager reads and writes only state, through
     * getDownLoadState and setDownLoadState.
     */
    private int fileDownLoadState = 0;//下载状态
    private String downloadObjectJson = "";//下载附加信息
    /**
     * Sent through the Parcel with writeSerializable, so keys and values must stay Strings.
     */
    private HashMap<String, String> requestParams = new HashMap<>();//下载请求的参数
    private int state = 0;//下载任务的状态
    /**
     * Appended to filePath to name the file while it downloads, so getTempFilePath turns "a.zip"
     * into "a.zip.download".
     */
    public static final String TEMP_SUFFIX = ".download";

    private long fileSize = 0;//文件的大小
    private long fileCurrentSize = 0;//当前下载大小
    private long speed = 0;//当前下载速度

    public DownLoadFileBean(String downLoadURL) {
        this.downloadId = UUID.randomUUID().toString();
        this.downloadURL = downLoadURL;
    }

    public DownLoadFileBean(String downloadURL, String fileDes, String filePath) {
        this.downloadId = UUID.randomUUID().toString();
        this.downloadURL = downloadURL;
        this.fileDes = fileDes;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "dowloadURl:" + downloadURL + "fileDes:" + fileDes + "filePath:" + filePath;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getFileDes() {
        return fileDes;
    }

    public void setFileDes(String fileDes) {
        this.fileDes = fileDes;
    }

    public int getFileDownLoadState() {
        return fileDownLoadState;
    }

    /*下载中的那个临时路径*/
    public String getTempFilePath() {
        // With no save path there is no temporary path either: an empty or null filePath returns
        // "" rather than ".download".
        if (!TextUtils.isEmpty(filePath)) {
            return filePath + TEMP_SUFFIX;
        }
        return "";
    }

    public void setFileDownLoadState(int fileDownLoadState) {
        this.fileDownLoadState = fileDownLoadState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    /**
     * HashMap.put replaces any earlier value for the same key.
     */
    public void addRequestParams(String key, String value) {
        this.requestParams.put(key, value);
    }

    /**
     * Used only by CREATOR; one field read out of order would shift every later value.
     */
    protected DownLoadFileBean(Parcel in) {
        downloadId = in.readString();
        downloadURL = in.readString();
        fileDes = in.readString();
        filePath = in.readString();
        fileDownLoadState = in.readInt();
        downloadObjectJson = in.readString();
        // Unchecked cast that matches writeSerializable(requestParams) in writeToParcel.
        requestParams = (HashMap<String, String>) in.readSerializable();
        state = in.readInt();
        fileSize = in.readLong();
        fileCurrentSize = in.readLong();
        speed = in.readLong();
    }

    public static final Creator<DownLoadFileBean> CREATOR = new Creator<DownLoadFileBean>() {
        @Override
        public DownLoadFileBean createFromParcel(Parcel in) {
            return new DownLoadFileBean(in);
        }

        @Override
        public DownLoadFileBean[] newArray(int size) {
            return new DownLoadFileBean[size];
        }
    };

    /**
     * Holds a DownLoadState constant; the manager's startDownLoadJob branches on it.
     */
    public int getDownLoadState() {
        return state;
    }

    public void setDownLoadState(int downLoadState) {
        this.state = downLoadState;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileCurrentSize() {
        return fileCurrentSize;
    }

    public void setFileCurrentSize(long fileCurrentSize) {
        this.fileCurrentSize = fileCurrentSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(downloadId);
        parcel.writeString(downloadURL);
        parcel.writeString(fileDes);
        parcel.writeString(filePath);
        parcel.writeInt(fileDownLoadState);
        parcel.writeString(downloadObjectJson);
        parcel.writeSerializable(requestParams);
        parcel.writeInt(state);
        parcel.writeLong(fileSize);
        parcel.writeLong(fileCurrentSize);
        parcel.writeLong(speed);
    }
}
