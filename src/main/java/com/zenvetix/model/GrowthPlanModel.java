/*
 * Model that loads the catalog of one growth plan by its id through RetrofitService and passes the
 * resulting list to the IGrowthPlanModel listener. The call is asynchronous. On failure only a log
 * line is written and the listener is not called.
 */
package com.zenvetix.model;

import android.util.Log;

import com.zenvetix.bean.GrowthPlanDetailBean;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

public class GrowthPlanModel {

    private String TAG = "GrowthPlanModel";
    private RetrofitService retrofitService;
    private IGrowthPlanModel iGrowthPlanModel;
    private UserModule userModule;

    public GrowthPlanModel(IGrowthPlanModel iGrowthPlanModel) {
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.iGrowthPlanModel = iGrowthPlanModel;
    }

    public void queryGrowthPlanCatalog(int growthPlanId) {
        // Only growthPlanId varies between calls; the other two arguments are always the fixed
        // values 1 and 10.
        retrofitService.queryGrowthPlanCatalog(growthPlanId, 1, 10).enqueue(new BaseCallback<NewBaseResponse<GrowthPlanDetailBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<GrowthPlanDetailBean> response) {
                iGrowthPlanModel.queryGrowthPlanCatalog(response.getData().getList());
                Log.i(TAG, "onSuccess: ");
            }
            @Override
            public void onFailed(int errorCode, String msg) {
                Log.i(TAG, "onSuccess: ");
            }
        });
    }
}
