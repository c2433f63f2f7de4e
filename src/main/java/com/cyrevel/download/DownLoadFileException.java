package com.cyrevel.download;

import java.io.IOException;

/**
 * A download the server refused with an HTTP status; the status picks the message shown.
 */
public class DownLoadFileException extends IOException {

    /**
     * code is the HTTP status; getDetailMessage(code) gives the matching message.
     */
    private final int code;

    public DownLoadFileException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMessage() {
        return getDetailMessage(code);
    }

    public static String getDetailMessage(int code) {
        switch (code) {
            case 400:
                return "下载请求有误";
            case 404:
                return "下载文件不存在";
            case 410:
                return "下载文件已失效";
            default:
                return "下载失败:" + code;
        }
    }
}
