/*
 * Wraps an AppCompatTextView subclass in a LinearLayout so the text sits flush with its glyph
 * bounds rather than the font's line box. The inner view measures the real text bounds with its
 * paint and writes negative margins into its own layout parameters to trim the space above and at
 * the sides. When drawing, it translates the canvas by matching offsets. The outer layout adds the
 * inner view's horizontal padding to its measured width. Setting new text triggers a fresh layout,
 * so the margins follow the new glyphs.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.AppCompatTextView;

public class MyTextView extends LinearLayout {

    public class MyTextViewInner extends android.support.v7.widget.AppCompatTextView {
        public MyTextViewInner(Context context) {
            super(context);
        }

        public MyTextViewInner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyTextViewInner(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Reused across measure and draw passes so that no new objects are allocated each time.
         */
        private Paint.FontMetricsInt fontMetrics;
        private Rect textBounds;

        @Override
        protected void onDraw(Canvas canvas) {
            if (adjustForBaseline) {
                if (fontMetrics == null) {
                    fontMetrics = new Paint.FontMetricsInt();
                }
                getPaint().getFontMetricsInt(fontMetrics);
                if (textBounds == null) {
                    textBounds = new Rect();
                }
                getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
                // Shifts the text left by the glyphs' left offset, and down by the gap between the
                // font's lowest extent and the glyphs' lowest point.
                canvas.translate(-textBounds.left, fontMetrics.bottom - textBounds.bottom);
            }
            super.onDraw(canvas);
        }

        private boolean adjustForBaseline = true;

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
            }
            getPaint().getFontMetricsInt(fontMetrics);
            if (textBounds == null) {
                textBounds = new Rect();
            }
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
            // The cast needs a parent whose layout params extend MarginLayoutParams, which the
            // enclosing LinearLayout provides.
            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
            // Example: a font bottom of 10 and a glyph bottom of 4 give -6. A font top of -30 and
            // a glyph top of -22 add -8, for a top margin of -14 that pulls the view up.
            int topMargin = (fontMetrics.bottom - textBounds.bottom) * (-1);
            topMargin += (fontMetrics.top - textBounds.top);
            // getMeasuredWidth still holds the previous pass's value here, because super.onMeasure
            // runs below; on the first pass a preliminary measure supplies it.
            if (getMeasuredWidth() == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            // The right margin is the negative of the blank space on both sides of the glyphs. A
            // left offset of 2 in a 100-wide view whose glyphs end at 95 gives -7.
            int rightMargin = textBounds.left + (getMeasuredWidth() - textBounds.right);
            rightMargin = (-1) * rightMargin;
            // The margins are written during measure, so they take effect only when the parent
            // next lays out this view.
            layoutParams.topMargin = topMargin;
            layoutParams.rightMargin = rightMargin;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void setText(CharSequence text, BufferType type) {
            super.setText(text, type);
            // New text changes the glyph bounds, so a new measure is requested to recompute the
            // margins.
            requestLayout();
        }
    }

    private MyTextViewInner innerTextView;

    public MyTextView(Context context) {
        super(context);
        initView(null, 0);
    }

    private void initView(AttributeSet attrs, int style) {
        // The three-argument constructor is used only when the default style attribute is
        // positive.
        if (attrs != null && style > 0) {
            innerTextView = new MyTextViewInner(getContext(), attrs, style);
        } else if (attrs != null) {
            innerTextView = new MyTextViewInner(getContext(), attrs);
        } else {
            innerTextView = new MyTextViewInner(getContext());
        }
        setPadding(0, 0, 0, 0);
        this.addView(innerTextView);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    public TextView getTextView() {
        return innerTextView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Widens the wrapper by the inner view's left and right padding and keeps the height.
        setMeasuredDimension(getMeasuredWidth() + innerTextView.getPaddingLeft() + innerTextView.getPaddingRight(), getMeasuredHeight());
    }
}
