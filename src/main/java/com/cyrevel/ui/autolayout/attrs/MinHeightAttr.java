/*
 * Applies a computed minimum height to a view as an AutoAttr subclass. generate picks which base
 * arguments go to the constructor by type, execute sets the value, and getMinHeight reads the
 * current minimum height back on old and new API levels.
 */
package com.cyrevel.ui.autolayout.attrs;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {
    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            view.setMinimumHeight(val);
        } catch (Exception e) {
        }
    }

    public static MinHeightAttr generate(int pxVal, int type) {
        MinHeightAttr attr = null;
        // Type 1 passes 32768 as baseWidth, type 2 passes it as baseHeight, and type 3 passes
        // neither; any other type returns null.
        switch (type) {
            case 1:
                attr = new MinHeightAttr(pxVal, 32768, 0);
                break;
            case 2:
                attr = new MinHeightAttr(pxVal, 0, 32768);
                break;
            case 3:
                attr = new MinHeightAttr(pxVal, 0, 0);
                break;
        }

        return attr;
    }

    public static int getMinHeight(View view) {
        // Below API 16 the private mMinHeight field is read by reflection, and any failure there
        // yields 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return view.getMinimumHeight();
        } else {
            try {
                Field mMinHeightField = View.class.getDeclaredField("mMinHeight");
                mMinHeightField.setAccessible(true);
                return ((Integer) mMinHeightField.get(view)).intValue();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    protected int attrVal() {
        return 32768;
    }
}
