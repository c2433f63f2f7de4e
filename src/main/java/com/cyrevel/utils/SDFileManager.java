/*
 * Builds the app's storage folder paths under the external storage root and reports external
 * storage state and capacity. The constructor Base64-encodes a non-empty user id into a per-user
 * folder name, then initFolderParams derives the user, cache and download paths from rootPath.
 * initAppFolder or createFolder later creates those folders, but only when getSDCardState returns
 * "0". The book methods build paths in the download folder for a PictureBookBean's zip file and
 * its unpacked folder.
 */
package com.cyrevel.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrevel.wisdom.bean.PictureBookBean;

import java.io.File;

public class SDFileManager {

    /**
     * Static, so every instance and every user shares the same root; the value is fixed when the
     * class is first loaded.
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + File.separator + "WisDomRead";
    /**
     * Holds the Base64 form of the id given to the constructor, or an empty string, never the raw
     * id.
     */
    private String userId = "";
    private String userPath = "";
    private String downLoadPath = "";
    private String loaclCachePath = "";
    /**
     * Set only through setExtraCachePath; nothing in this class derives it, so it stays empty
     * until a caller sets it.
     */
    private String extraCachePath = "";


    /**
     * The id is encoded first because the folder name is built from the encoded value: for id "42"
     * the encoded value is "NDI=", giving the folder name "NDI=" plus the separator, while a null
     * or empty id gives an empty folder name.
     */
    public SDFileManager(String userId) {
        setUserPathParams(userId);
        String userFolderName;
        if (this.userId.equals("")) {
            userFolderName = "";
        } else {
            userFolderName = this.userId + File.separator;
        }
        initFolderParams(userFolderName);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both leave userId empty; NO_WRAP keeps the
     * encoded text on one line so no line break enters the folder name.
     */
    private void setUserPathParams(String userId) {
        if (TextUtils.isEmpty(userId)) {
            this.userId = "";
        } else {
            byte[] result = Base64.encode(userId.getBytes(), Base64.NO_WRAP);
            this.userId = new String(result);
        }
    }

    /**
     * userFolderName must be empty or end with a separator, because "cache" is appended to
     * userPath directly: with "NDI=/" the cache path is rootPath/NDI=/cache, and with "" it is
     * rootPath/cache. The download path ignores the user folder, so all users share it.
     */
    public void initFolderParams(String userFolderName) {
        userPath = rootPath + File.separator + userFolderName;
        loaclCachePath = userPath + "cache";
        downLoadPath = rootPath + File.separator + "download";

    }

    public String getRootPath() {
        return rootPath;
    }

    /***
     * 创建基本文件夹
     */
    public void initAppFolder() {
        // Runs only when storage is mounted with read and write access, and makes the four folders
        // from the root downward.
        if (getSDCardState().equals("0")) {
            FileUtils.createFolder(rootPath);
            FileUtils.createFolder(userPath);
            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(loaclCachePath);
        }
    }

    /***
     * 初始化文件夹，创建子文件夹
     */
    public void createFolder() {
        // Creates the same four folders, under the same storage check, as initAppFolder.
        if (getSDCardState().equals("0")) {
            FileUtils.createFolder(rootPath);
            FileUtils.createFolder(userPath);
            FileUtils.createFolder(downLoadPath);
            FileUtils.createFolder(loaclCachePath);
        }
    }

    /***
     * 本地缓存文件目录
     *
     * @return
     */
    public String getLoaclCachePath() {
        return loaclCachePath;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    /**
     * Plain holder for the two byte counts filled in by getSDCardInfo.
     */
    public static class SDCardInfo {
        public long total;
        public long free;
    }

    /**
     * 获取手机外部存储空间大小
     *
     * @return 以字节为单位的容量，无法读取时为null
     */
    public static SDCardInfo getSDCardInfo() {
        String sDcString = android.os.Environment.getExternalStorageState();

        // Any state other than mounted skips the reading and falls through to null, so callers
        // must handle a null result.
        if (sDcString.equals(android.os.Environment.MEDIA_MOUNTED)) {
            File pathFile = android.os.Environment.getExternalStorageDirectory();
            try {
                // StatFs throws IllegalArgumentException for a path it cannot read; that case is
                // logged and also ends in null.
                StatFs statfs = new StatFs(pathFile.getPath());
                // 获取SDCard上BLOCK总数
                long nTotalBlocks = statfs.getBlockCount();

                // 获取SDCard上每个block的SIZE
                long nBlocSize = statfs.getBlockSize();

                // 获取可供程序使用的Block的数量
                long nAvailaBlock = statfs.getAvailableBlocks();

                // 获取剩下的所有Block的数量(包括预留的一般程序无法使用的块)
                long nFreeBlock = statfs.getFreeBlocks();

                // The block values are held in long variables, so the products are computed in
                // long and do not overflow: 1,000,000 blocks of 4096 bytes give a total of
                // 4,096,000,000. free is taken from the available count, not from nFreeBlock.
                SDCardInfo info = new SDCardInfo();
                // 计算SDCard 总容量大小
                info.total = nTotalBlocks * nBlocSize;

                // 计算 SDCard 剩余大小
                info.free = nAvailaBlock * nBlocSize;

                return info;
            } catch (IllegalArgumentException e) {
                LogUtil.v("log", e.toString());
            }
        }
        return null;
    }

    /**
     * 检查SDCard状态
     *
     * @return "0"代表无问题，其他为错误提示
     */
    public static String getSDCardState() {
        // Callers compare the result with "0"; each listed state maps to its own message, and any
        // state not listed falls to the final generic one. Comparisons ignore case.
        String state = android.os.Environment.getExternalStorageState();
        // 判断SD卡是否存在,并且是否具有读写权限
        if (state.equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {
            return "0";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return "SD目前是为只读状态,请设稍后再试";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_REMOVED)) {
            return "SD不存在";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_SHARED)) {
            return "SD卡正与PC等外部设备相连接,请断开与外部连接后再试";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_BAD_REMOVAL)) {
            return "SD卡在挂载状态下被错误取出";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_CHECKING)) {
            return "正在检查SD卡中,请设稍后再试";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_NOFS)) {
            return "SD卡文件系统不被支持";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_UNMOUNTABLE)) {
            return "SD卡在无法被挂载";
        } else if (state.equalsIgnoreCase(android.os.Environment.MEDIA_UNMOUNTED)) {
            return "SD卡未被挂载";
        } else {
            return "SD卡发生故障，无法读取状态";
        }
    }

    /**
     * zip包的本地地址
     *
     * @param bookBean
     * @return
     */
    public String getBookZipFile(PictureBookBean bookBean) {
        // nullToString guards a missing zip URL before the file name is taken from it; the zip
        // sits directly in the shared download folder under that name.
        String zipUrl = CommonUtils.nullToString(bookBean.getZipUrl());
        return getDownLoadPath() + File.separator + FileUtils.getUrlContrainFileName(zipUrl);
    }

    /**
     * zip包解压后的目录
     * 目前是以 --download--相同名称的zip包名称--为目录
     *
     * @return
     */
    public String getBookUnZipFolder() {
        // Returns the download folder itself, not a folder per book.
        return getDownLoadPath();
    }


    /**
     * 获取zip包解压后的文件夹
     *
     * @return
     */
    public String getBookZipFolder(PictureBookBean bookBean) {
        String zipUrl = CommonUtils.nullToString(bookBean.getZipUrl());
        String zipFilePostfix = FileUtils.getFileSuffix(zipUrl);
        String zipUrlConainerName = FileUtils.getUrlContrainFileName(zipUrl);
        // A non-empty name that does not start with "book" is replaced by "book" plus the bean id,
        // so a name such as "story.zip" for id 7 becomes "book7"; an empty name is kept as it is.
        if (!TextUtils.isEmpty(zipUrlConainerName) && !zipUrlConainerName.startsWith("book")) {
            zipUrlConainerName = "book" + bookBean.getId();
        }
        // Both replacements act on the whole joined path, not only on its last segment: the suffix
        // text is removed wherever it occurs, and then every dot is dropped.
        return (getDownLoadPath() + File.separator + zipUrlConainerName).replace(zipFilePostfix, "").replace(".", "");
    }

    public void setExtraCachePath(String extraCachePath) {
        this.extraCachePath = extraCachePath;
    }

    public String getExtraCachePath() {
        return extraCachePath;
    }
}
