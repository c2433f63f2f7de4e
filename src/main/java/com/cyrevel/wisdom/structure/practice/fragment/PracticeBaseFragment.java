/*
 * Gives each practice fragment a listener for attachment clicks, a check for whether a topic has a
 * selection, and the abstract step that reveals the answer.
 */
package com.cyrevel.wisdom.structure.practice.fragment;

import android.text.TextUtils;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.structure.practice.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;

public abstract class PracticeBaseFragment extends BaseFragment {
    protected DoHomeworkFragmentViewPagerAdapter.PracticeFragmentAttachListener listener;

    /**
     * 该题目是否已经答完了
     */
    public boolean isCheckTopicDone(TopicBean topicBean) {
        topicBean.computeResult();
        if (TextUtils.isEmpty(topicBean.getSelectionIds())) {
            return false;
        }
        return true;
    }

    public void setListener(DoHomeworkFragmentViewPagerAdapter.PracticeFragmentAttachListener listener) {
        this.listener = listener;
    }


    /**
     * 设置完成状态，显示答案
     */
    public abstract void setCompleteState();
}
