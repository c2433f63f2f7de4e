package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.adapter.PeiyinGridAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.fragment.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class SamplePeiyinFragment extends BaseFragment implements IDataSet ,RecycleCommonAdapter.OnItemClickListener {
    @BindView(R.id.wo_bian_recyclerview)
    RecyclerView woBianRecyclerview;
    /**
     * Created once by initView and reused across view rebuilds; the setters forward to it only
     * when it is non-null.
     */
    private PeiyinGridAdapter peiyinGridAdapter;
    private boolean isEditState = false;
    private SampleBianFragment.OnDeleteWorkCollectionListener listener;
    /**
     * Stored exactly as given, including null or empty; onItemClick indexes straight into it.
     */
    private List<SamplePeiyinBean> data;

    public SamplePeiyinFragment() {
        // Required empty public constructor
    }
    public static SamplePeiyinFragment newInstance() {
        SamplePeiyinFragment fragment = new SamplePeiyinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The stored flag reaches an adapter built later; an existing adapter is updated at once.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        if (peiyinGridAdapter != null) {
            peiyinGridAdapter.setEditState(isEditState);
        }
    }

    public void setListener(SampleBianFragment.OnDeleteWorkCollectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is what gets placed in the container.
        View view=inflater.inflate(R.layout.fragment_wo_bian, null,false);
        // Must come before initView, which uses the bound RecyclerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    /**
     * Runs on every view creation. The four-column adapter is built only once; later calls
     * refresh its data and attach it to the new view.
     */
    private void initView() {
        List<SamplePeiyinBean> samplePeiyinBeen =new ArrayList<>();
        // Null or empty data gives the adapter a new empty list rather than null.
        if (data != null && data.size() != 0) {
            samplePeiyinBeen = data;
        }
        if (peiyinGridAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            peiyinGridAdapter = new PeiyinGridAdapter(getContext(), samplePeiyinBeen);
            peiyinGridAdapter.setEditState(isEditState);
            woBianRecyclerview.setLayoutManager(gridLayoutManager);
            woBianRecyclerview.setAdapter(peiyinGridAdapter);
            peiyinGridAdapter.setOnItemClickListener(this);
        } else {
            peiyinGridAdapter.setData(samplePeiyinBeen);
            // Each new view gets its own layout manager, because one cannot be attached to two
            // RecyclerViews.
            woBianRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            woBianRecyclerview.setAdapter(peiyinGridAdapter);
        }
    }

    /**
     * With an adapter present, null or empty data clears the grid using a new empty list. Any
     * other list is handed over as the same object, so tap positions equal indexes into data.
     */
    public void setData(List<SamplePeiyinBean> data) {
        this.data = data;
        if (peiyinGridAdapter != null) {
            if (data != null && data.size() != 0) {
                peiyinGridAdapter.setData(data);
            } else {
                peiyinGridAdapter.setData(new ArrayList<SamplePeiyinBean>());
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the stored list, which is the list the adapter was given whenever
        // it had items.
        SamplePeiyinBean item = data.get(position);
        if (isEditState) {
            if (listener!= null) {
                listener.deletePeiYinWork(item);
            }
        } else {
            Bundle bundle = new Bundle();
            // The bean travels under the key "SamplePeiyinBean"; openActivity is inherited.
            bundle.putParcelable("SamplePeiyinBean",item);
            openActivity(ListenDubActivity.class, bundle);
        }
    }

    @Override
    public void setData2(Object data, String tag) {
        setData((List<SamplePeiyinBean>) data);
    }
}
