/*
 * Drives page-by-page picture book reading: it tracks the current page, plays each page's audio
 * through ReadModel, advances pages automatically on a timer and counts down an eye-protection
 * reminder. initData must be called first, since playback and the server requests read the book
 * config it stores. One Handler carries two messages: auto-play ticks that ask the ReadView to
 * show the next page or the share page, and one-minute eye-protection ticks. Audio listener
 * callbacks cancel the auto-play tick when a clip starts and reschedule it when it stops, ends or
 * fails, and ReadModel reports finished downloads back through onDownloadAudio.
 */
package com.cyrevel.wisdom.structure.read.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.media.MediaManger;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.read.fragment.ReadBookFragment;
import com.cyrevel.wisdom.structure.read.model.ReadModel;
import com.cyrevel.wisdom.structure.read.view.ReadView;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReadPresenter implements ReadPresenterListener {
    private static final int WHAT_AUTO_PLAY = 0x00;
    private static final int WHAT_EYE_TIME_DELAY = 0x01;


    private ReadView mView;
    private ReadModel mMode;
    private int currentPos;
    private List<ImageBookPageBean> pageBeanList;
    private ImageBookConfigBean bookConfigBean;
    /**
     * Auto-play interval in ms; after a clip ends the next tick comes at a fifth of it, 1000 ms.
     */
    private final int DELAY_TIME_AUTO_PLAY = 5000;
    private boolean isAutoPlay = true;
    private boolean isHasSound = true;
    private boolean isPlayEnglish = true;

    private Activity mActivity;
    /**
     * Remaining eye-protection time in ms, reduced by 60000 on each tick.
     */
    private long delayTime;//延迟时间
    private boolean hasPlayCompleteAudio;

    /**
     * Uses the fragment both as the view and, through getActivity(), as the activity, which is
     * captured once here.
     */
    public ReadPresenter(ReadBookFragment presenter) {
        this(presenter, presenter.getActivity());
    }

    public ReadPresenter(ReadView view, Activity activity) {
        mView = view;
        mActivity = activity;
        mMode = new ReadModel(this);
    }

    /**
     * Must run before play, readOverBook, readBookForMedal or requestReadType, which read the
     * stored config; it also starts the auto-play timer.
     */
    public void initData(ImageBookConfigBean configBean) {
        bookConfigBean = configBean;
        pageBeanList = bookConfigBean.getImageBookPageBeanList();
        setAutoPlay(true);
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (autoPlay) {
            // Enabling schedules one tick 5000 ms ahead without removing any already queued.
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, DELAY_TIME_AUTO_PLAY);
        } else {
            handler.removeMessages(WHAT_AUTO_PLAY);
        }
    }

    /**
     * Clears pending ticks and, when auto-play is on, schedules a fresh one 5000 ms out; the null
     * checks cover calls after onDestroy.
     */
    public void resetAutoPlay() {
        if (handler != null) {
            handler.removeMessages(WHAT_AUTO_PLAY);
        }
        if (isAutoPlay) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, DELAY_TIME_AUTO_PLAY);
            }
        }
    }

    public void play(int pos) {
        // Audio is considered only with sound on and an index inside the list; any other case
        // falls to the else branch.
        if (isHasSound && pageBeanList != null && pageBeanList.size() > pos) {
            ImageBookPageBean pageBean = pageBeanList.get(pos);
            String playUrl = pageBean.getMp3Url();
            String filePath = pageBean.getMp3UrlTrans(bookConfigBean.getRelativePath());
            // English audio is preferred; when the page has no English URL it falls back to the
            // default mp3, and when that is also empty playback is stopped.
            if (isPlayEnglish) {
                playUrl = pageBean.getEnglishUrl();
                filePath = pageBean.getEnglishMp3UrlTrans(bookConfigBean.getRelativePath());
                if (TextUtils.isEmpty(playUrl)) {
                    playUrl = pageBean.getMp3Url();
                    filePath = pageBean.getMp3UrlTrans(bookConfigBean.getRelativePath());
                    if (TextUtils.isEmpty(playUrl)) {
                        mMode.stopPlay();
                    }
                }
            }
            // The last page plays the completion clip instead of page audio, e.g. pos 9 of a
            // 10-page list.
            if (pos + 1 == pageBeanList.size()) {
                play();
            } else if (!UserModelManger.getInstance().getUserModel().isVip() && bookConfigBean.getIsVipPlay() == 1) {
                // VIP-only audio is not played for non-VIP users
            } else {
                // The listener from getPlayListener ties the clip's start and end to the auto-play
                // timer.
                mMode.play(pos, playUrl, filePath, getPlayListener());
            }
        } else {
            // With sound off, the last page still plays the completion clip and any other page
            // just stops audio.
            if (!isHasSound) {
                if (pos + 1 == pageBeanList.size()) {
                    play();
                } else {
                    mMode.stopPlay();
                }
            } else {
                mMode.stopPlay();
            }
        }
    }

    /**
     * Auto-advance is cancelled before the completion clip so the timer stops moving pages.
     */
    private void play() {
        handler.removeMessages(WHAT_AUTO_PLAY);
        mMode.playAudio();
    }

    /**
     * 如果是完本音频的播放
     */
    public void playReadComplete() {
        handler.removeMessages(WHAT_AUTO_PLAY);
        mMode.stopPlay();
        play();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the presenter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_AUTO_PLAY:
                    // With 10 pages, a tick at currentPos 8 opens the share page instead of page
                    // 9; currentPos is not advanced here, it changes through onPageSelect or
                    // setCurrentPage.
                    if (currentPos == pageBeanList.size() - 2) {
                        mView.jumpSharePage();
                    } else {
                        mView.onSetNextPage(currentPos + 1);
                    }
                    if (handler != null) {
                        // The tick reschedules itself every 5000 ms until removed.
                        handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, DELAY_TIME_AUTO_PLAY);
                    }
                    break;
                case WHAT_EYE_TIME_DELAY:
                    delayTime -= 1000 * 60;
                    // E.g. setting 1 gives 600000 ms, which reaches 0 after ten one-minute ticks
                    // and then shows the reminder without rescheduling.
                    if (delayTime <= 0) {
                        //跳出护眼模式
                        mView.showEyeProtect();
                    } else {
                        handler.sendEmptyMessageDelayed(WHAT_EYE_TIME_DELAY, 1000 * 60);
                    }
                    break;
            }
        }
    };

    private MediaManger.OnPlayingProgressListener getPlayListener() {
        return new MediaManger.OnPlayingProgressListener() {
            @Override
            public void onPlayStart(int id) {
                // A clip starting cancels auto-advance so the page stays until the clip stops or
                // ends.
                handler.removeMessages(WHAT_AUTO_PLAY);
            }

            @Override
            public void onPlayStop() {
                if (isAutoPlay) {
                    // A stop reschedules the tick after 3000 ms, an end after 1000 ms.
                    handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, 3000);
                }
            }

            @Override
            public void onPlayEnd() {
                if (isAutoPlay) {
                    handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, DELAY_TIME_AUTO_PLAY / 5);
                }
            }

            @Override
            public void onPlayError(String errorMsg) {
                ToastUtils.show(errorMsg);
                // An error restores the normal 5000 ms schedule.
                resetAutoPlay();
            }

            @Override
            public void onProgress(int current, int progress) {

            }
        };
    }

    public void onDestroy() {
        // currentPos -1 makes any later onDownloadAudio ignore its page; the handler is dropped
        // after both message types are cleared.
        currentPos = -1;
        mMode.stopPlay();
        handler.removeMessages(WHAT_AUTO_PLAY);
        handler.removeMessages(WHAT_EYE_TIME_DELAY);
        handler = null;
    }

    @Override
    public void onDownloadAudio(final int pos) {
        // Replays only if the downloaded page is still current, on the UI thread; play then finds
        // the file on disk.
        if (pos == currentPos) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    play(pos);
                }
            });
        }
    }

    @Override
    public void onRequestMedalSuccess(ArrayList<MedalInfoBean> list) {
        // A null or empty list opens nothing.
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(mActivity, MedalShowActivity.class);
            intent.putExtra("list", list);
            mActivity.startActivity(intent);
        }
    }

    /**
     * The page is set before playing so a download finishing later is matched against it.
     */
    public void onPageSelect(int pos) {
        currentPos = pos;
        play(pos);
    }

    public void setHasSound(boolean isHasSound) {
        this.isHasSound = isHasSound;
        // Turning sound on replays the current page at once.
        if (isHasSound) {
            play(currentPos);
        } else {
            mMode.stopPlay();
        }
    }

    public void stopPlay() {
        mMode.stopPlay();
    }

    public void setLanguage(boolean isPlayEnglish) {
        // Switching language replays the current page in the new language.
        this.isPlayEnglish = isPlayEnglish;
        play(currentPos);
    }

    public void onResume() {
        onResume(true);
    }


    public void onResume(boolean canPlayAudio) {
        // With canPlayAudio false nothing is restarted.
        if (canPlayAudio) {
            if (isAutoPlay)
                resetAutoPlay();
            if (isHasSound) {
                if (canPlayAudio)
                    play(currentPos);
            }
        }
    }

    /**
     * Pause cancels auto-advance and releases audio; onResume restarts both.
     */
    public void onPause() {
        handler.removeMessages(WHAT_AUTO_PLAY);
        mMode.stopPlay();
    }

    public void readOverBook() {
        mMode.readOverBook(bookConfigBean.getId());
    }

    public void readBookForMedal() {
        mMode.readBookForMedal(bookConfigBean.getId());
    }

    public void requestReadType(String readType) {
        mMode.requestReadType(readType, bookConfigBean.getId());
    }

    /**
     * 开启护眼时钟
     */
    public void initEyeProtectClock() {
        // A running countdown is cleared before the stored setting is read, so calling this again
        // starts it over.
        handler.removeMessages(WHAT_EYE_TIME_DELAY);
        String string = UserSharedPreferences.getString(mActivity, "eyeProtectTime", "0");
        // Settings 1 to 4 give 10 to 40 minutes and 5 gives 60 minutes; 0 disables the clock, and
        // any other value leaves delayTime as it was.
        switch (string) {
            case "0":
                delayTime = 0;
                break;
            case "1":
                delayTime = 600000;
                break;
            case "2":
                delayTime = 600000 * 2;
                break;
            case "3":
                delayTime = 600000 * 3;
                break;
            case "4":
                delayTime = 600000 * 4;
                break;
            case "5":
                delayTime = 600000 * 6;
                break;
        }
        // The first tick comes after one minute, like each later one.
        if (delayTime != 0) {
            //开启心跳
            handler.sendEmptyMessageDelayed(WHAT_EYE_TIME_DELAY, 1000 * 60);
        }
    }

    public int getCurrentPage() {
        return currentPos;
    }

    /**
     * @param currentPos currentPos
     */
    public void setCurrentPage(int currentPos) {
        this.currentPos = currentPos;
    }
}
