/*
 * Loads pie-chart data on reading types, for a class or for the current user. Both queries call
 * the same queryReadType endpoint: the class query passes a null user id, and the user query
 * passes a null class id. The results go to an IPieTableModel listener. A non-empty list reaches
 * onGetUserReadType. A null or empty list, or any failure, reaches onGetUserReadTypeError. Both
 * requests run through RequestUtil.requestList, bound to the Lifecycle given to the constructor.
 */
package com.zenvetix.model;

import android.util.Log;

import android.arch.lifecycle.Lifecycle;

import core.lib.data.helper.manager.UserManager;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.ResponseCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PieTableModel {

    private String TAG = "GrowthPlanModel";
    private IPieTableModel iPieTableModel;
    private PictureBookApi retrofitService = HttpClientManager.getInstance().getService();
    /**
     * This field is initialised when the object is built. queryUserReadType does not use it, and
     * reads the user id and school id afresh on each call.
     */
    private UserModule userModule = WisDomApplication.getInstance().getUserModule();
    private Lifecycle lifecycle;

    public PieTableModel(IPieTableModel iPieTableModel, Lifecycle lifecycle) {
        this.iPieTableModel = iPieTableModel;
        this.lifecycle = lifecycle;

    }

    /**
     * 查询班级绘本阅读分布类型饼状数据
     *
     * @param classId        班级主键
     * @param schoolId       学校主键
     * @param dateStart      开始日期
     * @param dateEnd        结束日期
     * @param pictureBookId  绘本主键ID
     * @param searchConditionType 查询条件
     */
    public void queryClassReadType(String classId, String schoolId, String dateStart, String dateEnd, String pictureBookId, String searchConditionType) {

        // The first argument, the user id, is null, so this query is selected by class and school.
        RequestUtil.requestList(retrofitService.queryReadType(null, classId, schoolId, dateStart, dateEnd, pictureBookId, searchConditionType),
                lifecycle,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 baseResponse) {
                        ArrayList<UserReadTypeBean> data = (ArrayList<UserReadTypeBean>) baseResponse.getData();
                        // Here the check is size() > 0. It has the same effect as the size() != 0
                        // checks in the other models.
                        if (data != null && data.size() > 0) {
                            iPieTableModel.onGetUserReadType(data);
                        } else {
                            iPieTableModel.onGetUserReadTypeError();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        iPieTableModel.onGetUserReadTypeError();
                    }
                });
    }

    /**
     * 查询个人绘本阅读分布类型饼状数据
     *
     * @param dateStart      开始日期
     * @param dateEnd        结束日期
     * @param pictureBookId  绘本主键ID
     * @param searchConditionType 查询条件
     */
    public void queryUserReadType(String dateStart, String dateEnd, String pictureBookId, String searchConditionType) {

        // The user id comes from UserManager, while the school id comes from the application's
        // user module. Both are read at call time.
        String currentUserId = UserManager.getInstance().getUserId();
        String schoolId = WisDomApplication.getInstance().getUserModule().getSchoolId();
        // The class id is null here, so the endpoint filters by the current user within the
        // school.
        RequestUtil.requestList(retrofitService.queryReadType(currentUserId, null, schoolId, dateStart, dateEnd, pictureBookId, searchConditionType),
                lifecycle,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse2 baseResponse) {
                        ArrayList<UserReadTypeBean> data = (ArrayList<UserReadTypeBean>) baseResponse.getData();
                        if (data != null && data.size() > 0) {
                            iPieTableModel.onGetUserReadType(data);
                        } else {
                            iPieTableModel.onGetUserReadTypeError();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        iPieTableModel.onGetUserReadTypeError();
                    }
                });


    }

    /**
     * Builds an observer that only logs subscription and completion. On error it reports
     * onGetUserReadTypeError, and it ignores any value that arrives in onNext.
     */
    private Observer<BaseResponse2<UserReadTypeBean>> getReadTypeBaseObserver() {
        return new Observer<BaseResponse2<UserReadTypeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.i(TAG, "onSubscribe: ");
            }

            @Override
            public void onNext(BaseResponse2<UserReadTypeBean> userReadTypeBean) {

            }

            @Override
            public void onError(Throwable e) {
                iPieTableModel.onGetUserReadTypeError();
            }

            @Override
            public void onComplete() {
                Log.i(TAG, "onComplete: ");
            }
        };
    }
}
