/*
 * Custom view that draws 26 letters in equal cells stacked down the height inside the padding, and
 * maps touch heights back to those cells. The selected index is shared by drawing and touch: a
 * touch sets it and reports to the listener, while setSelectLetter sets it silently. A touch
 * dragged past either end stays on the first or last letter.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letters A to Z down the side of a list. Touching or sliding over a letter selects it and
 * reports it; setSelectLetter marks the letter of the list's top row without reporting.
 */
public class ABCScrollBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECT_COLOR = Color.parseColor("#2080CD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is marked, so every letter draws plain.
     */
    private int selected = -1;
    private OnSelectLetterListener onSelectLetterListener;

    public ABCScrollBar(Context context) {
        super(context);
    }

    public ABCScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectLetterListener onSelectLetterListener) {
        this.onSelectLetterListener = onSelectLetterListener;
    }

    public void setSelectLetter(String letter) {
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        // A value not in the list, such as "#" or null, gives -1 and clears the mark; the view
        // redraws only on a change.
        if (index != selected) {
            selected = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice, e.g. 520 px high with no padding gives 20 px per
        // letter.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        if (cell <= 0) {
            return;
        }
        // Text fits 80 percent of the smaller of cell height and view width, so letters neither
        // overlap in a short view nor spill out of a narrow one; e.g. 20 px cells in a 30 px wide
        // view give 16 px text.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? SELECT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == selected);
            float cy = getPaddingTop() + cell * (i + 0.5f);
            // Subtracting the midpoint of ascent and descent puts the glyph's centre, not its
            // baseline, on the cell centre.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cy - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
                if (cell > 0) {
                    // E.g. y 45 with 20 px cells gives index 2, "C"; the cast truncates toward
                    // zero, so a y just above the top also gives 0.
                    int index = (int) ((event.getY() - getPaddingTop()) / cell);
                    index = Math.max(0, Math.min(LETTERS.length - 1, index));
                    // A fresh press always reports, even on the same letter; a drag reports only
                    // when the letter changes.
                    if (index != selected || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        selected = index;
                        invalidate();
                        if (onSelectLetterListener != null) {
                            onSelectLetterListener.onSelectLetter(index, LETTERS[index]);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnSelectLetterListener {
        void onSelectLetter(int section, String letter);
    }
}
