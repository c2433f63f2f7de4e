/*
 * Wraps an AnswerEntry to request the exam list for the book given at construction, creating the
 * entry on first query and reusing it after. onDestroy cancels the entry and drops it, so a later
 * query builds a fresh one.
 */
package com.cyrevel.wisdom.presenter;

import android.app.Activity;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.entry.AnswerEntry;

public class AnswerPresenter {

    private Activity activity;
    private AnswerEntry answerEntry;
    private final ImageBookConfigBean imageBookConfigBean;

    public AnswerPresenter(Activity activity, ImageBookConfigBean imageBookConfigBean) {
        this.activity = activity;
        this.imageBookConfigBean = imageBookConfigBean;
    }

    /**
     * The questions of this book arrive on the EventBus as a list of ExamListBean.ResultEntity.
     */
    public void queryExamList() {
        if (answerEntry == null) {
            answerEntry = new AnswerEntry(activity);
        }
        // The book id comes from the config passed to the constructor, which is final, so every
        // query asks for the same book.
        answerEntry.queryExamList(imageBookConfigBean.getId());
    }

    public void onDestroy() {
        if (answerEntry != null) {
            answerEntry.cancelEntry();
            answerEntry = null;
        }

    }

}
