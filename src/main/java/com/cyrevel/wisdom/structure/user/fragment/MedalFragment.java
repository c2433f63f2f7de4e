/*
 * Shows the user's medals in a six-column grid once the medal resources are present. On view
 * creation it shows a loading state and asks the MedalResManger singleton to check the resources.
 * Its callbacks report download and unzip progress, and on onUnZipOk the presenter loads the medal
 * list and local resources. The presenter delivers the medals to displayData, which sizes the
 * icons and installs the adapter. Tapping a medal plays a shrink-and-grow animation and opens
 * MedalShowActivity, and canClick blocks further taps until the fragment resumes.
 */
package com.cyrevel.wisdom.structure.user.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.adapter.MedalAdapter;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.manager.MedalResManger;
import com.cyrevel.wisdom.structure.user.presenter.MedalPresenter;
import com.cyrevel.wisdom.structure.user.view.MedalView;

import java.util.List;

public class MedalFragment extends Fragment implements MedalView, MedalResManger.OnMedalDownloadListener, AdapterView.OnItemClickListener {
    private static final String TAG = "medalFragment";

    private RecycleEmptyView mRERecycle;
    private GridView mGVMedal;
    private View mRootView;
    private TextView mTVRecyclerText;
    private MedalPresenter mPresenter;
    private MedalAdapter mAdapter;
    private List<MedalBean> mMedalBeenList;
    private MedalResManger mMedalResManger;
    private ValueAnimator valueAnimator;
    /**
     * Cleared on a medal tap and set again in onResume, so repeated taps open only one detail
     * screen.
     */
    private boolean canClick = true;
    /**
     * Grid column count, also used as the divisor when sizing icons.
     */
    private final int COLUMN_WIDTH = 6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_medal, container, false);
        initView();
        initData();
        return mRootView;
    }

    private void initData() {
        mPresenter = new MedalPresenter(getActivity(), this);
        mMedalResManger = MedalResManger.getInstance();
        // This fragment is registered as the listener, so progress and completion arrive through
        // the callbacks below.
        mMedalResManger.check(getActivity(), this);
    }

    private void initView() {
        mRERecycle = (RecycleEmptyView) mRootView.findViewById(R.id.recycle_empty_view);
        mGVMedal = (GridView) mRootView.findViewById(R.id.grid_view);
        mGVMedal.setNumColumns(COLUMN_WIDTH);
        mRERecycle.setVisibility(View.VISIBLE);
        // RecycleLoding here while resources load. displayData switches it to RecycleEmpty and hides the view.
        mRERecycle.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mTVRecyclerText = mRERecycle.getTextView();
        mTVRecyclerText.setTextColor(Color.BLACK);
        mGVMedal.setOnItemClickListener(this);
    }

    public MedalFragment() {
    }

    public static MedalFragment newInstance() {
        return new MedalFragment();
    }

    @Override
    public void onDownloadOk() {

    }

    @Override
    public void onDownloading(String progress) {
        mTVRecyclerText.setVisibility(View.VISIBLE);
        mTVRecyclerText.setText("勋章资源下载中(" + progress + ")");
    }

    @Override
    public void onUnZipOk() {
        // Returns quietly if the presenter or the progress text is not set up yet.
        if (mPresenter == null || mTVRecyclerText == null) return;
        mTVRecyclerText.setVisibility(View.GONE);
        mPresenter.getMedalList();
        mPresenter.getLocalRes();
    }

    @Override
    public void onUnZipping() {
        mTVRecyclerText.setVisibility(View.VISIBLE);
        // Unzipping follows a finished download, so progress is shown fixed at 100%.
        mTVRecyclerText.setText("勋章资源下载中(" + 100 + "%)");
    }

    /**
     * 显示勋章
     */
    @Override
    public void displayData(List<MedalBean> medalBeenList) {
        this.mMedalBeenList = medalBeenList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;  //计算密度
            //得到每个图标的宽度
            int iconWidth = (int) ((mGVMedal.getWidth() - 50 * density) / COLUMN_WIDTH);
            mRERecycle.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            mRERecycle.setVisibility(View.GONE);
            mAdapter = new MedalAdapter(getActivity(), medalBeenList, iconWidth);
            mGVMedal.setAdapter(mAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!canClick) return;
        canClick = false;
        startAnim(view);
        // position indexes the list last passed to displayData.
        MedalBean medalBean = mMedalBeenList.get(position);
        Intent intent = new Intent(getActivity(), MedalShowActivity.class);
        intent.putExtra("medal", medalBean);
        startActivity(intent);
    }

    @Override
    public void onGetNewVersion(boolean hasNewVersion) {

    }

    private void startAnim(final View view) {
        // The animator is created once and reused. Old update listeners are removed so only the
        // tapped view is scaled.
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            valueAnimator.setDuration(500);
            valueAnimator.setIntValues(0, 180);
        } else {
            valueAnimator.removeAllUpdateListeners();
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an angle from 0 to 180 degrees. sin goes 0→1→0, so 1 - sin
                // goes 1→0→1, and the scale (value + 1) / 2 goes 1→0.5→1. At 90 degrees the view
                // is at half size.
                int fraction = (int) animation.getAnimatedValue();
                double sin = Math.sin(Math.toRadians(fraction));
                double value = 1 - sin;

                float scale = (float) ((value + 1) * 0.5);
                view.setScaleX(scale);
                view.setScaleY(scale);

            }
        });
        valueAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables medal taps after returning from the detail screen.
        canClick = true;
    }
}
