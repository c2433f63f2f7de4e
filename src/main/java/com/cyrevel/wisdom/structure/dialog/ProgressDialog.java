package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;

/**
 * The spinning wait dialog of the course and dubbing screens, with separate switches for closing
 * by the back key and by a touch outside.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Both ways of closing at once: the back key and a touch outside.
     */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }
}
