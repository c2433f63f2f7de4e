/*
 * Sets the application's shared typeface on a text view. setFont and applyFont both forward to
 * setFontType. That method does nothing when the view is null or the application instance is not
 * yet set.
 */
package com.cyrevel.utils;

import android.widget.TextView;

import com.cyrevel.wisdom.application.WisDomApplication;

/**
 * Gives text views the app's font, assets/fonts/hkhb.ttf, as loaded once by
 * WisDomApplication.getTypeface().
 */
public class FontUtils {

    public static void setFontType(TextView textView) {
        WisDomApplication application = WisDomApplication.getInstance();
        if (textView == null || application == null) {
            return;
        }
        textView.setTypeface(application.getTypeface());
    }

    public static void setFont(TextView textView) {
        setFontType(textView);
    }

    public static void applyFont(TextView textView) {
        setFontType(textView);
    }
}
