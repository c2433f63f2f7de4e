package com.lornevik.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names from urls, folder copies and the cache folders. The folders themselves are the
 * app's, as com.cyrevel.utils.FileUtils lays them out.
 */
public class FileUtils {

    /**
     * type: 1 audio, 2 image, 3 video, 4 database, 5 thumb; where: 1 the app's private cache, 2
     * external storage.
     */
    public static String getCache(int type, int where) {
        return com.cyrevel.utils.FileUtils.getCache(type, where);
    }

    /**
     * A new file name from the current time and the suffix, e.g. "1700000000000.png".
     */
    public static String createFileName(String suffix) {
        return System.currentTimeMillis() + (suffix == null ? "" : suffix);
    }

    /**
     * The last path segment of the url with its extension, e.g. "book7.zip".
     */
    public static String getUrlContrainFileName(String url) {
        return com.cyrevel.utils.FileUtils.getUrlContrainFileName(url);
    }

    /**
     * The last path segment of the url without its extension: ".../medal/m12.png" gives "m12".
     */
    public static String getFileName(String url) {
        String name = getUrlContrainFileName(url);
        int index = name.lastIndexOf('.');
        return index > 0 ? name.substring(0, index) : name;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies a file or a folder tree from fromPath into toPath. overwrite false keeps files that
     * already exist at the target; deleteSource removes the source once all is copied.
     */
    public static boolean copyPath(String fromPath, String toPath, boolean deleteSource, boolean overwrite) throws IOException {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        if (!from.exists()) {
            return false;
        }
        copy(from, new File(toPath), overwrite);
        if (deleteSource) {
            deleteFile(from);
        }
        return true;
    }

    private static void copy(File from, File to, boolean overwrite) throws IOException {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) {
                throw new IOException("cannot create " + to);
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()), overwrite);
                }
            }
            return;
        }
        if (to.exists() && !overwrite) {
            return;
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
