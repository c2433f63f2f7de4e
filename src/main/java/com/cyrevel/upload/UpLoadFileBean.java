/*
 * Describes one file to upload (local path, target folder, file type, endpoint and a state code)
 * and carries it as a Parcelable, as UpLoadFileManager does when it hands a bean to the upload
 * service. UpLoadFileJob updates the state through setState as upload callbacks arrive.
 */
package com.cyrevel.upload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class UpLoadFileBean implements Parcelable {

    /**
     * Codes run from -10 to -15. New beans start at wait, and UpLoadFileJob moves them through
     * start and uploading, then to scuess or error.
     */
    public static class UpLoadFileState {
        public static final int unneedupload = -10;
        public static final int wait = -11;
        public static final int start = -12;
        public static final int uploading = -13;
        public static final int scuess = -14;
        public static final int error = -15;
    }

    public static final Parcelable.Creator<UpLoadFileBean> CREATOR = new Parcelable.Creator<UpLoadFileBean>() {
        // 提供了如何实例化 Parcelable 实现类并从 Parcel 还原的任务
        @Override
        public UpLoadFileBean createFromParcel(Parcel source) {
            return new UpLoadFileBean(source);
        }

        @Override
        public UpLoadFileBean[] newArray(int size) {
            return new UpLoadFileBean[size];
        }
    };


    private String url = "https://files.example/api/file/uploadfile/fileUpload";//上传接口
    private String filePath = "";
    private int nState = UpLoadFileState.wait;
    private String webFileDir = "";//上传到web服务器的文件夹
    private String fileType = "";//图片，音频、视频等


    /**
     * Reads fields in exactly the order writeToParcel writes them: url, filePath, nState,
     * webFileDir, fileType. Changing one side without the other misreads every later field.
     */
    protected UpLoadFileBean(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        nState = in.readInt();
        webFileDir = in.readString();
        fileType = in.readString();
    }

    /**
     * Constructors leave url at its default and fileType empty unless given, with state wait.
     */
    public UpLoadFileBean(String filePath, String webFileDir) {
        this.filePath = filePath;
        this.webFileDir = webFileDir;
    }

    public UpLoadFileBean(String filePath, String fileType, String webFileDir) {
        this.filePath = filePath;
        this.fileType = fileType;
        this.webFileDir = webFileDir;
    }

    /**
     * Returns a new empty map on every call; no bean field is added to it.
     */
    public HashMap<String, String> getUpLoadParams() {
        return new HashMap<>();
    }

    public int getnState() {
        return nState;
    }

    public void setState(int nState) {
        this.nState = nState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeInt(nState);
        dest.writeString(webFileDir);
        dest.writeString(fileType);
    }
}
