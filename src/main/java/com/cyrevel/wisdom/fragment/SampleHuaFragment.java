/*
 * A grid like SampleBianFragment's, built on the same fragment_wo_bian layout and the same
 * delete-listener type but backed by SampleHuaGridAdapter. Data and edit mode can be set before or
 * after the view exists. Each setter stores its value and forwards it only when the adapter has
 * been built, and initView applies the stored values otherwise. In edit mode a tap passes the item
 * to the listener for deletion; otherwise it opens DialogActivity with the item's content under
 * "picUrl" and the tag "hua".
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.SampleHuaGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class SampleHuaFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener {
    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    private SampleHuaGridAdapter woHuaGridAdapter;
    /**
     * Kept so an adapter created later in initView starts in the current mode.
     */
    private boolean isEditState = false;
    private SampleBianFragment.OnDeleteWorkCollectionListener listener;

    public static SampleHuaFragment newInstance() {
        Bundle args = new Bundle();
        SampleHuaFragment fragment = new SampleHuaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SampleHuaFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Takes effect at once when the adapter exists; otherwise the stored value is applied when
     * initView builds it.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        if (woHuaGridAdapter != null) {
            woHuaGridAdapter.setEditState(isEditState);
        }
    }

    public void setListener(SampleBianFragment.OnDeleteWorkCollectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_bian, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * A null or empty source becomes an empty list. The adapter is built only once and afterwards
     * receives new data and is attached to the newly created view.
     */
    private void initView() {
        List<SampleBean> sampleBeanList = new ArrayList<>();
        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() != 0) {
            sampleBeanList = data.getSampleBeanList();
        }
        if (woHuaGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woHuaGridAdapter = new SampleHuaGridAdapter(getContext(), sampleBeanList);
            woHuaGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woHuaGridAdapter);
            woHuaGridAdapter.setOnItemClickListener(this);
        } else {
            woHuaGridAdapter.setData(sampleBeanList);
            // The recreated RecyclerView gets its own layout manager and the retained adapter.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woHuaGridAdapter);
        }
    }

    /**
     * Read by onItemClick to resolve a tapped position, so it must hold the list the adapter is
     * showing.
     */
    public SampleInforBean data;
    /**
     * The list last handed to the adapter by setData; it is an empty list when data has no
     * entries.
     */
    private List<SampleBean> sublist = new ArrayList<>();

    /***
     * 加载数据
     */
    public void setData(SampleInforBean data) {
        this.data = data;
        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() != 0) {
            sublist = data.getSampleBeanList();
        } else {
            sublist = new ArrayList<>();
        }

        if (woHuaGridAdapter != null) {
            woHuaGridAdapter.setData(sublist);
        }
    }



    @Override
    public void onItemClick(View view, int position) {
        SampleBean sampleBean = data.getSampleBeanList().get(position);

        if (isEditState) {
            if (listener != null) {
                listener.deleteWorkItem(sampleBean);
            }
        } else {
            String samplePictureUrl = sampleBean.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            intent.putExtra("picUrl", samplePictureUrl );
            intent.putExtra("tag", "hua" );
            startActivity(intent);
        }
    }
}
