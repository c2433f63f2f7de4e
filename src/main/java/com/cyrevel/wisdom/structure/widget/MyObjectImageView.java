package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image view that carries two values for the code that binds it. It is a SimpleDraweeView, as
 * the book grid cell it stands in is one for the other adapters of that cell.
 */
public class MyObjectImageView extends SimpleDraweeView {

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
