/*
 * Plays a page's audio through the shared MediaManger instance and runs a timer that turns pages
 * automatically. playAudio remembers the path so that setNeedAudio(true) can replay it later; when
 * audio is off or the file is missing, the player is released instead. The timer is Handler
 * message 0. Once armed by setNeedAutoFlip(true) or resetTime, it re-posts itself every 4000 ms,
 * and on each tick it asks the listener for the next page only if the player is not PLAYING. The
 * PlayAudioManager callbacks are passed on to the listener as audio start and stop events.
 * onDestroy removes pending ticks and nulls the handler, which ends the loop.
 */
package com.cyrevel.wisdom.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.media.MediaManger;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;

import java.io.File;

public class ReadingBookAudioPresenter extends BasePresenter implements PlayAudioManager.AudioPlayListener {
    private static final String TAG = "ReadingBookPresenter";
    private boolean needAudio = true;//是否需要播放音频
    private String audioPath = "";//当前播放的音频
    private ReadingBookPresenter.ReadingBookConfigListener listener;
    private boolean needAutoFlip = false;//是否需要自动翻页,默认是不需要
    MediaManger mediaManger = MediaManger.getInstance();

    public ReadingBookAudioPresenter(BaseActivity activity, ReadingBookPresenter.ReadingBookConfigListener listener) {
        super(activity);
        this.listener = listener;
        mediaManger.setShowState(false);
    }

    /**
     * This constructor leaves listener null, so every listener callback and every auto-flip tick
     * becomes a no-op.
     */
    public ReadingBookAudioPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the handler is nulled; otherwise a tick already queued
        // would fire after destroy.
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = null;
    }

    public void playAudio(String path) {
        // The path is stored even when audio is off, so that turning audio back on can play the
        // current page.
        audioPath = path;
        if (needAudio) {
            // A missing file releases the player rather than calling playMp3.
            if (new File(path).exists()) {
                mediaManger.playMp3(path);
            } else {
                mediaManger.release();
            }
        } else {
            mediaManger.release();
        }
    }

    public void pause() {
        if (mediaManger != null) {
            mediaManger.release();
        }
    }

    public void stop() {
        // The player is released only while handler is non-null, which means only before
        // onDestroy. After destroy, this method just logs.
        if (mediaManger != null && handler != null) {
            mediaManger.release();
            LogUtil.w(TAG, "stopPlay: 2");
        } else {
            if (handler == null) {
                LogUtil.w(TAG, "handler  kongzho : 1");
            } else if (mediaManger == null) {
                LogUtil.w(TAG, " mediaManger  kongzho : 2");
            }
        }
    }

    /**
     * Created without a Looper argument, so the handler binds to the looper of the thread that
     * builds the presenter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-posting happens before the flip check, so the 4 s cycle continues even on ticks
            // where no flip happens. For example, while audio is playing, each tick skips the
            // flip, and the first tick after playback stops turns the page. The loop reads the
            // field rather than `this`, so it stops once onDestroy nulls the handler.
            if (ReadingBookAudioPresenter.this.handler != null) {
                ReadingBookAudioPresenter.this.handler.sendEmptyMessageDelayed(0, 4000);
            }
            //音频未在播放时自动翻页（状态2为正在播放）
            if (needAutoFlip && mediaManger != null && mediaManger.getState() != MediaManger.PLAYING && listener != null) {
                listener.onNextpage();
            }
        }
    };

    @Override
    public void onPrepared(String path, int duration, int currentPosition) {

    }

    @Override
    public void onSeekComplete(String path) {

    }

    /**
     * Completion, error and pause all report as a stop, so the listener sees only two states.
     */
    @Override
    public void onCompletion(String audioPath) {
        if (listener != null) {
            listener.onAudioPlayStop();
        }
    }

    @Override
    public void onStartPrepared(String path) {
        if (listener != null) {
            listener.onAudioPlayStart();
        }
    }

    @Override
    public void onError(String path, String errorMessage) {
        if (listener != null) {
            listener.onAudioPlayStop();
        }
    }

    @Override
    public void onMediaPause(String path) {
        if (listener != null) {
            listener.onAudioPlayStop();
        }
    }

    @Override
    public void onMediaPlay(String path) {
        if (listener != null) {
            listener.onAudioPlayStart();
        }
    }


    /**
     * Turning audio off releases the player; turning it on replays the last path passed to
     * playAudio.
     */
    public void setNeedAudio(boolean needAudio) {
        this.needAudio = needAudio;
        if (!needAudio) {
            pause();
        } else {
            playAudio(audioPath);
        }
    }

    //设置自动翻页
    public void setNeedAutoFlip(boolean needAutoFlip) {
        this.needAutoFlip = needAutoFlip;
        // Pending messages are removed before posting, so repeated calls never stack more than one
        // tick chain. Each call restarts the full 4 s wait.
        if (needAutoFlip) {
            if (handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 4000);
            }
        } else {
            if (handler != null) {
                handler.removeMessages(0);
            }
        }
    }

    //获取自动翻页标志
    public boolean getNeedAutoFlip() {
        return needAutoFlip;
    }

    /**
     * 重新启动自动翻页倒计时
     */
    private void recycleHandlerMessage() {
        Log.v("test", "执行recycleHandlerMessage方法");
        if (handler != null) {
            handler.removeMessages(0);
        }
        // The countdown is re-armed only while auto-flip is on; otherwise this only cancels the
        // pending tick.
        if (needAutoFlip) {
            Log.v("test", "需要自动播放，Handler4秒后发送message");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, 4000);
            }
        }
    }

    /**
     * 停止倒计时
     */
    private void stopRecycleHandlerMessage() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    /**
     * 重新设置时间
     */
    public void resetTime() {
        // The public way to restart the 4 s wait, so the next automatic flip comes a full interval
        // from now.
        recycleHandlerMessage();
    }

}
