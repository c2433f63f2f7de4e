/*
 * Same title, message and two-button dialog as EnsureDialog2, but the shorter constructors default
 * to the dialog_update_txt_center layout. The buttons send BUTTON_POSITIVE or BUTTON_NEGATIVE to
 * the listener and leave dismissing to it. An empty negative label selects the single positive2
 * button and swaps lin_1 for lin_2.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class EnsureDialog3 extends BaseDialog {
    private TextView tvMessage, positive, negative;

    public EnsureDialog3(@NonNull Context context, int layoutId, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, layoutId, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog3(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update_txt_center, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog3(@NonNull Context context, String title, String msg, String negativeText, String positiveText, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update_txt_center, title, msg, negativeText, positiveText, listener);
    }

    /**
     * A custom layoutId needs title, message, negative and positive, plus positive2, lin_1 and
     * lin_2 for the single-button case, or the setText calls throw on null views.
     */
    public EnsureDialog3(@NonNull Context context, int layoutId, String title, String msg, String negativeText, String positiveText, final DialogInterface.OnClickListener onClickListener) {
        super(context, layoutId, R.style.dialog);
        TextView title_tv = (TextView) findViewById(R.id.title);
        tvMessage = (TextView) findViewById(R.id.message);
        // An empty or null negativeText switches to positive2 and shows lin_2 instead of lin_1.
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
        // Neither click dismisses, so the listener has to call dismiss() itself; with a null
        // listener the buttons do nothing.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog3.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog3.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    /**
     * Returns whichever confirm view the constructor picked, positive or positive2.
     */
    public TextView getPositive() {
        return positive;
    }

    public TextView getNegative() {
        return negative;
    }
}
