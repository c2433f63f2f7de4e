/*
 * Turns download events into listener callbacks on the thread that created the handler. Each send*
 * method packs its data into a Message with a numeric code (1 start, 2 progress, 3 pause, 4
 * success, 5 error) and an Object[] payload. handleMessage unpacks it by the same code and calls
 * the matching on* method, which forwards to the DownLoadFileListener with the stored URL. If the
 * creating thread has a Looper, messages are queued to it, so callbacks run there even when a
 * worker thread sends them; otherwise each message is handled at once on the sending thread.
 */
package com.cyrevel.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 文件下载的处理器
 */
public class DownLoadHttpResponseHandler {
    private String url;
    private DownLoadFileListener downLoadFileListener;
    private Handler handler;

    public DownLoadHttpResponseHandler(String url, DownLoadFileListener downLoadFileListener) {
        this.url = url;
        if (downLoadFileListener != null) {
            this.downLoadFileListener = downLoadFileListener;
        }
        // Handler() binds to the current thread's Looper and throws without one, hence the check;
        // with no Looper, handler stays null and sendMessage falls back to direct dispatch.
        boolean createHandler = Looper.myLooper() != null;
        if (createHandler) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    DownLoadHttpResponseHandler.this.handleMessage(message);
                }
            };
        }
    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onStart();
                break;
            case 2:
                // Slot order matches sendProgressMessage (total size, current size, speed);
                // changing one side without the other breaks the casts or swaps the values.
                Object[] progressResponse = (Object[]) msg.obj;
                onProgress(((Long) progressResponse[0]).longValue(), ((Long) progressResponse[1]).longValue(), ((Long) progressResponse[2]).longValue());
                break;
            case 3:
                onPause();
                break;
            case 4:
                onSuccess((String) ((Object[]) msg.obj)[0]);
                break;
            case 5:
                onError((String) ((Object[]) msg.obj)[0]);
                break;
        }
    }

    protected void sendPauseMessage() {
        sendMessage(obtainMessage(3, null));
    }

    protected void sendStartMessage() {
        sendMessage(obtainMessage(1, null));
    }

    protected void sendFailureMessage(String errorStr) {
        Object[] messageObj = new Object[1];
        messageObj[0] = errorStr;
        sendMessage(obtainMessage(5, messageObj));
    }

    protected void sendSuccessMessage(String localFile) {
        Object[] messageObj = new Object[1];
        messageObj[0] = localFile;
        sendMessage(obtainMessage(4, messageObj));
    }

    protected void sendProgressMessage(long totalSize, long currentSize, long speed) {
        Object[] messageObj = new Object[3];
        // Boxed as Long because handleMessage casts each slot back to Long.
        messageObj[0] = Long.valueOf(totalSize);
        messageObj[1] = Long.valueOf(currentSize);
        messageObj[2] = Long.valueOf(speed);
        sendMessage(obtainMessage(2, messageObj));
    }

    protected void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
            return;
        }
        handleMessage(msg);
    }

    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if (handler != null) {
            // Handler.obtainMessage also sets the target, so the message returns to this handler;
            // Message.obtain gives an untargeted message, used only by the direct handleMessage
            // call in sendMessage.
            msg = this.handler.obtainMessage(responseMessage, response);
        } else {
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }

    public void onStart() {

        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadStart(url);
        }
    }

    /**
     * The listener receives only the URL.
     */
    public void onSuccess(String filePath) {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadSuccess(url);
        }
    }

    public void onError(String message) {
        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadFailure(url, message);
        }
    }

    public void onProgress(long totalSize, long currentSize, long speed) {

        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadLoading(url, totalSize, currentSize, speed);
        }
    }

    public void onPause() {

        if (downLoadFileListener != null) {
            downLoadFileListener.onDownLoadPause(url);
        }

    }


}
