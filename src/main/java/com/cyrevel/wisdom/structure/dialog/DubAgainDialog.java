/*
 * Confirmation dialog with a message and two image buttons: start reports BUTTON_POSITIVE and
 * cancel reports BUTTON_NEGATIVE to the given listener, and each then closes the dialog; tapping
 * the background closes it with no callback.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;

public class DubAgainDialog extends BaseDialog implements DialogInterface.OnClickListener {

    private DialogInterface.OnClickListener onClickListener;
    private TextView message;
    private Object tag, tag2;

    public DubAgainDialog(@NonNull Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // Without button texts, this delegates to the full constructor with both texts null.
        this(context, message, null, null, onClickListener);
    }

    public DubAgainDialog(@NonNull Context context, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onClickListener) {
        super(context, R.layout.dialog_dub_again, R.style.dialog);
        this.onClickListener = onClickListener;
        // The parameter shadows the field, hence this.message for the view.
        this.message = (TextView) findViewById(R.id.message);
        this.message.setText(message);
        FontUtils.setFontType(this.message);
        ((ImageView) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (onClickListener != null)
                    onClickListener.onClick(DubAgainDialog.this, DialogInterface.BUTTON_POSITIVE);
                dismiss();
            }
        });
        ((ImageView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(DubAgainDialog.this, DialogInterface.BUTTON_NEGATIVE);
                dismiss();
            }
        });
        findViewById(R.id.bg_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Forwards to the listener given at construction, so this dialog can stand in as a
     * DialogInterface.OnClickListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onClickListener != null)
            onClickListener.onClick(dialog, which);
    }

    /**
     * Two caller-owned slots for context about the pending action; the dialog never reads them.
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
     * Replaces the shown text after construction.
     */
    public void setMessage(String message) {
        this.message.setText(message);
    }
}
