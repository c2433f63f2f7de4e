/*
 * Shows a dialog pinned to the bottom of the screen at full width, with two text rows that the
 * caller fills. The close row cancels the dialog, and the cancel listener set in the constructor
 * passes that to whatever OnCloseListener is set at that moment.
 */
package com.zenvetix.activity.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

/**
 * Two choices above a close button, at the bottom of the screen (e.g. camera and album). Closing
 * it by the button, back or a tap outside goes to the OnCloseListener; a choice only reports to
 * its own listener.
 */
public class PhotoPickDialog extends Dialog {
    private TextView topItem;
    private TextView bottomItem;
    /**
     * Null means cancelling only closes the dialog. The field is read when the cancel happens, so
     * it may be set after show.
     */
    private OnCloseListener onCloseListener;

    public interface OnTopItemClickListener {
        void onClick(PhotoPickDialog pickDialog);
    }

    public interface OnBottomItemClickListener {
        void onClick(PhotoPickDialog pickDialog);
    }

    public interface OnCloseListener {
        void onClose(PhotoPickDialog dialog);
    }

    public PhotoPickDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_photo_pick);
        // Without a window, the dialog keeps the gravity and size from its style.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        topItem = (TextView) findViewById(R.id.tv_pick_top);
        bottomItem = (TextView) findViewById(R.id.tv_pick_bottom);
        // Uses cancel rather than dismiss, so this tap takes the same path as other cancels and
        // reaches the cancel listener below.
        findViewById(R.id.tv_pick_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Runs only on cancel; a plain dismiss() from code never reaches onCloseListener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCloseListener != null) {
                    onCloseListener.onClose(PhotoPickDialog.this);
                }
            }
        });
    }

    /**
     * Each call replaces the row's text and listener; with a null listener the row can still be
     * tapped but does nothing. A tap does not close the dialog; the listener receives the dialog
     * so it can dismiss it itself.
     */
    public void setTopItem(String text, final OnTopItemClickListener listener) {
        topItem.setText(text);
        topItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PhotoPickDialog.this);
                }
            }
        });
    }

    public void setBottomItem(String text, final OnBottomItemClickListener listener) {
        bottomItem.setText(text);
        bottomItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PhotoPickDialog.this);
                }
            }
        });
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }
}
