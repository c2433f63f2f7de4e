/*
 * Animates a page turn between page views supplied by a Flip2ViewAdapter. It draws cached bitmaps
 * of the pages and folds one half of a page across the screen. turnPage picks a direction and
 * starts the base class clock. Each tick turns the clock ratio into an eased, signed offset in
 * radio, which drawOne reads. When the clock finishes, currentPage moves, the listener is told,
 * and the neighbour pages are prepared. Bitmaps and views are kept in two small LruCaches keyed by
 * page index. setOnFlipListener and setCacheLayout must be called before setAdapter or setPage,
 * because those call the listener directly and cacheSide uses the layouts without null checks.
 */
package com.lornevik.widget.flipView2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lornevik.utils.ImageUtils;
import com.lornevik.widget.baseView.BaseSelfView;
import com.lornevik.widget.baseView.OnFloatChangeListener;

public class Flip2View extends BaseSelfView {


    private static final String TAG = "Flip2View";

    /**
     * Index of the page shown. It is changed only by setAdapter (reset to 0), setPage, and
     * calcCurrentPage after a finished turn.
     */
    private int currentPage;

    //right :-1     left:1
    private int sign;
    //实际滑动x占view宽度比例
    private float radio = 0;
    //view的宽度/2
    private int halfWidth1;
    /**
     * Start x of the right half. With an odd width such as 1081, halfWidth1 is 540 and halfWidth2
     * is 541.
     */
    private int halfWidth2;
    private int viewHeight;
    /**
     * Copied from the base class size in beforeDraw. While it is 0, drawOne draws nothing.
     */
    private int viewWidth;
    //destination@mRtLeft   rec1@mRtRight
    private Rect mRtRight;
    /**
     * Left half of the view. It is used as both source and destination when a half is drawn
     * unscaled.
     */
    private Rect mRtLeft;
    //缓存bitmap
    private LruCache<Integer, Bitmap> lruCache;
    //缓存page
    private LruCache<Integer, View> lruCacheView;
    //adapter
    private Flip2ViewAdapter adapter;
    //绘制view 左边的父view
    private FlipGroupView.LinearLayout cacheLeftLayout;
    //绘制view 右边的父view
    private FlipGroupView.LinearLayout cacheRightLayout;
    //显示的界面
    private FlipGroupView.LinearLayout currentLayout;
    //监听该view
    private OnFlip2Listener onFlipListener;

    /**
     * When false, turnPage refuses every turn. This flag is separate from the one FlipGroupView
     * keeps for swipes.
     */
    private boolean canTurn = true;

    public Flip2View(Context context) {
        super(context);
        initLruCache();
    }

    /**
     * LruCache counts each entry as 1 by default, so each cache holds at most three pages: the
     * current page and its two neighbours. Eviction only drops the entry and does not recycle the
     * bitmap.
     */
    private void initLruCache() {
        lruCache = new LruCache<>(3);
        lruCacheView = new LruCache<>(3);
    }

    @Override
    protected void beforeDraw() {
        super.beforeDraw();
        setSleepTime(20);
        setTimes(22);

        // The half rectangles are rebuilt from the current size on every beforeDraw, so they
        // follow size changes.
        viewHeight = mHeight;
        viewWidth = mWidth;
        halfWidth1 = viewWidth / 2;
        halfWidth2 = viewWidth - halfWidth1;
        mRtRight = new Rect(halfWidth2, 0, viewWidth, viewHeight);
        mRtLeft = new Rect(0, 0, halfWidth1, viewHeight);


    }

    //设置页面
    public void setPage(int page) {
        // Jumps without animation. The call is ignored while a turn is drawing or when page is not
        // below getCount().
        if (page < adapter.getCount()) {
            if (!isDrawing) {
                //来自外界的跳转
                currentPage = page;
                // The listener is called without a null check, so it must be set first. The
                // neighbours are then attached around the new page.
                onFlipListener.onFlipPageSelect(currentPage, adapter.getView(currentPage));
                cacheSide();
            }
        }
    }

    /**
     * 设置adapter
     */
    public void setAdapter(Flip2ViewAdapter adapter) {
        // Resets to page 0 and immediately asks the adapter for view 0, so the adapter is expected
        // to have at least one page.
        this.adapter = adapter;
        currentPage = 0;
        onInitDataOk();
        onFlipListener.onFlipPageSelect(currentPage, adapter.getView(currentPage));
        cacheSide();
    }

    /**
     * 设置监听
     */

    public void setOnFlipListener(OnFlip2Listener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }


    public int getCurrentPage() {
        return currentPage;
    }

    long time = 0;

    /**
     * 开始页面滑动
     *
     * @param isToRight isToRight
     */
    public boolean turnPage(boolean isToRight) {
        // At the last page no forward turn is possible, and at page 0 no backward turn is
        // possible. In both cases false tells the caller nothing started.
        if (isToRight && currentPage >= adapter.getCount() - 1) {
            return false;
        } else if (!isToRight && currentPage == 0) {
            return false;
        }
        // A turn is refused when disabled or while the previous animation is still drawing.
        // Otherwise the clock is started and true is returned.
        if (!canTurn) return false;
        //任务中
        if (!isDrawing) {
            //确定方向
            sign = isToRight ? -1 : 1;
            setClock(new OnFloatChangeListener() {
                @Override
                public void onChange(float retio) {
                    if (onFlipListener != null) {
                        // The percent passed on is the raw clock ratio times sign, so it is
                        // negative for turns toward the next page.
                        onFlipListener.onFlipping(true, sign == -1, retio * sign);
                    }
                    // Eases the raw ratio with a half sine wave and signs it. For raw values 0,
                    // 0.25, 0.5 and 1 the magnitude is 0, about 0.146, 0.5 and 1, so the fold
                    // starts and ends slowly.
                    radio = sign * (float) ((Math.sin(((retio - 0.5f) * Math.PI)) + 1) / 2);
                }

                @Override
                public void onFinish() {
                    if (onFlipListener != null) {
                        // The final report uses percent of exactly +1 or -1, with flipping set to
                        // false.
                        onFlipListener.onFlipping(false, sign == -1, sign);
                    }
                    // The order matters. The page index moves first so cacheSide prepares the
                    // neighbours of the new page. radio is reset last, so drawOne switches to
                    // drawing only the new current page.
                    calcCurrentPage(sign == -1);
                    cacheSide();
                    radio = 0f;
                }
            });
            return true;
        }
        return false;
    }

    //获取缓存集合
    private void cacheSide() {
        // For each neighbour that has no live cached bitmap, its view is placed into the matching
        // cache layout. Neighbours whose bitmaps are already cached are left untouched.
        if (lruCache == null) {
            initLruCache();
        }
        // The next page exists only when currentPage + 1 is below the count. On the last page this
        // branch is skipped.
        if (currentPage + 1 < adapter.getCount()) {
            Bitmap look = lruCache.get(currentPage + 1);
            if (look == null || look.isRecycled()) {
                //需要缓存
                cacheRightLayout.removeAllViews();
                // The cached view is reused first. Only a newly created view triggers recycle()
                // and is then stored in the view cache.
                View view = lruCacheView.get(currentPage + 1);
                if (view == null) {
                    view = adapter.getView(currentPage + 1);
                    //移除多余的
                    recycle();
                    //缓存page
                    lruCacheView.put(currentPage + 1, view);
                }
                // A View may have only one parent, so it is detached before addView. The cast
                // requires the parent to be one of these inner layouts. removeAllViews also
                // empties any other child of that layout.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    //移除绑定
                    ((FlipGroupView.LinearLayout) parent).removeAllViews();
                }
                //显示 缓存的时候在当前View前面
                cacheRightLayout.addView(view);
                // After addView the view carries LinearLayout params generated by the layout, so
                // the cast holds. The params are set to fill and centre in the neighbour layout.
                FlipGroupView.LinearLayout.LayoutParams layoutParams = (FlipGroupView.LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams);
            }
        }
        // Same steps for the previous page, which exists only when currentPage is at least 1.
        if (currentPage - 1 >= 0) {
            Bitmap look = lruCache.get(currentPage - 1);
            if (look == null || look.isRecycled()) {
                //需要缓存
                cacheLeftLayout.removeAllViews();
                View view = lruCacheView.get(currentPage - 1);
                if (view == null) {
                    view = adapter.getView(currentPage - 1);
                    //移除多余的
                    recycle();
                    //缓存page
                    lruCacheView.put(currentPage - 1, view);
                }
                ViewParent parent = view.getParent();
                if (parent != null) {
                    //移除绑定
                    ((FlipGroupView.LinearLayout) parent).removeAllViews();
                }
                //显示 缓存的时候在当前View前面
                cacheLeftLayout.addView(view);
                FlipGroupView.LinearLayout.LayoutParams layoutParams = (FlipGroupView.LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 销毁bitmap  除当前页+-1
     */

    private void recycle() {
        // Walks every index from 0 to count - 1. It recycles and drops cached bitmaps for all
        // pages except the current one and its two neighbours, so with currentPage 4 only 3, 4 and
        // 5 survive. Cached views are not touched.
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i != currentPage
                    && i != currentPage + 1
                    && i != currentPage - 1) {
                Bitmap bitmap = lruCache.get(i);
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    lruCache.remove(i);
                }
            }
        }

    }

    /**
     * @param isNext 确定新的page
     */

    private void calcCurrentPage(boolean isNext) {
        // No bounds check here. The edge tests in turnPage keep the new index within 0 to count -
        // 1.
        if (isNext) {
            currentPage++;
        } else {
            currentPage--;
        }
        // The view for the new page comes from the view cache when present. Otherwise the adapter
        // supplies it, and the listener receives that view for display.
        View view = lruCacheView.get(currentPage);
        if (view == null) {
            view = adapter.getView(currentPage);
        }
        if (onFlipListener != null) {
            onFlipListener.onFlipPageSelect(currentPage, view);
        }
        // The new page's bitmap is created before the next frame if missing, so the radio 0 branch
        // of drawOne finds it cached.
        Bitmap bitmap = lruCache.get(currentPage);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ImageUtils.getBitmapFromView(view, viewWidth, viewHeight);
            lruCache.put(currentPage, bitmap);
        }
    }


    @Override
    protected void drawOne(Canvas canvas) {

        // A positive radio is a turn back to the previous page, a negative radio is a turn to the
        // next page, and zero draws the current page alone.
        if (viewHeight != 0 && adapter != null) {
            //大于0  向右DRAW   小于0 向左
            //dstF: 图像的 左边 上边 右边 下边
            if (radio > 0) {
                // Turn back: the previous page is revealed from the left edge up to x = radio ×
                // width. For example, with width 1000 and radio 0.3, current is 300.
                Bitmap currBitmap = getBitmap(currentPage);
                //前一页的图
                Bitmap preBitmap = getBitmap(currentPage - 1);
                int current = (int) (radio * viewWidth);
                // In the first half of the turn, the previous page shows unscaled in 0..current.
                // The current page's left half is squeezed into current..halfWidth1, and its right
                // half stays in place.
                if (Math.abs(radio) < 0.5f) {
                    //前
                    if (preBitmap != null && !preBitmap.isRecycled()) {
                        Rect mRect = new Rect(0, 0, current, viewHeight);
                        canvas.drawBitmap(preBitmap, mRect, mRect, null);
                    }
                    // In the example, the current left half (0..500) is drawn into 300..500, and
                    // the right half is drawn unchanged.
                    if (currBitmap != null && !currBitmap.isRecycled()) {
                        //当前左边
                        canvas.drawBitmap(currBitmap, mRtLeft, new RectF(current, 0, halfWidth1, viewHeight), null);
                        //当前右边
                        canvas.drawBitmap(currBitmap, mRtRight, mRtRight, null);
                    }
                } else {
                    // In the second half, for example radio 0.8 and current 800, the previous left
                    // half is drawn in place. The previous right half is squeezed into 500..800,
                    // and the current page shows unscaled in 800..1000.
                    if (preBitmap != null && !preBitmap.isRecycled()) {
                        canvas.drawBitmap(preBitmap, mRtLeft, mRtLeft, null);
                        canvas.drawBitmap(preBitmap, mRtRight, new RectF(halfWidth2, 0, current, viewHeight), null);
                    }
                    if (currBitmap != null && !currBitmap.isRecycled()) {
                        Rect rect = new Rect(current, 0, viewWidth, viewHeight);
                        canvas.drawBitmap(currBitmap, rect, rect, null);
                    }
                }
            } else if (radio < 0) {
                // Turn forward: the fold edge moves from the right edge leftward to currentX = (1
                // - |radio|) × width. For example, width 1000 and |radio| 0.3 give 700.
                float concaveRadio = -radio;
                Bitmap bitmap1 = getBitmap(currentPage);
                Bitmap bitmap2 = getBitmap(currentPage + 1);
                //+1向左滑动
                int currentX = (int) ((1 - concaveRadio) * viewWidth);
                // In the first half, the current left half stays in place and the current right
                // half is squeezed into halfWidth2..currentX. The next page shows unscaled from
                // currentX + 1 to the right edge.
                if (Math.abs(concaveRadio) < 0.5f) {
                    //bitmap1中的图
                    if (bitmap1 != null && !bitmap1.isRecycled()) {
                        canvas.drawBitmap(bitmap1, mRtLeft, mRtLeft, null);
                        canvas.drawBitmap(bitmap1, mRtRight, new Rect(halfWidth2, 0, currentX, viewHeight), null);
                    }
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        Rect rect = new Rect(currentX + 1, 0, viewWidth, viewHeight);
                        canvas.drawBitmap(bitmap2, rect, rect, null);
                    }
                } else {
                    // In the second half, the current page shows unscaled in 0..currentX. The next
                    // page's left half is squeezed into currentX..halfWidth1, and its right half
                    // is drawn in place.
                    if (bitmap1 != null && !bitmap1.isRecycled()) {
                        Rect rect = new Rect(0, 0, currentX, viewHeight);
                        canvas.drawBitmap(bitmap1, rect, rect, null);
                    }
                    if (bitmap2 != null && !bitmap2.isRecycled()) {
                        //下一页左边
                        canvas.drawBitmap(bitmap2, mRtLeft, new RectF(currentX, 0, halfWidth1, viewHeight), null);
                        //下一页右边
                        canvas.drawBitmap(bitmap2, mRtRight, mRtRight, null);
                    }
                }

            } else if (radio == 0) {
                // At rest, the whole current bitmap is scaled to fill the view, whatever size it
                // was captured at.
                Bitmap currBitmap = getBitmap(currentPage);
                if (currBitmap != null && !currBitmap.isRecycled()) {
                    canvas.drawBitmap(currBitmap, new Rect(0, 0, currBitmap.getWidth(), currBitmap.getHeight()), new Rect(0, 0, viewWidth, viewHeight), null);
                }
            }
        }
    }

    public void setCanTurn(boolean canTurn) {
        this.canTurn = canTurn;
    }

    /**
     * Returns the cached bitmap for a page, or creates one from the cached view, or from the
     * adapter's view, and caches it under that index.
     */
    private Bitmap getBitmap(int page) {
        if (adapter != null) {
            if (lruCache == null) {
                initLruCache();
            }
            Bitmap cacheBitmap = lruCache.get(page);
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                //不存在缓存中
                Log.i(TAG, "getBitmap: 创建bitmap");
                View view = lruCacheView.get(page);
                if (view == null) {
                    // For the current page with no cached view, the container shown by
                    // FlipGroupView is used instead of a new adapter view.
                    if (currentPage == page) {
                        view = currentLayout;
                    } else {
                        view = adapter.getView(page);
                    }
                }
                cacheBitmap = ImageUtils.getBitmapFromView(view, mWidth, mHeight);
                lruCache.put(page, cacheBitmap);
            }
            return cacheBitmap;
        }
        // Without an adapter, a new blank bitmap of view size is returned on every call and is
        // never cached.
        return Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);

    }

    //注册父View
    public void setCacheLayout(FlipGroupView.LinearLayout cacheLeftLayout, FlipGroupView.LinearLayout cacheRightLayout, FlipGroupView.LinearLayout currentLayout) {
        // Cache layouts receive the neighbour views in cacheSide. currentLayout stands in for the
        // current page in getBitmap.
        this.cacheLeftLayout = cacheLeftLayout;
        this.cacheRightLayout = cacheRightLayout;
        this.currentLayout = currentLayout;
    }

    /**
     * Reports 0 when no adapter is set.
     */
    public int getTotalNum() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public Flip2ViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Recycles and drops every cached bitmap for indices 0 to count - 1. The view cache is kept.
     */
    public void onDestroy() {
        if (lruCache != null && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Bitmap bitmap = lruCache.get(i);
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    lruCache.remove(i);
                }
            }
        }
    }

    /**
     * Claims every touch that reaches it. Turns are started by FlipGroupView, not by this method.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
