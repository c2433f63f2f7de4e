/*
 * Queries the students' work for a class, course and task and passes the list to an
 * ICourseTaskDetailModel listener. The two query methods send the same request and differ only in
 * which listener method gets the result. This lets the listener tell which query a result belongs
 * to.
 */
package com.zenvetix.model;

import android.arch.lifecycle.Lifecycle;

import com.zenvetix.bean.CourseWorkShowBeanB;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

public class CourseTaskDetailModel {
    private ICourseTaskDetailModel iCourseTaskDetailModel;
    private PictureBookApi retrofitService;
    private Lifecycle lifecycle;
    private UserModule userModule;

    public CourseTaskDetailModel(ICourseTaskDetailModel iCourseTaskDetailModel, Lifecycle lifecycle) {
        this.iCourseTaskDetailModel = iCourseTaskDetailModel;
        retrofitService = HttpClientManager.getInstance().getPictureBookApi();
        this.userModule = WisDomApplication.getInstance().getUserModule();
        this.lifecycle = lifecycle;
    }

    public void queryStudentTaskFinish(String classId, String courseId, String workTaskId, int type) {
        // The last argument is fixed at 20, and type is passed through unchanged. On failure the
        // listener gets null instead of a list.
        RequestUtil.request(retrofitService.queryStudentTasks(classId, courseId, workTaskId, type, 20), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCourseTaskDetailModel.getStudentTaskFinishList(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                CourseWorkShowBeanB showBeans = (CourseWorkShowBeanB) response.getData();
                // On success the list is read from the response data, so the listener must handle
                // both that list and the null sent on failure.
                iCourseTaskDetailModel.getStudentTaskFinishList(showBeans.getList());
            }
        });
    }

    public void queryStudentTaskFinishList(String classId, String courseId, String workTaskId,int type) {
        // This sends the same request as queryStudentTaskFinish. The only difference is that the
        // result goes to getStudentTaskAllFinishList.
        RequestUtil.request(retrofitService.queryStudentTasks(classId, courseId, workTaskId, type, 20), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iCourseTaskDetailModel.getStudentTaskAllFinishList(null);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                CourseWorkShowBeanB showBeans = (CourseWorkShowBeanB) response.getData();

                iCourseTaskDetailModel.getStudentTaskAllFinishList(showBeans.getList());
            }
        });
    }
}
