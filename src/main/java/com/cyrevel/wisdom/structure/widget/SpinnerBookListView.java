/*
 * A clickable dropdown-style box built in code: a centered text label and a small arrow icon
 * pinned to the right edge, over a selectable background drawable. Callers change the label
 * through setText or getTextView and flip the arrow between its down and up states with setDown.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

public class SpinnerBookListView extends RelativeLayout {

    private TextView mContent;
    private ImageView mIVArrow;

    private boolean isDown = true;

    public SpinnerBookListView(Context context) {
        this(context, null);
    }

    public SpinnerBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundResource(R.drawable.style_book_list_add_select);

        setClickable(true);
        initView(context);
    }

    private void initView(Context context) {

        mContent = new TextView(context);
        mContent.setText("内容");
        // getDimensionPixelSize already returns pixels, so the size is passed in px units to avoid
        // scaling it for density a second time.
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp10));
        mContent.setTextColor(getResources().getColor(R.color.text_color_book_list));
        addView(mContent);
        // addView gave the child default RelativeLayout params, so they can be fetched and edited
        // in place, and the rules apply at the next layout pass.
        LayoutParams tvLP = (LayoutParams) mContent.getLayoutParams();
        tvLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mIVArrow = new ImageView(context);
        mIVArrow.setImageResource(R.mipmap.book_list_icon_select_down);
        addView(mIVArrow);
        LayoutParams LP = (LayoutParams) mIVArrow.getLayoutParams();
        LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        LP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The arrow is a square of the same dimension used for the label's text size, inset from
        // the right edge.
        LP.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp5);
        LP.height = getResources().getDimensionPixelSize(R.dimen.dp10);
        LP.width = getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    public TextView getTextView() {
        return mContent;
    }

    public void setDown(boolean isDown) {
        this.isDown = isDown;
        // The arrow is mirrored with a negative Y scale rather than by swapping images, so one
        // down-pointing image serves both states.
        if (isDown)
            mIVArrow.setScaleY(1);
        else
            mIVArrow.setScaleY(-1);
    }

    public void setText(String string) {
        mContent.setText(string);
    }
}
