package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cyrevel.wisdom.config.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for videocache's HttpProxyCacheServer, without a local proxy: getProxyUrl gives the
 * file:// address of a video already cached in the app's cache folder; otherwise it gives the
 * remote address (through ServerAddress.rewrite) for the player and copies the video into the
 * cache in the background, for the next time. The cache keeps at most 512 MB, oldest files going
 * first.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final long MAX_CACHE_BYTES = 512L * 1024 * 1024;
    private static final Set<String> LOADING = Collections.synchronizedSet(new HashSet<String>());

    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = cacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        String remote = ServerAddress.rewrite(url);
        cacheInBackground(remote, cached);
        return remote;
    }

    /** There is no local proxy to stop: a video being cached goes on, for the next time. */
    public void shutdown() {
    }

    private File cacheFile(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | IOException e) {
            name = Integer.toHexString(url.hashCode());
        }
        String path = Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot >= 0 && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return new File(cacheDir, name);
    }

    private void cacheInBackground(final String remote, final File target) {
        if (!LOADING.add(target.getName())) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".download");
                try {
                    download(remote, part);
                    if (part.renameTo(target)) {
                        trim();
                    }
                } catch (IOException e) {
                    Log.w(TAG, "caching " + remote + " failed: " + e);
                } finally {
                    part.delete();
                    LOADING.remove(target.getName());
                }
            }
        }, "video-cache");
        thread.setDaemon(true);
        thread.start();
    }

    private void download(String remote, File part) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(remote).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
            if (total > MAX_CACHE_BYTES && !file.getName().endsWith(".download")) {
                file.delete();
            }
        }
    }
}
