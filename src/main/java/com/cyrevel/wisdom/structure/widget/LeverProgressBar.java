/*
 * Shows a points bar as currentPoints/totalPoints inside a RelativeLayout with a background
 * drawable. A child fill view is animated from zero width to its share of the bar, and a centred
 * TextView counts the points up alongside it. Call initData first and then start or start(delay).
 * start must run after measurement, because it reads the mWidth and mHeight that onMeasure
 * records.
 */
package com.cyrevel.wisdom.structure.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;

public class LeverProgressBar extends RelativeLayout {
    private int mTotalPoints;
    private int mCurrentPoints;
    private View mProgressView;

    public LeverProgressBar(Context context) {
        this(context, null);
    }

    private TextView mTextView;
    private int mWidth;
    private int mHeight;
    private int mProgressWidth;

    public LeverProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundResource(R.drawable.bg_user_level);
        mProgressView = new View(context);
        // One dip of padding on all sides keeps the fill inside the background's edge.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        setPadding(padding, padding, padding, padding);

        addView(mProgressView);
        mProgressView.setBackgroundResource(R.drawable.bg_user_level_progress);
        // addView has given the fill default layout params; setting them to zero size hides it
        // until the animation sets its width.
        ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        mProgressView.setLayoutParams(layoutParams);

        mTextView = new TextView(context);
        addView(mTextView);
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) mTextView.getLayoutParams();
        // -1 is the RelativeLayout value for true, so the text is centred in the bar.
        layoutParams1.addRule(CENTER_IN_PARENT, -1);
        mTextView.setLayoutParams(layoutParams1);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(Color.parseColor("#0099fb"));
        FontUtils.setFontType(mTextView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The text size is set in pixels to half the measured height.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight / 2);
    }

    public LeverProgressBar initData(int totalPoints, int currentPoints) {
        this.mTotalPoints = totalPoints;
        this.mCurrentPoints = currentPoints;
        return this;
    }

    public void start(int delay) {
        // The anonymous Handler posts to the calling thread's looper and calls start after delay
        // milliseconds.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                start();
            }
        }.sendEmptyMessageDelayed(0, delay);
    }

    public void start() {

        // A zero total returns without animating, which also avoids dividing by zero below.
        if (mTotalPoints == 0) return;
        mProgressWidth = (int) ((float) (mWidth * mCurrentPoints) / mTotalPoints);
        // A fill narrower than the bar height is raised to the midpoint between its width and the
        // height. With height 40 and width 10, (10/40+1)*40/2 gives 25, and zero points gives 20.
        if (mProgressWidth < mHeight) {
            mProgressWidth = (int) (((float) mProgressWidth / mHeight + 1) * mHeight / 2);
        }
        getAnim(mProgressWidth).start();

    }


    private ValueAnimator getAnim(int targetWidth) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetWidth);
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(animation -> {
            // fraction climbs from 0 to 1, so the width ends at targetWidth and the text ends at
            // exactly mCurrentPoints. At fraction 0.5 with 80 points of 200, the text reads
            // 40/200.
            float animatedValue = (int) animation.getAnimatedValue();
            float fraction = animatedValue / targetWidth;
            ViewGroup.LayoutParams layoutParams = mProgressView.getLayoutParams();
            layoutParams.width = (int) (targetWidth * fraction);
            layoutParams.height = mHeight;
            mProgressView.setLayoutParams(layoutParams);
            int points = (int) (mCurrentPoints * fraction);
            mTextView.setText(points + "/" + mTotalPoints);
        });
        valueAnimator.setTarget(mProgressView);
        return valueAnimator;
    }
}
