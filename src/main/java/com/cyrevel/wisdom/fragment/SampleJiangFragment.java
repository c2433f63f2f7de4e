/*
 * Shows the SampleBean items of a SampleInforBean in a four-column grid and reacts to taps on
 * them. The owner passes in data with setData, edit mode with setEditState and a delete callback
 * with setListener. Any of these can run before the view exists, because the values are kept in
 * fields and initView applies them when it builds the adapter. A tap in edit mode hands the item
 * to the delete listener; otherwise DialogActivity opens with the item's content as an audio URL.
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
import com.cyrevel.wisdom.adapter.SampleJiangAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class SampleJiangFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener{
    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    /**
     * Created by the first initView and kept across view rebuilds; it is null until then, which is
     * why each setter checks it.
     */
    private SampleJiangAdapter woJiangGridAdapter;
    /**
     * Receives tapped items in edit mode; if it stays null, taps in edit mode do nothing.
     */
    private SampleBianFragment.OnDeleteWorkCollectionListener listener;
    /**
     * Kept here so that an adapter built after this is set still starts in the right mode.
     */
    private boolean isEditState=false;

    private SampleInforBean data;
    /**
     * The list last chosen by setData: the bean's own list when it has entries, otherwise a new
     * empty list.
     */
    private List<SampleBean> sublist;
    public SampleJiangFragment() {
    }
    public static SampleJiangFragment newInstance() {
        SampleJiangFragment fragment = new SampleJiangFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    /**
     * Stores the flag, then forwards it if the adapter exists; otherwise initView applies the
     * stored value later.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woJiangGridAdapter != null) {
            woJiangGridAdapter.setEditState(isEditState);
        }
    }
    public void setListener(SampleBianFragment.OnDeleteWorkCollectionListener listener) {
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the view returned from onCreateView is what
        // gets added to the container.
        View view=inflater.inflate(R.layout.fragment_wo_bian, null,false);
        // Binding must come before initView, which uses woBianRecyclerview.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    /**
     * Runs on every view creation. The four-column adapter is built only once; later calls
     * refresh its data and attach it to the new view.
     */
    private void initView() {
        List<SampleBean> sublist=new ArrayList<>();
        // A null bean, a null list or an empty list all leave the grid with a new empty list.
        if (data != null &&data.getSampleBeanList()!= null && data.getSampleBeanList().size() != 0) {
            sublist = data.getSampleBeanList();
        }
        if (woJiangGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woJiangGridAdapter = new SampleJiangAdapter(getContext(), sublist);
            woJiangGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woJiangGridAdapter);
            woJiangGridAdapter.setOnItemClickListener(this);
        } else {
            woJiangGridAdapter.setData(sublist);
            // A fresh layout manager is needed for each rebuilt view, because a RecyclerView
            // layout manager can serve only one RecyclerView at a time.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woJiangGridAdapter);
        }
    }

    /**
     * Safe to call before the view exists, since initView reads the stored bean later. When the
     * bean has entries, the adapter receives the bean's own list object.
     */
    public void setData(SampleInforBean data) {
        this.data = data;
        if (data != null &&data.getSampleBeanList()!= null && data.getSampleBeanList().size() != 0) {
            sublist = data.getSampleBeanList();
        } else {
            sublist = new ArrayList<>();
        }
        if (woJiangGridAdapter != null) {
            woJiangGridAdapter.setData(sublist);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used as an index into the bean's list, which lines up with the grid
        // because the adapter was handed that same list object.
        SampleBean item = data.getSampleBeanList().get(position);
        if (isEditState) {
            if (listener!= null) {
                listener.deleteWorkItem(item);
            }
        } else {
            // The content field is sent as the audio URL, together with the tag "jiang" for the
            // receiving activity.
            String audioUrl=item.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            intent.putExtra("audioUrl",audioUrl);
            intent.putExtra("tag","jiang");
            startActivity(intent);
        }
    }
}
