package com.cyrevel.wisdom.structure.manger;

import com.lornevik.utils.AssetsUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;

/**
 * 背景音乐
 * Puts the background music shipped in assets (audio/bgm.mp3) at the SD root's cache/bgm.mp3,
 * where BGMPlayTool plays it from.
 */
public class BGMManager {
    private static final String ASSET_BGM = "audio/bgm.mp3";

    /**
     * Copies the track once; an existing file is kept.
     */
    public static void initBGM(WisDomApplication application) {
        File bgmFile = new File(application.getSDFileManager().getRootPath() + "/cache", "bgm.mp3");
        if (!bgmFile.exists()) {
            AssetsUtils.copyFile(application, ASSET_BGM, bgmFile.getAbsolutePath());
        }
    }
}
