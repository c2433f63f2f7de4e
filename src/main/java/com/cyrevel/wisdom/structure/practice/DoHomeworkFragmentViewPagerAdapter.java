/*
 * Supplies one practice fragment per topic to a ViewPager, and picks the fragment class from each
 * topic's item type. The topic list, the state value and the attach listener are fixed at
 * construction. getItem maps a page position to its topic and builds the fragment through
 * initFragment, which gives every fragment the same state and listener. As the pager settles on a
 * page, setPrimaryItem records that page's fragment, so callers can reach the visible question
 * through getCurrentFragment. As a state pager adapter, it can destroy pages that scroll away and
 * rebuild them later from saved state.
 */
package com.cyrevel.wisdom.structure.practice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.structure.practice.bean.TopicBean;
import com.cyrevel.wisdom.structure.practice.fragment.DoAxisFillBlankFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoChoiceFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoClassifyFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoFillBlankFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoJudgementFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoMatchFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoOralMathFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoSelectFillBlankFragment;
import com.cyrevel.wisdom.structure.practice.fragment.DoSortFragment;
import com.cyrevel.wisdom.structure.practice.fragment.PracticeBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DoHomeworkFragmentViewPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private int currentPageIndex = 0;

    private PracticeFragmentAttachListener listener;
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private int isDoState = -1;

    private PracticeBaseFragment currentFragment;

    private boolean isShowTranslation = true;


    /**
     * The list is kept by reference, so getCount follows its size; the pager sees a change to the
     * list only after notifyDataSetChanged is called on this adapter.
     */
    public DoHomeworkFragmentViewPagerAdapter(FragmentManager fm,
                                              List<TopicBean> topicBeanList, int isDoState,
                                              PracticeFragmentAttachListener listener) {
        super(fm);
        this.topicBeanList = topicBeanList;
        this.isDoState = isDoState;
        this.listener = listener;

    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter calls this only when it holds no fragment for the position, so each
        // call builds a new fragment; the position must be from 0 to getCount minus one.
        return initFragment(topicBeanList.get(position));
    }

    @Override
    public int getCount() {
        return topicBeanList.size();
    }

    public void setShowTranslation(boolean isShowTranslation) {
        this.isShowTranslation = isShowTranslation;
    }

    /**
     * Matches the item type exactly and case-sensitively. singleChoice and multipleChoice share
     * DoChoiceFragment, and any type that matches no branch also falls back to DoChoiceFragment.
     * The item type must not be null, because equals is called on it.
     */
    public Fragment initFragment(TopicBean topicBean) {
        PracticeBaseFragment fragment;
        if (topicBean.getItemType().equals("singleChoice") || topicBean.getItemType().equals("multipleChoice")) {
            fragment = DoChoiceFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("fillBlank")) {
            fragment = DoFillBlankFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("selectFillBlank")) {
            fragment = DoSelectFillBlankFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("drag")) {
            fragment = DoSortFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("match")) {
            fragment = DoMatchFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("classify")) {
            fragment = DoClassifyFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("judgement")) {
            fragment = DoJudgementFragment.newInstance(topicBean, isDoState);
        } else if (topicBean.getItemType().equals("axisFillBlank")) {
            fragment = DoAxisFillBlankFragment.newInstance(topicBean, isDoState);
        }else if(topicBean.getItemType().equals("oralMath")){
            fragment = DoOralMathFragment.newInstance(topicBean,isDoState);
        } else {
            fragment = DoChoiceFragment.newInstance(topicBean, isDoState);
        }
        // Every fragment gets the same listener, so attachment taps from any page reach one
        // handler.
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because initFragment only ever returns PracticeBaseFragment subclasses.
        PracticeBaseFragment fragment = (PracticeBaseFragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this with the page in front, so currentFragment tracks the visible page;
        // it stays null until the first call.
        currentFragment = (PracticeBaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Returns null if the pager has not yet shown its first page.
     */
    public PracticeBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Implemented by the host to handle an attachment tapped on any question page.
     */
    public interface PracticeFragmentAttachListener {
        void onAttachClick(AttachBean attachBean);
    }
}
