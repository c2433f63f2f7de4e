/*
 * Shows the catalog of one growth plan in a vertical list. onCreate wires the back button to
 * finish and attaches a GrowthPlanDetailAdapter to the RecyclerView. It then asks GrowthPlanModel
 * for the catalog of the plan id passed in the launching Intent. The model replies through
 * queryGrowthPlanCatalog, which replaces the adapter's data.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenvetix.adapter.GrowthPlanDetailAdapter;
import com.zenvetix.bean.GrowthPlanDetailBean;
import com.zenvetix.model.GrowthPlanModel;
import com.zenvetix.model.IGrowthPlanModel;
import com.zenvetix.view.BaseActivity;
import com.cyrevel.wisdom.read.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GrowthPlanActivity extends BaseActivity implements IGrowthPlanModel {
    /**
     * Intent extra key that callers set to the plan's int id; when the extra is absent,
     * getIntExtra yields 0 and the catalog is queried for id 0.
     */
    public static final String PLAN_ID = "planId";
    private ImageView back;
    private RecyclerView recyclerView;
    private GrowthPlanDetailAdapter growthPlanDetailAdapter;
    private GrowthPlanModel growthPlanModel;
    private final ActivityHandler activityHandler = new ActivityHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_plan);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rcv_growth_plan);
        growthPlanDetailAdapter = new GrowthPlanDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(growthPlanDetailAdapter);
        // Runs after the adapter is attached, so growthPlanDetailAdapter is already set when the
        // model calls back.
        initData();
    }

    private void initData() {
        int planId = getIntent().getIntExtra(PLAN_ID, 0);
        growthPlanModel = new GrowthPlanModel(this);
        growthPlanModel.queryGrowthPlanCatalog(planId);
    }

    @Override
    public void queryGrowthPlanCatalog(List<GrowthPlanDetailBean.ListBean> listBeans) {
        growthPlanDetailAdapter.setNewData(listBeans);
    }

    @Override
    protected ViewModel initViewModel() {
        // Supplies no ViewModel to BaseActivity.
        return null;
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<GrowthPlanActivity> mActivty;

        private ActivityHandler(GrowthPlanActivity activity) {
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GrowthPlanActivity activity = mActivty.get();
            if (activity != null) {
                switch (msg.what) {
                }
            }
        }
    }
}
