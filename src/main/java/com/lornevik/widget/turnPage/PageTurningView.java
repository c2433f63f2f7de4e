/*
 * Wraps a PageTurningAdapter in a FlipAdapter whose getBitmap loads pages through the app-wide
 * PageImgCacheEntity. File pages are decoded at once. URL pages start a Glide load and return null
 * until the bitmap has been cached, after which resetImgData is called. Each touch goes to the
 * gesture detector first, then either to FlipView's page turning or, in photo view, to the pan,
 * and onDraw applies that pan and zoom. Call onCreate so the cache gets a context, call setAdapter
 * before pages are drawn, and call onDestroy to empty the shared cache.
 */
package com.lornevik.widget.turnPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornevik.widget.flipView.FlipAdapter;
import com.lornevik.widget.flipView.FlipView;
import com.lornevik.widget.flipView.OnFlipListener;

import java.util.HashSet;
import java.util.Set;

/**
 * A book reader over the adapter's page images: pages turn like FlipView's, and a double tap
 * zooms the page to twice its size (photo view), where dragging moves the page; another double
 * tap goes back to turning. The listener hears of page changes, of a swipe past either end, of
 * single and double taps and of each turn as it starts.
 */
public class PageTurningView extends FlipView {

    private static final float ZOOM = 2f;

    private PageTurningAdapter pageAdapter;
    private OnPageChangeListener onPageChangeListener;
    private Activity activity;
    /**
     * Holds the URLs that have a Glide request in flight, so repeated getBitmap calls for a page
     * that is still loading start no second request.
     */
    private final Set<String> loading = new HashSet<>();
    private final GestureDetector gestureDetector;

    private boolean photoView;
    /**
     * Records whether the current flip has already been reported. It returns to false when
     * FlipView reports that flipping has stopped.
     */
    private boolean turnReported;
    private float focusX, focusY;
    /**
     * The pan offset in screen pixels and the last touch point of the drag. Each double tap resets
     * the pan.
     */
    private float panX, panY, lastX, lastY;

    public PageTurningView(Context context) {
        this(context, null);
    }

    public PageTurningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Each toggle zooms around the tapped point, and the pan restarts from zero
                // whether the view zooms in or out.
                photoView = !photoView;
                focusX = e.getX();
                focusY = e.getY();
                panX = 0;
                panY = 0;
                invalidate();
                if (onPageChangeListener != null) {
                    onPageChangeListener.onDoubleClickOnly();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onClickOnly();
                }
                return true;
            }
        });
        super.setOnFlipListener(new OnFlipListener() {
            @Override
            public void onFlipping(boolean flipping, boolean left, float percent) {
                // left is true for a forward turn; the listener hears of each turn once, as it starts
                if (flipping && !turnReported && onPageChangeListener != null) {
                    onPageChangeListener.onTurning(left ? 1 : -1);
                }
                // Copying the flag makes a run of flipping callbacks count as one turn: the
                // sequence true, true, false reports once, at the first true.
                turnReported = flipping;
            }

            @Override
            public void onFlipPageSelect(int page) {
                if (pageAdapter != null) {
                    pageAdapter.onPageSelected(page);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(page);
                }
            }

            @Override
            public void onFlipLeftEdge() {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onToEdge(0);
                }
            }

            @Override
            public void onFlipRightEdge() {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onToEdge(getCount());
                }
            }
        });
    }

    public void onCreate() {
        // The cache is a single instance for the whole process. Only the first context given is
        // kept, and the cache stores its application context.
        if (PageImgCacheEntity.getInstance().getContext() == null) {
            PageImgCacheEntity.getInstance().initContext(getContext());
        }
    }

    public void iniActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setAdapter(final PageTurningAdapter adapter) {
        this.pageAdapter = adapter;
        // A new adapter always starts in turning mode, not zoomed.
        photoView = false;
        super.setAdapter(new FlipAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Bitmap getBitmap(int position) {
                return loadPage(position);
            }
        });
    }

    private Bitmap loadPage(int position) {
        String img = pageAdapter.getImg(position);
        PageImgCacheEntity cache = PageImgCacheEntity.getInstance();
        if (pageAdapter.isFile(position)) {
            // Local files are decoded on this thread, sized to the view's current width and
            // height.
            return cache.getFileBitmap(img, getWidth(), getHeight());
        }
        Bitmap bitmap = cache.get(img);
        // loading.add returns false for a URL already requested, so only one Glide load per URL
        // runs at a time. Until that load lands, this method returns null for the page.
        if (bitmap == null && img != null && loading.add(img)) {
            final String url = img;
            Context context = activity != null ? activity : getContext();
            // The Glide target needs a positive size, so a view not yet laid out, with width 0,
            // requests a width of 1.
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Math.max(1, getWidth()), Math.max(1, getHeight())) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    loading.remove(url);
                    PageImgCacheEntity.getInstance().put(url, resource);
                    // The bitmap is cached before resetImgData is called, so any later getBitmap
                    // for this page finds it in the cache instead of loading it again.
                    resetImgData();
                }

                @Override
                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                    // A failed URL is removed from loading, so a later getBitmap for that page
                    // tries the load again.
                    loading.remove(url);
                }
            });
        }
        return bitmap;
    }

    public void setCurrentItem(int item) {
        // Only a step to the very next page is animated through turnNext. A step back or a jump is
        // set directly.
        if (item == getCurrentPage() + 1) {
            turnNext();
        } else {
            setCurrentPage(item);
        }
    }

    public int getMaxCount() {
        return getCount();
    }

    public boolean isPhotoView() {
        return photoView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. When it reports an event handled, such as the tap
        // that completes a double tap, neither FlipView nor the pan sees that event.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (!photoView) {
            return super.onTouchEvent(event);
        }
        // In photo view every event is consumed here, so pages cannot turn until another double
        // tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags add up: moving 30 px right and then 10 px left leaves panX at 20.
                panX += event.getX() - lastX;
                panY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!photoView) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // The canvas is translated first and then scaled. The page is doubled around the tapped
        // point, and the pan then shifts the result in screen pixels, whatever the zoom.
        canvas.translate(panX, panY);
        canvas.scale(ZOOM, ZOOM, focusX, focusY);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void onDestroy() {
        loading.clear();
        resetImgData();
        // The cache is shared by the whole app, so this empties it for every PageTurningView, not
        // only this one.
        PageImgCacheEntity.getInstance().clear();
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        /**
         * A swipe past an end: position is 0 before the first page and getCount() past the last.
         */
        void onToEdge(int position);

        void onClickOnly();

        void onDoubleClickOnly();

        /**
         * A turn starts: dir is 1 towards the next page, -1 towards the previous one.
         */
        void onTurning(int dir);
    }
}
