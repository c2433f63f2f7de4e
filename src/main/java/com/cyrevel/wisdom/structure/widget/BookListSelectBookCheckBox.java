/*
 * Holds one ImageView that Glide fills, and paints the selection circle in dispatchDraw after the
 * children, so the mark lies over the cover. onMeasure sets the height from the width. onClick
 * flips selectState through setSelectState, which redraws, and then tells OnBookCheckListener the
 * new state. While selecting is off, taps are ignored and no circle is drawn.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A book cover (3:4) that can be ticked: a tap flips the tick, drawn in the top right corner, and
 * reports it, as long as selecting is allowed (setCanSelect). It carries two values for the code
 * that binds it.
 */
public class BookListSelectBookCheckBox extends FrameLayout implements View.OnClickListener {

    private static final int CHECKED_COLOR = Color.parseColor("#1EDEA5");

    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    /**
     * When false, the circle is hidden but selectState is kept, so the mark comes back as it was
     * once selecting is turned on again.
     */
    private boolean canSelect = true;
    private boolean selectState;
    private Object object;
    private Object object1;
    private OnBookCheckListener onBookCheckListener;

    public BookListSelectBookCheckBox(Context context) {
        this(context, null);
    }

    public BookListSelectBookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A ViewGroup is marked by default as not drawing itself; this clears that flag.
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height becomes exactly width*4/3 whenever a width is given: 120 px wide gives 160 px
        // tall. With an UNSPECIFIED width, the height spec passes through unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 4 / 3, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        invalidate();
    }

    /**
     * This does not call the listener; only a tap through onClick reports.
     */
    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
        invalidate();
    }

    public boolean getSelectState() {
        return selectState;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject1() {
        return object1;
    }

    public void setObject1(Object object1) {
        this.object1 = object1;
    }

    public void setOnBookCheckListener(OnBookCheckListener onBookCheckListener) {
        this.onBookCheckListener = onBookCheckListener;
    }

    @Override
    public void onClick(View v) {
        if (!canSelect) {
            return;
        }
        // The state is flipped before the listener is called, so the listener receives the new
        // value and getSelectState matches it.
        setSelectState(!selectState);
        if (onBookCheckListener != null) {
            onBookCheckListener.onCheck(this, selectState);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!canSelect) {
            return;
        }
        // The radius is a tenth of the shorter side and the centre is 1.4 radii in from the top
        // and right edges; for a 120×160 cover, r is 12 and the centre is (103.2, 16.8).
        float r = Math.min(getWidth(), getHeight()) / 10f;
        float cx = getWidth() - r * 1.4f;
        float cy = r * 1.4f;
        paint.setStyle(Paint.Style.FILL);
        // When unchecked, the fill is black at alpha 0x66.
        paint.setColor(selectState ? CHECKED_COLOR : 0x66000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The ring stroke is a fifth of the radius but at least 2 px; the tick below is drawn with
        // the same stroke.
        paint.setStrokeWidth(Math.max(2, r / 5));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        if (selectState) {
            // The tick path is built again on every draw because its points depend on the current
            // size.
            tick.reset();
            tick.moveTo(cx - r * 0.5f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.4f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.35f);
            canvas.drawPath(tick, paint);
        }
    }

    /**
     * Called after every accepted tap, with the state the tap produced.
     */
    public interface OnBookCheckListener {
        void onCheck(BookListSelectBookCheckBox checkBox, boolean checked);
    }
}
