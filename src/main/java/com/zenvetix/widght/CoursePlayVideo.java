/*
 * Adds a trial paywall to a JzvdStd video player. Each progress callback compares the playback
 * position with a fifth of the duration while buyState is false. Once the position reaches that
 * cutoff, the player pauses, sets noPay and shows the pay overlay, and startVideo then refuses to
 * run. setupPaywall decides whether the cutoff applies and which tip texts appear. resumeVideo and
 * setupPaywall clear the lock. A PlayStateListener, if one is set, receives state changes,
 * progress, play and pause changes, buy clicks and back clicks.
 */
package com.zenvetix.widght;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;

import com.cyrevel.wisdom.read.R;

import java.lang.reflect.InvocationTargetException;

public class CoursePlayVideo extends JzvdStd {

    /**
     * Optional; most callbacks check it for null before use, so without a listener the buy clicks
     * do nothing.
     */
    private PlayStateListener stateListener;
    public TextView tipText;
    public FontTextView vipButton;
    public TextView endTipText;
    public RelativeLayout payOverlay;
    public LinearLayout trialLayout;
    public LinearLayout playLayout;

    /**
     * Becomes true when the position is at or past the cutoff while buyState is false;
     * getOutOfTimeForFree exposes it.
     */
    private boolean outOfTimeForFree = false;
    /**
     * True means the whole video is playable; setupPaywall(true, ...) or setBuyState(false) turns
     * the cutoff on.
     */
    private boolean buyState = true;
    /**
     * Set when the trial cutoff pauses playback. While set, startVideo() refuses to start the video.
     * resumeVideo and setupPaywall clear it.
     */
    private boolean noPay = false;


    public CoursePlayVideo(Context context) {
        super(context);
    }

    public CoursePlayVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the pay overlay and shows the trial strip; setupPaywall starts from this layout.
     */
    private void showBuyLayout() {
        payOverlay.setVisibility(GONE);
        trialLayout.setVisibility(VISIBLE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Each id must exist in the layout returned by getLayoutId, since the fields below are
        // used without null checks.
        playLayout = findViewById(R.id.play_layout);
        trialLayout = findViewById(R.id.layout_bottom);
        tipText = findViewById(R.id.tv_update_title);
        tipText.setOnClickListener(this::onClick);
        payOverlay = findViewById(R.id.fullscreen_overlay);
        vipButton = findViewById(R.id.btn_buy);
        endTipText = findViewById(R.id.tv_end);
        vipButton.setOnClickListener(this::onClick);

        // Goes through startVideo, so this replay area cannot restart playback while noPay is set.
        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });

        // Leaves fullscreen before handing the click to the listener; with no listener the click
        // is ignored.
        trialLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateListener != null) {
                    exitFullscreenIfNeeded();
                    stateListener.onBuyClick();
                }
            }
        });
    }


    /**
     * Called from onProgress at the cutoff: shows the pay overlay in place of the trial strip and
     * leaves fullscreen.
     */
    private void showControlsLayout() {
        payOverlay.setVisibility(VISIBLE);
        trialLayout.setVisibility(View.GONE);
        // 1: fullscreen
        if (screen == 1) {
            Jzvd.backPress();
        }

    }

    private void hideLayouts() {
        payOverlay.setVisibility(View.GONE);
        trialLayout.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {

        // JzvdStd inflates this layout, which supplies the ids looked up in init.
        return R.layout.course_play_video_layout;

    }

    @Override
    public void dissmissControlView() {
        // Hides these controls in every state except normal, error and auto-complete. The change
        // is posted to the view's queue and runs after the current work.
        if (state != STATE_NORMAL
                && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                public void run() {
                    bottomContainer.setVisibility(INVISIBLE);
                    topContainer.setVisibility(INVISIBLE);
                    startButton.setVisibility(INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                }
            });
        }

    }

    @Override
    public void updateStartImage() {
        // The listener gets the raw state before any images or visibilities change.
        if (stateListener != null) {
            stateListener.onStateChange(state);
        }
        // play_layout and replayTextView are visible only after an error or at the end. Playing is
        // the only state that shows the pause image.
        if (state == STATE_PLAYING) {
            bottomContainer.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            playLayout.setVisibility(GONE);
            replayTextView.setVisibility(GONE);

        } else if (state == STATE_ERROR) {
            bottomContainer.setVisibility(INVISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.VISIBLE);


        } else if (state == STATE_AUTO_COMPLETE) {
            bottomContainer.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            playLayout.setVisibility(View.VISIBLE);
            replayTextView.setVisibility(View.VISIBLE);

        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            playLayout.setVisibility(View.GONE);
            replayTextView.setVisibility(GONE);

        }


    }

    /**
     * Only the first five values are applied, in the order top bar, bottom bar, start button,
     * loading bar and poster.
     */
    @Override
    public void setAllControlsVisiblity(int screen, int w, int h, int oldw, int oldh, int rotate, int bar) {
        topContainer.setVisibility(screen);
        bottomContainer.setVisibility(w);
        startButton.setVisibility(h);
        loadingProgressBar.setVisibility(oldw);
        posterImageView.setVisibility(oldh);
    }

    public void toFullscreenActivity() {
        // Does nothing at the end of the video, or when screen is already 1.
        if (state == STATE_AUTO_COMPLETE) {
            return;
        }
        if (screen != 1) {
            if (this.state == STATE_PLAYING) {
                // Logs only; fullscreen is entered whether or not the video is playing.
                Log.d("JZVD", "toFullscreenActivity [" + this.hashCode() + "] ");
            }
            gotoFullscreen();
        }
    }

    /**
     * Pauses the media directly without touching noPay; it does nothing before startVideo has
     * created mediaInterface.
     */
    public void pauseVideo() {
        if (mediaInterface != null) {
            mediaInterface.pause();
        }
    }

    /**
     * Clears noPay only when a media interface exists, so the trial lock stays in place before the
     * first start.
     */
    public void resumeVideo() {
        if (mediaInterface != null) {
            mediaInterface.start();
            noPay = false;

        }

    }

    /**
     * Uses the same rules as toFullscreenActivity: nothing at the end of the video, and it leaves
     * fullscreen only when screen is 1.
     */
    public void exitFullscreenIfNeeded() {
        if (state == STATE_AUTO_COMPLETE) {
            return;
        }
        if (screen == 1) {
            Jzvd.backPress();
        }
    }

    public boolean getOutOfTimeForFree() {
        return outOfTimeForFree;
    }

    /**
     * A percentage from progressBar, updated in onProgress and forced to 20 when the trial cutoff
     * hits.
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();

    }

    @Override
    public void onClick(View v) {
        // The parent handles its own controls first; both buy ids then lead to onBuyClick after
        // leaving fullscreen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_update_title:
                if (stateListener != null) {
                    exitFullscreenIfNeeded();
                    stateListener.onBuyClick();
                }
                break;

            case R.id.btn_buy:
                if (stateListener != null) {
                    exitFullscreenIfNeeded();
                    stateListener.onBuyClick();
                }
                break;
        }
    }

    @Override
    public void clickBack() {
        super.clickBack();
        stateListener.onReturnClick();
    }

    /**
     * Does not clear noPay, so a video locked at the cutoff stays locked until resumeVideo or
     * setupPaywall.
     */
    public void setBuyState(boolean state) {
        buyState = state;
    }


    public void setSeekBar(int progress) {
        // Turns a percentage into a position stored in seekToInAdvance; for example, duration
        // 60000 and progress 25 give 15000. Multiplying before dividing keeps the precision.
        seekToInAdvance = getDuration() * progress / 100;
    }

    public void setStateChangeListener(PlayStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The playing and paused states both set the same fixed image resource on the fullscreen
        // button.
        fullscreenButton.setImageResource(2131231302);
        if (stateListener == null) {
            return;
        }
        stateListener.onPlayStateChange(true);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        fullscreenButton.setImageResource(2131231302);
        if (stateListener == null) {
            return;
        }
        stateListener.onPlayStateChange(false);
    }

    @Override
    public void startVideo() {
        // Enforces the trial lock: restart attempts from playLayout or elsewhere return here until
        // noPay is cleared.
        if (noPay)
            return;
        Log.d("JZVD", "startVideo [" + hashCode() + "] ");
        // Registers this player as the current one before the media interface is built.
        Jzvd.setCurrentJzvd(this);
        try {
            // Builds the media engine by reflection through its constructor that takes a Jzvd; on
            // failure the stack trace is printed and setup continues.
            this.mediaInterface = (JZMediaInterface) mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        addTextureView();
        this.mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient audio focus on the music stream, using the listener shared by all
        // players.
        this.mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Keeps the screen on while this player's activity window is showing.
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Moves to the preparing state, which starts the engine preparing the source.
        onStatePreparing();
    }

    /**
     * Both branches clear noPay, so calling this unlocks a video that was paused at the cutoff.
     * Enabling the paywall sets buyState to false so onProgress applies the cutoff; disabling it
     * hides both layouts.
     */
    public void setupPaywall(boolean paywallEnabled, boolean showAdCopy) {
        showBuyLayout();
        if (paywallEnabled) {
            buyState = false;
            noPay = false;
            trialLayout.setVisibility(View.VISIBLE);
        } else {
            hideLayouts();
            buyState = true;
            noPay = false;
        }
        // The colour span covers characters 10 to 14, the last four of the 14-character tip; the
        // other branch colours 10 to 12, the last two of its 12 characters. Only this branch sets
        // the button and end texts.
        if (showAdCopy) {
            SpannableString spanStr = new SpannableString("部分试看，全部观看请开通会员");
            //设置部分文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8814"));
            spanStr.setSpan(foregroundColorSpan, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(spanStr);
            vipButton.setText("开通会员");
            endTipText.setText("试看结束，请开通会员后继续观看本课程所有视频");
        } else {
            SpannableString spanStr = new SpannableString("部分试看，全部观看请购买");
            //设置部分文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8814"));
            spanStr.setSpan(foregroundColorSpan, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(spanStr);
        }

    }

    @Override
    public void onProgress(int progress, long p, long l) {
        super.onProgress(progress, p, l);
        progressBar.setProgress(progress);
        if (stateListener != null) {
            stateListener.onProgress(progress);
        }
        Log.i("JZVD", "onProgress: progress = " + progress + "position = " + p + "duration = " + l + "buyState = " + buyState + "isNoPay = " + noPay);
        // Without purchase only the first fifth of the video is playable
        if (!buyState) {
            // Example: duration 300000 gives a cutoff of 60000, so p 59999 clears the flag and p
            // 60000 sets it. The noPay check pauses and shows the overlay only on the first
            // callback past the cutoff.
            if (p >= getDuration() / 5) {
                outOfTimeForFree = true;
                if (!noPay) {
                    mediaInterface.pause();
                    // 20 matches the one-fifth cutoff, whatever percentage the parent reported.
                    progressBar.setProgress(20);
                    noPay = true;
                    showControlsLayout();
                }
            } else {
                outOfTimeForFree = false;
            }
        } else {
            outOfTimeForFree = false;
        }
    }

    /**
     * Callbacks from the player to its host; all five are required by any implementation.
     */
    public interface PlayStateListener {

        void onBuyClick();

        void onProgress(int progress);

        void onPlayStateChange(boolean isPlay);

        void onReturnClick();

        void onStateChange(int state);

    }

    /**
     * An empty override, so buffer progress is never shown.
     */
    @Override
    public void setBufferProgress(int time) {


    }
}
