/*
 * Hosts a Flip2View stacked over three inner LinearLayouts. Two stay invisible and hold the
 * neighbour page views, and one shows the current page view. A release far enough from the
 * touch-down point, detected in dispatchTouchEvent, asks the Flip2View to animate a turn. While
 * the turn runs, the page layouts are emptied and hidden. When a page is selected, its view is
 * moved into the shown layout, and a delayed message hides the Flip2View and re-enables touch.
 * Page events are forwarded to an OnFlipListener, including edge events for the first and last
 * page.
 */
package com.lornevik.widget.flipView2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornevik.widget.flipView.OnFlipListener;

/**
 * 管理3个page
 */
public class FlipGroupView extends RelativeLayout {
    private static final String TAG = "FlipGroupView";
    private Flip2View flipView;
    private float startX;
    private OnClickListener onClickListener;
    /**
     * Minimum horizontal travel in pixels for a release to count as a swipe. It is 40 dp, for
     * example 80 px at density 2.
     */
    private int flipWidth;
    private OnFlipListener onFlipListener;
    /**
     * Despite its name, relativeLayout is an inner LinearLayout holding the shown page view. The
     * two cache layouts hold the neighbours placed by Flip2View.cacheSide.
     */
    private LinearLayout relativeLayout, cacheLeftLayout, cacheRightLayout;//显示结果的
    /**
     * False from the first tick of a turn until the delayed handler message after the new page is
     * selected. Swipes, taps and turn calls are ignored during that time.
     */
    private boolean canTouch = true;
    /**
     * The touch-down x must lie in the inclusive range limitXStart..limitXEnd for the release to
     * be handled. The defaults accept any x.
     */
    private int limitXStart = 0;
    private int limitXEnd = Integer.MAX_VALUE;
    /**
     * Gates only swipes in dispatchTouchEvent. turnNext, turnPre and setCurrentPage ignore it, and
     * Flip2View keeps its own flag.
     */
    private boolean canTurn = true;


    public FlipGroupView(Context context) {
        this(context, null);
    }

    public FlipGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Converts 40 dp to pixels using the screen density.
        flipWidth = (int) (40 * context.getResources().getDisplayMetrics().density);
        flipView = new Flip2View(getContext());
        relativeLayout = new LinearLayout(getContext());
        cacheLeftLayout = new LinearLayout(getContext());
        cacheRightLayout = new LinearLayout(getContext());
        // Children are stacked bottom to top: the two neighbour layouts, then the shown page, then
        // the Flip2View drawn over all of them.
        addView(cacheLeftLayout);
        addView(cacheRightLayout);
        // INVISIBLE keeps these layouts in layout passes while not drawing them.
        cacheLeftLayout.setVisibility(INVISIBLE);
        cacheRightLayout.setVisibility(INVISIBLE);
        addView(relativeLayout);
        addView(flipView);

        // One LayoutParams object is set to match the parent and shared by all four children, so a
        // later change to it affects each of them.
        ViewGroup.LayoutParams layoutParams = flipView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        flipView.setLayoutParams(layoutParams);
        relativeLayout.setLayoutParams(layoutParams);
        cacheLeftLayout.setLayoutParams(layoutParams);
        cacheRightLayout.setLayoutParams(layoutParams);
        initFlipView();
    }

    /**
     * Inner, non-static layout that centres its children and claims every touch it receives.
     */
    public class LinearLayout extends android.widget.LinearLayout {
        public LinearLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    private void initFlipView() {
        // The Flip2View stays hidden except during a turn.
        flipView.setVisibility(GONE);
        // Must run before setAdapter, since Flip2View uses these layouts and this listener without
        // null checks.
        flipView.setCacheLayout(cacheLeftLayout, cacheRightLayout, relativeLayout);
        flipView.setOnFlipListener(new OnFlip2Listener() {
            @Override
            public void onFlipping(boolean flipping, boolean left, float percent) {
                // Only flipping == true clears canTouch. The final call with false leaves it
                // cleared until the handler runs.
                if (flipping) {
                    canTouch = false;
                    // Once progress is non-zero, the real page views are detached and their
                    // layouts hidden, so only the Flip2View's bitmaps show. onFlipPageSelect later
                    // puts the selected view back.
                    if (percent != 0) {
                        if (relativeLayout.getChildCount() != 0) {
                            relativeLayout.removeAllViews();
                            relativeLayout.setVisibility(GONE);
                        }
                        if (cacheLeftLayout.getChildCount() != 0) {
                            cacheLeftLayout.removeAllViews();
                            cacheLeftLayout.setVisibility(GONE);
                        }
                        if (cacheRightLayout.getChildCount() != 0) {
                            cacheRightLayout.removeAllViews();
                            cacheRightLayout.setVisibility(GONE);
                        }

                    }
                }
                if (onFlipListener != null)
                    onFlipListener.onFlipping(flipping, left, percent);
            }

            @Override
            public void onFlipPageSelect(int page, View view) {
                // The order is: hide the neighbours, clear the shown layout, detach the selected
                // view from whatever layout holds it, then attach it. A View can have only one
                // parent.
                cacheLeftLayout.setVisibility(INVISIBLE);
                cacheRightLayout.setVisibility(INVISIBLE);
                relativeLayout.removeAllViews();
                // The cast requires the parent to be a LinearLayout. removeAllViews also empties
                // that layout, for example the neighbour layout the view came from.
                android.widget.LinearLayout parent = (android.widget.LinearLayout) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                relativeLayout.addView(view);
                relativeLayout.setVisibility(VISIBLE);
                if (onFlipListener != null) {
                    onFlipListener.onFlipPageSelect(page);
                    // Edge events follow the page event. With a single page, both the left and
                    // right edges fire.
                    if (page == 0) onFlipListener.onFlipLeftEdge();
                    if (page == flipView.getTotalNum() - 1) onFlipListener.onFlipRightEdge();
                }
                // The params are adjusted in place after addView, without calling setLayoutParams.
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                // After 300 ms the handler hides the Flip2View and restores touch. The message
                // code is not checked.
                handler.sendEmptyMessageDelayed(90, 300);

            }

            @Override
            public void onFlipLeftEdge() {
                if (onFlipListener != null) {
                    onFlipListener.onFlipLeftEdge();
                }
            }

            @Override
            public void onFlipRightEdge() {
                if (onFlipListener != null) {
                    onFlipListener.onFlipRightEdge();
                }
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the looper of the constructing thread. Every
     * message it gets performs the same reset.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            flipView.setVisibility(GONE);
            canTouch = true;
        }
    };

    public Flip2View getFlipView() {
        return flipView;
    }

    public LinearLayout getShowView() {
        return relativeLayout;
    }

    /**
     * ACTION_DOWN records x. On ACTION_UP the horizontal distance decides between a swipe and a
     * tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //record
            startX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (limitXStart <= startX && startX <= limitXEnd && canTouch) {
                float intervalX = ev.getX() - startX;
                // With flipWidth 80 and touch-down at 500, releasing at 380 gives -120 and a swipe
                // toward the next page. Releasing at 450 gives -50 and counts as a tap.
                if (intervalX > flipWidth || intervalX < -flipWidth) {
                    // When swipes are disabled, a long movement triggers nothing, not even a
                    // click.
                    if (canTurn) {
                        // A leftward movement (negative distance) means the next page.
                        boolean isNext = intervalX < 0;
                        turn(isNext);
                    }
                } else {
                    if (onClickListener != null)
                        onClickListener.onClick(this);
                }
            }
        }
        // The event is still dispatched to the children as usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setXLimit(int xStart, int xEnd) {
        this.limitXStart = xStart;
        this.limitXEnd = xEnd;
    }

    private void turn(boolean isNext) {
        // The Flip2View is shown before turnPage so it can draw. If turnPage refuses (at an edge,
        // disabled, or busy), it is hidden again.
        if (!flipView.isDrawing() && canTouch) {
            flipView.setVisibility(VISIBLE);
            if (!flipView.turnPage(isNext)) {
                flipView.setVisibility(GONE);
            }
        }
    }


    /**
     * Restores the default range that accepts any touch-down x.
     */
    public void removeLimit() {
        this.limitXStart = 0;
        this.limitXEnd = Integer.MAX_VALUE;
    }


    public void setAdapter(Flip2ViewAdapter adapter) {
        // The Flip2View is hidden before the adapter resets to page 0.
        flipView.setVisibility(GONE);
        flipView.setAdapter(adapter);
    }

    public Flip2ViewAdapter getAdapter() {
        return flipView.getAdapter();
    }

    public void setCanTurn(boolean canTurn) {
        this.canTurn = canTurn;
    }

    public boolean isDrawing() {
        return flipView.isDrawing();
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void turnNext() {
        turn(true);
    }

    public void turnPre() {
        turn(false);
    }

    /**
     * An adjacent page is reached with an animated turn, and any other page is reached by a direct
     * jump. With current page 3, page 4 calls turnNext, page 2 calls turnPre, and page 7 calls
     * setPage(7), which does nothing when 7 is not below the count.
     */
    public void setCurrentPage(int page) {
        int currentPage = flipView.getCurrentPage();
        if (currentPage != page) {
            int areaAbs = page - currentPage;
            if (areaAbs == 1) {
                turnNext();
            } else if (areaAbs == -1) {
                turnPre();
            } else {
                //来自外界的跳转
                flipView.setPage(page);
            }
        }
    }

    public int getCurrentPage() {
        return flipView.getCurrentPage();
    }

    /**
     * Stored only for the tap detection in dispatchTouchEvent. super is not called, so the View's
     * own click listener stays unset.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    /**
     * Recycles the bitmaps cached by the Flip2View.
     */
    public void onDestroy() {
        if (flipView != null) {
            flipView.onDestroy();
        }
    }
}
