/*
 * Connects one activity to DubTaskPresenter in both directions. The activity must be both this
 * screen's DubTaskView and a LifecycleOwner. It calls the public methods here, and each one is
 * forwarded to the presenter one to one. The presenter's view calls come back through TaskView,
 * which maps each of them onto one of the activity's own methods. The only logic of its own is
 * onDetailClick. Call init with the screen's intent first, because it parses the course work and
 * starts loading the book.
 */
package com.zenvetix.activity.course;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;
import com.zenvetix.bean.CourseWorkBean;

import lib.book.app.structure.dub.view.DubTaskView;

/**
 * The course dubbing task of DubTaskActivity. The work is DubTaskPresenter's, the same task flow
 * of DubTaskReciveActivity; this passes its calls to this screen's own view methods, and adds the
 * task requirement shown by onDetailClick.
 */
public class DubPresenter {

    private final Activity activity;
    private final DubTaskPresenter presenter;

    public DubPresenter(final DubTaskView view) {
        // The view is the activity that hosts the task.
        activity = (Activity) view;
        // Both casts throw ClassCastException if the view is not an Activity and a LifecycleOwner.
        // The lifecycle is passed on to the presenter's book model.
        presenter = new DubTaskPresenter(activity, new TaskView(view), ((LifecycleOwner) view).getLifecycle());
    }

    public void init(Intent intent) {
        // Parses the CourseWorkBean, makes the task's recording folder and starts loading the
        // book. On missing data the presenter closes the screen.
        presenter.parseIntent(intent);
    }

    public boolean canShowEvaluation() {
        // Returns true only after openExpertEvaluation(true) has been called.
        return presenter.shouldShowEvaluation();
    }

    public void resume() {
        presenter.onResume();
    }

    public void stop() {
        presenter.onStop();
    }

    public void selectPage(int position) {
        presenter.selectPage(position);
    }

    public void onPagerClick(boolean showHead) {
        // The head is toggled only while the current page is evaluable and nothing is playing.
        presenter.onViewPagerClick(showHead);
    }

    public void showEvaluateDetail(int top) {
        // The dialog opens only when the current page has an expert result from the engine.
        presenter.showEvaluationDetail(top);
    }

    public boolean isPlaying() {
        return presenter.isPlaying();
    }

    public boolean isRecording() {
        return presenter.isRecording();
    }

    /**
     * Shows the task's requirement.
     */
    public void onDetailClick() {
        CourseWorkBean courseWork = presenter.getCourseWork();
        // Nothing is shown before init has parsed a course work.
        if (courseWork == null) {
            return;
        }
        // Any button only dismisses the dialog. The body text is the course work's main point.
        new MessageDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "作业要求", courseWork.getMainPoint(), false, true).show();
    }

    public void share() {
        // Uploads every recorded page and submits the work. A successful submit closes the screen.
        presenter.share();
    }

    public void startRecord() {
        // Works as a toggle: a call made while recording, or during the countdown, stops it
        // instead.
        presenter.startRecord();
    }

    public void openExpertEvaluation(boolean open) {
        presenter.openExpertEvaluation(open);
    }

    public void playSource() {
        presenter.playSource();
    }

    public void stopPlay() {
        presenter.stopPlay();
    }

    public void playRecord() {
        presenter.playRecord();
    }

    public void destroy() {
        // Clears every pending handler message and releases the presenter's model, so call it
        // last.
        presenter.destroy();
    }

    /**
     * DubTaskPresenter's view calls under this screen's names.
     */
    private static class TaskView implements base.lib.edu.home.dub.view.DubTaskView {
        /**
         * The wrapped activity view. TaskView keeps no state of its own.
         */
        private final DubTaskView view;

        TaskView(DubTaskView view) {
            this.view = view;
        }

        @Override
        public void updateExpertEvaluation(boolean show) {
            view.setExpertEvaluationVisible(show);
        }

        @Override
        public void setPlaySourceAlpha(float fraction) {
            view.onScaleAlphaChanged(fraction);
        }

        @Override
        public void onPlayPaused() {
            // Both a pause and a finished playback end in onPlayStop, so the screen does not tell
            // them apart.
            view.onPlayStop();
        }

        @Override
        public void onRecordStart() {
            view.onRecordStart();
        }

        @Override
        public void onRecordStop() {
            view.onRecordStop();
        }

        @Override
        public void resetPlayButtons() {
            view.resetPlayButtons();
        }

        @Override
        public void onProgress(long processedValue, long totalValue) {
            view.onDurationChanged(processedValue, totalValue);
        }

        @Override
        public void startHeadEnterAnimation() {
            view.slideInHead();
        }

        @Override
        public void startHeadExitAnimation() {
            view.slideOutHead();
        }

        @Override
        public void showHeadView() {
            view.showHeadView();
        }

        @Override
        public void markPageCompleted(int position) {
            view.markPageCompleted(position);
        }

        @Override
        public boolean isPageCompleted(int position) {
            // The presenter reads this to avoid marking the same page twice.
            return view.isPageDone(position);
        }

        @Override
        public void showScore(int score) {
            view.showScore(score);
        }

        @Override
        public void showEvaluationText(String content) {
            view.showEvaluateText(content);
        }

        @Override
        public void hideClock() {
            view.hideClock();
        }

        @Override
        public void showClock(String clockStr) {
            view.showClock(clockStr);
        }

        @Override
        public void setPageScrollable(boolean scroll) {
            view.setPagerScrollable(scroll);
        }

        @Override
        public void onTaskCompleted() {
            // The presenter reports completion just before it sets RESULT_OK and exits.
            view.onUploadSuccess();
        }

        @Override
        public void onPlayStarted() {
            view.onPlayStart();
        }

        @Override
        public void enablePlayRecord() {
            // The presenter calls this when the current page has a recording to play, and it maps
            // to the screen's onRecordComplete.
            view.onRecordComplete();
        }

        @Override
        public void updateDubCount(int dubCount, int taskDubCount) {
            view.updateDubCount(dubCount, taskDubCount);
        }

        @Override
        public void initIndicator(int pageCount) {
            view.initIndicator(pageCount);
        }

        @Override
        public void disablePlayRecord() {
            view.disablePlayRecord();
        }

        @Override
        public void dismissLoading() {
            view.hideLoading();
        }

        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void onBookConfigLoaded(ImageBookConfigBean bookConfig) {
            view.onBookLoaded(bookConfig);
        }

        @Override
        public void onPlayCompleted() {
            view.onPlayStop();
        }

        @Override
        public void exit() {
            // Called when the course work or book data is unusable, and after a successful submit.
            view.exitPage();
        }
    }
}
