/*
 * Drives a bottom panel that plays one audio URL at a time. It slides the panel in, creates a
 * PlayAudioManager when play is first tapped and toggles play and pause by the player's state. A
 * self-rescheduling handler tick keeps a 0–1000 seek bar and two time labels in step with
 * playback. The views must be bound through onCreateView before any call that touches them. Player
 * callbacks restart the tick or reset the views. Closing stops the player and plays a slide-out
 * animation, whose end hides the panel and reports onHide(-1) to the listener.
 */
package com.cyrevel.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;

public class PlayAudioRecordBottomBoardManager implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        Handler.Callback, PlayAudioManager.AudioPlayListener, Animation.AnimationListener {

    @BindView(R.id.playAudio_bottom_board)
    View playAudioBottomBoard;
    @BindView(R.id.audio_duration_time)
    TextView mAudioDurationTime;
    @BindView(R.id.audio_current_time)
    TextView mAudioCurrentTime;
    @BindView(R.id.homework_audio_seekbar)
    SeekBar mAudioSeek;
    @BindView(R.id.homework_audio_play)
    ImageView mAudioPlay;
    @BindView(R.id.homework_audio_close)
    ImageView mClose;
    /**
     * Set by startAudioFileUrl; play clicks read it when they create or reinitialise the player.
     */
    private String mAudioFileUrl = "";
    /**
     * Null until the first play click, and set back to null by close, stopPlayAudio and onDestroy,
     * so the next play click builds a fresh player.
     */
    private PlayAudioManager mPlayRecord;
    /**
     * True while a finger is on the seek bar; setProgress then returns early so ticks don't move
     * the thumb under the finger.
     */
    private boolean mDragging = false;
    /**
     * Uses this class as its callback on the constructing thread's looper; message 0 is the
     * progress tick.
     */
    private Handler mUpdateHandler = new Handler(this);
    private Activity activity;
    private Animation animationIn, animationOut;
    private AudioBottomBoardListener listener;

    /**
     * Only the animations are loaded here, because the views exist only after onCreateView binds
     * them.
     */
    public PlayAudioRecordBottomBoardManager(Activity activity) {
        this.activity = activity;
        animationIn = AnimationUtils.loadAnimation(activity, R.anim.audio_board_down_in);
        animationOut = AnimationUtils.loadAnimation(activity, R.anim.audio_board_down_out);
    }


    public void setListener(AudioBottomBoardListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty URL is ignored. Otherwise the panel is shown, any player not in state 0 is
     * stopped and the views are reset before the play click. With no player the click creates one;
     * with an existing player the branch taken depends on its state.
     */
    public void startAudioFileUrl(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // Only a hidden panel gets the slide-in, so repeated calls while it is visible don't
        // replay it.
        if (playAudioBottomBoard.getVisibility() == View.GONE) {
            playAudioBottomBoard.startAnimation(animationIn);
            playAudioBottomBoard.setVisibility(View.VISIBLE);
        }
        if (mPlayRecord != null && mPlayRecord.getState() != 0) {
            mPlayRecord.stop();
        }

        resetAudioViews();
        mAudioFileUrl = fileUrl;
        mAudioPlay.performClick();
    }


    /**
     * Hides the panel at once, without the slide-out, by calling onAnimationEnd directly, which
     * also fires onHide(-1). With no player nothing happens.
     */
    public void stopPlayAudio() {
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
            onAnimationEnd(null);
        }
    }


    /**
     * The seek bar stays disabled until onPrepared enables it, so it can't be dragged before a
     * duration is known.
     */
    public void resetAudioViews() {
        mAudioPlay.setImageResource(R.drawable.circle_audio_play);
        mAudioSeek.setProgress(0);
        mAudioSeek.setEnabled(false);
        mAudioCurrentTime.setText("00:00");
        mAudioDurationTime.setText("00:00");
    }

    /**
     * Max 1000 makes progress a per-mille of the duration. The time labels stay hidden until
     * onStartPrepared shows them.
     */
    public void onCreateView(View view) {
        ButterKnife.bind(this, view);
        mAudioSeek.setMax(1000);
        mAudioCurrentTime.setVisibility(View.GONE);
        mAudioDurationTime.setVisibility(View.GONE);
        mClose.setOnClickListener(this);
        mAudioPlay.setOnClickListener(this);
        mAudioSeek.setOnSeekBarChangeListener(this);
        mAudioSeek.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homework_audio_close:
                if (mPlayRecord != null) {
                    mPlayRecord.stop();
                    mPlayRecord = null;
                }
                resetAudioViews();
                playAudioBottomBoard.startAnimation(animationOut);
                // The listener is attached after startAnimation, and the end callback is still
                // caught because the animation runs in later frames.
                animationOut.setAnimationListener(this);
                break;
            case R.id.homework_audio_play:
                // player states: 0 stopped, 2 playing, 3 paused
                if (mPlayRecord == null) {
                    mPlayRecord = new PlayAudioManager(activity);
                    mPlayRecord.setAudioPath(mAudioFileUrl);
                    mPlayRecord.setAudioPlayListener(this);
                    mPlayRecord.initPlay();
                    // The tick only reposts itself while the state is 2, so an early tick ends the
                    // chain; onPrepared starts it again.
                    mUpdateHandler.sendEmptyMessage(0);
                } else if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                    mAudioPlay.setImageResource(R.drawable.circle_audio_play);
                    mPlayRecord.pause();
                    // Dropping pending ticks freezes the bar and labels at the pause point.
                    mUpdateHandler.removeMessages(0);
                } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
                    mAudioPlay.setImageResource(R.drawable.circle_audio_pause);
                    mPlayRecord.play();
                    mUpdateHandler.sendEmptyMessage(0);
                } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
                    mAudioPlay.setImageResource(R.drawable.circle_audio_play);
                    mPlayRecord.setAudioPath(mAudioFileUrl);
                    mPlayRecord.initPlay();
                    mUpdateHandler.sendEmptyMessage(0);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ticks also change the progress, but with fromUser false, so they never seek.
        if (fromUser) {
            if (mPlayRecord != null) {
                long duration = (long) mPlayRecord.getDuration();
                // Long math keeps duration * progress from overflowing int. Example: duration
                // 180000 and progress 250 give 180000 * 250 / 1000 = 45000.
                long newposition = duration * progress / 1000L;
                mPlayRecord.seekTo((int) newposition);
            }
            setProgress();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Ticks stay stopped during the drag. onStopTrackingTouch restarts them when the finger
        // lifts, and onSeekComplete restarts them once the player has moved.
        mUpdateHandler.removeMessages(0);
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        // Removing first keeps a single tick chain running.
        mUpdateHandler.removeMessages(0);
        mUpdateHandler.sendEmptyMessage(0);
    }


    /**
     * Returns the current position, or 0 when there is no player or a drag is in progress.
     * Example: position 30000 of 120000 gives 0.25 * 1000 = 250. A zero duration skips the bar and
     * so avoids dividing by zero. Each tick also sets the pause icon.
     */
    private int setProgress() {
        if (mPlayRecord == null || mDragging) {
            return 0;
        }
        int currentduration = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();
        if (mAudioSeek != null && duration > 0) {
            mAudioSeek.setProgress((int) ((currentduration * 1.0f / duration) * 1000));
        }
        mAudioPlay.setImageResource(R.drawable.circle_audio_pause);
        mAudioCurrentTime.setText(CommonUtils.stringFormatterTime(currentduration));
        mAudioDurationTime.setText(CommonUtils.stringFormatterTime(duration));
        return currentduration;
    }


    @Override
    public boolean handleMessage(Message message) {
        // Message 1 builds a new player for the current URL and then goes through the play click,
        // which creates and initialises a player when none exists.
        if (message.what == 1) {
            mPlayRecord = new PlayAudioManager(activity);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mPlayRecord.setAudioPlayListener(this);
            mAudioPlay.performClick();
        }
        // The tick reposts itself every 300 ms only while the state is 2, so pausing or any other
        // state ends the chain.
        if (message.what == 0 && mPlayRecord != null && mPlayRecord.getState() == 2) {
            setProgress();
            mUpdateHandler.sendEmptyMessageDelayed(0, 300);
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }


    public void onDestroy() {
        // Ticks are cancelled before the player is stopped. The panel is neither hidden nor
        // reported to the listener.
        mUpdateHandler.removeMessages(0);
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

    /**
     * 该音频已经播放完成
     */
    @Override
    public void onCompletion(String toPlayFile) {
        // The player is kept and the seek bar stays enabled; the next play click acts on whatever
        // state the player reports.
        mAudioPlay.setImageResource(R.drawable.circle_audio_play);
        mAudioSeek.setProgress(0);
        mAudioCurrentTime.setText("00:00");
    }

    /**
     * 开始准备播放
     */
    @Override
    public void onStartPrepared(String toPlayFile) {
        mAudioCurrentTime.setVisibility(View.VISIBLE);
        mAudioDurationTime.setVisibility(View.VISIBLE);
    }

    /**
     * 开始播放该音频
     */
    @Override
    public void onPrepared(String toPlayFile, int duration, int currentPosition) {
        // The duration is now known, so seeking is enabled and the tick starts.
        mAudioPlay.setImageResource(R.drawable.circle_audio_pause);
        mUpdateHandler.sendEmptyMessage(0);
        mAudioSeek.setEnabled(true);
    }

    /**
     * 拖动音频播放完成
     */
    @Override
    public void onSeekComplete(String toPlayFile) {
        // Any pending tick is replaced by one due 300 ms later.
        mUpdateHandler.removeMessages(0);
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * 该音频播放出错
     */
    @Override
    public void onError(String toPlayFile, String errorMessage) {
        mAudioPlay.setImageResource(R.drawable.circle_audio_play);
        CommonUtils.showShortToast(activity, errorMessage);
    }

    @Override
    public void onMediaPlay(String toPlayFile) {

    }

    @Override
    public void onMediaPause(String toPlayFile) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end of the slide-out and also directly from stopPlayAudio, which passes
        // null.
        playAudioBottomBoard.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide(-1);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void close() {
        // Goes through the close button's branch, so both paths tear down the same way.
        mClose.performClick();
    }


    public interface OnAttachAudioClickListener {
        void onAttachAucio(AttachBean attachBean);
    }

    public interface AudioBottomBoardListener {
        void onHide(int position);
    }
}
