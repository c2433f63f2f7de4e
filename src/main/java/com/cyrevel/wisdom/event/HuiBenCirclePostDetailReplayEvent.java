/*
 * Signals a change in a post detail's replies, carrying only an int code that is fixed at
 * construction.
 */
package com.cyrevel.wisdom.event;

/**
 * 帖子详情的回复有变化的事件
 */
public class HuiBenCirclePostDetailReplayEvent {
    private int what;

    public HuiBenCirclePostDetailReplayEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
