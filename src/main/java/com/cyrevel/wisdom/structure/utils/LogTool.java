/*
 * Appends log messages to the file set by init, or to TxtUtils' application-based log when no path
 * has been set.
 */
package com.cyrevel.wisdom.structure.utils;

import android.text.TextUtils;

import com.lornevik.utils.TxtUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;

public class LogTool {
    private static String LOG_PATH;

    public static void init(String path) {
        // A null or empty path leaves the previous path in place.
        if (!TextUtils.isEmpty(path)) {
            LOG_PATH = path;
        }
    }


    public static void write(String msg) {
        if (!TextUtils.isEmpty(LOG_PATH)) {
            File file = new File(LOG_PATH);
            // Once the file is larger than 512 KB (524288 bytes), it is deleted before writing, so
            // the log starts over.
            if (file.exists() && file.length() > 1024 * 512) {
                file.delete();
            }
            TxtUtils.writeLog(file, msg);
        } else {
            TxtUtils.writeLog(WisDomApplication.getInstance(), msg);
        }
    }
}
