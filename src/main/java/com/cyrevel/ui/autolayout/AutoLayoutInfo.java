package com.cyrevel.ui.autolayout;

import android.view.View;

import com.cyrevel.ui.autolayout.attrs.AutoAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The scalable lengths that one child declared in its layout XML.
 */
public class AutoLayoutInfo {

    private final List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    public void fillAttrs(View view) {
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.apply(view);
        }
    }
}
