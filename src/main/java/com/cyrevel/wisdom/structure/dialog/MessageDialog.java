/*
 * Fills dialog_update_txt_center with a title, a message and fixed 确定/取消 buttons, optionally
 * hiding either one. Both buttons share one listener that gets BUTTON_POSITIVE or BUTTON_NEGATIVE.
 * The message TextView is kept in a field so that callers can replace its text after construction.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

/**
 * A title and a message with cancel and confirm buttons. Each button reports to the listener and
 * then closes the dialog. The message view can be filled after construction, for example with
 * html.
 */
public class MessageDialog extends BaseDialog {

    private TextView tvMessage;

    public MessageDialog(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, listener, title, msg, true, true);
    }

    /**
     * showNegative and showPositive hide a button when false.
     */
    public MessageDialog(@NonNull Context context, final DialogInterface.OnClickListener listener, String title, String msg,
                         boolean showNegative, boolean showPositive) {
        // The layout must hold TextViews with ids title, message, positive and negative, because
        // each is cast and set without a null check.
        super(context, R.layout.dialog_update_txt_center, R.style.dialog);
        ((TextView) findViewById(R.id.title)).setText(title);
        tvMessage = (TextView) findViewById(R.id.message);
        tvMessage.setText(msg);
        TextView positive = (TextView) findViewById(R.id.positive);
        TextView negative = (TextView) findViewById(R.id.negative);
        positive.setText("确定");
        negative.setText("取消");
        // GONE also frees the hidden button's space. Its click listener is still attached below
        // but cannot be reached while it is hidden.
        positive.setVisibility(showPositive ? View.VISIBLE : View.GONE);
        negative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        // With a null listener, either button only dismisses the dialog. Otherwise the listener
        // runs first and dismiss follows.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
    }

    public TextView getMessageView() {
        return tvMessage;
    }

    /**
     * Returns the same TextView as getMessageView; the two names are interchangeable.
     */
    public TextView getContentView() {
        return tvMessage;
    }
}
