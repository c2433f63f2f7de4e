package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.cyrevel.wisdom.config.ServerAddress;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils' HttpUtils: sends a request over HttpURLConnection on a background thread
 * (the address goes through ServerAddress.rewrite), the RequestParams files as multipart/form-data,
 * and reports start, upload progress and the String body or the failure on the main thread.
 */
public class HttpUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    execute(method, url, params, callBack);
                } catch (final IOException e) {
                    final String msg = String.valueOf(e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(0, msg, e), msg);
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.rewrite(url)).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                writeMultipart(connection, params, callBack);
            }
            final int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final String body = in == null ? "" : readAll(in);
            if (code >= 300) {
                final String msg = connection.getResponseMessage() == null ? body : connection.getResponseMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(code, msg, null), msg);
                    }
                });
            } else {
                final ResponseInfo<T> info = new ResponseInfo<T>(code, (T) body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        } finally {
            connection.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection connection, RequestParams params,
                                final RequestCallBack<?> callBack) throws IOException {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        List<File> files = params == null ? null : params.getFiles();
        int count = files == null ? 0 : files.size();
        byte[][] heads = new byte[count][];
        long length = 0;
        for (int i = 0; i < count; i++) {
            File file = files.get(i);
            heads[i] = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + params.getFileNames().get(i)
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8);
            length += heads[i].length + file.length() + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(UTF_8);
        length += tail.length;

        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(length);
        final long total = length;
        long sent = 0;
        OutputStream out = connection.getOutputStream();
        try {
            byte[] buffer = new byte[16 * 1024];
            for (int i = 0; i < count; i++) {
                out.write(heads[i]);
                sent += heads[i].length;
                InputStream in = new FileInputStream(files.get(i));
                try {
                    int n;
                    long lastReport = 0;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        sent += n;
                        if (sent - lastReport >= 64 * 1024) {
                            lastReport = sent;
                            reportProgress(callBack, total, sent);
                        }
                    }
                } finally {
                    in.close();
                }
                out.write('\r');
                out.write('\n');
                sent += 2;
            }
            out.write(tail);
            sent += tail.length;
        } finally {
            out.close();
        }
        reportProgress(callBack, total, sent);
    }

    private void reportProgress(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, true);
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
