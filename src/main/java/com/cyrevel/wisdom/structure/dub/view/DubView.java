/*
 * Declares the screen operations for dubbing: showing the book, turning pages, showing playback
 * and recording controls, the clock, the evaluation score, the head text and a page indicator. It
 * also covers enabling page flips and closing the activity. Playback progress comes in two forms,
 * a long-valued one and an int-valued one.
 */
package com.cyrevel.wisdom.structure.dub.view;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;

public interface DubView {
    void showPlayProgress(long currentDuration, long duration);

    void turnNext(int currentPage);

    void turnPre(int currentPage);

    void showBook(ImageBookConfigBean imageBookConfig);

    void showClock(String msgForClock);

    void showLoading();

    void dismissLoading();

    void showPlay();

    void dismissPlay();

    void showPlaying();

    void stopPlaying();

    void showProgress(int currentDuration, int duration);

    void showPauseButton();

    void dismissPauseButton();

    void showRecordTool();

    void dismissRecordTool();

    void dismissClock();

    void showBottomBar();

    void dismissBottomBar();

    void showEvaluateScore(int score);

    void showHeadText(String s);

    void setPlaySourceViewAlpha(float v);

    void showHead();

    void dismissHead();

    void setNoHead();

    void finishActivity();

    void setCanFlip(boolean b);

    void initIndicator(int size);

    void setCurrentPage(int turnPage);

    void addIndicator(int turnPage);

    boolean isIndicatorContent(int turnPage);

    void showExpertTV(boolean b);
}
