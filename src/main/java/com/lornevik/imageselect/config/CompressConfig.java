package com.lornevik.imageselect.config;

import java.io.Serializable;

/**
 * Limits for ImageCompressor: the longest sides in pixels and the file size in KB (0 for no
 * size limit).
 */
public class CompressConfig implements Serializable {
    private int maxWidth = 1280;
    private int maxHeight = 1280;
    private int maxSize;

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
