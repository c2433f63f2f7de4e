/*
 * Keeps one ZipControl per id in an eagerly built singleton map. add creates a new control and
 * replaces any earlier one with the same id. get returns the stored control, or null for an
 * unknown id.
 */
package com.cyrevel.wisdom.structure.manger;

import com.cyrevel.wisdom.structure.manger.zip.ZipControl;

import java.util.HashMap;

public class UnZipManger {

    public static final UnZipManger UN_ZIP_MANGER = new UnZipManger();

    private UnZipManger() {
        zipControlHashMap = new HashMap<>();
    }

    public static UnZipManger getInstance() {
        return UN_ZIP_MANGER;
    }

    /**
     * 存放解压信息,以id为键
     */
    private HashMap<String, ZipControl> zipControlHashMap;

    public ZipControl add(String id, String pathUrl) {
        ZipControl zipControl = new ZipControl(id, pathUrl);
        zipControlHashMap.put(id, zipControl);
        return zipControl;
    }

    public ZipControl get(String id) {
        return zipControlHashMap.get(id);
    }

}
