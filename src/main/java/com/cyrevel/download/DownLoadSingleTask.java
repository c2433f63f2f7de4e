/*
 * Downloads one file over HTTP on the thread that runs it, resuming from a partial temp file
 * through a byte Range request and renaming the temp file to the target once the body has been
 * read. run() reports start, progress, success, pause or failure through the inherited
 * send*Message methods. A Timer task started mid-download keeps pushing totalSize, downloadSize
 * and netWorkSpeed, which run() updates from the read loop. pauseDownLoad() sets the volatile
 * interrupt flag that the loop checks between chunks, and that flag also keeps a failure message
 * from being sent. A target file that already exists is reported as finished without sending any
 * request.
 */
package com.cyrevel.download;

import com.cyrevel.http.OkHttp3Utils;
import com.cyrevel.utils.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownLoadSingleTask extends DownLoadHttpResponseHandler implements Runnable {
    private OkHttpClient client;
    private Call call;
    private DownLoadFileBean downLoadFileBean = null;

    private File baseDirFile;// 基准文件目录路径

    /**
     * Each loop pass reads and writes at most this many bytes, 204800.
     */
    private final int BUFFER_SIZE = 1024 * 200;//200kb的下载粒度
    private long totalSize = 0; // 总大小
    private long downloadSize = 0; // 已下载部分大小

    /**
     * Holds the temp file's length when run started and is the Range start offset. It is
     * subtracted in the speed formula so that only bytes fetched in this run count.
     */
    private long previousFileSize = 0;//之前已下载文件大小
    private long previousTime = 0; // 开始下载的时间
    private long totalTime = 0; // 下载已经经过的时间

    private File file, tempFile;// 目标下载文件，将要下载的文件

    private static String FILE_MODE = "rwd";

    /**
     * Holds kibibytes per second: bytes per millisecond times 1000/1024, which is the same as
     * dividing by 1.024.
     */
    private long netWorkSpeed = 0;//全局变量，当前整个下载任务的网速
    private static final int TIMERSLEEPTIME = 800;//定时器内的休眠时间

    /**
     * stopTimer cancels this Timer, and a cancelled java.util.Timer throws IllegalStateException
     * on schedule, which run() catches with an empty message.
     */
    private Timer timer = new Timer();
    /**
     * Written by pauseDownLoad from another thread and read by the download loop, so it is
     * volatile.
     */
    private volatile boolean interrupt = false;//线程中断标记
    private volatile boolean timerInterrupt = false;//定时器中断标记


    /**
     * Only the target file's parent directory is created here, so the temp file's directory must
     * already exist for the sink to open.
     */
    public DownLoadSingleTask(DownLoadFileBean downLoadFileBean, DownLoadFileListener downLoadFileListener) {
        super(downLoadFileBean.getDownloadURL(), downLoadFileListener);
        this.downLoadFileBean = downLoadFileBean;
        this.client = OkHttp3Utils.getClient();
        file = new File(downLoadFileBean.getFilePath());
        tempFile = new File(downLoadFileBean.getTempFilePath());
        baseDirFile = file.getParentFile();
        init();
    }

    private void init() {
        if (!baseDirFile.exists()) {
            baseDirFile.mkdirs();
        }
    }

    public String getDownLoadUrl() {
        return downLoadFileBean.getDownloadURL();
    }

    public int getDownLoadState() {
        return downLoadFileBean.getFileDownLoadState();
    }


    @Override
    public void run() {
        BufferedSink sink = null;
        BufferedSource source;
        Response response = null;
        // Set to false only on the branch where the target already exists, so finally skips the
        // timer stop and the rename.
        boolean handleResult = true;//结束时是否需要处理下载结果，目标文件已存在时不需要
        // Stays -1 unless at least one chunk was read, and success requires that, so an empty body
        // ends in the failure branch.
        long size = -1;
        Exception exception = null;
        String errorMsg = "";

        try {
            sendStartMessage();

            if (!file.exists()) {//目标文件不存在，则下载

                // The temp file's current length becomes the resume offset. For example, 3000
                // bytes on disk give the header "bytes=3000-".
                if (tempFile.exists()) {
                    previousFileSize = tempFile.length();
                } else {
                    previousFileSize = 0;
                }

                Request request = new Request.Builder()
                        .url(getDownLoadUrl())
                        .header("RANGE", "bytes=" + previousFileSize + "-")
                        .build();

                response = client.newCall(request).execute();
                int code = response.code();
                // These three codes get their own message; any other unsuccessful status also
                // aborts.
                if (404 == code) {
                    errorMsg = DownLoadFileException.getDetailMessage(404);
                    throw new DownLoadFileException(errorMsg, 404);
                }
                if (410 == code) {
                    errorMsg = DownLoadFileException.getDetailMessage(410);
                    throw new DownLoadFileException(errorMsg, 410);
                }
                if (400 == code) {
                    errorMsg = DownLoadFileException.getDetailMessage(400);
                    throw new DownLoadFileException(errorMsg, 400);
                }
                if (!response.isSuccessful()) {
                    errorMsg = DownLoadFileException.getDetailMessage(code);
                    throw new DownLoadFileException(errorMsg, code);
                }
                // A successful status other than 206 means the server sent the whole file. The
                // offset is reset, so the sink truncates the temp file instead of appending to it.
                if (206 != code) {
                    previousFileSize = 0;
                }

                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    long contentLength = responseBody.contentLength();
                    // contentLength() returns -1 when the length is unknown, and the stream's
                    // available() count is then used instead.
                    if (contentLength == -1) {
                        contentLength = responseBody.byteStream().available();
                    }

                    // For example, 3000 bytes on disk and 7000 in the body give totalSize 10000,
                    // and downloadSize starts at 3000, so progress begins at 30%.
                    totalSize = contentLength + previousFileSize; // 设置下载文件总大小
                    downloadSize = previousFileSize;
                    startTimer();
                    previousTime = System.currentTimeMillis();

                    // Appending keeps the bytes that are already on disk, while Okio.sink
                    // overwrites the file from the start.
                    if (previousFileSize > 0) {
                        sink = Okio.buffer(Okio.appendingSink(tempFile));
                    } else {
                        sink = Okio.buffer(Okio.sink(tempFile));
                    }

                    source = response.body().source();
                    byte[] buffer = new byte[BUFFER_SIZE];

                    while (true) {
                        int len = source.read(buffer);
                        // On pause the loop still flushes what was written, leaving a temp file
                        // that a later run can resume from.
                        if (len == -1 || interrupt) {
                            sink.flush();
                            source.close();
                            sink.close();
                            break;
                        }
                        sink.write(buffer, 0, len);
                        downloadSize = downloadSize + len;

                        totalTime = System.currentTimeMillis() - previousTime;
                        if (totalTime > 0) {
                            // For example, 512000 new bytes in 1000 ms give speed 512, and 512 /
                            // 1.024 gives 500 KiB/s. The integer division truncates before the
                            // scaling.
                            long speed = (downloadSize - previousFileSize) / totalTime;//Byte/ms
                            netWorkSpeed = (long) (speed / 1.024);
                        }

                        size = len;
                    }
                }

            } else {//文件已下载
                // Skips the end handling; the existing file's length is reported as both total
                // and downloaded.
                handleResult = false;
                stopTimer();
                totalSize = file.length();
                downloadSize = totalSize;
                sendProgressMessage(totalSize, downloadSize, 0);
                sendSuccessMessage("下载成功!");
            }

        } catch (UnknownHostException e) {
            exception = e;
            e.printStackTrace();
            errorMsg = "无法解析主机地址";
        } catch (SocketException e) {
            exception = e;
            errorMsg = "无法解析主机地址";
        } catch (SocketTimeoutException e) {
            exception = e;
            errorMsg = "下载超时";
        } catch (FileNotFoundException e) {
            exception = e;
            e.printStackTrace();
            errorMsg = "文件保存地址有误";
        } catch (IllegalStateException e) {
            exception = e;
            e.printStackTrace();
            errorMsg = "";
        } catch (DownLoadFileException e) {
            exception = e;
            e.printStackTrace();
            errorMsg = e.getDetailMessage();
        } catch (IOException e) {
            exception = e;
            e.printStackTrace();
            errorMsg = "IO数据流出错";
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
            errorMsg = "未知类型错误";
        } finally {
            // Closing here covers the error paths, where the loop never reached its own close
            // calls.
            closeQuietly(sink);
            if (response != null) {
                closeQuietly(response.body());
            }
            if (handleResult) {

                // The timer loop checks its flag only between 800 ms sleeps. Sleeping the same
                // time here lets a progress message that is still in flight go out before the
                // final message.
                stopTimer();

                try {
                    Thread.sleep(TIMERSLEEPTIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Success needs data read, no pause, no exception and a successful rename. A
                // failed rename falls through to the failure branch with whatever errorMsg holds.
                if (size != -1 && !interrupt && exception == null && tempFile.renameTo(file)) {//已读取到数据且未暂停、未出错
                    interrupt = true;
                    timerInterrupt = true;
                    sendProgressMessage(totalSize, downloadSize, netWorkSpeed);
                    sendSuccessMessage("下载成功！");
                } else {
                    // A paused task has already sent its pause message, so no failure is reported
                    // for it.
                    if (!interrupt) {
                        sendFailureMessage(errorMsg);
                    }

                    interrupt = true;
                    timerInterrupt = true;
                    return;//下载失败时结束任务，不再向外抛出
                }
            }
        }


    }


    private void startTimer() {
        // The period is 500 ms, but the task loops on its own until timerInterrupt is set, so
        // updates actually come every 800 ms from a single execution.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                while (!timerInterrupt) {
                    sendProgressMessage(totalSize, downloadSize, netWorkSpeed);
                    try {
                        Thread.sleep(TIMERSLEEPTIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 500);//定时更新下载进度
    }

    /**
     * Used in finally so that an error while closing cannot replace the result that was already
     * recorded.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void stopTimer() {//停止定时器
        timerInterrupt = true;
        if (timer != null) {
            timer.cancel();
        }
    }



    public boolean isInterrupt() {
        return interrupt;
    }

    /**
     * The pause message is sent at once on the caller's thread, before the download loop notices
     * the flag.
     */
    private void setInterrupt(boolean temp) {
        interrupt = temp;
        if (temp) {
            sendPauseMessage();
        }
    }

    public void pauseDownLoad() {
        LogUtil.v("download","pauseDownLoad");
        setInterrupt(true);
    }

    public DownLoadFileBean getDownLoadFileBean() {
        return downLoadFileBean;
    }
}
