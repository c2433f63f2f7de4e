/*
 * Shows one of three dialog-style screens chosen by the "tag" extra: an image loaded from
 * "picUrl", a title and content text pair, or an audio player for "audioUrl". The audio player
 * keeps its own State value next to a single MediaPlayer, and play, pause, stop and the seek bar
 * listener each switch on that state before calling the player and updating it. While audio plays,
 * a Handler reposts a runnable every second that moves the seek bar and the elapsed-time text.
 * Pausing, stopping, touching the seek bar and destroying the activity clear those callbacks.
 * Closing by tapping the root view or pressing back stops playback first, and onDestroy releases
 * the player.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.BaseActivity;

public class DialogActivity extends BaseActivity {
    private FrameLayout activityDialog;


    private Intent intent;

    private MediaPlayer mediaPlayer;

    private TextView playTime;

    private TextView totalTime;

    private ImageView imgPlay;
    private ImageView imgPause;

    private SeekBar sb;

    /**
     * Mirrors the MediaPlayer lifecycle; the methods trust this value instead of asking the
     * player, so every call that changes the player must also set it.
     */
    private State currentState = State.Idle;

    /**
     * The only thing this handler ever queues is the seek-bar updater, so
     * removeCallbacksAndMessages(null) is how the update loop is stopped.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        String tag = intent.getStringExtra("tag");
        // A missing tag makes the String switch throw a NullPointerException, and an unknown tag
        // leaves no layout set.
        switch (tag) {

            case "hua":
                setContentView(R.layout.dialog_wo_hua_item);
                initHuaView();
                break;
            case "jiang":
                setContentView(R.layout.dialog_wo_jiang_item);
                initJiangView();
                break;
            case "bian":
                setContentView(R.layout.activity_alert_dialog);
                initBianView();
                break;
        }

    }

    private void initJiangView() {
        final String audioUrl = intent.getStringExtra("audioUrl");
        System.out.println("DialogActivity,path===" + audioUrl);
        playTime = (TextView) findViewById(R.id.play_time);
        totalTime = (TextView) findViewById(R.id.total_time);

        imgPlay = (ImageView) findViewById(R.id.ivPlayAudio);
        imgPause = (ImageView) findViewById(R.id.ivPauseAudio);

        // Only the play icon shows at first; the click handlers swap the two icons so one is
        // visible at a time.
        imgPause.setVisibility(View.GONE);

        sb = (SeekBar) findViewById(R.id.skbProgress);

        // Progress is treated as a millisecond position and passed straight to seekTo, matching a
        // max taken from getDuration().
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();


                // Prepared, Paused and Stopped all end in Started, so releasing the thumb also
                // starts playback; Idle does nothing to the player.
                switch (currentState) {
                    case Prepared:
                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();
                        currentState = State.Started;
                        break;

                    case Started:

                        mediaPlayer.seekTo(progress);
                        break;


                    case Paused:

                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();
                        currentState = State.Started;
                        break;


                    // After stop() the player must be prepared again before seekTo and start; a
                    // failed prepare is only printed and start still runs.
                    case Stopped:
                        try {
                            mediaPlayer.prepare();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mediaPlayer.seekTo(progress);
                        mediaPlayer.start();
                        currentState = State.Started;

                        break;

                    default:
                        break;
                }

                // Restarts the updater that onStartTrackingTouch removed, whatever branch ran
                // above.
                startupdateSeekBar();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Halts the one-second updater while dragging, so polling does not move the thumb
                // under the finger.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }
        });

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPlay.setVisibility(View.GONE);
                imgPause.setVisibility(View.VISIBLE);
                play(audioUrl);
            }
        });

        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPause.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                pause();
            }
        });

        // Prepares the player up front so the first tap on play finds the state Prepared.
        initMp3(audioUrl);
    }


    private void initMp3(String path) {
        // Only the first call builds a player; later calls do nothing, so a different path is
        // ignored once a player exists. If setDataSource or prepare throws, the state stays Idle
        // and play() takes its default branch.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(path);
                // Synchronous prepare blocks the calling thread until the source is ready.
                mediaPlayer.prepare();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Rewinds and stops, then sets Stopped, so the next play takes the Stopped
                        // branch and prepares again; text and icons are reset to match.
                        mediaPlayer.seekTo(0);
                        stop();
                        currentState = State.Stopped;

                        playTime.setText("00:00");
                        imgPause.setVisibility(View.GONE);

                        imgPlay.setVisibility(View.VISIBLE);
                    }
                });


                currentState = State.Prepared;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int duration = mediaPlayer.getDuration();
                        sb.setMax(duration);

                        System.out.println("duration===" + duration);

                        totalTime.setText(formatTime(duration));
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the Prepared, Paused and Stopped branches reach startupdateSeekBar; Started and the
     * default branch return before it.
     */
    public void play(String path) {
        initMp3(path);

        switch (currentState) {
            case Prepared:
                mediaPlayer.start();

                currentState = State.Started;
                break;
            case Started:
                Toast.makeText(DialogActivity.this, "正在播放", Toast.LENGTH_SHORT).show();
                return;
            case Paused:
                mediaPlayer.start();

                currentState = State.Started;
                break;
            case Stopped:
                try {
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer.start();

                currentState = State.Started;

                break;

            default:
                Toast.makeText(DialogActivity.this, "无法播放", Toast.LENGTH_SHORT).show();
                imgPause.setVisibility(View.GONE);
                imgPlay.setVisibility(View.VISIBLE);
                return;
        }
        startupdateSeekBar();
    }

    /**
     * Each call posts a new self-reposting runnable, so callers clear the handler before calling
     * again or two loops would run. The first tick comes after 1000 ms.
     */
    private void startupdateSeekBar() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                int currentPosition = mediaPlayer.getCurrentPosition();
                sb.setProgress(currentPosition);

                playTime.setText(formatTime(currentPosition));

                Log.d("tag", "当前播放进度：" + currentPosition + "/" + mediaPlayer.getDuration());
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }


    public void pause() {
        switch (currentState) {

            case Started:
                mediaPlayer.pause();

                currentState = State.Paused;
                break;
            case Paused:
                Toast.makeText(DialogActivity.this, "已经暂停", Toast.LENGTH_SHORT).show();
                return;
            case Stopped:
                Toast.makeText(DialogActivity.this, "音乐已经停止", Toast.LENGTH_SHORT).show();
                return;
            default:
                break;
        }
        // Reached only from Started and the default branch; Paused and Stopped return above
        // without touching the handler.
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * From Idle or Prepared the player is not stopped, but the seek bar is still zeroed and the
     * updater removed.
     */
    public void stop() {
        switch (currentState) {

            case Started:
                mediaPlayer.stop();
                currentState = State.Stopped;
                break;
            case Paused:
                mediaPlayer.stop();
                currentState = State.Stopped;
                break;
            case Stopped:
                return;

            default:
                break;
        }

        sb.setProgress(0);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Truncates to whole seconds and zero-pads each field; for example 125400 ms gives 125 s, min
     * 2, sec 5, "02:05". Minutes are not wrapped into hours, so 3723000 ms gives "62:03".
     */
    private String formatTime(long time) {
        int totalSec = (int) (time / 1000);
        int min = totalSec / 60;
        int sec = totalSec % 60;

        String mString;
        String sString;
        if (min < 10) {
            mString = "0" + min;
        } else {
            mString = Integer.toString(min);
        }
        if (sec < 10) {
            sString = "0" + sec;
        } else {
            sString = Integer.toString(sec);
        }

        Log.d("tag", "foormatestring====" + mString + ":" + sString);

        return mString + ":" + sString;
    }

    enum State {
        Idle, Prepared, Started, Paused, Stopped
    }

    private void initHuaView() {
        String picUrl = intent.getStringExtra("picUrl");
        activityDialog = (FrameLayout) findViewById(R.id.activity_dialog);
        SimpleDraweeView img = (SimpleDraweeView) findViewById(R.id.dialog_pic_show);

        ImageLoader.loadImage(img, picUrl);

    }

    private void initBianView() {
        TextView mTextView = (TextView) findViewById(R.id.bian_item_title);
        TextView conetntView = (TextView) findViewById(R.id.bian_item_content);
        activityDialog = (FrameLayout) findViewById(R.id.activity_dialog);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        mTextView.setText(title);
        conetntView.setText(content);

    }

    public void closeDialog(View view) {
        // Acts only when the clicked view is the root frame, so taps on the dialog's inner views
        // pass through.
        if (view.getId() == R.id.activity_dialog) {
            if (mediaPlayer != null) {
                stop();
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stops audio first, then returns what the base class gives, so its usual back handling
        // still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null) {
                stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicking the pause icon in code runs the same path as a user tap: the icons swap and
        // pause() stops the updater.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            imgPause.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before release because the pending runnable calls getCurrentPosition on
        // mediaPlayer, which is about to be released and set to null.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
