package com.cyrevel.download;

/**
 * Plain int codes for download states, numbered 0 to 5.
 */
public class DownLoadState {
    public final static int init = 0;//初始化
    public final static int start = 1;//开始
    public final static int progress = 2;//下载进度
    public final static int pause = 3;//暂停
    public final static int scuess = 4;//下载成功
    public final static int error = 5;//下载失败
}
