/*
 * Confirmation dialog with one message and a positive and a negative button. Either button passes
 * its DialogInterface button constant to the caller's listener and then dismisses; a tap on the
 * background dismisses without any callback. Two tag slots let the caller attach data and read it
 * back inside the listener.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class EnsureDialog extends BaseDialog implements DialogInterface.OnClickListener {

    private TextView message;
    private OnClickListener onClickListener;
    private Object tag;
    private Object tag2;

    /**
     * @param context
     * @param msg
     * @param negativeText 取消
     * @param positiveText 确定
     * @param listener
     */
    public EnsureDialog(@NonNull Context context, String msg, String negativeText, String positiveText, OnClickListener listener) {
        super(context, R.layout.dialog_ensure, R.style.dialog);
        this.onClickListener = listener;
        message = (TextView) findViewById(R.id.message);
        message.setText(msg);
        TextView positive = (TextView) findViewById(R.id.positive);
        // A null or empty label keeps the text from the layout; the three-argument constructor
        // relies on this by passing null for both labels.
        if (!TextUtils.isEmpty(positiveText)) {
            positive.setText(positiveText);
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it can still read the tags and message.
                // With a null listener the button just closes the dialog.
                if (listener != null) {
                    listener.onClick(EnsureDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        TextView negative = (TextView) findViewById(R.id.negative);
        if (!TextUtils.isEmpty(negativeText)) {
            negative.setText(negativeText);
        }
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(EnsureDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
        // A background tap only closes the dialog; the listener receives neither button constant.
        findViewById(R.id.bg_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public EnsureDialog(@NonNull Context context, String msg, OnClickListener listener) {
        this(context, msg, null, null, listener);
    }

    /**
     * Forwards to the stored listener. The buttons above call the listener directly, so this runs
     * only when the dialog itself is used as a DialogInterface.OnClickListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }

    /**
     * tag and tag2 are only stored and returned here; the dialog itself never reads them.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

    public Object getTag2() {
        return tag2;
    }


    /**
     * Works at any time after construction, because the message view is looked up in the
     * constructor.
     */
    public void setMessage(String msg) {
        message.setText(msg);
    }

}
