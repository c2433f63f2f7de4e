/*
 * Fetches course details for a course id and label and passes them to an ICourseInfoModel
 * listener, or passes null if the request fails. The request is bound to the given Lifecycle
 * through RequestUtil.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.zenvetix.bean.CourseDetailBean;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class CourseInfoModel {
    private ICourseInfoModel iCourseInfoModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;

    public CourseInfoModel(ICourseInfoModel iCourseInfoModel, Lifecycle lifecycle) {
        this.iCourseInfoModel = iCourseInfoModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        this.lifecycle = lifecycle;
    }

    public void getCourseInfo(String courseId, int courseLabel, boolean isAll) {
        // isAll is sent as 1 or 0. For example, getCourseInfo("12", 3, true) calls the API as
        // getCourseInfo(3, 1, "12"). The listener gets null on failure, and on success it gets
        // whatever the cast yields, which can also be null, so it must handle null in both cases.
        RequestUtil.request(retrofitService.getCourseInfo(courseLabel, isAll ? 1 : 0, courseId), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCourseInfoModel.getCourseInfo(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                CourseDetailBean detailBean = (CourseDetailBean) response.getData();
                iCourseInfoModel.getCourseInfo(detailBean);
            }
        });
    }

}
