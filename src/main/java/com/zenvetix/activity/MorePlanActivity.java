/*
 * Shows the growth plans from the server in a two-column grid, loaded once when the screen opens.
 * onCreate inflates the layout, makes the back button finish the activity, applies a font to the
 * title and attaches the adapter to the list. It then calls initData, which calls queryGrowthPlan
 * with the arguments 1 and 10. A successful response fills the adapter, and a failure shows its
 * error message as a toast. The nested handler keeps only a weak reference to the activity, and
 * its switch has no cases.
 */
package com.zenvetix.activity;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvetix.adapter.GrowthPlanAdapter;
import com.zenvetix.bean.GrowthPlanBean;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.lang.ref.WeakReference;

public class MorePlanActivity extends BaseActivity {
    private final ActivityHandler activityHandler = new ActivityHandler(this);
    private RecyclerView recyclerView;
    private ImageView back;
    private GrowthPlanAdapter growthPlanAdapter;

    /**
     * The class is static and reaches the activity through a WeakReference, so a queued message
     * does not keep a closed screen reachable. Once the activity has been collected, handleMessage
     * does nothing.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<MorePlanActivity> mActivty;

        private ActivityHandler(MorePlanActivity mainActivity) {
            mActivty = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MorePlanActivity activity = mActivty.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                }
            }
        }
    }

    @Override
    protected ViewModel initViewModel() {
        // Returns null, so this screen gives the base activity no view model.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_plan);
        ButterKnife.bind(this);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_new_dub);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        FontUtils.setFontType(textTitle);
        // The adapter must exist before initData runs, because the success callback writes
        // straight into growthPlanAdapter.
        growthPlanAdapter = new GrowthPlanAdapter(this);
        // The grid has two columns, so items fill left to right: items 0 and 1 form the first row
        // and item 2 starts the second.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(growthPlanAdapter);
        initData();
    }

    private void initData() {
        RetrofitRequest.getInstance().getTestRetrofit().queryGrowthPlan(1, 10).enqueue(new BaseCallback<NewBaseResponse<GrowthPlanBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<GrowthPlanBean> response) {
                // The list inside the response data is handed to the adapter as its new contents.
                growthPlanAdapter.setNewData(response.getData().getList());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Only the message is shown; errorCode is not used here.
                ToastUtils.show(MorePlanActivity.this, errorMessage);
            }
        });
    }
}
