/*
 * Shows the entries of a SampleInforBean as a four-column grid and turns taps into either a delete
 * request or a detail screen. setData may arrive before or after the view exists: it is stored in
 * data and pushed into the adapter only if the adapter is already built, and initView reads the
 * same data when the view is created. setEditState follows the same pattern. In edit mode a tap
 * reports the item to the listener; otherwise it opens DialogActivity with the item's title and
 * content under the "bian" tag.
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
import com.cyrevel.wisdom.adapter.SampleBianAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.DialogActivity;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

public class SampleBianFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener {

    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    private SampleBianAdapter woBianGridAdapter;
    /**
     * Remembered so an adapter built later in initView starts in the current mode.
     */
    private boolean isEditState = false;
    private OnDeleteWorkCollectionListener listener;

    public static SampleBianFragment newInstance() {
        Bundle args = new Bundle();
        SampleBianFragment fragment = new SampleBianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SampleBianFragment() {
        // Required empty public constructor
    }

    /**
     * Takes effect at once when the adapter exists; otherwise initView applies the stored value
     * when it builds the adapter.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        if (woBianGridAdapter != null) {
            woBianGridAdapter.setEditState(isEditState);
        }
    }

    public void setListener(OnDeleteWorkCollectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wo_bian, null, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * A null or empty source becomes a fresh empty list, so the adapter never receives null. The
     * adapter is created only once and later calls replace its data and attach it to the new view.
     */
    private void initView() {
        List<SampleBean> sampleBeanList = new ArrayList<>();
        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() !=0){
            sampleBeanList = data.getSampleBeanList();
        }

        if (woBianGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            woBianGridAdapter = new SampleBianAdapter(getContext(), sampleBeanList);
            woBianGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(woBianGridAdapter);
            woBianGridAdapter.setOnItemClickListener(this);
        } else {
            woBianGridAdapter.setData(sampleBeanList);
            // The view is newly inflated here, so its RecyclerView needs its own layout manager
            // and the retained adapter attached again.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(woBianGridAdapter);
        }
    }

    private SampleInforBean data;
    /**
     * The list last handed to the adapter by setData; it is an empty list when data has no
     * entries.
     */
    private List<SampleBean> sublist = new ArrayList<>();

    public void setData(SampleInforBean data) {
        this.data = data;

        if (data != null && data.getSampleBeanList() != null && data.getSampleBeanList().size() !=0){
            sublist = data.getSampleBeanList();
        }else {
            sublist = new ArrayList<>();
        }

        if (woBianGridAdapter != null) {
            woBianGridAdapter.setData(sublist);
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
            String samplePictureUrl = sampleBean.getTitle();
            String sampleAudioUrl = sampleBean.getContent();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            intent.putExtra("tag", "bian");
            intent.putExtra("title", samplePictureUrl);
            intent.putExtra("content", sampleAudioUrl);
            startActivity(intent);
        }
    }

    /**
     * Implemented by the host to delete items; this fragment calls only deleteWorkItem.
     */
    public interface OnDeleteWorkCollectionListener {
        void deleteWorkItem(SampleBean sampleBean);

        void deletePeiYinWork(SamplePeiyinBean workPeiYinBean);
    }

}
