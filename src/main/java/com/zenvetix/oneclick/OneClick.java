package com.zenvetix.oneclick;

/**
 * The last time one action ran; a repeat within the interval is a double tap.
 */
public class OneClick {
    private static final long CLICK_DELAY_TIME = 1000;
    private String methodName;
    private long lastClickTime = 0;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * True when this action ran less than a second ago; otherwise records the time and returns
     * false.
     */
    public boolean check() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
