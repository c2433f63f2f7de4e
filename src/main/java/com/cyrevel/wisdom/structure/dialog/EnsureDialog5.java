/*
 * Help dialog showing a fixed text that lists three reasons a picture book may not open (a paid
 * album, a VIP-only book, or no login). It closes itself when the know image is tapped.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class EnsureDialog5 extends BaseDialog {
    private TextView tvMessage;
    private ImageView imgKnow;

    public EnsureDialog5(@NonNull Context context, int layoutId, final DialogInterface.OnClickListener onClickListener) {
        super(context, R.layout.dialog_read_peiying_help, R.style.dialog);
        tvMessage = (TextView) findViewById(R.id.message);
        imgKnow = (ImageView) findViewById(R.id.know);


        // The three numbered reasons are separated by newlines and indented by two spaces.
        tvMessage.setText("  1.您阅读的绘本为付费专辑，需要购买阅读；\n  2.您阅读的绘本为VIP专享绘本，您可以在购买会员后阅读相关绘本；\n  3.您未登录绘本森林账号，请登录后尝试阅读。");

        imgKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping know only closes the dialog; no callback runs.
                dismiss();
            }
        });
    }

}
