/*
 * Tells the circle page what to do through a what code, with a circle id for the switch case.
 */
package com.cyrevel.wisdom.event;

/**
 * 圈子页面的事件：1 刷新列表，2 切换到 circleId 的圈子
 */
public class HuiBenCirclePageEvent {
    private int what;
    /**
     * Null after either constructor until setCircleId is called.
     */
    private String circleId;

    public HuiBenCirclePageEvent() {
    }

    public HuiBenCirclePageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
