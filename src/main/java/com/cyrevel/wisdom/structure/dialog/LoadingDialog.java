/*
 * A loading dialog built on BaseDialog that shows a RecycleEmptyView in its loading state, closes
 * on background taps and optionally on the back key, and forwards dismiss events to a caller's
 * listener. Two flags control background and back behaviour, while show() and onDismiss keep the
 * view state in step with whether the dialog is visible.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.read.R;

/**
 * 点击背景关闭,点击返回关闭
 */
public class LoadingDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private TextView mTextView;
    private RecycleEmptyView recycleEmptyView;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Background taps dismiss by default; the back key dismisses only when canBackDismiss is set,
     * and that flag defaults to false.
     */
    private boolean canDismiss = true;
    private boolean canBackDismiss;
    private View.OnClickListener onClickListener;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.layout.loading_dialog);
        // With cancelable off, the platform's back handling won't close the dialog; onKeyDown
        // sends back presses to onBackClick, so canBackDismiss decides.
        setCancelable(false);
    }

    @Override
    protected void initView() {
        recycleEmptyView = (RecycleEmptyView) findViewById(R.id.recycle_empty_view);
        mTextView = recycleEmptyView.getTextView();
        // The message text view stays as the layout has it until setText makes it visible.
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mRootView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void setText(String text) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
    }

    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Resets the view state on close; show() sets it back to RecycleLoding, so the same dialog
        // can be shown again.
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    public void onBackClick() {
        if (canBackDismiss) {
            dismiss();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Registers this dialog as the platform listener and keeps the caller's listener for
        // onDismiss to forward to, so setting a listener never replaces the state reset.
        super.setOnDismissListener(this);
        this.dismissListener = onDismissListener;
    }

    public void setOnBgClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setCanClickBGDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    public void setCanBackClickDismiss(boolean canDismiss) {
        this.canBackDismiss = canDismiss;
    }

    @Override
    public void onClick(View view) {
        // The background callback runs before the possible dismiss, so it sees the dialog still
        // open.
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (canDismiss) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
