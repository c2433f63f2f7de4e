/*
 * Keeps the added FallObjects as templates, each paired with a copy count, and draws a separate
 * list of live copies. Copies need the view's size to be placed, so they are made either when
 * added to a view that is already laid out or later in onSizeChanged. setSwitch(false) empties the
 * live list, and setSwitch(true) rebuilds it from the templates. Each onDraw draws and moves every
 * copy, then asks for the next frame, so the loop runs only while the view is on and has copies.
 */
package com.zenvetix.ownview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Things falling over the view, such as bubbles or snow: addFallObject adds a number of copies of
 * a FallObject, which keep falling until setSwitch(false) clears them away.
 */
public class FallingView extends View {

    private static final long FRAME = 16;

    /**
     * templates and counts are parallel lists: counts.get(i) is how many copies template i gets.
     */
    private final List<FallObject> templates = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();
    private final List<FallObject> objects = new ArrayList<>();
    private boolean on = true;

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFallObject(FallObject fallObject, int num) {
        templates.add(fallObject);
        counts.add(num);
        // Before layout the width and height are 0, so copying waits for onSizeChanged, which
        // spawns every template once the list is still empty.
        if (getWidth() > 0 && getHeight() > 0) {
            spawn(fallObject, num);
        }
        on = true;
        invalidate();
    }

    public void setSwitch(boolean on) {
        this.on = on;
        if (!on) {
            objects.clear();
        } else if (objects.isEmpty()) {
            for (int i = 0; i < templates.size(); i++) {
                spawn(templates.get(i), counts.get(i));
            }
        }
        invalidate();
    }

    private void spawn(FallObject template, int num) {
        for (int i = 0; i < num; i++) {
            objects.add(template.copy(getWidth(), getHeight()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (on && objects.isEmpty() && w > 0 && h > 0) {
            for (int i = 0; i < templates.size(); i++) {
                spawn(templates.get(i), counts.get(i));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips postInvalidateDelayed and stops the frame loop; invalidate in
        // setSwitch or addFallObject starts it again.
        if (!on || objects.isEmpty()) {
            return;
        }
        for (FallObject object : objects) {
            object.draw(canvas);
            // Drawing before moving means each frame shows the position worked out in the frame
            // before; move also sends a copy back to the top once it leaves the view.
            object.move(getWidth(), getHeight());
        }
        // A 16 ms delay gives about 60 frames a second.
        postInvalidateDelayed(FRAME);
    }
}
