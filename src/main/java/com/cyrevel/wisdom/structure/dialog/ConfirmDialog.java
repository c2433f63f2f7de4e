/*
 * Builds a two-button dialog from one int: isLayout decides whether resId names the layout to
 * inflate or the theme to use. The constructor then fills the title, message and button texts and
 * wires both buttons to the same listener, passing BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

/**
 * Two-button question dialog. resId is either a layout to show (it needs message and
 * positive/negative, or sure/cancle, views; title is optional) or a dialog theme, which shows the
 * standard dialog_update_txt_center layout. Each button reports to the listener and then closes
 * the dialog.
 */
public class ConfirmDialog extends Dialog {

    /**
     * The shortest form: the theme R.style.dialog, so the standard centred layout, the title "提示",
     * and the button texts supplied by the next constructor.
     */
    public ConfirmDialog(@NonNull Context context, String msg, DialogInterface.OnClickListener listener) {
        this(context, R.style.dialog, "提示", msg, listener);
    }

    public ConfirmDialog(@NonNull Context context, int resId, String title, String msg, DialogInterface.OnClickListener listener) {
        this(context, resId, title, msg, "取消", "确定", listener);
    }

    public ConfirmDialog(@NonNull Context context, int resId, String title, String msg, String negativeText, String positiveText,
                         final DialogInterface.OnClickListener listener) {
        // isLayout runs before super because the theme must be fixed at construction. For example,
        // a layout id gives theme R.style.dialog with that layout, and a style id gives that theme
        // with dialog_update_txt_center.
        super(context, isLayout(context, resId) ? R.style.dialog : resId);
        int layoutId = isLayout(context, resId) ? resId : R.layout.dialog_update_txt_center;
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        addContentView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // findViewById returns null when the layout has no title, and null is never an instanceof,
        // so the title is skipped rather than failing.
        View titleView = findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        ((TextView) findViewById(R.id.message)).setText(msg);
        // Looks up positive and negative first and uses sure or cancle only when the first id is
        // not found, so a layout may use either naming.
        View positive = findViewById(R.id.positive) != null ? findViewById(R.id.positive) : findViewById(R.id.sure);
        View negative = findViewById(R.id.negative) != null ? findViewById(R.id.negative) : findViewById(R.id.cancle);
        if (positive instanceof TextView) {
            ((TextView) positive).setText(positiveText);
        }
        if (negative instanceof TextView) {
            ((TextView) negative).setText(negativeText);
        }
        // The listener may be null; the button then only closes the dialog.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // dismiss comes after the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });
    }

    /**
     * Compares the resource's type name, so any id in the layout folder counts as a layout and
     * everything else is treated as a theme.
     */
    private static boolean isLayout(Context context, int resId) {
        return "layout".equals(context.getResources().getResourceTypeName(resId));
    }
}
