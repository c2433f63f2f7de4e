package com.cyrevel.utils;

import android.content.Context;

import com.cyrevel.wisdom.im.OnClickSetBackGroundListener;

import app.common.base.listener.CanvasSelectListener;

/**
 * The drawing screen's background picker: the same bubble as ChoiceBgimgDialog, reporting the
 * picked picture as the background and its placement (1 left, 2 center, 3 right) as the paint
 * type.
 */
public class CanvasSelectDialog extends ChoiceBgimgDialog {

    public CanvasSelectDialog(Context context, final CanvasSelectListener listener, String bookId) {
        super(context, new OnClickSetBackGroundListener() {
            @Override
            public void setBackGroung(String url) {
                listener.onBackgroundSelected(url);
            }

            @Override
            public void setBackGroungLocation(int which) {
                listener.onPaintTypeSelected(which);
            }
        }, bookId);
    }
}
