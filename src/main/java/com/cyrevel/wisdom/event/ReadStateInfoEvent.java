/*
 * Carries one int code, fixed at construction and read back through getWhat.
 */
package com.cyrevel.wisdom.event;

/**
 * 阅读情况查询完成的事件，what 说明是哪一个查询
 */
public class ReadStateInfoEvent {
    private int what;

    public ReadStateInfoEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
