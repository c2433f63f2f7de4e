package com.lornevik.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Removable storage besides the primary external storage.
 */
public class SDMemoryUtils {

    /**
     * Root folders of the secondary storages that can be read, as the system lists them in
     * SECONDARY_STORAGE; empty when there are none.
     */
    public static List<String> getExtSDCardPath() {
        List<String> paths = new ArrayList<>();
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(secondary)) {
            return paths;
        }
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String path : secondary.split(File.pathSeparator)) {
            File dir = new File(path);
            if (!TextUtils.isEmpty(path) && !path.equals(primary) && dir.isDirectory() && dir.canRead()
                    && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }
}
