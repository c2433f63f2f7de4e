/*
 * Loads one page of students' submissions for a teacher's task and passes it to ITeacherTaskModel.
 * On success the list goes to getStudentTaskList with a null message. A failure is routed by page.
 * On the first page it goes to getStudentTaskList(null, message), so the screen can show an empty
 * state. On a later page it goes to getNoData, so the listener can end paging.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkShowBeanB;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

public class TeacherTaskModel {

    private String TAG = "MyDubModel";
    private PictureBookApi retrofitService = HttpClientManager.getInstance().getService();
    private ITeacherTaskModel iTeacherTaskModel;

    public TeacherTaskModel(ITeacherTaskModel iTeacherTaskModel) {
        this.iTeacherTaskModel = iTeacherTaskModel;
    }

    public void queryStudentTask(String classId, String taskId, String teacherId, int pageNumber) {
        // The page size is fixed at 20.
        retrofitService.queryStudentTask(classId, taskId, teacherId, pageNumber, 20).enqueue(new JsonCallback<NewBaseResponse<CourseWorkShowBeanB>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<CourseWorkShowBeanB> resultBean) {
                iTeacherTaskModel.getStudentTaskList(resultBean.getData().getList(), null);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                if (pageNumber == 1) {
                    iTeacherTaskModel.getStudentTaskList(null,message);
                } else {
                    // On later pages, result code -2 replaces the server message with a fixed
                    // no-more-data text. Any other code keeps the server's message.
                    if (resultCode == -2) {
                        message = "没有更多数据了!";
                    }
                    iTeacherTaskModel.getNoData(message);
                }

            }
        });
    }

}
