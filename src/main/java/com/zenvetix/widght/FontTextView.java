/*
 * A TextView that applies the application's shared typeface when the isFontStyle attribute is
 * true. Only the attribute constructor reads that flag, so views created in code keep the default
 * typeface.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.R;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute defaults to false, so without it the text keeps its normal font.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        boolean isFontStyle = mTypedArray.getBoolean(R.styleable.FontTextView_isFontStyle, false);
        mTypedArray.recycle();
        Typeface mTypeface = WisDomApplication.getInstance().getTypeface();
        if (isFontStyle) {
            this.setTypeface(mTypeface);
        }
    }

}
