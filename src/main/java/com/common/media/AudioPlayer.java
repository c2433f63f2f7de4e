/*
 * Keeps one lazily made player that wraps a PlayAudioManager and turns its callbacks into calls on
 * the OnPlayListener given to play. Only one listener is held at a time: play first stops the
 * previous sound. stop, completion and error each clear the listener before notifying it, so a
 * listener hears at most one closing event. A self-repeating main-thread task reports progress;
 * onPrepared and onMediaPlay start it, and pause, stop, onMediaPause, completion and error remove
 * it.
 */
package com.common.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.application.WisDomApplication;

/**
 * One shared player for page audio: plays one local file or URL at a time through a
 * PlayAudioManager and reports start, progress (twice a second), end, stop and errors to the
 * listener of the current play call.
 */
public class AudioPlayer implements PlayAudioManager.AudioPlayListener {
    private static final long PROGRESS_INTERVAL = 500;
    private static AudioPlayer instance;

    private final PlayAudioManager playAudioManager;
    /**
     * Main-looper handler, so progress calls reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayListener playListener;

    public interface OnPlayListener {
        void onStart(int duration);

        void onProgress(int duration, int currentPosition);

        void onPlayEnd();

        void onStop();

        void onError(String message);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Ticks while paused or preparing skip the report but still reschedule; only
            // removeCallbacks ends the loop.
            if (playListener != null && playAudioManager.getState() == PlayAudioManager.STATE_PLAYING) {
                playListener.onProgress(playAudioManager.getDuration(), playAudioManager.getCurrentduration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private AudioPlayer() {
        playAudioManager = new PlayAudioManager(WisDomApplication.getInstance());
        playAudioManager.setAudioPlayListener(this);
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Stops what is playing (its listener hears onStop) and plays path.
     */
    public void play(String path, OnPlayListener listener) {
        stop();
        playListener = listener;
        playAudioManager.setAudioPath(path);
        playAudioManager.initPlay();
    }

    public void pause() {
        playAudioManager.pause();
        handler.removeCallbacks(progressTask);
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        // Only a sound that was not in STATE_STOP earns onStop; stopping an idle player notifies
        // no one.
        boolean active = playAudioManager.getState() != PlayAudioManager.STATE_STOP;
        OnPlayListener listener = playListener;
        // Cleared before playAudioManager.stop, so no callback raised during the stop can reach
        // the old listener.
        playListener = null;
        playAudioManager.stop();
        if (active && listener != null) {
            listener.onStop();
        }
    }

    /**
     * The player of the current audio, or null when nothing is loaded.
     */
    public MediaPlayer getMediaPlayer() {
        return playAudioManager.getMediaPlayer();
    }

    @Override
    public void onStartPrepared(String path) {
    }

    @Override
    public void onPrepared(String path, int duration, int currentPosition) {
        if (playListener != null) {
            playListener.onStart(duration);
        }
        // Removed before posting, so repeated prepare or play callbacks never run two loops at
        // once.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    @Override
    public void onMediaPlay(String path) {
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }

    @Override
    public void onMediaPause(String path) {
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onCompletion(String path) {
        handler.removeCallbacks(progressTask);
        // Cleared before the call. A listener that starts the next sound from onPlayEnd therefore
        // gets its new listener set without the old one hearing onStop.
        OnPlayListener listener = playListener;
        playListener = null;
        if (listener != null) {
            listener.onPlayEnd();
        }
    }

    @Override
    public void onError(String path, String errorMessage) {
        handler.removeCallbacks(progressTask);
        OnPlayListener listener = playListener;
        playListener = null;
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }

    @Override
    public void onSeekComplete(String path) {
    }
}
