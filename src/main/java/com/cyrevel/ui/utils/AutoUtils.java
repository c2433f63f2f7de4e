package com.cyrevel.ui.utils;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;

/**
 * Turns a length given in design pixels into screen pixels, with the scale of AutoLayoutConifg.
 */
public class AutoUtils {

    public static int transformValue(int designValue) {
        float zoomScale = AutoLayoutConifg.getInstance().getZoomScale();
        // Before init the scale is unknown (-1), and the design value is used as it is.
        if (zoomScale <= 0) {
            return designValue;
        }
        return Math.round(designValue * zoomScale);
    }
}
