/*
 * Validates a feedback form, collects picked image paths, and turns the model's progress, failure
 * and success reports into view updates. commit passes the collected image list to FeedBackModel2,
 * which reports back through the FeedBackCallback methods, each of which ends in a view call.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.user.model.FeedBackModel2;
import com.cyrevel.wisdom.structure.user.view.FeedBackView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter2 implements FeedBackCallback {
    private List<String> mImgList;
    private FeedBackView mView;
    private FeedBackModel2 mModel;
    /**
     * Maximum number of images; getLimit subtracts the images already collected from it.
     */
    private int mLimitNum = 4;//上传数量限制

    public FeedbackPresenter2(FeedBackView view) {
        this.mView = view;
        mModel = new FeedBackModel2(this);
    }

    public void commit(String contact, String content) {
        // Content is checked before contact, so with both empty only the content toast shows. In
        // either case nothing is sent and no loading dialog opens.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入问题描述");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show("请输入联系方式");
            return;
        }
        mView.showLoadingDialog();
        // mImgList is still null here if no paths were ever added.
        mModel.handleFeedBack(contact, content, mImgList);
    }

    @Override
    public void showProgress(int percent, int num) {
        if (percent == -1) {
            mView.showProgress("");
        } else if (percent == -2) {
            mView.showProgress("图片处理中...");
        } else if (percent == -3) {
            mView.dismiss();
        } else {
            mView.showProgress("图片上传中:" + "第" + (percent + 1) + "张:" + num + "%");
        }
    }

    @Override
    public void onFeedBackFailed(String msg) {
        ToastUtils.show(msg);
        mView.dismiss();
    }

    @Override
    public void onFeedBackSuccess() {
        mView.showSuccess();
        mView.dismiss();
    }


    public void onGetFilePathList(ArrayList<String> filePathList) {
        // The list is created lazily and appended to, so repeated picks accumulate and the view
        // always receives the whole list.
        if (mImgList == null) mImgList = new ArrayList<>();
        if (filePathList != null)
            mImgList.addAll(filePathList);
        if (mImgList != null)
            mView.showImage(mImgList);
    }

    public int getLimit() {
        // Remaining slots: with 3 images collected this returns 4 - 3 = 1, and before any pick it
        // returns the full 4.
        if (mImgList == null) return mLimitNum;
        else
            return mLimitNum - mImgList.size();
    }

    public String getImgPath(int position) {
        // Returns null when no list exists yet or when position is at or past its end.
        if (mImgList != null && mImgList.size() > position) {
            return mImgList.get(position);
        }
        return null;
    }
}
