/*
 * Shows the series of one picture-book type in a five-column grid. The type comes from the intent,
 * and a single request on create fills the adapter; there is no paging or refresh. Tapping a
 * series opens PictureBookSeriesActivity with the type and that series bean. Scale-view taps and
 * the back button both go through onClick, which decides by view id. On destroy, the background
 * view found in the layout is released.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.adapter.SeriesAdapter;
import com.cyrevel.wisdom.structure.picturebook.bean.NewSeriesBean;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.BackGroundView;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class SeriesSelectActivity extends BaseActivity implements View.OnClickListener, ScaleImageView.OnScaleViewClickListener {

    private RecyclerView mRecyclerView;
    private ImageView mIVBg;

    private String mType;
    private SeriesAdapter mAdapter;

    private String mUserId;
    private RetrofitService mRetrofit;

    private List<SeriesBean> mSeriesList;

    private void findView() {
        mIVBg = (ImageView) findViewById(R.id.bg_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private static final String TAG = "seriesSelect";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_huiben);
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        mType = getIntent().getStringExtra("HuiBenType");
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
    }

    private void initData() {
        mUserId = getUserModule().getUserId();
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        // The list is assigned inline and the same instance is handed to the adapter.
        mAdapter = new SeriesAdapter(this, mSeriesList = new ArrayList<SeriesBean>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        query();
    }

    private void query() {
        // Called once from initData, with the fixed arguments shown; this call is the only thing
        // that fills the list.
        mRetrofit.querySeriesBookList(mType, 1, 1, 20).enqueue(new BaseCallback<NewBaseResponse<NewSeriesBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewSeriesBean> response) {
                mAdapter.addData((ArrayList) response.getData().getList());
            }

            @Override
            public void onFailed(int state, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.series_icon) {
            // The cast relies on the series_icon view being a ScaleImageView that carries a
            // SeriesBean.
            SeriesBean object = (SeriesBean) ((ScaleImageView) v).getObject();
            Intent intent = new Intent(this, PictureBookSeriesActivity.class);
            intent.putExtra("HuiBenType", mType);
            intent.putExtra("SeriesBean", object);
            startActivity(intent);
        }
    }

    @Override
    public void onScaleViewClick(ScaleImageView view) {
        // Routed through onClick, so only a view with id series_icon opens a series; a
        // ScaleImageView with any other id does nothing.
        onClick(view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looked up after super.onDestroy; the null check covers layouts without this view.
        BackGroundView backGroundView = (BackGroundView) findViewById(R.id.back_ground_view);
        if (backGroundView != null) {
            backGroundView.destroy();
        }
    }
}
