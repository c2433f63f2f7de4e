package com.lornevik.imageselect.options;

import com.lornevik.imageselect.config.CompressConfig;

/**
 * How the image selector compresses the chosen images, and the folder the copies go to.
 */
public class CompressOptions extends CompressConfig {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
