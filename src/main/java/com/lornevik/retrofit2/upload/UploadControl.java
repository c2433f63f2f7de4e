/*
 * Sends one local file as the form-data part "file" in a multipart POST, on the worker thread that
 * BaseControl supplies. CountingBody reports each chunk the request writes through progress(), so
 * listeners see the bytes sent. After the call, a pause ends quietly. An error response goes to
 * onResponse and then to fail. A success sets the finish state, reports the full length, and only
 * then passes the response to onResponse.
 */
package com.lornevik.retrofit2.upload;

import com.lornevik.load.base.LoadListener;
import com.lornevik.retrofit2.base.BaseControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Response;

/**
 * Uploads one file as the multipart part "file", reporting the bytes sent; the listener gets the
 * server's reply through onResponse before the upload is finished.
 */
public class UploadControl extends BaseControl<UploadInfo> {

    public UploadControl(UploadInfo info) {
        super(info);
    }

    @Override
    protected void load() throws IOException {
        File file = new File(info.getFilePath());
        // A missing path or a directory throws FileNotFoundException, which BaseControl reports as
        // ERROR_FILE.
        if (!file.isFile()) {
            throw new FileNotFoundException(info.getFilePath());
        }
        // Without a fileName, the part carries the file's own name.
        String name = info.getFileName() == null ? file.getName() : info.getFileName();
        RequestBody fileBody = new CountingBody(RequestBody.create(MediaType.parse("application/octet-stream"), file));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, fileBody);
        Response<ResponseBody> response = track(service().upload(address(), part)).execute();
        if (isPaused()) {
            return;
        }
        LoadListener l = listener();
        if (!response.isSuccessful()) {
            if (l != null) {
                l.onResponse(response);
            }
            fail(new IOException("HTTP " + response.code()), ERROR_SERVER);
            return;
        }
        changeState(STATE_FINISH);
        // Reports the total as the current count too, so a listener sees the whole length sent.
        progress(true, info.getTotalLen(), info.getTotalLen());
        if (l != null) {
            l.onResponse(response);
        }
    }

    /**
     * Reports the bytes written to the server.
     */
    private class CountingBody extends RequestBody {
        private final RequestBody body;

        CountingBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The file's length, used as the total in every progress call. For example, a
            // 1000-byte file written in two 500-byte chunks reports 500 and then 1000, subject to
            // the 200 ms throttle.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress(false, total, written);
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            // Flushes the buffer so the last bytes reach the real sink, and are counted, before
            // writeTo returns.
            buffered.flush();
        }
    }
}
