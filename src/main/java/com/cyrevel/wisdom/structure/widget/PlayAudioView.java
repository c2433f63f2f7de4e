/*
 * Compact audio player made of a play/pause icon, a seek bar, and elapsed and total time labels.
 * loadAudio shows a loading dialog and asks MediaManger for the media; MediaManger replies through
 * getDuration, or getError on failure. getDuration fills in the bar and the total time, records
 * audioPath and calls play. play creates a MediaPlayer and prepares it asynchronously, and
 * onPrepared calls play again to start it. While playing, a handler polls the position to update
 * the bar and the time. The owner calls onDestroy to stop polling and release the player.
 */
package com.cyrevel.wisdom.structure.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrevel.media.MediaManger;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;

public class PlayAudioView extends LinearLayout implements ScaleImageView.OnScaleViewCheckListener, SeekBar.OnSeekBarChangeListener, MediaManger.OnGetMediaDurationListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "PlayAudioView";
    private PlayViewSeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private ScaleImageView mPlayIcon;

    private MediaManger mediaManger;
    private LoadingDialog mLoadingDialog;
    /**
     * Kept so that a later tap on play can call loadAudio again with the same source.
     */
    private Activity activity;

    /**
     * The path last reported by getDuration; while it is empty, tapping play calls loadAudio
     * instead of play.
     */
    private String audioPath;
    private String path;
    private String url;
    private int duration;
    private MediaPlayer mediaPlayer;

    public PlayAudioView(Context context) {
        this(context, null);
    }

    public PlayAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_play_audio, this, false);
        addView(rootView);
        findView();
        initView();
        initData();


    }

    private void initView() {
        mPlayIcon.setOnCheckListener(this);
    }

    private void findView() {
        mPlayIcon = findViewById(R.id.siv_play);
        mCurrentTime = findViewById(R.id.current_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.time_seek_bar);
    }

    private void initData() {
        mediaManger = MediaManger.getInstance();
    }


    public void loadAudio(Activity activity, String url, String path) {
        // The dialog is built once, cannot be dismissed by back or outside taps, and is reused on
        // each load.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
            mLoadingDialog.setCanBackClickDismiss(false);
            mLoadingDialog.setCanClickBGDismiss(false);
        }
        mLoadingDialog.show();
        this.activity = activity;
        this.url = url;
        this.path = path;
        // A url takes priority over path. For a url, MediaManger's local path for it is used when
        // that file exists, and otherwise the url itself.
        if (!TextUtils.isEmpty(url)) {
            // Prefer an already downloaded copy of the remote audio
            String localPath = mediaManger.getLocalPath(url);
            File file = new File(localPath);
            if (file.exists()) {
                mediaManger.getSingleMediaPlayer(activity, localPath, true, this);
            } else {
                mediaManger.getSingleMediaPlayer(activity, url, false, this);
            }
        } else if (!TextUtils.isEmpty(path)) {
            mediaManger.getSingleMediaPlayer(activity, path, true, this);
        }
    }

    @Override
    public void onScaleViewChecked(ScaleImageView scaleImageView, boolean check) {
        // A checked icon means paused: pause sets it to checked and play clears it.
        if (check) {
            pause();
        } else {
            if (TextUtils.isEmpty(audioPath)) {
                loadAudio(activity, url, path);
            } else {
                play();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            // The NoListener setter changes the icon without calling onScaleViewChecked again.
            mPlayIcon.setCheckedNoListener(true);
            mediaPlayer.pause();
            handler.removeMessages(0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }


    @Override
    public void getDuration(String path, int duration) {
        mSeekBar.setMax(duration);
        this.duration = duration;
        // The dialog is dismissed here without a null check, so this callback relies on loadAudio
        // having created it.
        mLoadingDialog.dismiss();
        mTotalTime.setText(mediaManger.getTimeString(duration, "mm:ss"));
        // A reply for a different path releases the old player so that play builds a new one; the
        // same path keeps the player, and play resumes it.
        if (mediaPlayer != null && !TextUtils.equals(path, this.audioPath)) {
            handler.removeMessages(0);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.audioPath = path;
        play();
    }

    /**
     * The first call creates the player and prepares it asynchronously. onPrepared calls back here
     * and takes the else branch to start. Later calls resume. If setDataSource fails, the
     * exception is printed and the player is released, so the next play starts afresh.
     */
    private void play() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            mPlayIcon.setCheckedNoListener(false);
            handler.removeMessages(0);
            // A delay of 0 starts position polling at once, before playback begins.
            handler.sendEmptyMessageDelayed(0, 0);
            mediaPlayer.start();
        }
    }

    @Override
    public void getError() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * mediaPlayer is released but not set to null.
     */
    public void onDestroy() {
        if (mediaPlayer != null) {
            handler.removeMessages(0);
            mediaPlayer.release();
        }
    }

    // Refreshes the seek bar and current time while playing
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs every 5 ms. Each path that releases the player removes message 0 first, so the
            // poll stops before the player is gone.
            int currentPosition = mediaPlayer.getCurrentPosition();
            mSeekBar.setProgress(currentPosition);
            mCurrentTime.setText(mediaManger.getTimeString(currentPosition, "mm:ss"));
            removeMessages(0);
            sendEmptyMessageDelayed(0, 5);
        }
    };


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // On completion, polling stops, the icon shows paused, and the bar and time snap to the
        // full duration.
        handler.removeMessages(0);
        mPlayIcon.setCheckedNoListener(true);
        mSeekBar.setProgress(duration);
        mCurrentTime.setText(mediaManger.getTimeString(duration, "mm:ss"));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false makes MediaPlayer go on to call onCompletion after an error.
        return false;
    }
}
