/*
 * Base dialog that inflates a layout resource into a full-size content view and gives subclasses
 * three hooks, which the constructor runs in the order initData1, initView, initData.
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

public class BaseDialog extends Dialog {

    protected View mRootView;
    protected Context mContext;
    /**
     * Free slot for caller data, returned as it is by getObject.
     */
    private Object object;//数据

    public BaseDialog(@NonNull Context context, int resId) {
        this(context, resId, R.style.dialog);
    }

    public BaseDialog(@NonNull Context context, int resId, int style) {
        super(context, style);
        this.mContext = context;
        mRootView = LayoutInflater.from(context).inflate(resId, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These run inside a subclass's super call, before its field initializers and constructor
        // body, so overrides must not rely on subclass fields.
        initData1();

        initView();

        initData();
    }

    protected void initData() {

    }

    protected void initView() {

    }

    protected void initData1() {

    }

    /**
     * true makes a tap on the root view dismiss the dialog; false removes that listener.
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
