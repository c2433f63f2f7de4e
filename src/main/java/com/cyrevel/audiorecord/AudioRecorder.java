/*
 * Forwards playback of one path through a single PlayAudioManager, registered as that manager's
 * listener in the constructor, to one AudioRecorderListener. Each player event is fanned out to
 * every listener method that means the same thing. Callers set a path (setPath or setPlayUrl) and
 * then call play or start. playedPath is recorded when preparation begins, which lets play resume
 * a paused source only while the path is unchanged.
 */
package com.cyrevel.audiorecord;

import android.content.Context;

/**
 * Plays back recorded audio (a file or a URL) through PlayAudioManager for the work screens;
 * recording itself goes through RecorderService. The screens were written against different
 * listener names, so the listener declares them all with empty defaults and every matching one
 * is called. getState / getStatus: 0 stopped, 1 preparing, 2 playing, 3 paused.
 */
public class AudioRecorder implements PlayAudioManager.AudioPlayListener {
    /**
     * Created and owned here. Its events come back through the AudioPlayListener methods below.
     */
    private final PlayAudioManager playAudioManager;
    /**
     * Only one listener is kept, because both setters replace it. While it is null, every event is
     * dropped.
     */
    private AudioRecorderListener listener;
    /**
     * The source for the next play. reset clears it, so a later play without a new path reaches
     * initPlay's empty-path error.
     */
    private String path;
    /**
     * The path whose preparation last began. It is set only in onStartPrepared, after the data
     * source was accepted.
     */
    private String playedPath;

    public interface AudioRecorderListener {
        default void onRecordStart(String path) {
        }

        default void onRecordStarted(String path) {
        }

        default void onRecordStop(String path) {
        }

        default void onRecordStopped(String path) {
        }

        default void onRecordSaved(String path) {
        }

        default void onRecordFinished(String path) {
        }

        default void onRecordCanceled(String path) {
        }

        default void onRecordError(String path, String message) {
        }

        default void onPlayStart(String path) {
        }

        default void onPlayStarted(String path) {
        }

        default void onPlayStart(String path, int position, int total) {
        }

        default void onPlayProgress(String path, int position, int total) {
        }

        default void onPlayComplete(String path) {
        }

        default void onPlayStop(String path) {
        }

        default void onPlayStopped(String path) {
        }

        default void onPlayError(String path) {
        }

        default void onPlayFailed(String path, String message) {
        }

        default void onError(String path, String message) {
        }
    }

    public AudioRecorder(Context context) {
        playAudioManager = new PlayAudioManager(context);
        playAudioManager.setAudioPlayListener(this);
    }

    public void setListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    public void setAudioRecorderListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return playAudioManager.getState();
    }

    public int getStatus() {
        return playAudioManager.getState();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayUrl(String url) {
        this.path = url;
    }

    /**
     * Starts the set path from the beginning, or resumes it when paused.
     */
    public void play() {
        // Resumes only a paused player holding the same path. Example: setPath("a"), play, pause,
        // play resumes "a" where it stopped. But setPath("b") before the second play falls through
        // and prepares "b" from the beginning.
        if (playAudioManager.getState() == PlayAudioManager.STATE_PAUSE && path != null && path.equals(playedPath)) {
            playAudioManager.play();
            return;
        }
        // initPlay releases any current player first, so a previous source is always dropped here.
        playAudioManager.setAudioPath(path);
        playAudioManager.initPlay();
    }

    public void start() {
        play();
    }

    public void pause() {
        playAudioManager.pause();
    }

    public void stop() {
        playAudioManager.stop();
    }

    public void reset() {
        playAudioManager.stop();
        path = null;
    }

    @Override
    public void onStartPrepared(String path) {
        // The path as handed to the player; for URLs this is the address before the manager
        // rewrites it.
        playedPath = path;
    }

    @Override
    public void onPrepared(String path, int duration, int currentPosition) {
        // The manager reports onPrepared also when pause arrived during preparation, leaving it in
        // STATE_PAUSE. In that case nothing started, so no start callbacks are sent.
        if (listener != null && playAudioManager.getState() != PlayAudioManager.STATE_PAUSE) {
            listener.onPlayStart(path);
            listener.onPlayStarted(path);
            listener.onPlayStart(path, currentPosition, duration);
        }
    }

    @Override
    public void onMediaPlay(String path) {
        if (listener != null) {
            listener.onPlayStart(path);
            listener.onPlayStarted(path);
            // onMediaPlay carries only the path, so position and length in milliseconds are read
            // back from the manager. The order is position, then total.
            listener.onPlayStart(path, playAudioManager.getCurrentduration(), playAudioManager.getDuration());
        }
    }

    @Override
    public void onMediaPause(String path) {
        if (listener != null) {
            // The manager sends onMediaPause for stop as well as pause, so listeners hear
            // onPlayStop in both cases.
            listener.onPlayStop(path);
            listener.onPlayStopped(path);
        }
    }

    @Override
    public void onCompletion(String path) {
        if (listener != null) {
            // Completion is also reported as a stop, after onPlayComplete.
            listener.onPlayComplete(path);
            listener.onPlayStop(path);
            listener.onPlayStopped(path);
        }
    }

    @Override
    public void onError(String path, String errorMessage) {
        if (listener != null) {
            // These include initPlay's own failures, where path can be null or empty.
            listener.onError(path, errorMessage);
            listener.onPlayError(path);
            listener.onPlayFailed(path, errorMessage);
        }
    }

    /**
     * Seek completions are not forwarded.
     */
    @Override
    public void onSeekComplete(String path) {
    }
}
