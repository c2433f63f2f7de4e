/*
 * Runs a shared one-second tick on an Android Handler and lets each registered ClockBean decide on
 * every tick whether to fire. Clocks are added and removed by key. Adding the first clock starts
 * the tick and removing the last one stops it. One lazily created instance holds the map, handler
 * and running flag. release clears them all, so the next getInstance starts fresh.
 */
package com.cyrevel.wisdom.structure.manger;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全局控制timer
 */
public class ClockManger {
    private Handler handler;
    private HashMap<String, ClockBean> beanHashMap;
    private boolean isRunning;
    private static ClockManger clockManger;
    /**
     * Tick period in milliseconds. Each ClockBean also advances its counter by this amount per
     * tick.
     */
    private static int allDelayTime = 1000;

    public static ClockManger getInstance() {
        if (clockManger == null) {
            clockManger = new ClockManger();
        }
        return clockManger;
    }

    public void start() {
        if (beanHashMap == null || beanHashMap.size() == 0) {
            return;
        }
        initHandle();
        //开启
        handler.sendEmptyMessageDelayed(0, 50);
        isRunning = true;
    }

    public interface OnClickListener {
        void onClock();
    }

    public static class ClockBean {
        private OnClickListener onClickListener;
        private int delayTime;
        private int currentTime;

        public ClockBean(int delayTime, OnClickListener onClickListener) {
            this.delayTime = delayTime;
            this.onClickListener = onClickListener;
        }

        /**
         * Fires on the first tick, then whenever the counter reaches delayTime. With delayTime
         * 3000 the counter reads 0 (fire), 1000, 2000, then 3000 (reset and fire), so the callback
         * runs on ticks 1, 4, 7 and so on.
         */
        public void handle() {
            if (currentTime <= 0) {
                onClickListener.onClock();
            } else {
                if (currentTime >= delayTime) {
                    currentTime = 0;
                    onClickListener.onClock();
                }
            }
            currentTime += allDelayTime;
        }
    }


    public synchronized void addClock(String key, ClockBean clockBean) {
        if (beanHashMap == null) {
            beanHashMap = new HashMap<>();
        }
        if (clockBean != null) {
            beanHashMap.put(key, clockBean);
            // The tick is started only when not already running, so adding more clocks never
            // queues a second loop.
            if (!isRunning) {
                start();
            }
        }
    }

    public synchronized void removeClock(String key) {
        if (beanHashMap == null)
            return;
        if (beanHashMap.containsKey(key)) {
            beanHashMap.remove(key);
            if (beanHashMap.size() == 0) {
                stopClock();
            }
        }
    }

    private void stopClock() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        isRunning = false;
    }

    public void release() {
        stopClock();
        beanHashMap = null;
        handler = null;
        clockManger = null;
    }

    private void initHandle() {
        if (handler == null) {
            // The Handler binds to the looper of the thread that first calls start, and every tick
            // runs there.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //循环
                    if (beanHashMap == null || beanHashMap.size() == 0) {
                        return;
                    }
                    // Iterating over a copy of the keys lets a callback add or remove clocks
                    // mid-tick. A clock removed during the loop comes back null and is skipped.
                    for (String tag : new ArrayList<>(beanHashMap.keySet())) {
                        ClockBean clockBean = beanHashMap.get(tag);
                        if (clockBean != null) clockBean.handle();
                    }
                    //继续开启倒计时
                    handler.sendEmptyMessageDelayed(0, allDelayTime);
                }
            };
        }
    }

}
