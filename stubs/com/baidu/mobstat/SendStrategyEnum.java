package com.baidu.mobstat;

/**
 * Stand-in for Baidu statistics' send strategies (see StatService).
 */
public enum SendStrategyEnum {
    APP_START, ONCE_A_DAY, SET_TIME_INTERVAL
}
