package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that carries two values for the code that binds it.
 */
public class MyObjectImageView extends AppCompatImageView {

    private Object object;
    private Object object2;

    public MyObjectImageView(Context context) {
        super(context);
    }

    public MyObjectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }
}
