package com.lornevik.widget.baseView;

/**
 * Receives the steps of a BaseSelfView clock: the progress from 0 to 1, then the end.
 */
public interface OnFloatChangeListener {
    void onChange(float ratio);

    void onFinish();
}
