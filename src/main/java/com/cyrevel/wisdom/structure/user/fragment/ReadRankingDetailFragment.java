/*
 * Screen that hosts a student's reading-detail list as a child fragment and closes its activity
 * from a back button. initView sets fonts on four header texts, then creates
 * ReadRankingDetailFragmentInFragment and passes it the student id and period from the intent
 * before adding it.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;

public class ReadRankingDetailFragment extends BaseFragment implements View.OnClickListener {

    private ListView mListView;

    public static ReadRankingDetailFragment newInstance() {
        ReadRankingDetailFragment fragment = new ReadRankingDetailFragment();
        fragment.initLayoutId(R.layout.fragment_read_ranking_detail);
        return fragment;
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.back).setOnClickListener(this);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        TextView text1 = mRootView.findViewById(R.id.text1);
        FontUtils.setFontType(text1);
        TextView text2 = mRootView.findViewById(R.id.text2);
        FontUtils.setFontType(text2);
        TextView text3 = mRootView.findViewById(R.id.text3);
        FontUtils.setFontType(text3);
        TextView text4 = mRootView.findViewById(R.id.text4);
        FontUtils.setFontType(text4);
        ReadRankingDetailFragmentInFragment fragment = ReadRankingDetailFragmentInFragment.newInstance();
        // A missing studentId extra becomes 0, which is sent as the string "0".
        fragment.initStudentId(mIntent.getLongExtra("studentId", 0) + "");
        fragment.initDate(mIntent.getStringExtra("year"), mIntent.getStringExtra("season"),
                mIntent.getStringExtra("month"), mIntent.getStringExtra("week"));
        // The child must be fully set up before it is added, because its initData starts loading
        // from these values.
        getChildFragmentManager().beginTransaction().add(R.id.fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // The only registered click target is the back view, so any click finishes the activity.
        getActivity().finish();
    }
}
