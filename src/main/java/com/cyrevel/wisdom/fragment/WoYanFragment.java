/*
 * Presents one ReadingWoDeBean.ResultEntity's sub-items in a four-column grid of videos. In edit
 * mode a tap hands the item to a delete listener; otherwise it launches VideoPlayerActivity with
 * the item's URL and title. The entity from setData or setData2 is stored. If the adapter exists,
 * the list is forwarded at once; otherwise initViews uses the stored entity once ButterKnife has
 * bound the RecyclerView in onCreateView.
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
import com.cyrevel.wisdom.adapter.WoYanGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ReadingWoDeBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.VideoPlayerActivity;
import com.cyrevel.wisdom.structure.user.fragment.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class WoYanFragment extends BaseFragment implements IDataSet, RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;

    /**
     * onCreate reads this back as the fallback for a missing "type" argument, so setType has to
     * come first.
     */
    private String type;

    private WoBianFragment.OnDeleteMyWorkListener listener;

    private ReadingWoDeBean.ResultEntity data;

    private List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist;

    private WoYanGridAdapter woYanGridAdapter;
    /**
     * Stored here so that the mode also reaches an adapter created after it was set.
     */
    private boolean isEditState = false;

    public static WoYanFragment newInstance() {
        WoYanFragment fragment = new WoYanFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woYanGridAdapter != null) {
            woYanGridAdapter.setEditState(editState);
        }
    }

    public void setListener(WoBianFragment.OnDeleteMyWorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if no arguments were set, so the fragment needs to be made through newInstance.
        // The empty bundle leaves type at its current value.
        type = getArguments().getString("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_bian, container, false);
        // initViews runs after binding, because it touches woBianRecyclerview.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void setData(ReadingWoDeBean.ResultEntity datas) {
        this.data = datas;
        // If datas is null, an empty list stands in so the adapter always gets a list.
        if (data != null) {
            sublist = data.getSublist();
        } else {
            sublist = new ArrayList<>();
        }
        // Until onCreateView has run there is no adapter, and initViews picks up data instead.
        if (woYanGridAdapter != null) {
            woYanGridAdapter.setData(sublist);
        }
    }

    private void initViews() {
        // This local list hides the field of the same name and defaults to empty.
        List<ReadingWoDeBean.ResultEntity.SublistEntity> sublist = new ArrayList<>();
        if (data != null) {
            sublist = data.getSublist();
        }
        if (woYanGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woYanGridAdapter = new WoYanGridAdapter(getActivity(), sublist, type);
            woYanGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woYanGridAdapter);

            woYanGridAdapter.setOnItemClickListener(this);
        } else {
            woYanGridAdapter.setData(sublist);
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woYanGridAdapter);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // data's sublist is indexed by the adapter position, which holds only while the adapter
        // displays exactly that list.
        ReadingWoDeBean.ResultEntity.SublistEntity entity = data.getSublist().get(position);
        if (isEditState) {
            // Edit-mode taps go only to a registered listener; otherwise nothing happens.
            if (listener != null) {
                listener.deleteWorkItem(entity);
            }
        } else {
            // The content is passed as the video URL, with the title and tag "yan" as extras for
            // VideoPlayerActivity.
            String videoUrl = entity.getContent();
            String title = entity.getTitle();
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("title", title);
            intent.putExtra("tag", "yan");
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
