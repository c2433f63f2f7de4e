/*
 * Records finger strokes as Path and Paint pairs and renders them into an offscreen layer bitmap
 * the size of the view, which is drawn over a white ground and an optional background bitmap. The
 * layer is rebuilt from the finished strokes plus the stroke in progress whenever they change, so
 * eraser strokes, painted with a CLEAR transfer mode, remove earlier strokes from the layer only
 * and leave the background whole. Undo moves the last stroke to a redo list and redo moves it
 * back; a newly finished stroke empties the redo list.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A drawing canvas for the finger. Mode 0 draws with the pen in the stroke colour, mode 1 rubs
 * strokes out; each has its own size (setSize(size, 0 for the pen, 1 for the rubber)). Strokes
 * lie over a white ground or a background picture; undo and redo step through them, and the
 * OnDrawChangedListener hears how many strokes can be undone and redone. getBitmap gives the
 * picture as it is shown.
 */
public class SketchView extends View {

    public static final int MODE_STROKE = 0;
    public static final int MODE_ERASER = 1;

    /**
     * Background placings: stretched over the view, cropped to fill it, or fitted whole.
     */
    private static final int BG_FILL = 0;
    private static final int BG_CROP = 1;

    /**
     * Finished strokes in drawing order; each keeps the Paint it was started with, so later
     * colour, size or mode changes do not alter it.
     */
    private final ArrayList<Pair<Path, Paint>> paths = new ArrayList<>();
    /**
     * Strokes taken off by undo, the most recent last, so redo puts back the most recently undone
     * stroke first.
     */
    private final ArrayList<Pair<Path, Paint>> redoPaths = new ArrayList<>();
    private int strokeColor = Color.RED;
    private int strokeSize = 10;
    private int eraserSize = 40;
    private int mode = MODE_STROKE;
    private Bitmap background;
    private int backgroundPosition;
    /**
     * Transparent bitmap holding only the strokes, kept apart so that the eraser's CLEAR mode cuts
     * through strokes and not through the background or the white ground.
     */
    private Bitmap layer;
    private Canvas layerCanvas;
    private Path currentPath;
    private Paint currentPaint;
    private float lastX, lastY;
    private OnDrawChangedListener onDrawChangedListener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SketchView(Context context) {
        super(context);
    }

    public SketchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawChangedListener(OnDrawChangedListener onDrawChangedListener) {
        this.onDrawChangedListener = onDrawChangedListener;
    }

    public void setStrokeColor(int strokeColor) {
        // Takes effect from the next stroke, since the Paint is built on touch down; setMode and
        // setSize likewise apply only to strokes started afterwards.
        this.strokeColor = strokeColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSize(int size, int type) {
        // Any type other than MODE_ERASER sets the pen size.
        if (type == MODE_ERASER) {
            eraserSize = size;
        } else {
            strokeSize = size;
        }
    }

    public ArrayList<Pair<Path, Paint>> getPaths() {
        // Returns the live list, not a copy; changing it directly skips redrawLayer and the
        // listener.
        return paths;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            redoPaths.add(paths.remove(paths.size() - 1));
            redrawLayer();
            notifyChanged();
        }
    }

    public void redo() {
        if (!redoPaths.isEmpty()) {
            paths.add(redoPaths.remove(redoPaths.size() - 1));
            redrawLayer();
            notifyChanged();
        }
    }

    public void setBackgroundBitmap(Context context, Bitmap bitmap, int position) {
        // The bitmap is kept by reference, and drawPicture skips it once it has been recycled.
        this.background = bitmap;
        this.backgroundPosition = position;
        invalidate();
    }

    public void setCanvasBitmap(Context context, Bitmap bitmap, int position) {
        setBackgroundBitmap(context, bitmap, position);
    }

    public void setWhiteBg() {
        // Drops the background and leaves the white ground; the strokes stay.
        background = null;
        invalidate();
    }

    public void clearCanvasBitmap() {
        setWhiteBg();
    }

    /**
     * The picture as shown: ground, background and strokes.
     */
    public Bitmap getBitmap() {
        // A view not yet laid out still yields a 1 by 1 bitmap, since Bitmap.createBitmap rejects
        // a zero size.
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new layer for each size; its contents are replayed from the stroke list, so
            // strokes keep their pixel coordinates rather than being scaled.
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            redrawLayer();
        }
    }

    private void redrawLayer() {
        if (layer == null) {
            return;
        }
        // Clearing and then replaying every stroke in order is what lets undo remove a stroke and
        // lets each eraser stroke affect only the strokes before it.
        layer.eraseColor(Color.TRANSPARENT);
        for (Pair<Path, Paint> pair : paths) {
            layerCanvas.drawPath(pair.first, pair.second);
        }
        if (currentPath != null) {
            layerCanvas.drawPath(currentPath, currentPaint);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPicture(canvas);
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, new Rect(0, 0, background.getWidth(), background.getHeight()),
                    backgroundRect(), bitmapPaint);
        }
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    private RectF backgroundRect() {
        float width = getWidth();
        float height = getHeight();
        if (backgroundPosition == BG_FILL) {
            return new RectF(0, 0, width, height);
        }
        // Example for a 400 by 300 view and an 800 by 400 picture: the scales are 0.5 and 0.75;
        // crop uses 0.75, giving 600 by 300 placed from x -100 to 500, and fit uses 0.5, giving
        // 400 by 200 placed from y 50 to 250.
        float scaleX = width / background.getWidth();
        float scaleY = height / background.getHeight();
        // Crop takes the larger scale so that the picture covers the view, fit the smaller so that
        // all of it shows; any position other than BG_FILL and BG_CROP fits.
        float scale = backgroundPosition == BG_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float w = background.getWidth() * scale;
        float h = background.getHeight() * scale;
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mode == MODE_ERASER) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(strokeSize);
            paint.setColor(strokeColor);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once drawing has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                currentPath = new Path();
                currentPaint = newPaint();
                currentPath.moveTo(x, y);
                // a dot for a touch that does not move
                currentPath.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                redrawLayer();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Each move curves through the previous touch point to the midpoint of the old
                    // and new points, which smooths the line between sampled points.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    redrawLayer();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    // A stroke is recorded only on ACTION_UP; until then it lives in currentPath
                    // and redrawLayer draws it as the stroke in progress.
                    paths.add(new Pair<>(currentPath, currentPaint));
                    // Once a new stroke is recorded, the undone strokes can no longer be redone.
                    redoPaths.clear();
                    currentPath = null;
                    currentPaint = null;
                    redrawLayer();
                    notifyChanged();
                    // Any click listener and the accessibility click event fire once per finished
                    // stroke.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the stroke in progress without recording it or telling
                // the listener.
                currentPath = null;
                currentPaint = null;
                redrawLayer();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void notifyChanged() {
        if (onDrawChangedListener != null) {
            // Reports how many strokes undo and redo could take: 3 and 0 after three strokes, then
            // 2 and 1 after one undo.
            onDrawChangedListener.onDrawChanged(paths.size(), redoPaths.size());
        }
    }

    public interface OnDrawChangedListener {
        void onDrawChanged(int canBack, int canNext);
    }
}
