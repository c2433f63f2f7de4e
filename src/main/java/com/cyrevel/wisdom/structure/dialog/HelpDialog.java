/*
 * Shows a fixed two-point text on how points are earned and how the level bar fills, with one
 * button that closes the dialog.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

/**
 * Explains the user center's level bar. The know button only dismisses it.
 */
public class HelpDialog extends BaseDialog {

    public HelpDialog(@NonNull Context context) {
        // The layout must contain message and know views, because both are used without a null
        // check.
        super(context, R.layout.dialog_read_peiying_help, R.style.dialog);
        TextView tvMessage = (TextView) findViewById(R.id.message);
        tvMessage.setText("  1.阅读绘本、听绘本、发布作品和获得勋章都会增加积分；\n  2.积分攒满进度条即升到下一等级。");
        // Nothing else is reported; the button only dismisses the dialog.
        findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
