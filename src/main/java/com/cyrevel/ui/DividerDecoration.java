package com.cyrevel.ui;

import android.content.Context;

/**
 * The list divider under the name some screens use; see DividerListDecoration.
 */
public class DividerDecoration extends DividerListDecoration {

    public DividerDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation, drawableRes);
    }
}
