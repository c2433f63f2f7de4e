package com.lornevik.retrofit2.download;

import com.lornevik.load.base.BaseLoadManager;

/**
 * The app's downloads (books, audio, medal packs), one per address.
 */
public class DownloadManager extends BaseLoadManager<DownloadInfo, DownloadControl> {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected DownloadControl createControl(DownloadInfo info) {
        return new DownloadControl(info);
    }

    /**
     * Registers the download under its url.
     */
    public DownloadControl add(DownloadInfo info) {
        return add(info, info.getUrl());
    }
}
