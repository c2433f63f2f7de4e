/*
 * Fetches a course's task list for a label and course id and passes it to an ICourseTaskModel
 * listener. It uses ResponseCallback with BaseResponse2, so the data is assigned to the list
 * without an explicit cast.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.zenvetix.bean.CourseWorkBean;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.ResponseCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

public class CourseTaskModel {
    private ICourseTaskModel iCourseTaskModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;

    public CourseTaskModel(ICourseTaskModel iCourseTaskModel, Lifecycle lifecycle) {
        this.iCourseTaskModel = iCourseTaskModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        this.lifecycle = lifecycle;
    }

    public void getCourseInfo(String courseId, int courseLabel) {
        // Only the label and course id are sent, in that order. Unlike the course-info calls in
        // this package, there is no isAll flag.
        RequestUtil.request(retrofitService.getCourseTaskList(courseLabel, courseId), lifecycle, new ResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                // On failure the listener gets a new empty list rather than null, so it sees the
                // same shape as an empty result. On success the response data is passed along as
                // returned.
                List<CourseWorkBean> courses = new ArrayList<>();
                iCourseTaskModel.getCourseTaskList(courses);
            }

            @Override
            public void onSuccess(BaseResponse2 response) {
                List<CourseWorkBean> courses = response.getData();
                iCourseTaskModel.getCourseTaskList(courses);
            }
        });
    }

}
