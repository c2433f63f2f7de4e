/*
 * A singleton controls looping background music, playing a cached bgm.mp3 through the
 * application's shared PlayAudioManager. setOpen persists the on/off choice in BGMPlayPreferences
 * and starts or stops playback at once. initBackGroundListener registers with BackGroundTool:
 * playback stops when the app goes to the background. On activity state 5, music plays on a fixed
 * set of screens when the saved state is on, and stops on every other screen. onCompletion calls
 * play again, which makes the loop.
 */
package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.os.Bundle;

import com.zenvetix.activity.HomeActivity;
import com.cyrevel.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.preferences.BGMPlayPreferences;
import com.cyrevel.wisdom.structure.activity.DirectionActivity;
import com.cyrevel.wisdom.structure.manger.BGMManager;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.shelf.BookShelfActivity;

import java.io.File;

/**
 * 背景音乐播放工具
 */
public class BGMPlayTool implements PlayAudioManager.AudioPlayListener {
    private PlayAudioManager playAudioManager;
    /**
     * Created eagerly in the static block, so getInstance never returns null.
     */
    private static final BGMPlayTool BGM_PLAY_TOOL;

    static {
        BGM_PLAY_TOOL = new BGMPlayTool();
    }

    private BGMPlayTool() {
    }

    public static BGMPlayTool getInstance() {
        return BGM_PLAY_TOOL;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BGMPlayTool setOpen(boolean flag) {
        //保存到本地
        BGMPlayPreferences.catchBGMState(WisDomApplication.getInstance().getApplicationContext(), flag);
        if (!flag) {
            //停止
            stopPlay();
        } else {
            //开启
            play();
        }
        return this;
    }

    public boolean isOpen() {
        return BGMPlayPreferences.getBGMState(WisDomApplication.getInstance().getApplicationContext());
    }

    /**
     * 初始化跟随界面切换的需求
     */
    public void initBackGroundListener() {

        BackGroundTool backGroundTool = BackGroundTool.getInstance();
        backGroundTool.addListener(new BackGroundTool.OnBackGroundListener() {
            @Override
            public void onChangeBackGround(Activity topActivity, boolean isBackGround) {
                if (isBackGround) {
                    //退出界面就停止播放
                    stopPlay();
                }
            }
        });
        backGroundTool.addActivityStateListener(new BackGroundTool.OnActivityStateChangeListener() {
            @Override
            public void onActivityStateChange(int state, Activity activity, Bundle bundle) {

                // Only state 5 is handled; all other activity states are ignored.
                if (state == 5) {
                    boolean bgmState = BGMPlayPreferences.getBGMState(WisDomApplication.getInstance());
                    //进入首页、书架等界面时播放，其他界面停止
                    if (isHome(activity) || activity instanceof BookShelfActivity || activity instanceof HuibenGridShowActivity || activity instanceof HomeActivity || (activity instanceof DirectionActivity && ((DirectionActivity) activity).canPlayBgm())) {
                        // On a listed screen with the saved state off, nothing is called, so any
                        // current playback is left as it is.
                        if (bgmState)
                            play();
                    } else {
                        stopPlay();
                    }
                }
            }
        });
    }

    public BGMPlayTool play() {
        // The file sits in the cache folder under the SD manager's root path. If it is missing,
        // BGMManager.initBGM is called and playback continues with the same path.
        File localFile = new File(WisDomApplication.getInstance().getSDFileManager().getRootPath() + "/cache", "bgm.mp3");
        if (!localFile.exists()) {
            //本地没有文件
            BGMManager.initBGM(WisDomApplication.getInstance());
        }
        playAudioManager = WisDomApplication.getInstance().getPlayAudioManager();
        // Set on every play so that completion events on the shared player come back to
        // onCompletion and restart the music.
        playAudioManager.setAudioPlayListener(this);
        // When the player's state is 2, the path and initPlay are skipped, so a call in that state
        // leaves the current playback alone.
        if (playAudioManager.getState() != 2) {
            playAudioManager.setAudioPath(localFile.getAbsolutePath());
            playAudioManager.initPlay();
        }
        return this;
    }

    public BGMPlayTool stopPlay() {
        // Fetches the manager fresh rather than trusting the field, so stopping works even if play
        // never ran; a null manager is skipped.
        playAudioManager = WisDomApplication.getInstance().getPlayAudioManager();
        if (playAudioManager != null)
            playAudioManager.stop();
        return this;
    }

    @Override
    public void onStartPrepared(String Url) {

    }

    @Override
    public void onPrepared(String Url, int totalSize, int currentSize) {

    }

    @Override
    public void onMediaPlay(String Url) {

    }

    @Override
    public void onMediaPause(String Url) {

    }

    @Override
    public void onCompletion(String Url) {
        //重新播放
        play();
    }

    @Override
    public void onError(String Url, String erroInfo) {

    }

    @Override
    public void onSeekComplete(String Url) {

    }

    private boolean isHome(Activity activity) {
        // Matches only a DirectionActivity whose getTag() returns 4.
        return activity instanceof DirectionActivity && ((DirectionActivity) activity).getTag() == 4;
    }
}
