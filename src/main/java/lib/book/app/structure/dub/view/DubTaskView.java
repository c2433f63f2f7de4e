package lib.book.app.structure.dub.view;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;

/**
 * The screen DubPresenter drives through a dubbing task (DubTaskActivity): the book and its page
 * indicator, source playback and recording controls, the countdown, scores and evaluation.
 */
public interface DubTaskView {
    void onBookLoaded(ImageBookConfigBean book);

    void initIndicator(int pageCount);

    void markPageCompleted(int position);

    boolean isPageDone(int position);

    void updateDubCount(int sum, int total);

    void setPagerScrollable(boolean scroll);

    void showLoading();

    void hideLoading();

    void showHeadView();

    void slideInHead();

    void slideOutHead();

    void onScaleAlphaChanged(float alpha);

    void onPlayStart();

    void onPlayStop();

    void onDurationChanged(long currentDuration, long totalDuration);

    void onRecordStart();

    void onRecordStop();

    void onRecordComplete();

    void resetPlayButtons();

    void disablePlayRecord();

    void showClock(String time);

    void hideClock();

    void showScore(int score);

    void showEvaluateText(String text);

    void setExpertEvaluationVisible(boolean visible);

    void matchComplete();

    void onUploadSuccess();

    void exitPage();
}
