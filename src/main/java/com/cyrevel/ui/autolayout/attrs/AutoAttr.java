package com.cyrevel.ui.autolayout.attrs;

import android.view.View;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;

/**
 * One length of a view, given in design pixels, that is scaled to the screen when applied.
 * baseWidth and baseHeight are bit sets of attrVal() values: an attribute whose bit is in
 * baseWidth scales with the screen width, in baseHeight with the screen height, and in neither
 * with the side that defaultBaseWidth() names.
 */
public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        int val;
        if (useDefault()) {
            val = defaultBaseWidth() ? getPercentWidthSize() : getPercentHeightSize();
        } else if (baseWidth()) {
            val = getPercentWidthSize();
        } else {
            val = getPercentHeightSize();
        }
        // A positive design length never shrinks to nothing.
        if (val == 0 && pxVal > 0) {
            val = 1;
        }
        execute(view, val);
    }

    protected int getPercentWidthSize() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (config.getScreenWidth() <= 0) {
            return pxVal;
        }
        return (int) (pxVal * 1.0f / config.getDesignWidth() * config.getScreenWidth());
    }

    protected int getPercentHeightSize() {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        if (config.getScreenHeight() <= 0) {
            return pxVal;
        }
        return (int) (pxVal * 1.0f / config.getDesignHeight() * config.getScreenHeight());
    }

    protected boolean baseWidth() {
        return (baseWidth & attrVal()) != 0;
    }

    protected boolean useDefault() {
        return (baseHeight & attrVal()) == 0 && (baseWidth & attrVal()) == 0;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
