package com.stkouyu.listener;

/**
 * Stand-in for the stkouyu engine's OnRecordListener: what SkEgnManager reports, on the main thread,
 * while it records and when it has scored the recording (the result as JSON).
 */
public interface OnRecordListener {
    void onRecordStart();

    /** elapsedMs since the start, volume 0..100 of the last stretch of sound. */
    void onRecording(int elapsedMs, int volume);

    void onRecordEnd(String result);
}
