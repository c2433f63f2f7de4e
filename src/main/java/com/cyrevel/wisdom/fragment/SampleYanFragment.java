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
import com.cyrevel.wisdom.adapter.SampleYanGridAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class SampleYanFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener {
    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    /**
     * Null until the first initView, then kept for every later view; the setters check it before
     * forwarding.
     */
    private SampleYanGridAdapter woYanGridAdapter;
    /**
     * Gets tapped items in edit mode; a null listener makes such taps do nothing.
     */
    private SampleBianFragment.OnDeleteWorkCollectionListener listener;
    private String type;
    /**
     * Kept so that an adapter created after this changes still starts in the matching mode.
     */
    private boolean isEditState=false;

    private SampleInforBean data;
    private List<SampleBean> sublist;
    public SampleYanFragment() {

    }

    public static SampleYanFragment newInstance() {
        SampleYanFragment fragment = new SampleYanFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        if (woYanGridAdapter != null) {
            woYanGridAdapter.setEditState(isEditState);
        }
    }

    public void setListener(SampleBianFragment.OnDeleteWorkCollectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle from newInstance carries no "type", so this is null unless the arguments were
        // filled another way.
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wo_bian, null, false);
        // Binding must precede initView, which reads woBianRecyclerview.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Runs on each view creation. The first call builds the adapter with the current list and edit
     * state and registers this fragment for taps. Later calls refresh the existing adapter's list
     * and reattach it with a new four-column layout manager.
     */
    private void initView() {
        List<SampleBean> sublist = new ArrayList<>();
        // A null bean, a null list or an empty list leave a new empty list for the adapter.
        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() != 0) {
            sublist = data.getSampleBeanList();
        }
        if (woYanGridAdapter == null) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woYanGridAdapter = new SampleYanGridAdapter(getContext(), sublist);
            woYanGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woYanGridAdapter);
            woYanGridAdapter.setOnItemClickListener(this);
        } else {
            woYanGridAdapter.setData(sublist);
            // A layout manager can serve only one RecyclerView at a time, so each rebuilt view
            // gets a new one.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woYanGridAdapter);
        }
    }

    /**
     * Callable before the view exists, since the bean is kept for initView. When it has entries,
     * the adapter receives that same list object, which onItemClick relies on.
     */
    public void setData(SampleInforBean data) {
        this.data = data;
        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() != 0) {
            sublist = data.getSampleBeanList();
        } else {
            sublist = new ArrayList<>();
        }
        if (woYanGridAdapter != null) {
            woYanGridAdapter.setData(sublist);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tap position indexes the bean's list, which is the list the adapter was given.
        SampleBean item = data.getSampleBeanList().get(position);
        if (isEditState) {
            if (listener != null) {
                listener.deleteWorkItem(item);
            }
        } else {
            // Content serves as the video URL, and title and tag "yan" travel with it.
            String videoUrl = item.getContent();
            String title = item.getTitle();
            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("title", title);
            intent.putExtra("tag", "yan");
            startActivity(intent);
        }
    }


    /**
     * Overwritten in onCreate by the argument lookup if called before it.
     */
    public void setType(String type) {
        this.type = type;
    }
}
