/*
 * Carries one int code, which its only constructor sets.
 */
package com.cyrevel.wisdom.event;

/**
 * 用户信息查询或修改完成的事件
 */
public class UserInfoEvent {
    private int what;

    public UserInfoEvent(int what) {
        this.what = what;
    }
}
