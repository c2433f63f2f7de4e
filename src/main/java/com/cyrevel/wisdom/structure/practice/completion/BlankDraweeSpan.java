package com.cyrevel.wisdom.structure.practice.completion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A blank to fill in inside text: a gap of the given size with a line under it. DraweeTextView
 * tells the listener where the blank lies (in the text view's coordinates) each time it lays the
 * text out, so an edit box can be put over it.
 */
public class BlankDraweeSpan extends DraweeSpan {

    private OnBlankSpanInitRectListener listener;
    private int editBoxIndex;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BlankDraweeSpan(String uri, int width, int height, Drawable placeHolder) {
        super(uri, width, height, placeHolder);
        linePaint.setStrokeWidth(2);
    }

    public void setListener(OnBlankSpanInitRectListener listener) {
        this.listener = listener;
    }

    public void setEditBoxIndex(int editBoxIndex) {
        this.editBoxIndex = editBoxIndex;
    }

    public int getEditBoxIndex() {
        return editBoxIndex;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        int spanBottom = topInLine(top, bottom) + height;
        linePaint.setColor(paint.getColor());
        canvas.drawLine(x, spanBottom - 1, x + width, spanBottom - 1, linePaint);
    }

    void reportRect(float left, float top) {
        if (listener != null) {
            listener.onBlankRectF(editBoxIndex, new RectF(left, top, left + width, top + height));
        }
    }

    public interface OnBlankSpanInitRectListener {
        void onBlankRectF(int editboxIndex, RectF rect);
    }

    public static class Builder {
        private final String uri;
        private int width;
        private int height;
        private Drawable placeHolder;

        public Builder(String uri) {
            this.uri = uri;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public BlankDraweeSpan build() {
            return new BlankDraweeSpan(uri, width, height, placeHolder);
        }
    }
}
