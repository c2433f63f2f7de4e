/*
 * Tells whether a TypedValue is a dimension written in raw pixels by decoding the unit bits of its
 * packed data.
 */
package com.cyrevel.ui.utils;

import android.util.TypedValue;

public class DimenUtils {
    public static boolean isPxVal(TypedValue value) {
        return value != null && value.type == TypedValue.TYPE_DIMENSION && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
    }

    private static int getComplexUnit(int data) {
        return data >> TypedValue.COMPLEX_UNIT_SHIFT & TypedValue.COMPLEX_UNIT_MASK;
    }
}
