/*
 * Checks that feedback text is present, then hands contact, text and attachments to a
 * FeedbackModel built with this presenter as its callback.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.structure.user.model.FeedbackModel;

import java.util.List;

public class FeedbackPresenter implements FeedBackCallback {
    private FeedbackModel mModel;
    private Activity mActivity;

    public FeedbackPresenter(Activity activity) {
        mActivity = activity;
        // Passing this wires the model's progress, failure and success reports back to this
        // object.
        mModel = new FeedbackModel(mActivity, this);
    }

    public void uploadFeedback(String contact, String content, List<AttachBean> attachBeanList) {
        // Only the content is required. Empty or null content shows a toast and sends nothing,
        // while contact and attachments pass through unchecked.
        if (TextUtils.isEmpty(content))
            ToastUtils.show("没有输入你的反馈说明呢");
        else {
            mModel.upload(contact, content, attachBeanList);
        }
    }

    @Override
    public void showProgress(int process, int num) {

    }

    @Override
    public void onFeedBackFailed(String msg) {

    }

    @Override
    public void onFeedBackSuccess() {

    }
}
