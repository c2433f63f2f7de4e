/*
 * Adds nothing to SwitchCompat; its three constructors pass on to it, so the switch can be made in
 * code or from layout XML, with or without a default style attribute.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch (the support library's SwitchCompat).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
