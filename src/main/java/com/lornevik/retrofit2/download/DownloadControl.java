/*
 * Downloads one file into a temporary file beside the target, then renames it into place once the
 * whole body has been read. load() sends a Range header for the bytes already in the temporary
 * file. It appends only when the server answers 206 and starts over on a 416. Every state change,
 * progress update and failure reaches the LoadListener first and then the optional
 * OnDownloadListener.
 */
package com.lornevik.retrofit2.download;

import com.lornevik.retrofit.download.OnDownloadListener;
import com.lornevik.retrofit2.base.BaseControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Downloads one file. The bytes go to savePath + ".tmp", which becomes savePath at the end, so a
 * file at savePath is always whole; after a pause the download goes on from the bytes already
 * there when the server allows ranges.
 */
public class DownloadControl extends BaseControl<DownloadInfo> {
    private volatile OnDownloadListener downloadListener;

    public DownloadControl(DownloadInfo info) {
        super(info);
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    protected void load() throws IOException {
        File target = new File(info.getSavePath());
        File temp = new File(info.getSavePath() + ".tmp");
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Bytes kept from an earlier, paused run; for example, 4096 kept bytes send Range
        // bytes=4096-.
        long have = temp.exists() ? temp.length() : 0;
        Response<ResponseBody> response = track(service().download(address(), have > 0 ? "bytes=" + have + "-" : null)).execute();
        if (response.code() == 416 && have > 0) {
            // the kept part no longer fits the file: start over
            temp.delete();
            have = 0;
            response = track(service().download(address(), null)).execute();
        }
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
            fail(new IOException("HTTP " + response.code()), ERROR_SERVER);
            return;
        }
        // Any other success code means the server sent the whole file, so the temp file is
        // rewritten from byte 0.
        boolean append = response.code() == 206;
        if (!append) {
            have = 0;
        }
        long length = body.contentLength();
        // For example, 4096 kept bytes and a 6000-byte partial body give a total of 10096; an
        // unknown length gives -1.
        long total = length < 0 ? -1 : have + length;
        long current = have;
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(temp, append);
        } catch (IOException e) {
            body.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Stops after a pause without writing the chunk just read; the temp file keeps
                // what was written, so a later start resumes from there.
                if (isPaused()) {
                    return;
                }
                out.write(buffer, 0, read);
                current += read;
                progress(false, total, current);
            }
        } finally {
            out.close();
            body.close();
        }
        // The pause may come after the last read, so it is checked again before the rename.
        if (isPaused()) {
            return;
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            fail(new IOException("cannot write " + target), ERROR_FILE);
            return;
        }
        // The number of bytes actually read becomes the total, which also covers a body whose
        // length was unknown.
        info.setTotalLen(current);
        info.setCurrentLen(current);
        finish();
    }

    @Override
    protected void changeState(int state) {
        super.changeState(state);
        OnDownloadListener l = downloadListener;
        if (l != null) {
            l.onChange(state);
        }
    }

    @Override
    protected void notifyProgress(boolean finished, long total, long current) {
        super.notifyProgress(finished, total, current);
        OnDownloadListener l = downloadListener;
        if (l != null) {
            l.onDownloading(finished, total, current);
        }
    }

    @Override
    protected void fail(Throwable e, int code) {
        super.fail(e, code);
        OnDownloadListener l = downloadListener;
        if (l != null) {
            l.onError(code);
        }
    }
}
