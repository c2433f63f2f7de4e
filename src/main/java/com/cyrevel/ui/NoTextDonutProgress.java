package com.cyrevel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring of DonutProgress with nothing written in it.
 */
public class NoTextDonutProgress extends DonutProgress {

    public NoTextDonutProgress(Context context) {
        this(context, null);
    }

    public NoTextDonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        showText = false;
    }
}
