/*
 * Shows a list of CatalogBean categories as a three-column grid and reports the first tapped
 * category over EventBus before closing. newInstance puts the list in the arguments, onCreate
 * reads it back, and onCreateView builds the grid from it together with nine background drawables
 * that are handed to the adapter. An item tap posts a PictureBookEventMessage with code 1 and pops
 * the fragment back stack. The close button pops the back stack without posting anything.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.ui.DividerGridDecoration;
import com.cyrevel.wisdom.adapter.ClassifyAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.read.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyFragment extends BaseFragment implements RecycleCommonAdapter.OnItemClickListener {


    @BindView(R.id.classify_recyclerview)
    RecyclerView classifyRecyclerview;
    /**
     * Set on the first item tap. Nothing in this class clears it, so each instance posts at most
     * one event even if more taps arrive before the pop takes effect.
     */
    private boolean hasClick;

    /**
     * Starts as an empty list, so a fragment created without the "Data" argument shows an empty
     * grid instead of failing.
     */
    private ArrayList<CatalogBean> catalogBeanList = new ArrayList<>();

    public ClassifyFragment() {
        // Required empty public constructor
    }


    /**
     * The list is stored as a Parcelable array list under "Data", the key onCreate checks.
     */
    public static ClassifyFragment newInstance(ArrayList<CatalogBean> catalogBeen) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("Data", catalogBeen);
        fragment.setArguments(args);
        return fragment;
    }

    private ClassifyAdapter classifyAdapter;
    private List<Integer> backgroudList = new ArrayList<>();

    private int beanPositon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("Data")) {
            catalogBeanList = bundle.getParcelableArrayList("Data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_book_classify_layout, null, false);
        ButterKnife.bind(this, view);
        // Nine background drawables are given to ClassifyAdapter together with the beans; the
        // adapter decides how it maps them to items.
        backgroudList.add(R.drawable.classify_bg1);
        backgroudList.add(R.drawable.classify_bg2);
        backgroudList.add(R.drawable.classify_bg3);
        backgroudList.add(R.drawable.classify_bg4);
        backgroudList.add(R.drawable.classify_bg5);
        backgroudList.add(R.drawable.classify_bg6);
        backgroudList.add(R.drawable.classify_bg7);
        backgroudList.add(R.drawable.classify_bg8);
        backgroudList.add(R.drawable.classify_bg9);
        showCatalogBeanList(catalogBeanList);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void showCatalogBeanList(List<CatalogBean> catalogBeanList) {

        // Three columns, so for example seven categories fill two full rows and one cell of a
        // third row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        classifyAdapter = new ClassifyAdapter(getContext(), catalogBeanList, backgroudList);
        // The fragment itself is the click listener, so taps arrive in onItemClick with the
        // adapter position.
        classifyAdapter.setOnItemClickListener(this);
        classifyRecyclerview.setLayoutManager(gridLayoutManager);
        classifyRecyclerview.setItemAnimator(new DefaultItemAnimator());
        classifyRecyclerview.setAdapter(classifyAdapter);
        classifyRecyclerview.addItemDecoration(new DividerGridDecoration(getContext(), R.drawable.recycle_divider_b));
    }


    @OnClick(R.id.closeWindows)
    public void onCloseWindows() {
        // Pops the activity's support back stack, which removes this fragment when it was added
        // through a back-stack transaction.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (hasClick) {
            return;
        }
        hasClick = true;
        // The position indexes the same list that was handed to the adapter, so the posted bean is
        // the tapped one; the second argument is the fixed code 1.
        EventBus.getDefault().post(new PictureBookEventMessage(catalogBeanList.get(position), 1));
        onCloseWindows();
    }
}
