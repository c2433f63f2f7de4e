/*
 * Plays a short audio clip from a tappable bubble that shows an animated speaker icon on the left
 * and the clip length in seconds on the right. loadAudio stores the path, shows the given duration
 * and asks the shared MediaManger instance to measure the clip. Its callback replaces the path and
 * label on success, or clears the path on error. A tap first calls an optional outer listener.
 * When a path is set, it then starts the icon animation, releases the shared player and plays this
 * clip, with this view as the playback listener that stops the animation on end or error.
 */
package com.cyrevel.wisdom.structure.widget.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.media.MediaManger;
import com.cyrevel.wisdom.read.R;

public class ChartAudioCommonView extends RelativeLayout implements View.OnClickListener, MediaManger.OnPlayingProgressListener {

    private int heightCommonAudio;
    private int heightCommonAudioIcon;
    private TextView textView;
    private ImageView imageView;
    private View.OnClickListener onClickListener;
    /**
     * A single shared player: the release in onClick acts on the same player no matter which
     * bubble was tapped.
     */
    private MediaManger mediaManger = MediaManger.getInstance();
    private AnimationDrawable animationDrawable;
    private String path;

    public ChartAudioCommonView(Context context) {
        this(context, null);
    }

    public ChartAudioCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        heightCommonAudio = context.getResources().getDimensionPixelSize(R.dimen.height_chart_common_audio);
        heightCommonAudioIcon = context.getResources().getDimensionPixelSize(R.dimen.height_chart_common_audio_icon);
        // The icon is added before the text. Both are RelativeLayout children placed by rules: the
        // text is pinned right, and the icon stays at the default left.
        initAudioIcon(context);
        initAudioTime(context);
        setBackgroundResource(R.mipmap.bg_audio);
        setOnClickListener(this);
    }

    private void initAudioTime(Context context) {
        textView = new TextView(context);
        addView(textView);
        // getLayoutParams returns params only after addView has given the child default
        // RelativeLayout params, so the rules are added to that object after the child is added.
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        // "*''" is the placeholder shown while no duration is known.
        textView.setText("*''");
        layoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
    }

    private void initAudioIcon(Context context) {
        imageView = new ImageView(context);
        addView(imageView);
        // The frame animation is set as the background, not the image, because playAnim reads it
        // back with getBackground.
        imageView.setBackgroundResource(R.drawable.anim_chart_common_audio);
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.width = heightCommonAudioIcon;
        layoutParams.height = heightCommonAudioIcon;
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        // The outer listener runs even when no path is set; playback starts only for a non-empty
        // path.
        if (!TextUtils.isEmpty(path)) {
            playAnim();
            // The shared player is released before it is asked to play this path.
            mediaManger.release();
            mediaManger.playMp3(path, this);
        }
    }

    private void playAnim() {
        // The drawable is looked up once and cached, and later taps restart the same instance.
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) imageView.getBackground();
        }
        animationDrawable.start();
    }

    public void stopAnim() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    public void setOnAudioClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void loadAudio(final Activity activity, String path, int duration) {
        this.path = path;
        // A zero or negative duration shows the placeholder until the measured value arrives in
        // the callback below.
        if (duration <= 0) {
            textView.setText("*''");
        } else {
            textView.setText(duration + "''");
        }
        mediaManger.getSingleMediaPlayer(activity, path, false, new MediaManger.OnGetMediaDurationListener() {
            @Override
            public void getDuration(String filePath, int tempDuration) {
                // The path reported by the callback replaces the one stored at the start of
                // loadAudio.
                ChartAudioCommonView.this.path = filePath;
                // Milliseconds become whole seconds, rounded down: 2500 ms shows 2'', 400 ms is
                // raised to 1'' by the check below, and 0 ms stays 0.
                int seconds = tempDuration / 1000;
                // shorter than one second but not empty: show at least 1
                if (seconds == 0 && tempDuration != 0) {
                    seconds = 1;
                }
                if (activity != null) {
                    final int finalTempduration = seconds;
                    // The label is set through runOnUiThread so the view is updated on the main
                    // thread. With a null activity the label is not updated, although the path was
                    // already stored.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(finalTempduration + "''");

                        }
                    });
                }
            }

            @Override
            public void getError() {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty path makes later taps skip playback; only the outer
                            // listener still runs.
                            ChartAudioCommonView.this.path = "";
                            textView.setText("*''");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPlayStart(int duration) {

    }

    @Override
    public void onPlayEnd() {
        // Stops the icon animation when the clip finishes. onPlayError does the same when playback
        // fails.
        stopAnim();
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayError(String errorInfo) {
        stopAnim();
    }

    @Override
    public void onProgress(int progress, int duration) {

    }

}
