/*
 * Fetches reading-ranking lists through two overloads of queryClassStudentReadRanking. The
 * six-argument version asks the server for a class or grade ranking, using RequestUtil and the
 * Lifecycle. The one-argument version asks for the current user's ranking within a class, using a
 * queued call. Both report to the same two IReadRankModel callbacks, so the listener cannot tell
 * which overload produced a result. In both versions, a null or empty list is reported as an
 * error.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import core.lib.data.helper.manager.UserManager;

import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.ResponseCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.ArrayList;

public class ReadRankModel {
    private String TAG = "GrowthPlanModel";
    private IReadRankModel iReadRankModel;
    private PictureBookApi retrofitService = HttpClientManager.getInstance().getService();
    private Lifecycle lifecycle;

    public ReadRankModel(IReadRankModel iReadRankModel, Lifecycle lifecycle) {
        this.iReadRankModel = iReadRankModel;
        this.lifecycle = lifecycle;

    }


    /**
     * All filters are passed to the server as given. The listener receives the data list cast to
     * ArrayList.
     */
    public void queryClassStudentReadRanking(String schoolId, String classId, String gradeId, String classType, String start, String end) {
        RequestUtil.requestList(retrofitService.queryClassStudentReadRanking(schoolId, classId, gradeId, classType, start, end),
                lifecycle,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 baseResponse) {
                        ArrayList<UserReadRankingBean> data = (ArrayList<UserReadRankingBean>) baseResponse.getData();
                        if (data != null && data.size() != 0) {
                            iReadRankModel.onGetClassStudentReadRanking(data);
                        } else {
                            iReadRankModel.onGetClassStudentReadRankingError();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        iReadRankModel.onGetClassStudentReadRankingError();
                    }
                });
    }

    /**
     * This overload ignores the lifecycle, so its callback can arrive after the screen is gone. It
     * reads the user id from UserManager on each call.
     */
    public void queryClassStudentReadRanking(String classId) {
        String userId = UserManager.getInstance().getUserId();
        retrofitService.queryUserReadRanking(userId, classId).enqueue(new JsonCallback<BaseResponse<UserReadRankingBean>>(false) {
            @Override
            public void onSuccess(BaseResponse<UserReadRankingBean> result) {
                // This endpoint returns its rows through getList() on BaseResponse, not through
                // getData().
                ArrayList<UserReadRankingBean> data = result.getList();
                if (data != null && data.size() != 0) {
                    iReadRankModel.onGetClassStudentReadRanking(data);
                } else {
                    iReadRankModel.onGetClassStudentReadRankingError();
                }
            }

            @Override
            public void onFailed(int resultCode, String message) {
                iReadRankModel.onGetClassStudentReadRankingError();
            }
        });

    }
}
