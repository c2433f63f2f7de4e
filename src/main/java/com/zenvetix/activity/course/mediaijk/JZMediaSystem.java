/*
 * Adapts Android's MediaPlayer to the Jzvd player's media interface. prepare() frees any earlier
 * player, starts a fresh handler thread and builds and configures a MediaPlayer on it. Playback
 * commands are posted to that thread, while each MediaPlayer callback is forwarded to jzvd through
 * `handler`, which runs on the thread that called prepare(). The first SurfaceTexture offered is
 * kept in SAVED_SURFACE and starts preparation. Later textures are swapped for the saved one, so
 * the player keeps drawing into a single surface.
 */
package com.zenvetix.activity.course.mediaijk;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.Jzvd;
import cn.jzvd.JZMediaInterface;

public class JZMediaSystem extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

        public MediaPlayer mediaPlayer;

        public JZMediaSystem(Jzvd jzvd) {
        super(jzvd);
        }

@Override
public void prepare() {
        // Frees the previous player and quits its thread before new ones are made; this does
        // nothing until a player exists.
        release();
        // A new thread is needed on each call because release() quits the old one.
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // Bound to the calling thread's looper, so every forwarded callback reaches jzvd on that
        // thread and not on the media thread.
        handler = new Handler();
        mMediaHandler.post(() -> {
        try{
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(jzvd.jzDataSource.looping);
        mediaPlayer.setOnPreparedListener(JZMediaSystem.this);
        mediaPlayer.setOnCompletionListener(JZMediaSystem.this);
        mediaPlayer.setOnBufferingUpdateListener(JZMediaSystem.this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnSeekCompleteListener(JZMediaSystem.this);
        mediaPlayer.setOnErrorListener(JZMediaSystem.this);
        mediaPlayer.setOnInfoListener(JZMediaSystem.this);
        mediaPlayer.setOnVideoSizeChangedListener(JZMediaSystem.this);
        Class<MediaPlayer> clazz = MediaPlayer.class;
        // setDataSource(String, Map) is called reflectively to pass the header map
        java.lang.reflect.Method method = clazz.getDeclaredMethod("setDataSource", String.class, java.util.Map.class);
        method.invoke(mediaPlayer, jzvd.jzDataSource.getCurrentUrl().toString(), jzvd.jzDataSource.headerMap);
        // prepareAsync returns at once and onPrepared arrives later; the surface wraps
        // SAVED_SURFACE, so this relies on that texture having been saved first.
        mediaPlayer.prepareAsync();
        mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
        }catch(Exception e){
        // Any failure here, including a missing reflective method, is only printed, and no
        // callback reaches jzvd from this path.
        e.printStackTrace();
        }
        });
        }

@Override
public void onPrepared(MediaPlayer mp) {
        handler.post(()->jzvd.onPrepared());
        }

@Override
public void onCompletion(MediaPlayer mp) {
        handler.post(()->jzvd.onCompletion());
        }

@Override
public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(()->jzvd.setBufferProgress(percent));
        }

@Override
public void onSeekComplete(MediaPlayer mp) {
        handler.post(()->jzvd.onSeekComplete());
        }

@Override
public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        handler.post(()->jzvd.onError(what,extra));
        return true;
        }

@Override
public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(()->jzvd.onInfo(what,extra));
        return false;
        }

@Override
public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(()->jzvd.onVideoSizeChanged(width, height));
        }

@Override
public void start() {
        // Posting to the media thread queues this behind the setup runnable from prepare(), so it
        // never runs before the player is created.
        mMediaHandler.post(()->mediaPlayer.start());
        }

@Override
public void pause() {
        mMediaHandler.post(()->mediaPlayer.pause());
        }

@Override
public boolean isPlaying() {
        return mediaPlayer.isPlaying();
        }

@Override
public void setSpeed(float speed) {
        PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
        playbackParams.setSpeed(speed);
        mediaPlayer.setPlaybackParams(playbackParams);
        }

@Override
public void setVolume(float leftVolume, float rightVolume) {
        // Skipped before the first prepare(); the inner check covers release() clearing
        // mediaPlayer before the runnable runs.
        if(mMediaHandler == null)return;
        mMediaHandler.post(()->{
        if(mediaPlayer != null)mediaPlayer.setVolume(leftVolume, rightVolume);
        });
        }

@Override
public void seekTo(long time) {
        mMediaHandler.post(()->{
        try{
        // MediaPlayer.seekTo takes an int of milliseconds; a seek in an invalid player state is
        // caught and printed.
        mediaPlayer.seekTo((int)time);
        }catch(IllegalStateException e){
        e.printStackTrace();
        }
        });

        }

@Override
public void release() {
        // Nothing to free unless a prepare() has created all three.
        if(mMediaHandler == null || mMediaHandlerThread == null || mediaPlayer == null)return;
        // The old thread and player are captured because a following prepare() replaces the fields
        // before this runnable runs; the runnable frees them after commands already queued on that
        // thread.
        HandlerThread tmpHandlerThread = mMediaHandlerThread;
        MediaPlayer tmpMediaPlayer = mediaPlayer;
        mMediaHandler.post(new Runnable() {
@Override
public void run() {
        tmpMediaPlayer.setSurface(null);
        tmpMediaPlayer.release();
        tmpHandlerThread.quit();
        }
        });
        // Cleared at once so getCurrentPosition and getDuration return 0 from now on.
        mediaPlayer = null;
        }

@Override
public long getCurrentPosition() {
        if(mediaPlayer != null)return mediaPlayer.getCurrentPosition();
        else return 0;
        }

@Override
public long getDuration() {
        if(mediaPlayer != null)return mediaPlayer.getDuration();
        else return 0;
        }

@Override
public void setSurface(Surface surface) {
        // The player hands over the surface of its texture view; none is set before prepare().
        if(mediaPlayer != null)mediaPlayer.setSurface(surface);
        }

@Override
public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is saved and starts playback preparation; a later one, for example
        // after the view is attached again, is replaced by the saved texture so the existing
        // surface keeps being used.
        if(SAVED_SURFACE == null){
        SAVED_SURFACE = surface;
        prepare();
        }else{
       jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
        }

@Override
public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, which keeps SAVED_SURFACE
        // valid for reuse.
        return false;
        }

@Override
public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

@Override
public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
}
