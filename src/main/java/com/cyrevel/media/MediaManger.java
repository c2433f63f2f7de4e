/*
 * Plays local audio through one shared PlayAudioManager and reports progress, start, end, pause
 * and errors to a caller's listener. It also reads the duration of local or remote audio,
 * downloading remote files into a cache first. Playback goes from playMp3 to the player's
 * onPrepared callback in PlayListener. That callback starts a Handler that polls the position
 * every 50 ms until the track ends or until pauseMp3, onCompletion or release removes its
 * messages. Remote files are cached under a name built from the MD5 of the URL, so
 * getSingleMediaPlayer downloads a given URL once and later reads the duration from the cached
 * file.
 */
package com.cyrevel.media;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornevik.retrofit2.base.BaseProgressInfo;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.download.DownloadControl;
import com.lornevik.retrofit2.download.DownloadInfo;
import com.lornevik.retrofit2.download.DownloadManager;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaManger {
    public static final int PAUSE = 1;
    public static final int PLAYING = 2;
    public static final int STOP = 3;
    /**
     * Single shared instance; every caller of getInstance works on the same player, handler and
     * state.
     */
    private static final MediaManger MEDIA_MANGER = new MediaManger();
    private static final String TAG = "mediaManager";

    /**
     * Returns PLAYING after playMp3 and STOP after release or completion; pauseMp3 does not change
     * it, so a paused track still reports PLAYING.
     */
    public int getState() {
        return state;
    }
    //播放状态 1 暂停，2 播放  3 停止

    private int state;
    /**
     * Polls the playback position; it is created on the first onPrepared with a listener, reused
     * afterwards, and set back to null only by release.
     */
    private Handler handler;
    private PlayAudioManager playAudioManager;
    private Context context;
    private String lastPath;

    /**
     * Gates the missing-file error in playMp3 and the toast in pauseMp3; an empty path is reported
     * to the listener regardless of this flag.
     */
    private boolean showMsg = true;

    public static MediaManger getInstance() {
        return MEDIA_MANGER;
    }

    public void setShowState(boolean showState) {
        this.showMsg = showState;
    }


    /**
     * The application context is taken on first use and kept for the PlayAudioManager built below.
     */
    public void playMp3(String mediaPath, final OnPlayingProgressListener progressListener) {
        if (context == null)
            context = WisDomApplication.getInstance().getApplicationContext();
        // A null or empty path reports an error to the listener, if there is one, and returns
        // without touching the player.
        if (TextUtils.isEmpty(mediaPath)) {
            if (progressListener != null) {
                progressListener.onPlayError("音频文件不存在");
            }
            return;
        }
        final File file = new File(mediaPath);
        if (!file.exists()) {
            if (showMsg)
                if (progressListener != null) {
                    progressListener.onPlayError("音频文件不存在");
                }
            return;
        }
        // The PlayAudioManager is built once and reused for every later track.
        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(context);
        }
        // Unless the player reports state 3, the new path and a fresh PlayListener are installed
        // and the player is initialised again; in state 3 the earlier path and listener stay and
        // only the polling is restarted through the existing handler.
        if (playAudioManager.getState() != 3) {
            playAudioManager.setAudioPath(file.getAbsolutePath());
            playAudioManager.setAudioPlayListener(new PlayListener(progressListener));//设置播放监听
            playAudioManager.initPlay();
        } else {
            if (handler != null)
                handler.sendEmptyMessage(0);
        }
        // play() runs on both branches, and state is marked PLAYING before onPrepared arrives.
        playAudioManager.play();
        state = MediaManger.PLAYING;
    }

    /**
     * Schedules the first tick 50 ms later. The handler captures the listener of the first call,
     * and later calls only clear pending ticks and reschedule, so progress keeps going to that
     * first listener until release sets the handler to null. The no-argument Handler binds to the
     * Looper of the thread running onPrepared.
     */
    private void setHandler(final OnPlayingProgressListener progressListener, final int totalDuration) {
        if (handler != null) {
            handler.removeMessages(0);
        } else {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each tick reads position and duration, reports them, and queues the next
                    // tick until the position reaches the duration; at 9990 of 10000 ms one more
                    // tick is queued, and at 10000 polling stops.
                    int currentduration = playAudioManager.getCurrentduration();
                    int duration = playAudioManager.getDuration();
                    progressListener.onProgress(duration, currentduration);
                    if (currentduration >= duration) {
                        return;
                    }
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(0, 50);
                }
            };
        }
        handler.sendEmptyMessageDelayed(0, 50);
    }

    /**
     * Plays without a listener, so onPrepared starts no polling and errors go unreported.
     */
    public void playMp3(String audioPath) {
        playMp3(audioPath, null);
    }

    /**
     * Pauses only when the player reports state 2, and removes pending ticks so no progress is
     * reported while paused; with no player yet it can only show a toast.
     */
    public void pauseMp3() {
        if (playAudioManager == null) {
            if (showMsg)
                ToastUtils.show("没有播放的音频文件");
        } else {
            if (playAudioManager.getState() == 2) {
                playAudioManager.pause();
                if (handler != null) {
                    handler.removeMessages(0);
                }
            }
        }
    }

    /**
     * Stops polling and drops the handler, so the next onPrepared builds a new one bound to the
     * new listener; the PlayAudioManager is stopped but kept for reuse.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        if (playAudioManager != null) {
            playAudioManager.stop();
        }
        state = STOP;

    }


    /**
     * Bridges PlayAudioManager callbacks to one OnPlayingProgressListener. Each callback does
     * nothing when that listener is null, except onCompletion, which still marks STOP and stops
     * polling.
     */
    private class PlayListener implements PlayAudioManager.AudioPlayListener {
        private OnPlayingProgressListener listener;

        public PlayListener(OnPlayingProgressListener listener) {
            this.listener = listener;
        }


        @Override
        public void onStartPrepared(String url) {

        }

        @Override
        public void onPrepared(String prePath, int duration, int currentPosition) {
            if (listener != null) {
                // The duration is forwarded as the total for both polling and onPlayStart.
                setHandler(listener, duration);
                listener.onPlayStart(duration);
            }
        }

        @Override
        public void onCompletion(String videoPath) {
            if (listener != null)
                listener.onPlayEnd();

            state = MediaManger.STOP;
            if (handler != null)
                handler.removeMessages(0);
        }

        @Override
        public void onMediaPlay(String url) {

        }

        @Override
        public void onError(String filePath, String errorMsg) {
            if (listener != null)
                listener.onPlayError(errorMsg);
        }

        @Override
        public void onSeekComplete(String videoPath) {

        }

        /**
         * A pause from the player is reported as onPlayStop.
         */
        @Override
        public void onMediaPause(String path) {
            if (listener != null)
                listener.onPlayStop();
        }
    }

    public interface OnPlayingProgressListener {
        void onProgress(int total, int current);

        void onPlayError(String msg);

        void onPlayEnd();

        void onPlayStart(int total);

        void onPlayStop();

    }

    public interface OnGetMediaDurationListener {
        void getDuration(String url, int duration);

        void getError();
    }

    public interface OnDownLoadMediaListener {
        void onDownSuccess(String filePath);

        void onDownFailed();
    }


    /**
     * Joins the cache directory for the given type, the MD5 of the URL and the extension, so the
     * same URL always maps to the same file.
     */
    private String getMD5Name(String netUrl, int type, String format) {
        FileUtils.getSDCache(1);
        return FileUtils.getSDCache(type) + File.separator + MD5Util.getMD5Code(netUrl) + format;
    }

    /**
     * For a remote URL the cached copy is used when present; otherwise it is downloaded first. A
     * failed download calls getError, while a file that cannot be read still reports through
     * getDuration with 0. The listener must be non-null, and the activity is needed for
     * runOnUiThread.
     */
    public void getSingleMediaPlayer(final Activity activity, String mediaPath, boolean isLocalPath, final OnGetMediaDurationListener onGetMediaDurationListener) {
        if (!isLocalPath) {
            final String localPath = getLocalPath(mediaPath);
            File localFile = new File(localPath);
            if (localFile.exists()) {
                initMediaPlayer(activity, localFile.getAbsolutePath(), onGetMediaDurationListener);
            } else {
                downLoadMediaFile(mediaPath, localPath, new OnDownLoadMediaListener() {
                    @Override
                    public void onDownSuccess(String s) {
                        initMediaPlayer(activity, localPath, onGetMediaDurationListener);
                    }

                    @Override
                    public void onDownFailed() {
                        onGetMediaDurationListener.getError();
                    }
                });
            }
        } else {
            initMediaPlayer(activity, mediaPath, onGetMediaDurationListener);
        }
    }

    /**
     * Requires an earlier playMp3 with an existing file; before that the manager is null and this
     * call throws NullPointerException.
     */
    public MediaPlayer getMediaplayer() {
        return playAudioManager.getMediaPlayer();
    }

    /**
     * Uses a throwaway MediaPlayer only to read the duration, released once prepared or on failure.
     */
    private void initMediaPlayer(Activity activity, final String url, final OnGetMediaDurationListener listener) {
        // The player is created on the UI thread, so its prepared and error callbacks also arrive
        // on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mp.release();
                            listener.getDuration(url, 0);
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call a completion listener.
                            return true;
                        }
                    });
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            int duration = mediaPlayer.getDuration();
                            // These two values are reported as 0, the same as a failure.
                            if (duration == 314835072 || duration == -1) {
                                duration = 0;
                            }
                            listener.getDuration(url, duration);
                            mediaPlayer.release();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    listener.getDuration(url, 0);
                }
            }
        });
    }

    /**
     * Cache location for a remote audio URL, always with the .mp3 extension, whether or not it has
     * been downloaded yet.
     */
    public String getLocalPath(String netUrl) {
        return getMD5Name(netUrl, 1, ".mp3");
    }

    public void downLoadMediaFile(String netPath, final String localPath, final OnDownLoadMediaListener onDownLoadMediaListener) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // An existing download for the same URL is reused, so repeated requests share one
        // transfer; each call replaces its load listener, so only the latest caller is notified.
        DownloadControl control = (DownloadControl) downloadManager.get(netPath);
        if (control == null) {
            control = (DownloadControl) downloadManager.add(new DownloadInfo("https://m.reader-app.example/media/", localPath, netPath), netPath);
        }
        //设置进度监听
        control.setLoadListener(new OnProgressListener() {
            @Override
            public void onChange(int code) {

            }

            @Override
            public void onError(int errorType) {
                onDownLoadMediaListener.onDownFailed();
            }

            @Override
            public void onWarm(int code) {

            }

            // Only an onLoading with success set reports completion, and it passes the precomputed
            // localPath; progress events with success false are ignored.
            @Override
            public void onLoading(BaseProgressInfo progressInfo, boolean success, long caseId, long total) {
                //成功会返回本地路径(无默认名字)
                if (success) {
                    onDownLoadMediaListener.onDownSuccess(localPath);
                }
            }
        });
        control.start();
    }

    /**
     * Formats a time in epoch milliseconds with the given SimpleDateFormat pattern in the default
     * time zone; a new formatter on each call keeps one instance from being shared across threads.
     */
    public String getTimeString(long time, String format) {
        Date date = new Date(time);
        return new SimpleDateFormat(format).format(date);
    }
}
