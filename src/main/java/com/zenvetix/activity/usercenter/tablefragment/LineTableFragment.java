/*
 * Draws a histogram of reading records for the current user, or for a class when the user is a
 * teacher with identify "2B". onViewCreated styles the histogram and menu, then initData reads the
 * user module, creates a LineTableModel that calls back into this fragment, sets the default
 * period and class, and calls loadData. loadData picks the class or the user query. The model
 * answers through onGetUserReadGuiJi or onGetUserReadGuiJiError, and both redraw the histogram. In
 * the class case the menu view opens UserCenterTypeBaseActivity with tag 2, the current period and
 * class, and the last result list.
 */
package com.zenvetix.activity.usercenter.tablefragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.zenvetix.model.ILineTableModel;
import com.zenvetix.model.LineTableModel;
import com.zenvetix.view.BaseFragment;
import com.lornevik.widget.Histogram2View;
import com.lornevik.widget.HistogramEntity;
import com.lornevik.widget.PieView2;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.activity.UserCenterTypeBaseActivity;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.utils.DataTransUtils;
import core.lib.data.helper.manager.UserManager;
import app.lib.core.helper.user.time.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ILineTableModel callback for its own model. The PieView2 selection callback is
 * implemented but does nothing here.
 */
public class LineTableFragment extends BaseFragment implements PieView2.OnSelectedListener, ILineTableModel {

    @BindView(2131297422)
    TextView myReadType;

    @BindView(2131296979)
    Histogram2View histogram;


    @BindView(2131297371)
    com.lornevik.widget.SelfMenuImgView menuReadType;

    @BindView(2131296432)
    ImageView backReadType;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release the view
     * references.
     */
    Unbinder unbinder;
    private LineTableModel model;
    /**
     * Holds the last model result. It is replaced on success, set to null on error, and sent as
     * "listData" only when the detail screen is opened with tag 2.
     */
    private ArrayList<UserReadGuiJiBean> readGuiJiList = new ArrayList<>();
    private boolean isTeacher;
    private UserModule userModule;
    private UserModule.ClassInfoListBean classInfo;

    /**
     * The period strings go both to the model queries and to the detail activity. initData sets
     * year and month from DateUtil and sets season and week to empty strings.
     */
    private String year;
    private String month;
    private String season;
    private String week;
    private String classId;
    /**
     * Guards openDetailActivity. It is cleared before the launch and restored after startActivity
     * returns within the same call.
     */
    private boolean isStarting = true;

    /**
     * Returns without launching if the guard is false or the fragment has no host activity.
     * Otherwise it passes the tag, the class bean and all four period strings, so the detail
     * screen gets the same query context as this fragment.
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
        // Only tag 2 attaches the list, and tag 2 is the value initMenuListener passes.
        if (tag == 2)
            intent.putExtra("listData", readGuiJiList);
        getActivity().startActivity(intent);
        isStarting = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment host
        // attaches the returned view itself.
        View view = inflater.inflate(2131493190, container, false);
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
        // Clears the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onGetUserReadGuiJi(ArrayList<UserReadGuiJiBean> readGuiJiList) {
        // Keeps the list so a later menu click can pass it to the detail screen, then converts it
        // to histogram entries with DataTransUtils.
        this.readGuiJiList = readGuiJiList;
        List<HistogramEntity> data = DataTransUtils.transToHistogramData(this.readGuiJiList);
        histogram.setData(data);
    }

    @Override
    public void onGetUserReadGuiJiError() {
        // The null list goes through the same conversion, so on error the histogram shows whatever
        // transToHistogramData returns for null.
        this.readGuiJiList = null;
        List<HistogramEntity> data = DataTransUtils.transToHistogramData(this.readGuiJiList);
        histogram.setData(data);
    }


    private void initHistogram(View view) {
        int textSize = getResources().getDimensionPixelSize(2131166310);
        int bg = getResources().getColor(2131099693);
        histogram.setBgColor(bg);
        // Axis text is drawn at 80% of the dimension resource, truncated to an int; for example 40
        // px becomes 32 px.
        histogram.setTextSize((int) (textSize * 0.8f));
        histogram.setAxisNames("时间", "本数");
        histogram.setColors(Color.parseColor("#2080cd"), Color.parseColor("#2080cd"), Color.parseColor("#7acd0a"));
        // The second gradient color has the same RGB with alpha 00, so the gradient fades to fully
        // transparent.
        histogram.setGradientColors(Color.parseColor("#9ecd4e"), Color.parseColor("#009ecd4e"));
        Resources resources = getResources();
        menuReadType.setColors(resources.getColor(2131100008), resources.getColor(2131100010));


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styling runs before initData so the histogram is configured before loadData sends the
        // first query.
        initHistogram(view);
        initData();
    }

    private void initData() {
        userModule = UserManager.getInstance().getUserModule();
        // The comparison is written on the literal, so a null user type simply yields false.
        isTeacher = "teacher".equals(userModule.getUserType());
        // The model receives this fragment as its result callback, along with the fragment's
        // lifecycle.
        model = new LineTableModel(this, getLifecycle());
        week = "";
        // Concatenating with "" turns the numeric year and month from DateUtil into the strings
        // the queries take.
        year = DateUtil.getCurrentYear() + "";
        season = "";
        month = DateUtil.getCurrentMonth() + "";
        // The class list comes from WisDomApplication's user module, not from the UserManager
        // module read above.
        ArrayList<UserModule.ClassInfoListBean> classInfoList = WisDomApplication.getInstance().getUserModule().getClassInfoList();
        // Starts from an empty bean so classInfo is non-null even when there are no classes; it is
        // replaced by the first class when the list has one.
        classInfo = new UserModule.ClassInfoListBean();
        if (classInfoList != null && classInfoList.size() != 0) {
            classInfo = classInfoList.get(0);
        }
        classId = classInfo.getClassId();
        loadData();
    }


    @Override
    public void onSelected(int position, int subPosition) {
    }

    public void loadData() {
        // TextUtils.equals accepts a null identify and returns false. Only a teacher whose
        // identify is "2B" gets the class query and the menu.
        if (isTeacher && TextUtils.equals(userModule.getUserIdentify(), "2B")) {
            menuReadType.setVisibility(View.VISIBLE);
            // The click listener is set again on every loadData call and replaces the previous
            // one.
            initMenuListener();
            model.queryClassReadGuiJi(classId, year, season, month, week);
        } else {
            // INVISIBLE hides the menu but keeps its layout space.
            menuReadType.setVisibility(View.INVISIBLE);
            model.queryUserReadGuiJi(year, season, month, week);

        }
    }

    private void initMenuListener() {
        menuReadType.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openDetailActivity(2);
            }
        });
    }

    @Override
    protected ViewModel createLifecycleComponent() {
        // Supplies no lifecycle component to BaseFragment.
        return null;
    }

}
