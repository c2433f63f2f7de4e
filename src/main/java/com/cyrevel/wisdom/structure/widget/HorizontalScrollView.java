/*
 * Wraps the platform horizontal scroll view so that a single listener hears every scroll offset
 * change. When the finger lifts, the listener gets a start event, and a stop event once the
 * horizontal offset settles. onScrollChanged writes currentX, and the handler compares it with
 * lastX every 50 ms until the two match.
 */
package com.cyrevel.wisdom.structure.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the latest offset for the stop-detection poll.
        currentX = l;
        if (onScrollChangeListener != null){
            onScrollChangeListener.onScrollChange(this,l,t,oldl,oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    private int lastX;
    private int currentX;


    // Polls the scroll position until it stops changing, then reports the stop
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A stop is reported when the offset is unchanged since the previous tick. If lastX
            // already equals currentX at the first tick, for example when there is no fling, the
            // stop comes after 50 ms.
            if (lastX - currentX == 0){
                if (onScrollChangeListener != null){
                    onScrollChangeListener.onScrollStopped();
                }
            }else{
                lastX = currentX;
                handler.sendEmptyMessageDelayed(0,50);
            }
        }
    };
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            // Only the lift is handled, so onScrollStart fires on release rather than when
            // dragging begins. Removing pending messages first keeps a single polling chain
            // running.
            case MotionEvent.ACTION_UP:
                if (onScrollChangeListener != null){
                    onScrollChangeListener.onScrollStart();
                }
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,50);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangeListener{
        void onScrollChange(HorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
        void onScrollStopped();
        void onScrollStart();
    }
}
