/*
 * createLayoutInfo reads layout_width, layout_height and minHeight from a child's XML attributes
 * and keeps only the values that DimenUtils.isPxVal accepts. It stores each one as an AutoAttr in
 * an AutoLayoutInfo. adjustLayout walks the host's children, and for each child whose LayoutParams
 * implement AutoLayoutTarget and return an info, it applies every stored attr, writing the scaled
 * size into the params. Because each attr keeps its original pxVal, repeated calls write the same
 * values and never compound the scaling.
 */
package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.ui.autolayout.attrs.AutoAttr;
import com.cyrevel.ui.autolayout.attrs.MinHeightAttr;
import com.cyrevel.ui.utils.DimenUtils;
import com.cyrevel.ui.utils.L;

/**
 * Scales the children of an auto layout: lengths that the layout XML gives in px are design
 * pixels and are turned into screen pixels before each measure pass.
 */
public class AutoLayoutHelper {

    // Sorted by id, as obtainStyledAttributes needs.
    private static final int[] LL = new int[]{
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.minHeight
    };
    /**
     * These are positions in LL, because a TypedArray index is the position in the requested
     * array, so they must change whenever LL's order changes.
     */
    private static final int INDEX_WIDTH = 0;
    private static final int INDEX_HEIGHT = 1;
    private static final int INDEX_MIN_HEIGHT = 2;

    /**
     * These are distinct bits so that AutoAttr can test them against its baseWidth and baseHeight
     * masks.
     */
    private static final int ATTR_WIDTH = 1;
    private static final int ATTR_HEIGHT = 2;

    private final ViewGroup mHost;

    public AutoLayoutHelper(ViewGroup host) {
        mHost = host;
    }

    /**
     * Children without AutoLayoutTarget params, or whose info is null, keep their current sizes.
     */
    public void adjustLayout() {
        for (int i = 0, n = mHost.getChildCount(); i < n; i++) {
            View view = mHost.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof AutoLayoutTarget) {
                AutoLayoutInfo info = ((AutoLayoutTarget) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(view);
                }
            }
        }
    }

    public static AutoLayoutInfo createLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        TypedArray array = context.obtainStyledAttributes(attrs, LL);
        // getIndexCount counts only the attributes the XML actually sets, so attributes that are
        // absent are never visited.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int index = array.getIndex(i);
            TypedValue value = array.peekValue(index);
            // Values that isPxVal rejects are skipped and keep their XML value.
            if (!DimenUtils.isPxVal(value)) {
                continue;
            }
            // A px dimension converts one to one, so pxVal is the design number as written,
            // truncated to an int.
            int pxVal = array.getDimensionPixelOffset(index, 0);
            switch (index) {
                case INDEX_WIDTH:
                    info.addAttr(new SizeAttr(pxVal, true));
                    break;
                case INDEX_HEIGHT:
                    info.addAttr(new SizeAttr(pxVal, false));
                    break;
                case INDEX_MIN_HEIGHT:
                    info.addAttr(MinHeightAttr.generate(pxVal, 3));
                    break;
            }
        }
        // The TypedArray is returned to the system here, so it must not be read after this line.
        array.recycle();
        L.e(" getAutoLayoutInfo " + info);
        return info;
    }

    public interface AutoLayoutTarget {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    /**
     * layout_width scales with the screen width, layout_height with the screen height.
     */
    private static class SizeAttr extends AutoAttr {
        /**
         * When true the attr sets layout_width, otherwise layout_height.
         */
        private final boolean width;

        SizeAttr(int pxVal, boolean width) {
            // Zero masks make useDefault true in AutoAttr.apply, so defaultBaseWidth alone picks
            // the screen side to scale by.
            super(pxVal, 0, 0);
            this.width = width;
        }

        @Override
        protected int attrVal() {
            return width ? ATTR_WIDTH : ATTR_HEIGHT;
        }

        @Override
        protected boolean defaultBaseWidth() {
            return width;
        }

        @Override
        protected void execute(View view, int val) {
            // val comes from AutoAttr.apply. For example, pxVal 375 with a design width of 750 and
            // a screen width of 1080 gives 540.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width) {
                params.width = val;
            } else {
                params.height = val;
            }
        }
    }
}
