/*
 * Carries a what code to the circle home page, together with a type and a data object.
 */
package com.cyrevel.wisdom.event;

/**
 * 圈子首页的事件：0 轮播图已更新，1 刷新列表
 */
public class HuiBenCircleHomePageEvent {
    private int what;
    /**
     * Stays 0 unless setType is called; it is read back through getEventType, not a getType.
     */
    private int type;
    private Object data;

    public HuiBenCircleHomePageEvent() {
    }

    public HuiBenCircleHomePageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
