/*
 * Carries a login result code, fixed at construction, for subscribers to read through
 * getLoginType.
 */
package com.cyrevel.wisdom.event;

/**
 * 登录结果的事件：0 成功，-1 失败
 */
public class LoginEventMessage {
    private int loginType;

    public LoginEventMessage(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
