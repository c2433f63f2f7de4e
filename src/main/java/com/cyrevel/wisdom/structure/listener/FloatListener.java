package com.cyrevel.wisdom.structure.listener;

/**
 * Callback that delivers a single float value to its receiver.
 */
public interface FloatListener {
    void onGetFloatValue(float floatValue);
}
