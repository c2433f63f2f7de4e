/*
 * Model that fetches five separate lists through RetrofitService: recommendations, growth plans,
 * new records, rankings and do-you-like books. It forwards each list to the matching IDubMainModel
 * method. Each public method starts one asynchronous request that completes independently of the
 * others. On failure the methods only log, so the listener is not called and keeps whatever it
 * last received. The user's id, type and school come from the user module read at construction.
 */
package com.zenvetix.model;

import android.text.TextUtils;
import android.util.Log;

import com.zenvetix.bean.GrowthPlanBean;
import com.zenvetix.bean.NewDubBean;
import com.zenvetix.bean.RankBean;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.NewPictureBookBean;

public class DubMainModel {

    private String TAG = "DubMainModel";
    private RetrofitService retrofitService;
    private IDubMainModel iDubMainModel;
    private UserModule userModule;

    public DubMainModel(IDubMainModel iDubMainModel) {
        // The queries below read userId, userType and schoolId from this snapshot of the user,
        // taken once.
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.iDubMainModel = iDubMainModel;
    }

    public void getRecommends() {
        // Sends the current user's id, type and school with the fixed value 4, and passes the list
        // from the response data to getRecommendData.
        retrofitService.getRecommends(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(), 4).enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                Log.i(TAG, "onSuccess: ");
                iDubMainModel.getRecommendData(response.getData().getList());
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Failure only writes a log line; the listener is not told.
                Log.i(TAG, "onSuccess: ");
            }
        });
    }

    public void queryGrowthPlan() {
        retrofitService.queryGrowthPlan(1, 10).enqueue(new BaseCallback<NewBaseResponse<GrowthPlanBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<GrowthPlanBean> response) {
                // The list is handed to the listener before the log line. The arguments sent are
                // always the fixed values 1 and 10.
                iDubMainModel.queryGrowthPlan(response.getData().getList());
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.i(TAG, "onSuccess: ");

            }
        });
    }

    public void queryNewRecord() {
        retrofitService.queryNewRecord(1, 8).enqueue(new BaseCallback<NewBaseResponse<NewDubBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewDubBean> response) {
                // Same pattern as queryGrowthPlan, with the fixed values 1 and 8.
                iDubMainModel.queryNewRecord(response.getData().getList());
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.i(TAG, "onSuccess: ");

            }
        });
    }

    public void queryRank() {
        String userId;
        //用户id为-999时传空
        if (TextUtils.equals(userModule.getUserId(), "-999")) {
            userId = "";
        } else {
            userId = userModule.getUserId();
        }
        retrofitService.queryRank(userId, 1, 5).enqueue(new BaseCallback<NewBaseResponse<RankBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<RankBean> response) {
                // Rank entries sit one level deeper than in the other sections, under pageInfo.
                iDubMainModel.queryRankList(response.getData().getPageInfo().getList());
                Log.i(TAG, "onSuccess: ");

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.i(TAG, "onSuccess: ");

            }
        });
    }

    public void queryDoYouLike() {
        // Uses the same user fields as getRecommends, but with two trailing fixed values, 1 and
        // 12.
        retrofitService.queryDoYouLike(userModule.getUserId(), userModule.getUserType(), userModule.getSchoolId(), 1, 12).enqueue(new BaseCallback<NewBaseResponse<NewPictureBookBean.BookInfosBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPictureBookBean.BookInfosBean> response) {
                iDubMainModel.queryDoYouLike(response.getData().getList());
                Log.i(TAG, "onSuccess: ");

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.i(TAG, "onSuccess: ");

            }
        });
    }
}
