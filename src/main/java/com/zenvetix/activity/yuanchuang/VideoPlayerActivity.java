/*
 * Plays a saved video work in a JCVideoPlayerStandard, starting at once, with back, delete and
 * share buttons. initVideo reads a MyZuoPinBean from the intent and passes its content URL through
 * an HttpProxyCacheServer before giving it to the player. onPause releases every player and
 * onDestroy shuts the proxy down. Delete goes to ShareHelper.delete, and share goes to
 * ShareHelper.share with the type "video".
 */
package com.zenvetix.activity.yuanchuang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import core.social.share.ShareHelper;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(2131297194)
    JCVideoPlayerStandard jcVideoPlayer;
    @BindView(2131297040)
    ImageView back;
    @BindView(2131297061)
    ImageView imgDelete;
    @BindView(2131297113)
    ImageView imgShare;
    @BindView(2131297287)
    LinearLayout linShow;

    private MyZuoPinBean zuoPin;
    /**
     * Created in initVideo during onCreate and shut down in onDestroy, so onDestroy relies on
     * initVideo having run.
     */
    private HttpProxyCacheServer proxy;

    /**
     * 视频播放完成后，退出界面
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressHandler.removeMessages(0);
            if (jcVideoPlayer.bottomProgressBar.getProgress() >= 100) {
                finish();
            } else {
                progressHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492967);
        ButterKnife.bind(this);

        initVideo();
    }


    private void initVideo() {
        zuoPin = (MyZuoPinBean) getIntent().getSerializableExtra("MyZuoPinBean");
        String url = zuoPin.getContentTrans();
        String title = zuoPin.getTitle();

        // The player receives the URL from HttpProxyCacheServer instead of the raw content URL.
        proxy = new HttpProxyCacheServer(this);
        // getProxyUrl returns a URL served by the local proxy, which fetches the original and
        // caches it. The player never receives the raw URL.
        url = proxy.getProxyUrl(url);
        jcVideoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, title);
        // Clicking the start button programmatically begins playback just as a user tap would.
        jcVideoPlayer.startButton.performClick();//自动开始播放
        // The player's own back button, title and thumbnail are hidden in favour of this
        // activity's controls.
        jcVideoPlayer.backButton.setVisibility(View.GONE);
        jcVideoPlayer.titleTextView.setVisibility(View.GONE);
        jcVideoPlayer.thumbImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos is static and stops every player. Nothing restarts playback on resume,
        // because initVideo runs only from onCreate.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxy.shutdown();
    }

    @OnClick({2131297040, 2131297061, 2131297113})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297040:
                finish();
                break;
            case 2131297061:
                // Unlike the image and text screens, delete is handed entirely to ShareHelper with
                // the bean and this activity.
                ShareHelper.delete(zuoPin, this);
                break;
            case 2131297113:
                ShareHelper.share(this, zuoPin.getBookId() + "", zuoPin.getBookName(), zuoPin.getBookIcon(), zuoPin.getTitle(), "video", zuoPin.getContentTrans());
                break;
        }
    }
}
