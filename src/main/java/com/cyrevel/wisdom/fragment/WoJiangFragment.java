/*
 * Shows the sub-items of one ReadingWoDeBean.ResultEntity in a four-column grid and turns a tap
 * into either a delete request or playback of the item's audio. Data can arrive through setData or
 * setData2 before or after the view exists. setData pushes it into the adapter when there is one;
 * otherwise initViews reads the data field when onCreateView runs. Edit state is kept in a field
 * the same way.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.WoJiangGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class WoJiangFragment extends BaseFragment implements IDataSet, RecycleCommonAdapter.OnItemClickListener {

    RecyclerView woBianRecyclerview;

    /**
     * Must be set through setType before onCreate to take effect, because onCreate falls back to
     * this field.
     */
    private String type;

    private WoBianFragment.OnDeleteMyWorkListener listener;

    private ReadingWoDeBean.ResultEntity data;

    private List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist;

    private WoJiangGridAdapter woJiangGridAdapter;
    /**
     * Kept so that an adapter built later in initViews starts in the same mode.
     */
    private boolean isEditState = false;

    public static WoJiangFragment newInstance() {
        WoJiangFragment fragment = new WoJiangFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woJiangGridAdapter != null) {
            woJiangGridAdapter.setEditState(editState);
        }
    }

    public void setListener(WoBianFragment.OnDeleteMyWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance does. The bundle has no "type" key, so
        // getString returns the current field value.
        type = getArguments().getString("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_jiang, container, false);
        woBianRecyclerview = view.findViewById(R.id.wo_jiang_recyclerview);
        initViews();
        return view;
    }

    public void setData(ReadingWoDeBean.ResultEntity datas) {
        this.data = datas;
        // A null result becomes an empty list, so the adapter is never handed null from here.
        if (data != null) {
            sublist = data.getSublist();
        } else {
            sublist = new ArrayList<>();
        }
        // Before onCreateView there is no adapter yet; initViews reads data at that point instead.
        if (woJiangGridAdapter != null) {
            woJiangGridAdapter.setData(sublist);
        }
    }

    private void initViews() {
        // This local list shadows the field and stays empty when no data has been set yet.
        List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist = new ArrayList<>();
        if (data != null) {
            sublist = data.getSublist();
        }
        if (woJiangGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woJiangGridAdapter = new WoJiangGridAdapter(getActivity(), sublist, type);
            woJiangGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woJiangGridAdapter);

            woJiangGridAdapter.setOnItemClickListener(this);
        } else {
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woJiangGridAdapter);
            woJiangGridAdapter.setData(sublist);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes data's sublist directly, so it relies on the adapter showing that
        // same list in the same order.
        ReadingWoDeBean.ResultEntity.SublistEntity entity = data.getSublist().get(position);
        if (isEditState) {
            // With no listener, a tap in edit state does nothing.
            if (listener != null) {
                listener.deleteWorkItem(entity);
            }
        } else {
            // The item's content is sent on as the audio URL, together with the tag "jiang".
            String audioUrl = entity.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            intent.putExtra("audioUrl", audioUrl);
            intent.putExtra("tag", "jiang");
            startActivity(intent);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setData2(Object data, String url) {
        setData((ReadingWoDeBean.ResultEntity) data);
    }
}
