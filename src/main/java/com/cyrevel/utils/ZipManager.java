/*
 * Delegates password zipping to ZipUtils and unpacks zip files on a background thread, handing the
 * outcome back through a Handler. unZip extracts with ZipUtils, renames each returned file to the
 * MD5 code of its name, and posts a success or failure message 500 ms later. handleMessage then
 * calls the matching ZipCallBack method with the zip path. The Handler is bound to the looper of
 * the thread that constructs the instance, so callbacks arrive on that thread.
 */
package com.cyrevel.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public class ZipManager implements Handler.Callback {

    private ZipCallBack zipCallBack;
    public Handler handler = new Handler(this);
    /**
     * The two message codes handleMessage switches on; any other code is ignored.
     */
    private final int UnZip = 1;        //解压成功
    private final int UnZipFailed = -1;      //解压失败

    public ZipManager(ZipCallBack zipCallBack) {
        this.zipCallBack = zipCallBack;
    }


    public interface ZipCallBack {
        /***
         * 解压成功
         * @param zipFilePath
         */
        void zipScuess(String zipFilePath);

        /***
         * 解压失败
         * @param zipFilePath
         */
        void zipFailed(String zipFilePath);
    }

    public static final String passwd = "YOUR_ZIP_PASSWORD";


    /**
     * 压缩文件并加密
     *
     * @param srcPath  压缩文件目录
     * @param destPath 压缩后文件存放路径及名称
     * @param password 密码
     */
    public boolean zipFileComplete(String srcPath, String destPath, String password) {
        return ZipUtils.zipFileComplete(srcPath, destPath, password);
    }

    /***
     * 解压
     * @param zipFilePath
     * @param destFilePath
     * @param password
     */
    public void unZip(final String zipFilePath, final String destFilePath, final String password) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Drops any result still waiting in its 500 ms delay from an earlier unzip on this
                // instance, so only the newest one is reported.
                handler.removeCallbacksAndMessages(null);
                try {
                    final File[] files = ZipUtils.unzip(zipFilePath, destFilePath, password);
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File destFile = files[i];
                            // Each extracted file is renamed within its own folder; a null array
                            // skips renaming but still reports success.
                            String newName = MD5Util.getMD5Code(destFile.getName());
                            destFile.renameTo(new File(destFile.getParent() + File.separator + newName));
                        }
                    }
                    Message message = new Message();
                    message.what = UnZip;
                    message.obj = zipFilePath;
                    handler.sendMessageDelayed(message, 500);
                } catch (ZipException e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = UnZipFailed;
                    message.obj = zipFilePath;
                    handler.sendMessageDelayed(message, 500);
                }
            }
        }).start();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UnZip:
                String zipFilePath = (String) msg.obj;
                if (zipCallBack != null) {
                    zipCallBack.zipScuess(zipFilePath);
                }
                break;
            case UnZipFailed:
                zipFilePath = (String) msg.obj;
                if (zipCallBack != null) {
                    zipCallBack.zipFailed(zipFilePath);
                }
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }
}
