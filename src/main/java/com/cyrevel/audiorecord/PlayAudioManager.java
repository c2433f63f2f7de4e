/*
 * Drives one MediaPlayer at a time: initPlay creates it and release resets, frees and forgets it.
 * state, prepared and playWhenPrepared record where the player is and whether it must start when
 * asynchronous preparation ends. Each MediaPlayer callback is checked against the current player,
 * so late events from a released one are ignored. Completion, error and stop all release and
 * return to STATE_STOP, after which play prepares audioPath from the start again.
 */
package com.cyrevel.audiorecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.cyrevel.wisdom.config.ServerAddress;

/**
 * 音频播放
 * Plays one audio file or URL with the platform MediaPlayer. initPlay prepares the source and
 * starts it once prepared; play resumes after pause. States: 0 stopped, 1 preparing, 2 playing,
 * 3 paused. Listener calls run on the thread that created the manager (the main thread).
 */
public class PlayAudioManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    public static final int STATE_STOP = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;

    /**
     * Null whenever state is STATE_STOP. Only initPlay creates it.
     */
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private AudioPlayListener audioPlayListener;
    private int state = STATE_STOP;
    /**
     * True from onPrepared until release. It guards seekTo, the position and length getters, and
     * the resume branch of play.
     */
    private boolean prepared;
    /**
     * Read in onPrepared to choose between starting and parking in STATE_PAUSE. play sets it and
     * pause during preparation clears it.
     */
    private boolean playWhenPrepared;

    public interface AudioPlayListener {
        void onStartPrepared(String path);

        void onPrepared(String path, int duration, int currentPosition);

        void onMediaPlay(String path);

        void onMediaPause(String path);

        void onCompletion(String path);

        void onError(String path, String errorMessage);

        void onSeekComplete(String path);
    }

    /**
     * The context is not kept; the player needs none for files and URLs.
     */
    public PlayAudioManager(Context context) {
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    public int getState() {
        return state;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Drops the current source and prepares audioPath; playback starts when it is prepared.
     */
    public void initPlay() {
        // Releasing first also makes callbacks still queued for the old player fail the mp ==
        // mediaPlayer checks.
        release();
        String path = audioPath;
        // No player is created here, and the error is reported with state already STATE_STOP.
        if (TextUtils.isEmpty(path)) {
            if (audioPlayListener != null) {
                audioPlayListener.onError(path, "音频文件不存在");
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        try {
            // Only http and https addresses pass through ServerAddress.rewrite. Everything else is
            // handed to the player as a local path.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mediaPlayer.setDataSource(ServerAddress.rewrite(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
            playWhenPrepared = true;
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            if (audioPlayListener != null) {
                audioPlayListener.onError(path, "音频文件无法播放");
            }
            return;
        }
        // Reached only after prepareAsync was accepted.
        if (audioPlayListener != null) {
            audioPlayListener.onStartPrepared(path);
        }
    }

    /**
     * Resumes after pause; while preparing it only makes sure playback starts; when stopped it
     * prepares audioPath again.
     */
    public void play() {
        // After a pause during preparation, state is STATE_PAUSE with prepared false. Calling
        // start on that player is avoided by returning to STATE_PREPARING and letting onPrepared
        // start it.
        if (state == STATE_PAUSE) {
            if (prepared) {
                mediaPlayer.start();
                state = STATE_PLAYING;
                if (audioPlayListener != null) {
                    audioPlayListener.onMediaPlay(audioPath);
                }
            } else {
                playWhenPrepared = true;
                state = STATE_PREPARING;
            }
        } else if (state == STATE_PREPARING) {
            // Preparation is already under way, so nothing is restarted. In STATE_PLAYING, play
            // does nothing.
            playWhenPrepared = true;
        } else if (state == STATE_STOP && !TextUtils.isEmpty(audioPath)) {
            initPlay();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            // state can still say playing when the player itself has stopped, so pause is sent
            // only to a running player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            state = STATE_PAUSE;
            if (audioPlayListener != null) {
                audioPlayListener.onMediaPause(audioPath);
            }
        } else if (state == STATE_PREPARING) {
            // Preparation continues. onPrepared will then leave the player paused instead of
            // starting it.
            playWhenPrepared = false;
            state = STATE_PAUSE;
            if (audioPlayListener != null) {
                audioPlayListener.onMediaPause(audioPath);
            }
        }
    }

    /**
     * Releases the player; a listener hears onMediaPause when something was playing or paused.
     */
    public void stop() {
        // Taken before release, which always sets STATE_STOP.
        boolean active = state != STATE_STOP;
        release();
        if (active && audioPlayListener != null) {
            audioPlayListener.onMediaPause(audioPath);
        }
    }

    /**
     * Position is in milliseconds. Seeks before preparation finishes are dropped.
     */
    public void seekTo(int position) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * Milliseconds, or 0 until the source is prepared.
     */
    public int getCurrentduration() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // Cleared before reset, so any callback this player raises while being torn down fails
            // the current-player checks.
            mediaPlayer = null;
            try {
                // reset can throw IllegalStateException in some player states; catching it lets
                // release still run.
                player.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
        }
        // Flags are reset even when no player existed, so release always leaves a clean
        // STATE_STOP.
        prepared = false;
        playWhenPrepared = false;
        state = STATE_STOP;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a player that was released after it began preparing.
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (playWhenPrepared) {
            mp.start();
            state = STATE_PLAYING;
        } else {
            // Prepared but held. A later play takes the prepared resume branch.
            state = STATE_PAUSE;
        }
        if (audioPlayListener != null) {
            // Sent whether playback started or not; the listener can tell the two apart by
            // getState.
            audioPlayListener.onPrepared(audioPath, mp.getDuration(), mp.getCurrentPosition());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        // Released before notifying, so a listener that calls play from onCompletion starts a
        // fresh preparation.
        release();
        if (audioPlayListener != null) {
            audioPlayListener.onCompletion(audioPath);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            release();
            if (audioPlayListener != null) {
                audioPlayListener.onError(audioPath, "音频播放出错(" + what + "," + extra + ")");
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && audioPlayListener != null) {
            audioPlayListener.onSeekComplete(audioPath);
        }
    }
}
