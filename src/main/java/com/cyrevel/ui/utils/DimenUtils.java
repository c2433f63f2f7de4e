package com.cyrevel.ui.utils;

import android.util.TypedValue;

public class DimenUtils {
    public static boolean isPxVal(TypedValue value) {
        // True only for a dimension value (type 5) whose unit is pixels (unit 0).
        return value != null && value.type == 5 && getComplexUnit(value.data) == 0;
    }

    private static int getComplexUnit(int data) {
        // The unit sits in the low four bits of data.
        return data >> 0 & 15;
    }
}
