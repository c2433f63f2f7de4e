/*
 * Dialog with a title and a message whose buttons send BUTTON_POSITIVE or BUTTON_NEGATIVE to a
 * listener without dismissing, so closing is up to the listener. The shorter constructors fill in
 * the dialog_update layout and the default cancel and confirm labels. An empty negative label
 * switches to the single positive2 button. The getters expose the text views so callers can change
 * them after construction.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class EnsureDialog2 extends BaseDialog {
    /**
     * positive refers to either positive or positive2, depending on whether a negative label was
     * given.
     */
    private TextView tvMessage, positive, negative;

    public EnsureDialog2(@NonNull Context context, int layoutId, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, layoutId, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog2(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog2(@NonNull Context context, String title, String msg, String negativeText, String positiveText, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update, title, msg, negativeText, positiveText, listener);
    }

    /**
     * The layout must contain title, message, negative and positive, plus positive2, lin_1 and
     * lin_2 when negativeText is empty; otherwise findViewById returns null and the setText calls
     * throw.
     */
    public EnsureDialog2(@NonNull Context context, int layoutId, String title, String msg, String negativeText, String positiveText, final DialogInterface.OnClickListener onClickListener) {
        super(context, layoutId, R.style.dialog);
        TextView title_tv = (TextView) findViewById(R.id.title);
        tvMessage = (TextView) findViewById(R.id.message);
        // With no negative label, lin_1 is hidden, lin_2 is shown and positive2 becomes the
        // confirm button; negative still gets the empty text.
        if (TextUtils.isEmpty(negativeText)) {
            positive = (TextView) findViewById(R.id.positive2);
            findViewById(R.id.lin_1).setVisibility(View.GONE);
            findViewById(R.id.lin_2).setVisibility(View.VISIBLE);
        } else {
            positive = (TextView) findViewById(R.id.positive);
        }
        negative = (TextView) findViewById(R.id.negative);
        title_tv.setText(title);
        tvMessage.setText(msg);
        positive.setText(positiveText);
        negative.setText(negativeText);
        // Neither button dismisses; a null listener leaves both buttons inert.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog2.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog2.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public TextView getPositive() {
        return positive;
    }

    public TextView getNegative() {
        return negative;
    }
}
