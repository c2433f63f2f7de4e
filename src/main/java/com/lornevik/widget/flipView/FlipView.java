/*
 * Draws the current page, or a page in mid-turn, from bitmaps that getPageBitmap fetches from the
 * adapter only when needed, with trimBitmaps keeping at most the current page and its two
 * neighbours. A turn is described by progress and forward. A drag sets progress from the finger's
 * distance, while turnNext and a release animate it through animateTo. When an animation ends
 * uncancelled, finishTurn moves currentPage and tells the listener. turning blocks a new turn
 * while one runs, and cancelTurn clears the turn state in setCurrentPage and on detach.
 */
package com.lornevik.widget.flipView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows the adapter's pages one at a time like an open book: a horizontal swipe (or turnNext)
 * folds the page over its middle to the next or the previous one. A tap is a click. Bitmaps of
 * the current page and its two neighbours are kept; resetImgData() drops them so they are asked
 * for again.
 */
public class FlipView extends View {

    /**
     * Time in ms for a whole turn. animateTo scales it by the distance left, so going from
     * progress 0.6 to 1 takes 160 ms plus 1.
     */
    private static final long TURN_DURATION = 400;

    private FlipAdapter adapter;
    private OnFlipListener onFlipListener;
    private int currentPage;
    /**
     * Keyed by page index. getPageBitmap fills it, trimBitmaps thins it and resetImgData empties
     * it.
     */
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Pixels the finger must travel sideways before a drag starts a turn.
     */
    private final int touchSlop;

    // progress of the running turn, 0 to 1; forward tells its direction
    private float progress;
    /**
     * True turns to the next page, which is what a drag to the left (negative dx) does.
     */
    private boolean forward;
    /**
     * True from the start of a drag or turnNext until finishTurn or cancelTurn. While it is set,
     * new drags and turnNext are refused.
     */
    private boolean turning;
    /**
     * True while the finger sets progress directly. An animated turn has turning set but not this.
     */
    private boolean dragging;
    /**
     * Set when a swipe runs past the first or last page. The edge callback then fires once per
     * touch, and the tap on release is not taken as a click.
     */
    private boolean edgeReported;
    private float downX;
    private ValueAnimator animator;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        shadePaint.setColor(0xff000000);
    }

    public void setAdapter(FlipAdapter adapter) {
        this.adapter = adapter;
        currentPage = 0;
        // Like a ViewPager, the first page is not reported.
        resetImgData();
    }

    public FlipAdapter getAdapter() {
        return adapter;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Shows page at once; the listener hears of it when the page changes.
     */
    public void setCurrentPage(int page) {
        // Any page outside 0..count-1 is ignored, including every page when there is no adapter.
        if (page < 0 || page >= getCount()) {
            return;
        }
        // Stops a running turn first, so a turn that was in flight does not step the page again
        // after the jump.
        cancelTurn();
        boolean changed = page != currentPage;
        currentPage = page;
        trimBitmaps();
        invalidate();
        if (changed && onFlipListener != null) {
            onFlipListener.onFlipPageSelect(currentPage);
        }
    }

    public void turnNext() {
        // Starts from the current progress, which is 0 once any earlier turn has finished.
        if (!turning && currentPage < getCount() - 1) {
            forward = true;
            turning = true;
            animateTo(1f);
        }
    }

    public void resetImgData() {
        // The bitmaps are only let go, not recycled: an adapter may hand out bitmaps it caches.
        bitmaps.clear();
        invalidate();
    }

    protected Bitmap getPageBitmap(int page) {
        if (page < 0 || page >= getCount()) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(page);
        // A cached bitmap that was recycled is asked for again. A null from the adapter is not
        // cached, so the next draw asks once more.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = adapter.getBitmap(page);
            if (bitmap != null) {
                bitmaps.put(page, bitmap);
            }
        }
        return bitmap;
    }

    private void trimBitmaps() {
        // Walks backwards because removeAt shifts the entries after the removed one.
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            int page = bitmaps.keyAt(i);
            // With current page 5, pages 4, 5 and 6 stay and every other page is dropped.
            if (Math.abs(page - currentPage) > 1) {
                bitmaps.removeAt(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (adapter == null || width == 0 || height == 0 || getCount() == 0) {
            return;
        }
        Bitmap current = getPageBitmap(currentPage);
        // At progress 0, at the start of a drag or after a spring-back, the current page is drawn
        // alone and whole.
        if (!turning || progress <= 0) {
            drawPart(canvas, current, 0, width, 0, width);
            return;
        }
        // A turn only starts when this neighbour exists. Its bitmap may still be null, and
        // drawPart then skips it.
        Bitmap other = getPageBitmap(forward ? currentPage + 1 : currentPage - 1);
        float half = width / 2f;
        // The page folds over the middle: the turning half shrinks to the middle, then the other
        // page's half opens from it.
        float fold = progress < 0.5f ? half * (1 - progress * 2) : half * (progress * 2 - 1);
        // Turning forward, the left half of the current page stays and the next page's right half
        // lies beneath. Before the middle of the turn, the current page's right half is squeezed
        // into half..half+fold. After it, the next page's left half opens in half-fold..half. For
        // example, with a width of 800, half is 400, and progress 0.25 and 0.75 both give a fold
        // of 200.
        if (forward) {
            drawPart(canvas, current, 0, half, 0, half);
            drawPart(canvas, other, half, width, half, width);
            if (progress < 0.5f) {
                drawPart(canvas, current, half, width, half, half + fold);
            } else {
                drawPart(canvas, other, 0, half, half - fold, half);
            }
        } else {
            // Turning back mirrors this: the previous page's left half lies beneath, the current
            // page's left half folds in to the middle, then the previous page's right half opens
            // out from it.
            drawPart(canvas, other, 0, half, 0, half);
            drawPart(canvas, current, half, width, half, width);
            if (progress < 0.5f) {
                drawPart(canvas, current, 0, half, half - fold, half);
            } else {
                drawPart(canvas, other, half, width, half, half + fold);
            }
        }
        // The strip over the fold is darkened with alpha 60·sin(π·progress). Progress 0.25 gives
        // 42, and at 0 and 1 there is no shade.
        shadePaint.setAlpha((int) (60 * Math.sin(progress * Math.PI)));
        canvas.drawRect(half - fold, 0, half + fold, height, shadePaint);
    }

    /**
     * Draws the columns srcLeft..srcRight (view coordinates) of the page, fitted into the view
     * with its proportions kept, squeezed into dstLeft..dstRight.
     */
    private void drawPart(Canvas canvas, Bitmap bitmap, float srcLeft, float srcRight, float dstLeft, float dstRight) {
        // Empty ranges are skipped; the squeeze below divides by srcRight - srcLeft, so it must be
        // positive.
        if (bitmap == null || bitmap.isRecycled() || srcRight <= srcLeft || dstRight <= dstLeft) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The page is fitted and centred in the view. A 400x400 bitmap in an 800x600 view gets
        // scale 1.5, a 600x600 page, pageLeft 100 and pageTop 0.
        float scale = Math.min(getWidth() / (float) bw, getHeight() / (float) bh);
        float pageWidth = bw * scale;
        float pageHeight = bh * scale;
        float pageLeft = (getWidth() - pageWidth) / 2;
        float pageTop = (getHeight() - pageHeight) / 2;
        // The asked-for columns are clipped to the page, so the bars beside the page draw nothing.
        // With the example, 400..800 becomes 400..700.
        float left = Math.max(srcLeft, pageLeft);
        float right = Math.min(srcRight, pageLeft + pageWidth);
        if (right <= left) {
            return;
        }
        float squeeze = (dstRight - dstLeft) / (srcRight - srcLeft);
        // Converts back to bitmap pixels: (400-100)/1.5 = 200 up to ceil(600/1.5) = 400.
        Rect src = new Rect((int) ((left - pageLeft) / scale), 0, (int) Math.ceil((right - pageLeft) / scale), bh);
        // The destination is squeezed by the same ratio. With dst 400..600 for src 400..800, the
        // squeeze is 0.5, so 400..700 lands on 400..550.
        RectF dst = new RectF(dstLeft + (left - srcLeft) * squeeze, pageTop,
                dstLeft + (right - srcLeft) * squeeze, pageTop + pageHeight);
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter, the plain View touch handling applies.
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                edgeReported = false;
                // Claiming the down is what makes the following moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // While an animation runs, from turnNext or from a release, moves are swallowed,
                // so no drag can start mid-turn.
                if (turning && !dragging) {
                    return true;
                }
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    boolean next = dx < 0;
                    // At the last page a forward swipe, or at the first page a back swipe, starts
                    // no turn. The matching edge callback fires only once per touch.
                    if (next ? currentPage >= getCount() - 1 : currentPage <= 0) {
                        if (!edgeReported && onFlipListener != null) {
                            if (next) {
                                onFlipListener.onFlipRightEdge();
                            } else {
                                onFlipListener.onFlipLeftEdge();
                            }
                        }
                        edgeReported = true;
                        return true;
                    }
                    dragging = true;
                    turning = true;
                    forward = next;
                    // From here the parent may not take the gesture away, so a scrolling container
                    // can't steal the turn.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifyFlipping(true, 0);
                }
                if (dragging) {
                    // Progress is the distance dragged over the width, clamped to 0..1. Forward
                    // with a width of 800 and dx of -200 gives 0.25, and dragging back past the
                    // start holds it at 0.
                    progress = Math.max(0f, Math.min(1f, (forward ? -dx : dx) / getWidth()));
                    notifyFlipping(true, progress);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past a quarter of the width the turn completes, otherwise it springs back. A
                    // cancel is treated the same way as a release.
                    animateTo(progress > 0.25f ? 1f : 0f);
                } else if (!turning && !edgeReported && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void notifyFlipping(boolean flipping, float value) {
        if (onFlipListener != null) {
            // The value is signed by direction: progress 0.3 turning forward is reported as -0.3.
            onFlipListener.onFlipping(flipping, forward, forward ? -value : value);
        }
    }

    private void animateTo(final float end) {
        cancelAnimator();
        animator = ValueAnimator.ofFloat(progress, end);
        // The added 1 ms keeps the duration above 0, for example from progress 1 to 1, so the end
        // callback still comes through the animator.
        animator.setDuration((long) (TURN_DURATION * Math.abs(end - progress)) + 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                notifyFlipping(true, progress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animator still gets onAnimationEnd afterwards. This flag keeps a
                // replaced or cancelled turn from running finishTurn and moving the page.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // An end of 1 means the page was turned; an end of 0 means it sprang back.
                    finishTurn(end >= 1f);
                }
            }
        });
        animator.start();
    }

    private void finishTurn(boolean turned) {
        animator = null;
        turning = false;
        progress = 0;
        // Listeners hear that the turn stopped before currentPage changes and onFlipPageSelect is
        // sent.
        notifyFlipping(false, turned ? 1 : 0);
        if (turned) {
            currentPage += forward ? 1 : -1;
            trimBitmaps();
            if (onFlipListener != null) {
                onFlipListener.onFlipPageSelect(currentPage);
            }
        }
        invalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            // The field is cleared before cancel, so nothing reached from the cancel callbacks
            // sees this animator as running.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void cancelTurn() {
        cancelAnimator();
        turning = false;
        dragging = false;
        progress = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator on detach, so its end never runs finishTurn. The page stays where
        // it was.
        cancelTurn();
        super.onDetachedFromWindow();
    }
}
