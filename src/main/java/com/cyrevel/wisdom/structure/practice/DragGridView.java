/*
 * Adds drag reordering to a GridView whose adapter is a DragGridBaseAdapter. dispatchTouchEvent
 * records each press point. On a long press, startDrag copies the pressed cell into a bitmap and
 * tells the adapter which cell to hide. While that bitmap exists, onTouchEvent takes the gesture
 * and swaps items as the finger crosses cells, and dispatchDraw paints the bitmap above the
 * children. A drag can only start after setDoState(0), because the starting value -1 blocks it.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of sort options whose adapter is a DragGridBaseAdapter. While the topic is being answered
 * (doState 0) a long press lifts an item: a picture of it follows the finger, its cell stays empty,
 * and the items move as it passes over them. A tap hands the item to clickItem.
 */
public class DragGridView extends GridView {

    /**
     * Only 0 lets startDrag run.
     */
    private int doState = -1;
    /**
     * Adapter position of the lifted item, or INVALID_POSITION while no drag is under way.
     */
    private int dragPosition = INVALID_POSITION;
    /**
     * Non-null exactly while a drag is active. onTouchEvent and dispatchDraw both use it as the
     * drag flag.
     */
    private Bitmap dragBitmap;
    private float downX, downY;
    /**
     * Press point minus the cell's top-left corner, which keeps the grab point under the finger:
     * pressing 30,20 px into a cell draws the bitmap at the touch point minus (30, 20).
     */
    private float offsetX, offsetY;
    private float touchX, touchY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DragGridBaseAdapter adapter = getDragAdapter();
                if (adapter != null) {
                    adapter.clickItem(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setDoState(int doState) {
        this.doState = doState;
    }

    private DragGridBaseAdapter getDragAdapter() {
        return getAdapter() instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) getAdapter() : null;
    }

    private boolean startDrag(View view, int position) {
        DragGridBaseAdapter adapter = getDragAdapter();
        // A cell that has not been measured is refused, because Bitmap.createBitmap throws for a
        // zero width or height.
        if (doState != 0 || adapter == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy is taken before the adapter hides the cell, so it still shows the item.
        view.draw(new Canvas(dragBitmap));
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        touchX = downX;
        touchY = downY;
        dragPosition = position;
        adapter.setHideItem(position);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records every press point, because the long-press callback gets no coordinates and
            // startDrag needs them.
            downX = ev.getX();
            downY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragBitmap == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchX = ev.getX();
                touchY = ev.getY();
                // pointToPosition gives INVALID_POSITION over gaps or outside the items, and such
                // moves only repaint.
                int position = pointToPosition((int) touchX, (int) touchY);
                DragGridBaseAdapter adapter = getDragAdapter();
                if (adapter != null && position != INVALID_POSITION && position != dragPosition) {
                    // The item moves to the cell under the finger and the hidden slot moves with
                    // it, so the gap stays under the finger. dragPosition follows it for the next
                    // move.
                    adapter.reorderItems(dragPosition, position);
                    adapter.setHideItem(position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        // While dragging, every event is consumed, so the grid's own touch handling does not run.
        return true;
    }

    private void stopDrag() {
        DragGridBaseAdapter adapter = getDragAdapter();
        if (adapter != null) {
            // Shows the item again in whichever cell it ended in.
            adapter.setHideItem(INVALID_POSITION);
        }
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the picture sits above them.
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, null);
        }
    }
}
