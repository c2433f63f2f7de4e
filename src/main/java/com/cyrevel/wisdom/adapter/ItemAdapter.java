/*
 * Pages through exam questions plus one final page. Positions 0 to size-1 are question fragments,
 * and position size is the completion fragment, which carries the book id.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyrevel.wisdom.bean.ExamListBean;
import com.cyrevel.wisdom.fragment.AnswerCompleteFragment;
import com.cyrevel.wisdom.fragment.QuestionItemFragment;

import java.util.List;

public class ItemAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;

    /**
     * Static, so each new adapter replaces the list that ItemAdapter.resultList shows everywhere;
     * it must be non-null before getCount or getItem runs.
     */
    public static List<ExamListBean.ResultEntity> resultList;

    Context context;

    private String bookId;


    public ItemAdapter(FragmentManager fm, List<ExamListBean.ResultEntity> list, String bookId) {
        super(fm);
        resultList = list;
        this.fm = fm;
        this.bookId = bookId;
    }

    @Override
    public Fragment getItem(int index) {
        if (index == resultList.size()) {
            AnswerCompleteFragment answerCompleteFragment = AnswerCompleteFragment.newInstance();
            answerCompleteFragment.setBookId(bookId);
            return answerCompleteFragment;
        } else {
            // The question fragment created most recently is kept in the public field, overwriting
            // the previous one.
            questionItemFragment = QuestionItemFragment.newInstance(index);
        }
        return questionItemFragment;
    }


    @Override
    public int getCount() {
        // Adds one for the completion page; for example, 5 questions give 6 pages, and index 5 is
        // the completion fragment.
        return resultList.size() + 1;
    }

    public QuestionItemFragment questionItemFragment;

}
