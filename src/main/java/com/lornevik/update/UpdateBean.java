package com.lornevik.update;

/**
 * Reply of the version check (hyun/auth/checkVersion): resultCode "0" and the newest release.
 * versionCode is compared with the installed one; isForce 1 means the old version may not be
 * used any more.
 */
public class UpdateBean {
    private String resultCode;
    private String message;
    private int versionCode;
    private String versionName;
    private String content;
    private String url;
    private int isForce;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return isForce == 1;
    }
}
