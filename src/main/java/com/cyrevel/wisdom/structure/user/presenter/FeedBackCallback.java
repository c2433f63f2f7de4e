/*
 * Callback through which a feedback model reports upload progress, failure with a message, and
 * success.
 */
package com.cyrevel.wisdom.structure.user.presenter;

public interface FeedBackCallback {
    void showProgress(int process, int num);

    void onFeedBackFailed(String msg);

    void onFeedBackSuccess();
}
