/*
 * Dialog that inflates a layout into a full-size content view, using the dialogSelf style unless
 * another is given; unlike BaseDialog it runs no init hooks, so subclasses set up their views
 * after calling super.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.read.R;

public class BaseDialog1 extends Dialog {

    protected View mRootView;
    protected Context mContext;
    /**
     * Caller data kept for later retrieval; nothing in this class reads it.
     */
    private Object object;//数据

    public BaseDialog1(@NonNull Context context, int resId) {
        this(context, resId, R.style.dialogSelf);
    }

    public BaseDialog1(@NonNull Context context, int resId, int style) {
        super(context, style);
        this.mContext = context;
        mRootView = LayoutInflater.from(context).inflate(resId, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Passing true makes a tap anywhere on the root view dismiss the dialog; false clears the
     * listener.
     */
    public void setCanClickBGDismiss(boolean clickBackDismiss) {
        if (clickBackDismiss) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            mRootView.setOnClickListener(null);
        }

    }


    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
