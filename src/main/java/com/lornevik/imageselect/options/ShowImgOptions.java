package com.lornevik.imageselect.options;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Images to show full screen (local paths or URLs), in order.
 */
public class ShowImgOptions implements Serializable {
    private ArrayList<String> imgs = new ArrayList<>();

    public ShowImgOptions addImg(String img) {
        if (img != null && img.length() > 0) {
            imgs.add(img);
        }
        return this;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }
}
