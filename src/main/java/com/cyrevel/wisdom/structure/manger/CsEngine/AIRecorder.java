package com.cyrevel.wisdom.structure.manger.CsEngine;

/**
 * The evaluation recorder handed out by CsEngineManager.getRecorder(). The evaluation engine owns
 * the microphone while it scores, so start and stop hand the take over to the callback that
 * CsEngineManager.getAIRecorderCallback built for the text; the recording ends up at the path
 * given to start.
 */
public class AIRecorder {
    private Callback callback;
    private boolean recording;

    public interface Callback {
        void onStarted(String savePath);

        void onStopped();
    }

    /**
     * Stops a take still running, then starts a new one into savePath.
     */
    public synchronized void start(String savePath, Callback callback) {
        stop();
        this.callback = callback;
        recording = true;
        if (callback != null) {
            callback.onStarted(savePath);
        }
    }

    public synchronized void stop() {
        if (recording) {
            recording = false;
            if (callback != null) {
                callback.onStopped();
            }
        }
    }
}
