/*
 * Lists the child areas under one parent region and lets the user pick one to move on to school
 * selection. In onViewCreated, initData reads parentId and userId from the arguments and calls
 * searchArea. searchArea starts the region request and at once shows a single placeholder row with
 * id -1. When the response arrives, the regions' child lists are merged into one list that
 * replaces the placeholder, and onItemClick is hooked to the new adapter. Picking an entry whose
 * id isn't -1 adds SelectSchoolFragment for that id on top of the back stack.
 */
package com.cyrevel.wisdom.structure.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.database.Region;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.login.adapter.SelectNewAreaAdapter;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private View rootView;
    private ListView mListView;
    /**
     * Replaced on each load. onItemClick reads the tapped entry from whichever adapter is current.
     */
    private SelectNewAreaAdapter mAreaAdapter;
    /**
     * Set only when arguments exist. It is sent with the region request and passed on to the
     * school step.
     */
    private String userId;
    private DbUtils dbUtils;
    private ImageView mTVBack;

    /**
     * Sets no arguments, so initData skips the search and the list gets no adapter.
     */
    public static SelectAreaFragment newInstance() {
        return new SelectAreaFragment();
    }

    public static SelectAreaFragment newInstance(int parentId, String userId) {
        Bundle args = new Bundle();
        args.putInt("parentId", parentId);
        args.putString("userId", userId);
        SelectAreaFragment fragment = new SelectAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_select_area, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        initView();
        initData();
    }

    private void initData() {
        dbUtils = DataBaseManger.getDataBase();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when "parentId" is absent.
            int parentId = arguments.getInt("parentId");
            userId = arguments.getString("userId");
            searchArea(parentId);
        }
    }

    private void initView() {
        mTVBack.setOnClickListener(this);
    }

    private void findView() {
        mListView = (ListView) rootView.findViewById(R.id.list_view);
        mTVBack = (ImageView) rootView.findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Pops only the top entry, going back one step in the login flow.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }


    public void searchArea(int parentId) {
        // parentId is sent as a string, so 5 becomes "5".
        RetrofitRequest.getInstance().getUserRetrofit().getRegionInfoListByPid(parentId + "", userId).enqueue(new BaseCallback<BaseResponse2<Region>>() {
            @Override
            public void onSuccess(BaseResponse2<Region> response) {
                List<Region> regionList = response.getData();
                List<Region.RegionListBean> regionListBeanList = new ArrayList<>();
                // A null or empty data list leaves the placeholder row in place.
                if (regionList != null && regionList.size() != 0) {
                    for (Region region : regionList) {
                        // Flattens all child lists in response order. For example, two regions
                        // with 3 and 2 children give one list of 5 rows, and a region with a null
                        // or empty list adds nothing.
                        if (region.getRegionList() != null && region.getRegionList().size() > 0) {
                            regionListBeanList.addAll(region.getRegionList());
                        }
                    }
                    mListView.setAdapter(mAreaAdapter = new SelectNewAreaAdapter(getActivity(), regionListBeanList));
                    // The listener is attached only here, so only a loaded list reacts to taps.
                    mAreaAdapter.setOnItemClickListener(SelectAreaFragment.this::onItemClick);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The placeholder row stays visible after a failure.
                ToastUtils.show("暂无数据，请稍后再试");
            }
        });
        // Placeholder entry shown until the region list arrives
        List<Region.RegionListBean> areas = new ArrayList<>();
        // enqueue returns before the response is handled, so this placeholder is what shows first
        // and a non-empty onSuccess replaces it.
        Region.RegionListBean bean = new Region.RegionListBean();
        bean.setRegionName("没有获取到地区数据");
        // -1 marks the row as not selectable, and onItemClick checks for it.
        bean.setId(-1);
        areas.add(bean);
        mListView.setAdapter(mAreaAdapter = new SelectNewAreaAdapter(getActivity(), areas));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Region.RegionListBean selectArea = (Region.RegionListBean) mAreaAdapter.getItem(position);
        // Skips the placeholder id so it never opens the school step.
        if (selectArea.getId() != -1) {
            // add plus addToBackStack keeps this list underneath, so back returns to it.
            // commitAllowingStateLoss lets the commit proceed even after the state is saved.
            getFragmentManager().beginTransaction().add(R.id.login_frame, SelectSchoolFragment.newInstance(selectArea.getId(), userId), "selectSchool").addToBackStack(null).commitAllowingStateLoss();
        }
    }
}
