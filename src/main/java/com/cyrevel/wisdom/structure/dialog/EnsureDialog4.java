/*
 * Message dialog driven by three images. Confirm and cancel send BUTTON_POSITIVE and
 * BUTTON_NEGATIVE to the listener without dismissing, and the help image opens an EnsureDialog5 on
 * top. positiveText only chooses which confirm image is shown. The shorter constructors default to
 * the dialog_update layout.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class EnsureDialog4 extends BaseDialog {
    private TextView tvMessage;
    private ImageView imgCancle, imgSure, imgHelp;

    public EnsureDialog4(@NonNull Context context, int layoutId, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, layoutId, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog4(@NonNull Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update, title, msg, "取消", "确定", listener);
    }

    public EnsureDialog4(@NonNull Context context, String title, String msg, String negativeText, String positiveText, DialogInterface.OnClickListener listener) {
        this(context, R.layout.dialog_update, title, msg, negativeText, positiveText, listener);
    }

    /**
     * The layout must provide message, help, cancle and sure views, or the calls below throw on
     * null.
     */
    public EnsureDialog4(@NonNull Context context, int layoutId, String title, String msg, String negativeText, String positiveText, final DialogInterface.OnClickListener onClickListener) {
        super(context, layoutId, R.style.dialog);
        tvMessage = (TextView) findViewById(R.id.message);
        imgHelp = (ImageView) findViewById(R.id.help);
        imgCancle = (ImageView) findViewById(R.id.cancle);
        imgSure = (ImageView) findViewById(R.id.sure);

        // Exact text match: the login label selects bg_to_login, either purchase label selects
        // bg_to_buy, and any other text keeps the image set in the layout.
        if (TextUtils.equals("登录", positiveText)) {
            imgSure.setImageResource(R.drawable.bg_to_login);
        } else if (TextUtils.equals("购买会员", positiveText) || TextUtils.equals("购买专辑", positiveText)) {
            imgSure.setImageResource(R.drawable.bg_to_buy);
        }

        tvMessage.setText(msg);

        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The help dialog is created fresh on each tap from the captured context and closes
               // itself from its own button.
               new EnsureDialog5(context, R.layout.dialog_read_peiying_help, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                   }
               }).show();
            }
        });

        // Neither image dismisses this dialog; the listener decides whether it stays open.
        imgSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog4.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(EnsureDialog4.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }


    public TextView getTvMessage() {
        return tvMessage;
    }

}
