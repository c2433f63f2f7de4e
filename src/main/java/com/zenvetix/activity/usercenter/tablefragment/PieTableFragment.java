/*
 * Shows reading-type shares as a pie chart with one level of drill-down. onViewCreated styles the
 * pie, then initData sets up the user, the PieTableModel, the period and the class, and calls
 * loadData. Results arrive in onGetUserReadType, which stores the list and draws the top level, or
 * in onGetUserReadTypeError, which swaps the pie for an empty image. While the back view is GONE,
 * selecting a slice redraws the pie from that entry's sub list and shows the back view. Clicking
 * back redraws the stored top-level list and hides it again.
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
import android.widget.TextView;

import android.arch.lifecycle.ViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvetix.model.IPieTableModel;
import com.zenvetix.model.PieTableModel;
import com.zenvetix.view.BaseFragment;
import com.lornevik.widget.PieView2;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;
import core.lib.data.helper.manager.UserManager;
import app.lib.core.helper.user.time.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the pie's selection listener in initPieView, and as the model callback.
 */
public class PieTableFragment extends BaseFragment implements PieView2.OnSelectedListener, IPieTableModel {

    @BindView(2131297422)
    TextView myReadType;

    @BindView(2131297487)
    PieView2 pieView;

    @BindView(2131297486)
    ImageView pieEmptyImg;

    @BindView(2131297371)
    com.lornevik.widget.SelfMenuImgView menuReadType;

    @BindView(2131296432)
    ImageView backReadType;
    Unbinder unbinder;
    private PieTableModel model;

    /**
     * The top-level list. It is read by showSubPie and by the back click, and sent with detail tag
     * 1.
     */
    private ArrayList<UserReadTypeBean> readTypeList = new ArrayList<>();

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
     * Hiding uses GONE rather than INVISIBLE, because onSelected tests for GONE to decide whether
     * drill-down is allowed.
     */
    public void setBackVisible(boolean show) {
        if (show) {
            backReadType.setVisibility(View.VISIBLE);
        } else {
            backReadType.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps exactly one of the empty image and the pie visible.
     */
    public void setPieVisible(boolean show) {
        if (!show) {
            pieEmptyImg.setVisibility(View.VISIBLE);
            pieView.setVisibility(View.GONE);
        } else {
            pieEmptyImg.setVisibility(View.GONE);
            pieView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the index is past the end, the entry is null, or it has no sub list; for
     * example, with 3 entries and index 3, the check 3 < 4 returns early. Otherwise it converts
     * the sub list, shows the back view and draws the sub pie.
     */
    public void showSubPie(int index) {
        if (readTypeList == null || readTypeList.size() < index + 1)
            return;
        UserReadTypeBean readTypeBean = readTypeList.get(index);
        if (readTypeBean == null)
            return;
        List<UserReadTypeBean.SubBean> subList = readTypeBean.getSubList();
        if (subList == null || subList.size() == 0) {
            return;
        }
        List<PieView2.PieViewDataBean> list = DataTransUtils.transToPieData2(subList);
        setBackVisible(true);
        setPieVisible(true);
        pieView.setData(list);
    }

    public void setEmptyImage(int image) {
        pieEmptyImg.setImageResource(image);
    }

    /**
     * Same guarded launch as the other table fragments, with tag 1 attaching the stored top-level
     * list.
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
        if (tag == 1)
            intent.putExtra("listData", readTypeList);
        getActivity().startActivity(intent);
        isStarting = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493192, container, false);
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
    public void onGetUserReadType(ArrayList<UserReadTypeBean> readTypeList) {
        // Also runs from the back click with the stored list, which redraws the top level without
        // a new query.
        this.readTypeList = readTypeList;
        List<PieView2.PieViewDataBean> data = DataTransUtils.transToPieData1(this.readTypeList);
        setPieVisible(true);
        pieView.setData(data);
    }

    @Override
    public void onGetUserReadTypeError() {
        // Clearing the list means a later back click passes null to onGetUserReadType, and
        // showSubPie returns early.
        this.readTypeList = null;
        setPieVisible(false);
        String userIdentify = UserManager.getInstance().getUserModule().getUserIdentify();
        // The empty image depends on the user identify: "2C" gets one drawable and every other
        // identify gets the other.
        if ("2C".equals(userIdentify)) {
            setEmptyImage(2131558626);

        } else {
            setEmptyImage(2131558625);

        }

    }

    private void initPieView(View view) {
        int textSize = getResources().getDimensionPixelSize(2131166310);
        int bg = getResources().getColor(2131099693);
        pieView.setBgColor(bg);
        pieView.setTextColor(getResources().getColor(2131100013));
        pieView.setTextSize(textSize);
        // Routes slice taps to onSelected below.
        pieView.setOnSelectedListener(this);
        backReadType.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onGetUserReadType(readTypeList);
                setBackVisible(false);
            }
        });
        Resources resources = getResources();
        // The menu colors differ from those of the line-table fragment.
        menuReadType.setColors(resources.getColor(2131100013), resources.getColor(2131100014));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pie is configured before initData triggers the first query.
        initPieView(view);
        initData();
    }

    private void initData() {
        userModule = UserManager.getInstance().getUserModule();
        isTeacher = "teacher".equals(userModule.getUserType());
        model = new PieTableModel(this, getLifecycle());
        week = "";
        year = DateUtil.getCurrentYear() + "";
        season = "";
        month = DateUtil.getCurrentMonth() + "";
        ArrayList<UserModule.ClassInfoListBean> classInfoList = WisDomApplication.getInstance().getUserModule().getClassInfoList();
        // classInfo starts as an empty bean and is replaced by the first class if one exists, so
        // classId comes from whichever bean ends up here.
        classInfo = new UserModule.ClassInfoListBean();
        if (classInfoList != null && classInfoList.size() != 0) {
            classInfo = classInfoList.get(0);
        }
        classId = classInfo.getClassId();
        loadData();
    }


    @Override
    public void onSelected(int position, int subPosition) {
        // drill down only while the top-level pie is shown
        if (backReadType.getVisibility() == View.GONE) {
            // The slice position indexes readTypeList directly; subPosition is ignored.
            showSubPie(position);
        }
    }

    public void loadData() {
        if (isTeacher && TextUtils.equals(userModule.getUserIdentify(), "2B")) {
            // Only the class query also passes the school id.
            model.queryClassReadType(classId, userModule.getSchoolId(), year, season, month, week);
            menuReadType.setVisibility(View.VISIBLE);
            initMenuListener();
        } else {
            model.queryUserReadType(year, season, month, week);
            menuReadType.setVisibility(View.INVISIBLE);

        }
    }

    private void initMenuListener() {
        menuReadType.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openDetailActivity(1);
            }
        });
    }

    @Override
    protected ViewModel createLifecycleComponent() {
        return null;
    }

}
