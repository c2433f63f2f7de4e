/*
 * Toggle button that switches a chart input between a text mode and a recording mode, shown as one
 * image inside an inflated layout. The mode is held both in the isText field and in the image's
 * tag. setStyle writes both, swaps the icon and passes the mode to a linked
 * InputContentStyleSwitch. A click reads the tag, flips the mode and notifies the listener, and a
 * Handler message reopens clicks 500 ms later.
 */
package com.cyrevel.wisdom.structure.widget.chart;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrevel.wisdom.read.R;

public class InputStyleSwitch extends LinearLayout {

    private RelativeLayout mLinear;
    private ImageView mImageView;

    /**
     * Cleared by each accepted click and set back by the handler, so taps within 500 ms of an
     * accepted click are ignored.
     */
    private boolean canClick = true;

    private boolean isText = true;

    /**
     * Built with no Looper argument, so its messages run on the looper of the thread that
     * constructs this view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message handler) {
            super.handleMessage(handler);
            removeMessages(0);
            canClick = true;

        }
    };
    private int heightContent = 0;
    private int heightRel = 0;

    private InputContentStyleSwitch inputContentStyleSwitch;

    public InputStyleSwitch(Context context) {
        this(context, null);
    }

    public InputStyleSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        heightContent = getResources().getDimensionPixelSize(R.dimen.height_chart_input_content);
        heightRel = getResources().getDimensionPixelSize(R.dimen.height_chart_input_rel);
        // Inflated with no parent, so it has no layout params until addView below gives it
        // defaults.
        mLinear = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widget_switch_text_record, null);
        mImageView = mLinear.findViewById(R.id.image);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canClick) return;
                canClick = false;
                // Removing first leaves exactly one pending re-enable, due 500 ms after this
                // click.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
                // The constructor always calls setStyle before any click can happen, so the tag is
                // already set and holds the mode shown.
                boolean isTxt = (boolean) v.getTag();
                isText = isTxt;
                // Flips the mode: a text tag switches the view to recording, and a recording tag
                // switches it to text.
                setStyle(!isText);
                if (onSwitchClickListener != null) {
                    onSwitchClickListener.onSwitch(!isText);
                }
            }
        });
        addView(mLinear);
        // Must follow addView, because getLayoutParams returns the defaults that addView created.
        initButtonStyle();
        // Runs before linkContent can be called, so a linked content view learns the mode only at
        // the next setStyle.
        setStyle(isText);
    }

    /**
     * Makes the button square, heightRel pixels per side, by changing its existing params in
     * place.
     */
    private void initButtonStyle() {
        ViewGroup.LayoutParams params1 = mLinear.getLayoutParams();
        params1.width = heightRel;
        params1.height = heightRel;
    }

    /**
     * Does not call the switch listener. It only updates the icon, the tag and any linked content
     * view.
     */
    public void setStyle(boolean isText) {
        this.isText = isText;
        mImageView.setTag(isText);
        if (isText) {
            mImageView.setImageResource(R.drawable.style_switch_keyboard);
        } else {
            mImageView.setImageResource(R.drawable.style_switch_recoard);
        }

        if (inputContentStyleSwitch != null) {
            inputContentStyleSwitch.setIsInputText(isText);
        }

    }


    private OnSwitchClickListener onSwitchClickListener;

    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        this.onSwitchClickListener = onSwitchClickListener;
    }

    public interface OnSwitchClickListener {
        void onSwitch(boolean mIsText);
    }

    public void linkContent(InputContentStyleSwitch inputContentStyleSwitch1) {
        inputContentStyleSwitch = inputContentStyleSwitch1;
    }
}
