package com.cyrevel.wisdom.structure.listener;

/**
 * Callback that delivers a single int value to its receiver.
 */
public interface IntegerListener {
    void onGetIntegerValue(int integerValue);
}
