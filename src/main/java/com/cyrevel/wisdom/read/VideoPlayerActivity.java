/*
 * Plays a video from the "videoUrl" extra through a local caching proxy, starting playback at
 * once. It closes itself once the player's bottom progress bar reaches 100. A handler polls that
 * bar once a second from initVideo until then, and onDestroy stops the polling and shuts the proxy
 * down.
 */
package com.cyrevel.wisdom.read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.cyrevel.wisdom.application.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.jc_video_player)
    JCVideoPlayerStandard jcVideoPlayer;
    private HttpProxyCacheServer proxy;
    /**
     * Each message first removes any queued duplicate, then either finishes or schedules the next
     * check one second later, so at most one check is pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.removeMessages(0);
            if (jcVideoPlayer.bottomProgressBar.getProgress() >= 100) {
                finish();
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        initVideo();
    }

    private void initVideo() {
        Intent intent = getIntent();
        String videoUrl = intent.getStringExtra("videoUrl");
        String title = intent.getStringExtra("title");
        proxy = new HttpProxyCacheServer(this);
        // The player is given the proxy address rather than the original URL, so the proxy can
        // cache the stream as it downloads.
        String proxyUrl = proxy.getProxyUrl(videoUrl);
        Log.i("test", "initVideo: " + proxyUrl);
        jcVideoPlayer.setUp(proxyUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title);
        // Simulating a tap on the start button begins playback without user input.
        jcVideoPlayer.startButton.performClick();
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        // Messages are removed before the field is cleared, so no queued check is left to run
        // against a null handler.
        handler = null;
        proxy.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
