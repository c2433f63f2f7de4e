package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of ScaleImageViews of which one at a time is checked, like radio buttons. The first one is
 * checked at start; a click checks another and reports it with its position (0 for the first).
 */
public class RadioGroup extends LinearLayout implements ScaleImageView.OnScaleViewCheckListener {

    private final List<ScaleImageView> buttons = new ArrayList<>();
    private OnCheckListener onCheckListener;

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
        if (!buttons.isEmpty()) {
            checkPosNoListener(0);
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScaleImageView) {
                ScaleImageView button = (ScaleImageView) child;
                button.setOnCheckListener(this);
                buttons.add(button);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public void checkPosNoListener(int pos) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setCheckedNoListener(i == pos);
        }
    }

    @Override
    public void onScaleViewChecked(ScaleImageView scaleImageView, boolean checked) {
        if (!checked) {
            // The checked one stays checked when it is clicked again.
            scaleImageView.setCheckedNoListener(true);
            return;
        }
        int pos = buttons.indexOf(scaleImageView);
        checkPosNoListener(pos);
        if (onCheckListener != null) {
            onCheckListener.onChecked(scaleImageView, pos);
        }
    }

    public interface OnCheckListener {
        void onChecked(ScaleImageView scaleImageView, int pos);
    }
}
