package com.lornevik.load.base;

/**
 * One transfer's description and progress, as listeners receive it.
 */
public interface BaseLoadInfo {
    String getUrl();

    String getSavePath();

    int getState();

    long getTotalLen();

    long getCurrentLen();
}
