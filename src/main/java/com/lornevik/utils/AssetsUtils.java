/*
 * Opens, reads and copies files bundled in the app's assets through the context's AssetManager.
 * getIS opens the stream, and getText and copyFile both drain it through the shared copy loop.
 * close releases each stream and only logs a failure to close. getText buffers the whole asset in
 * memory before decoding it, while copyFile streams to disk and reports failure by returning false
 * instead of throwing.
 */
package com.lornevik.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading and copying files shipped in assets/.
 */
public class AssetsUtils {

    public static InputStream getIS(Context context, String assetPath) throws IOException {
        return context.getAssets().open(assetPath);
    }

    /**
     * The asset as UTF-8 text; a missing or unreadable asset throws.
     */
    public static String getText(Context context, String assetPath) throws IOException {
        InputStream in = null;
        try {
            in = getIS(context, assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }

    /**
     * Copies the asset to destPath, creating the folder. False when the copy fails.
     */
    public static boolean copyFile(Context context, String assetPath, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // The result of mkdirs is not checked here; if the folder cannot be made, FileOutputStream
        // throws below and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getIS(context, assetPath);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The output is closed before the partial file is deleted, and out is set to null so
            // the finally block does not close it a second time.
            close(out);
            out = null;
            // Removes the partly written file, so a failed copy leaves no truncated file at
            // destPath.
            dest.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 only at end of stream. Only length bytes are written, so a short last
        // read writes no stale buffer bytes: a 10000-byte asset is written as 8192 bytes, then
        // 1808.
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
