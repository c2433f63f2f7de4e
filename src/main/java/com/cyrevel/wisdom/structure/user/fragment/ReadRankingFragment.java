/*
 * Shows a class reading ranking passed in through the intent, and opens a per-student detail
 * screen when a row is tapped. initDataBeforeView reads the ranking list, class and period from
 * the intent. initView wires the list and header fonts, and initData binds the ranking to the
 * adapter. Tapping a row starts UserCenterTypeBaseActivity with the row's user id and the same
 * period.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.cyrevel.wisdom.structure.user.adapter.ClassRankingInDetailAdapter;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.ArrayList;

public class ReadRankingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Guards onItemClick. It is cleared while the detail activity is being started and set again
     * before that call returns.
     */
    private boolean canClick = true;
    private ListView mListView;
    private ClassRankingInDetailAdapter mAdapter;
    private ArrayList<UserReadRankingBean> userReadRankingBeenList;

    private String classId;
    private String userId;
    private String year;
    private String season;
    private String month;
    private String week;

    public static ReadRankingFragment newInstance() {
        ReadRankingFragment readRankingFragment = new ReadRankingFragment();
        readRankingFragment.initLayoutId(R.layout.fragment_read_ranking);
        return readRankingFragment;
    }

    @Override
    protected void initDataBeforeView() {
        userReadRankingBeenList = (ArrayList<UserReadRankingBean>) mIntent.getSerializableExtra("listData");
        UserModule.ClassInfoListBean classData = mIntent.getParcelableExtra("classData");
        // The period is read before the class check, so it is kept even when the early return
        // below skips the class and user ids.
        year = mIntent.getStringExtra("year");
        season = mIntent.getStringExtra("season");
        month = mIntent.getStringExtra("month");
        week = mIntent.getStringExtra("week");
        // Without class data, classId and userId stay null; the list and period are still used.
        if (classData == null) {
            return;
        }
        classId = classData.getClassId();
        userId = UserModelManger.getInstance().getUserId();
    }

    @Override
    protected void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        TextView text1 = mRootView.findViewById(R.id.text1);
        FontUtils.setFontType(text1);
        TextView text2 = mRootView.findViewById(R.id.text2);
        FontUtils.setFontType(text2);
        TextView text3 = mRootView.findViewById(R.id.text3);
        FontUtils.setFontType(text3);
        TextView text4 = mRootView.findViewById(R.id.text4);
        FontUtils.setFontType(text4);
    }

    @Override
    protected void initData() {
        // Adapter rows come directly from the intent's ranking list, so positions in onItemClick
        // match that list.
        mAdapter = new ClassRankingInDetailAdapter(getActivity(), userReadRankingBeenList);
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!canClick) {
            return;
        }
        canClick = false;
        Intent intent = new Intent(getActivity(), UserCenterTypeBaseActivity.class);
        // The tag selects the ranking-detail screen in the started activity.
        intent.putExtra("tag", UserCenterTypeBaseActivity.TAG_READ_RANKING_DETAIL);
        UserReadRankingBean userReadRankingBean = (UserReadRankingBean) mAdapter.getItem(position);
        intent.putExtra("userName", userReadRankingBean.getUserName());
        // ReadRankingDetailFragment reads this extra with getLongExtra and the period extras by
        // the same names. The names and types here must stay in step with it.
        intent.putExtra("studentId", userReadRankingBean.getUserId());
        intent.putExtra("year", year);
        intent.putExtra("season", season);
        intent.putExtra("month", month);
        intent.putExtra("week", week);
        startActivity(intent);
        canClick = true;
    }
}
