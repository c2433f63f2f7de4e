package com.lornevik.load.base;

/**
 * Handle of one transfer in a BaseLoadManager. States and codes are reported to its LoadListener.
 */
public interface LoadControl {
    int STATE_NONE = 0;
    int STATE_WAIT = 1;
    int STATE_LOADING = 2;
    int STATE_PAUSE = 3;
    int STATE_ERROR = 4;
    int STATE_FINISH = 5;

    /**
     * onError codes: the server answered with an error status, the file could not be read or
     * written, no connection.
     */
    int ERROR_SERVER = 4;
    int ERROR_FILE = 5;
    int ERROR_NETWORK = 6;

    /**
     * onWarm code: start() while the transfer is already running.
     */
    int WARN_RUNNING = 1;

    /**
     * Starts the transfer, or starts it again after a pause, an error or the end.
     */
    void start();

    void pause();

    int getState();
}
