/*
 * Lists a class's students by reading ranking and shows where the current user stands. initViews
 * sets up the RecyclerView and menu colors, then initData picks the user, model, period and class
 * and calls loadData. Both branches of loadData send the same class ranking query; the
 * teacher-"2B" condition only shows the menu that opens the detail screen with tag 3. The result
 * callback stores the list, finds the current user's 1-based position, swaps in a new adapter and
 * toggles the no-data text. updateQuery lets a caller change the period and class and query again.
 */
package com.zenvetix.activity.usercenter.tablefragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.arch.lifecycle.ViewModel;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetix.model.IReadRankModel;
import com.zenvetix.model.ReadRankModel;
import com.zenvetix.view.BaseFragment;
import com.lornevik.widget.PieView2;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;
import core.lib.data.helper.manager.UserManager;
import com.cyrevel.wisdom.structure.user.adapter.ClassRankingAdapter;
import app.lib.core.helper.user.time.DateUtil;

import java.util.ArrayList;

public class ReadRankFragment extends BaseFragment implements PieView2.OnSelectedListener, IReadRankModel {

    @BindView(2131297422)
    TextView myReadType;

    @BindView(2131296642)
    RecyclerView classRankingRecyclerView;

    @BindView(2131297420)
    TextView myRanking;

    @BindView(2131297421)
    TextView myReadBookNum;

    @BindView(2131297371)
    com.lornevik.widget.SelfMenuImgView menuReadType;

    @BindView(2131296432)
    ImageView backReadType;

    @BindView(2131297619)
    RelativeLayout reRank;

    @BindView(2131297432)
    TextView noData;

    Unbinder unbinder;
    private ReadRankModel model;
    private ClassRankingAdapter rankAdapter;

    private boolean isTeacher;
    private UserModule userModule;
    private UserModule.ClassInfoListBean classInfo;

    private String year;
    private String month;
    private String season;
    private String week;
    private String classId;
    private boolean isStarting = true;
    /**
     * Holds the last ranking result, sent with detail tag 3.
     */
    private ArrayList<UserReadRankingBean> rankingList = new ArrayList<>();

    /**
     * The four period values are replaced with whatever is passed, including null. The class is
     * replaced only when the new bean is non-null and has a non-empty id; otherwise the previous
     * class is queried again.
     */
    public void updateQuery(String year, String month, String season, String week, UserModule.ClassInfoListBean classInfo) {
        this.year = year;
        this.week = week;
        this.month = month;
        this.season = season;
        if (classInfo != null && !TextUtils.isEmpty(classInfo.getClassId())) {
            classId = classInfo.getClassId();
            this.classInfo = classInfo;
        }
        loadData();
    }


    /**
     * Same guarded launch as the other table fragments, with tag 3 attaching rankingList.
     */
    public void openDetailActivity(int tag) {
        if (!isStarting) {
            return;
        }
        if (getActivity() == null)
            return;
        isStarting = false;
        Intent intent = new Intent(getActivity(), UserCenterTypeBaseActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("classData", classInfo);
        intent.putExtra("year", year);
        intent.putExtra("season", season);
        intent.putExtra("month", month);
        intent.putExtra("week", week);
        if (tag == 3)
            intent.putExtra("listData", rankingList);
        getActivity().startActivity(intent);
        isStarting = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493187, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onGetClassStudentReadRanking(ArrayList<UserReadRankingBean> rankingList) {
        // The own-rank panel is hidden first, so it stays hidden when the current user is not in
        // the list.
        this.rankingList = rankingList;
        String userId = UserManager.getInstance().getUserId();
        reRank.setVisibility(View.GONE);
        for (int i = 0; i < rankingList.size(); i++) {
            UserReadRankingBean readRankingBean = rankingList.get(i);
            if (userId.equals(readRankingBean.getUserId())) {
                // Positions are 1-based: a match at index 2 shows rank 3. The break keeps the
                // first match only.
                showMyRanking(i + 1, readRankingBean);
                break;
            }
        }
        // Builds a new adapter around the new list instead of reusing the one from initViews.
        classRankingRecyclerView.setAdapter(rankAdapter = new ClassRankingAdapter(getContext(), rankingList));
        // noData is shown for an empty result and hidden for a non-empty one.
        if (rankingList.size() == 0)
            noData.setVisibility(View.VISIBLE);
        else
            noData.setVisibility(View.GONE);
    }

    @Override
    public void onGetClassStudentReadRankingError() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView gets its layout manager and adapter before initData starts the first
        // query.
        initViews(view);
        initData();
    }


    private void initData() {
        // Unlike the other table fragments, both the user type and the class list come from
        // WisDomApplication's user module.
        userModule = WisDomApplication.getInstance().getUserModule();
        isTeacher = "teacher".equals(userModule.getUserType());
        model = new ReadRankModel(this, getLifecycle());
        week = "";
        year = DateUtil.getCurrentYear() + "";
        season = "";
        month = DateUtil.getCurrentMonth() + "";
        ArrayList<UserModule.ClassInfoListBean> classInfoList = userModule.getClassInfoList();
        classInfo = new UserModule.ClassInfoListBean();
        if (classInfoList != null && classInfoList.size() != 0) {
            classInfo = classInfoList.get(0);
            classId = classInfo.getClassId();
        } else {
            // Without a class list, the id falls back to the user module's class id, turned into a
            // String by concatenation, while classInfo stays the empty bean.
            classId = userModule.getClassId() + "";
        }
        loadData();
    }


    @Override
    public void onSelected(int position, int subPosition) {
    }

    public void loadData() {
        // The school id is read again on each call, so updateQuery uses the current value.
        String schoolId = WisDomApplication.getInstance().getUserModule().getSchoolId();
        // Both branches send identical queries; the condition only decides whether the detail menu
        // is shown and wired.
        if (isTeacher && TextUtils.equals(userModule.getUserIdentify(), "2B")) {
            model.queryClassStudentReadRanking(classId, schoolId, year, season, month, week);
            menuReadType.setVisibility(View.VISIBLE);
            initMenuListener();
        } else {
            menuReadType.setVisibility(View.INVISIBLE);
            model.queryClassStudentReadRanking(classId, schoolId, year, season, month, week);
        }
    }

    private void initViews(View view) {
        rankAdapter = new ClassRankingAdapter(getContext(), rankingList);
        // Failures while configuring the RecyclerView are printed and skipped, so the menu colors
        // below are still set.
        try {
            classRankingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            classRankingRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            classRankingRecyclerView.setAdapter(rankAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Resources resources = getResources();
        menuReadType.setColors(resources.getColor(2131100015), resources.getColor(2131100016));

    }

    /**
     * Shows the panel with the user's total as given by the bean and the rank as text; for
     * example, index 3 becomes "3".
     */
    public void showMyRanking(int index, UserReadRankingBean readRankingBean) {
        reRank.setVisibility(View.VISIBLE);
        myReadBookNum.setText(readRankingBean.getTotalReadingStr());
        myRanking.setText(index + "");
    }

    private void initMenuListener() {
        menuReadType.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openDetailActivity(3);
            }
        });
    }

    @Override
    protected ViewModel createLifecycleComponent() {
        return null;
    }


}
