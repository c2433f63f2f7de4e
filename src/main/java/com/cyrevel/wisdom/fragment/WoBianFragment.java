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
import com.cyrevel.wisdom.adapter.WoBianGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid whose items can be deleted through a listener in edit state or opened in
 * DialogActivity otherwise.
 */
public class WoBianFragment extends BaseFragment implements IDataSet, RecycleCommonAdapter.OnItemClickListener {


    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    /**
     * Replaced on every setData call; null data becomes an empty list.
     */
    private List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist;
    private WoBianGridAdapter woBianGridAdapter;
    private ReadingWoDeBean.ResultEntity data;
    private boolean isEditState = false;
    /**
     * Receives the tapped item in edit state; a null listener turns those taps into no-ops.
     */
    private OnDeleteMyWorkListener listener;

    public static WoBianFragment newInstance() {
        WoBianFragment woBianFragment = new WoBianFragment();
        Bundle args = new Bundle();
        woBianFragment.setArguments(args);
        return woBianFragment;
    }

    /**
     * May be called before the view exists; the flag is then applied when initViews creates the
     * adapter.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woBianGridAdapter != null) {
            woBianGridAdapter.setEditState(editState);
        }
    }

    public void setListener(OnDeleteMyWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_bian, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Data can arrive before or after the view: without an adapter, only the fields are stored,
     * and initViews picks up data later.
     */
    public void setData(ReadingWoDeBean.ResultEntity data) {
        this.data = data;
        if (data != null) {
            sublist = data.getSublist();
        } else {
            sublist = new ArrayList<>();
        }
        if (woBianGridAdapter != null) {
            woBianGridAdapter.setData(sublist);
        }
    }

    private void initViews() {
        List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist = new ArrayList<>();
        if (data != null) {
            sublist = data.getSublist();
        }
        // The adapter is created on the first call only. Later calls push the current list
        // into it and attach it to the new view.
        if (woBianGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woBianGridAdapter = new WoBianGridAdapter(getActivity(), sublist);
            woBianGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woBianGridAdapter);
            woBianGridAdapter.setOnItemClickListener(this);
        } else {
            woBianGridAdapter.setData(sublist);
            // A LayoutManager cannot be attached to two RecyclerViews, so a recreated view needs a
            // fresh one.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woBianGridAdapter);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes data's sublist, the list handed to the adapter, so data must have
        // been set before any item is tapped.
        ReadingWoDeBean.ResultEntity.SublistEntity sublistEntity = data.getSublist().get(position);
        if (isEditState) {
            if (listener != null) {
                listener.deleteWorkItem(sublistEntity);
            }
        } else {
            String title = sublistEntity.getTitle();
            String content = sublistEntity.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            // DialogActivity gets tag "bian" with the item's title and content.
            intent.putExtra("tag", "bian");
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            startActivity(intent);
        }

    }

    @Override
    public void setData2(Object data, String tag) {
        // The tag is ignored; any object other than a ResultEntity makes the cast throw
        // ClassCastException.
        setData((ReadingWoDeBean.ResultEntity) data);
    }

    /**
     * Also used by WoHuaFragment, so one host can handle deletions from both grids.
     */
    public interface OnDeleteMyWorkListener {
        void deleteWorkItem(ReadingWoDeBean.ResultEntity.SublistEntity entity);
    }
}
