package com.cyrevel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the app's storage. Cache folders sit under SDFileManager.rootPath + "/cache",
 * one sub folder per type: 1 audio, 2 image, 3 video, 4 database, 5 thumb.
 */
public class FileUtils {

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_DATABASE = 4;
    public static final int TYPE_THUMB = 5;

    /**
     * Storage for getCache: 1 is the app's private cache dir, anything else the external storage
     * folder that SDFileManager lays out.
     */
    public static final int CACHE_INNER = 1;
    public static final int CACHE_SD = 2;

    private static final int MAX_SCAN_DEPTH = 5;

    public static boolean createFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() || file.mkdirs();
    }

    private static String getTypeFolderName(int type) {
        switch (type) {
            case TYPE_AUDIO:
                return "audio";
            case TYPE_IMAGE:
                return "image";
            case TYPE_VIDEO:
                return "video";
            case TYPE_DATABASE:
                return "database";
            case TYPE_THUMB:
                return "thumb";
            default:
                return "other";
        }
    }

    /**
     * 外部存储中某类缓存的目录，不存在时创建
     */
    public static String getSDCache(int type) {
        String path = SDFileManager.rootPath + File.separator + "cache" + File.separator + getTypeFolderName(type);
        createFolder(path);
        return path;
    }

    /**
     * 某类缓存的目录，where 为 CACHE_INNER 时在应用私有缓存中，否则同 getSDCache
     */
    public static String getCache(int type, int where) {
        Context context = WisDomApplication.getInstance();
        if (where == CACHE_INNER && context != null) {
            String path = context.getCacheDir().getAbsolutePath() + File.separator + getTypeFolderName(type);
            createFolder(path);
            return path;
        }
        return getSDCache(type);
    }

    /**
     * 网络图片的本地缩略图路径，以地址的MD5命名
     */
    public static String getThumb(String url) {
        return getSDCache(TYPE_THUMB) + File.separator + MD5Util.getMD5Code(CommonUtils.nullToString(url));
    }

    /**
     * The last path segment of a url, without query or fragment: "http://a/b/book7.zip?v=1" gives
     * "book7.zip". Null gives "".
     */
    public static String getUrlContrainFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The suffix with its dot, "a/b.zip" gives ".zip"; "" when the name has none.
     */
    public static String getFileSuffix(String path) {
        String name = getUrlContrainFileName(path);
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index);
    }

    /**
     * A new file name made from the current time and the given suffix, e.g. "1700000000000.png".
     */
    public static String getFileName(String suffix) {
        return System.currentTimeMillis() + CommonUtils.nullToString(suffix);
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    /**
     * 文件大小格式化，如 1536 得 "1.50KB"
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        DecimalFormat format = new DecimalFormat("0.00");
        if (size >= gb) {
            return format.format((float) size / gb) + "GB";
        } else if (size >= mb) {
            return format.format((float) size / mb) + "MB";
        } else if (size >= kb) {
            return format.format((float) size / kb) + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * Files of one category under dirPath and its sub folders (hidden ones skipped). The category
     * uses the cache types: 1 audio, 2 image, 3 video; any other value takes every file. depth is
     * the level of dirPath itself, 0 for the starting folder.
     */
    public static List<FileInfo> getFileInfoList(String dirPath, int fileCategoryType, int depth) {
        List<FileInfo> fileInfos = new ArrayList<>();
        if (TextUtils.isEmpty(dirPath) || depth > MAX_SCAN_DEPTH) {
            return fileInfos;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return fileInfos;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                fileInfos.addAll(getFileInfoList(file.getAbsolutePath(), fileCategoryType, depth + 1));
            } else if (isCategory(file.getName(), fileCategoryType)) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.fileName = file.getName();
                fileInfo.filePath = file.getAbsolutePath();
                fileInfo.fileSize = file.length();
                fileInfo.ModifiedDate = file.lastModified();
                fileInfo.canRead = file.canRead();
                fileInfo.canWrite = file.canWrite();
                fileInfo.isHidden = false;
                fileInfo.IsDir = false;
                fileInfos.add(fileInfo);
            }
        }
        return fileInfos;
    }

    private static boolean isCategory(String fileName, int fileCategoryType) {
        int index = fileName.lastIndexOf('.');
        String suffix = index < 0 ? "" : fileName.substring(index).toLowerCase();
        switch (fileCategoryType) {
            case TYPE_AUDIO:
                return suffix.matches("\\.(mp3|wav|aac|amr|m4a|ogg)");
            case TYPE_IMAGE:
                return suffix.matches("\\.(jpg|jpeg|png|gif|bmp|webp)");
            case TYPE_VIDEO:
                return suffix.matches("\\.(mp4|3gp|avi|mkv|mov)");
            default:
                return true;
        }
    }
}
