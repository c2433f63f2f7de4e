/*
 * Keeps the DraweeSpans of whatever text it shows tied to its window. setText detaches the old
 * spans and, once the view is attached, attaches the new ones, so their images load only while the
 * view is on screen and stop loading when it leaves. When an image arrives, onSpanLoaded lays the
 * text out again if the span took a new width. After every layout the view reports each
 * BlankDraweeSpan's rect in its own coordinates, and, if its size changed since the last report,
 * posts the new size to the OnViewSizeChangeListener.
 */
package com.cyrevel.wisdom.structure.practice.completion;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A TextView for text with DraweeSpans: it has their images loaded while it shows them, places
 * its BlankDraweeSpans after each layout (reporting their rects), and then tells the
 * OnViewSizeChangeListener its new size.
 */
public class DraweeTextView extends AppCompatTextView {

    private OnViewSizeChangeListener listener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; setText attaches new spans only
     * while it is true.
     */
    private boolean attached;
    /**
     * Set by onSizeChanged or setLisener and cleared once onLayout has posted the size, so each
     * change is reported once.
     */
    private boolean sizeChanged;
    /**
     * Starts as an empty array; it is null only for the moment onSpanLoaded sets the text again.
     */
    private DraweeSpan[] spans = new DraweeSpan[0];

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLisener(OnViewSizeChangeListener listener) {
        this.listener = listener;
        // Set after the text: a size the view already has is reported too.
        if (getWidth() > 0 && getHeight() > 0) {
            sizeChanged = true;
            requestLayout();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The old spans are detached before the text is replaced, so their pending loads are
        // closed and they drop this view.
        detachSpans();
        super.setText(text, type);
        // The spans are read from the text the view holds after super.setText, not from the
        // argument.
        CharSequence current = getText();
        spans = current instanceof Spanned
                ? ((Spanned) current).getSpans(0, current.length(), DraweeSpan.class)
                : new DraweeSpan[0];
        if (attached) {
            attachSpans();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        detachSpans();
        super.onDetachedFromWindow();
    }

    private void attachSpans() {
        // Null only while onSpanLoaded sets the text again, so an attach during that step does
        // nothing.
        if (spans == null) {
            return;
        }
        for (DraweeSpan span : spans) {
            span.onAttach(this);
        }
    }

    private void detachSpans() {
        if (spans == null) {
            return;
        }
        for (DraweeSpan span : spans) {
            span.onDetach();
        }
    }

    /**
     * An image of a span came; a span that took the image's shape needs the text laid out again.
     */
    void onSpanLoaded(boolean resized) {
        if (resized) {
            CharSequence text = getText();
            DraweeSpan[] keep = spans;
            // With spans null, any attach or detach call in between does nothing and the spans
            // keep their loaded images; the same array is put back afterwards.
            spans = null;
            // Setting the same text again builds a new layout, which asks getSize for the span's
            // new width.
            super.setText(text, BufferType.SPANNABLE);
            spans = keep;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only flagged here; the size is reported at the end of the next onLayout, once the lines
        // are placed.
        sizeChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, not only on size changes, because the blanks can move whenever the
        // text is laid out again.
        reportBlankRects();
        if (sizeChanged && listener != null) {
            sizeChanged = false;
            final int width = getWidth();
            final int height = getHeight();
            // Told after this layout pass, as the listener resizes views beside this one.
            post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener can be replaced with null before the
                    // posted runnable runs.
                    if (listener != null) {
                        listener.onMeasuerSize(width, height);
                    }
                }
            });
        }
    }

    private void reportBlankRects() {
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || !(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        for (BlankDraweeSpan span : spanned.getSpans(0, spanned.length(), BlankDraweeSpan.class)) {
            int start = spanned.getSpanStart(span);
            int line = layout.getLineForOffset(start);
            // The offset of the span's first character in the layout, plus padding and minus
            // scroll, gives its left edge in this view's coordinates.
            float x = layout.getPrimaryHorizontal(start) + getTotalPaddingLeft() - getScrollX();
            // Uses the same rule as draw(), so the reported rect lines up with the drawn blank.
            int top = span.topInLine(layout.getLineTop(line), layout.getLineBottom(line));
            span.reportRect(x, top + getTotalPaddingTop() - getScrollY());
        }
    }

    public interface OnViewSizeChangeListener {
        void onMeasuerSize(int width, int height);
    }
}
