package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A student's reading progress: the bar of BookListCompleteProgress over the whole width, with no
 * text.
 */
public class BookListStudentReadProgress extends BookListCompleteProgress {

    public BookListStudentReadProgress(Context context) {
        super(context);
        showText = false;
    }

    public BookListStudentReadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        showText = false;
    }
}
