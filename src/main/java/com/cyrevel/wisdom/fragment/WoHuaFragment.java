/*
 * Shows a 4-column grid of items and, like WoBianFragment, deletes items through a listener in
 * edit state or opens them in DialogActivity. It differs in carrying a type string, which the
 * adapter receives once, when it is created, and in sending the item's content as a picture URL.
 * Data may arrive through setData or setData2 before or after the view exists. The adapter
 * outlives recreated views and is reattached to each new RecyclerView.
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
import com.cyrevel.wisdom.adapter.WoHuaGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class WoHuaFragment extends BaseFragment implements IDataSet, RecycleCommonAdapter.OnItemClickListener {


    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    private List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist;
    private WoHuaGridAdapter woHuaGridAdapter;
    private ReadingWoDeBean.ResultEntity data;
    private boolean isEditState = false;
    /**
     * Shares the deletion callback type with WoBianFragment.
     */
    private WoBianFragment.OnDeleteMyWorkListener listener;
    /**
     * Passed to the adapter only in its constructor, so setType after the first initViews call
     * does not reach the adapter.
     */
    private String type;

    public static WoHuaFragment newInstance() {
        WoHuaFragment woHuaFragment = new WoHuaFragment();
        Bundle args = new Bundle();
        woHuaFragment.setArguments(args);
        return woHuaFragment;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woHuaGridAdapter != null) {
            woHuaGridAdapter.setEditState(editState);
        }
    }

    public void setListener(WoBianFragment.OnDeleteMyWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so bundle is non-null here. It puts no "type" key, so
        // any value set through setType before onCreate is kept.
        Bundle bundle = getArguments();
        type = bundle.getString("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_bian, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * With no adapter yet, only the fields change; initViews reads data when the view is built.
     */
    public void setData(ReadingWoDeBean.ResultEntity data) {
        this.data = data;
        if (data != null) {
            sublist = data.getSublist();
        } else {
            sublist = new ArrayList<>();
        }
        if (woHuaGridAdapter != null) {
            woHuaGridAdapter.setData(sublist);
        }
    }

    private void initViews() {
        List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist = new ArrayList<>();
        if (data != null) {
            sublist = data.getSublist();
        }
        if (woHuaGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            // type is read here, once, for the adapter's whole life.
            woHuaGridAdapter = new WoHuaGridAdapter(getActivity(), sublist, type);
            woHuaGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woHuaGridAdapter);
            woHuaGridAdapter.setOnItemClickListener(this);
        } else {
            // A new LayoutManager is needed each time because one instance cannot be shared by two
            // RecyclerViews.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woHuaGridAdapter);
            woHuaGridAdapter.setData(sublist);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Indexes data's own sublist, the list given to the adapter, so tapping before setData has
        // supplied data fails.
        ReadingWoDeBean.ResultEntity.SublistEntity sublistEntity = data.getSublist().get(position);
        if (isEditState) {
            if (listener != null) {
                listener.deleteWorkItem(sublistEntity);
            }
        } else {
            String content = sublistEntity.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            // The content field is sent as the picture URL under tag "hua".
            intent.putExtra("picUrl", content);
            intent.putExtra("tag", "hua");
            startActivity(intent);
        }

    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setData2(Object data, String tag) {
        // The tag is ignored; a non-ResultEntity argument throws ClassCastException.
        setData((ReadingWoDeBean.ResultEntity) data);
    }
}
