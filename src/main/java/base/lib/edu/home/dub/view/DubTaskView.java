package base.lib.edu.home.dub.view;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;

/**
 * The screen DubTaskPresenter drives through a received dubbing task (DubTaskReciveActivity):
 * the book and its page indicator, source playback and recording controls, the countdown,
 * scores and evaluation.
 */
public interface DubTaskView {
    void onBookConfigLoaded(ImageBookConfigBean bookConfig);

    void initIndicator(int pageCount);

    void markPageCompleted(int position);

    boolean isPageCompleted(int position);

    void updateDubCount(int dubCount, int taskDubCount);

    void setPageScrollable(boolean scroll);

    void showLoading();

    void dismissLoading();

    void showHeadView();

    void startHeadEnterAnimation();

    void startHeadExitAnimation();

    void setPlaySourceAlpha(float fraction);

    void onPlayStarted();

    void onPlayPaused();

    void onPlayCompleted();

    void onProgress(long processedValue, long totalValue);

    void onRecordStart();

    void onRecordStop();

    void resetPlayButtons();

    void enablePlayRecord();

    void disablePlayRecord();

    void showClock(String clockStr);

    void hideClock();

    void showScore(int score);

    void showEvaluationText(String content);

    void updateExpertEvaluation(boolean show);

    void onTaskCompleted();

    void exit();
}
