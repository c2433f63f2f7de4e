/*
 * Wraps three image-task requests on the shared picture-book service and reports each outcome to
 * the IImgTaskModel listener given to the constructor. The calls are asynchronous and independent,
 * so none needs to run before another. Every request reports through the same listener method on
 * both paths: the response data on success, and null (or saveFail) on failure. Callers therefore
 * treat a null argument as the failure signal.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkBean;
import com.zenvetix.bean.CourseWorkShowBeanB;
import com.zenvetix.bean.topic.ExercisesBean;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.JsonCallback;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

public class ImgTaskModel {

    /**
     * Receives every result. It is set once in the constructor and used from all three callbacks.
     */
    private IImgTaskModel iImgTaskModel;
    private PictureBookApi retrofitService;

    public ImgTaskModel(IImgTaskModel iImgTaskModel) {
        this.iImgTaskModel = iImgTaskModel;
        retrofitService = HttpClientManager.getInstance().getService();
    }

    public void queryStudentTaskFinishList(String classId, String taskId, String teacherId, int pageNumber) {
        // Pages are fixed at 20 rows, so pageNumber counts in blocks of 20 (page 3 covers rows
        // 41–60).
        retrofitService.queryStudentTask(classId, taskId, teacherId, pageNumber, 20).enqueue(new JsonCallback<NewBaseResponse<CourseWorkShowBeanB>>(false) {
            @Override
            public void onSuccess(NewBaseResponse<CourseWorkShowBeanB> resultBean) {
                iImgTaskModel.getStudentTaskAllFinishList(resultBean.getData().getList());
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // Failure reaches the same callback as success, with null instead of a list.
                iImgTaskModel.getStudentTaskAllFinishList(null);
            }
        });
    }

    public void saveUserWork(CourseWorkBean courseWorkBean, String imgUrl) {
        // The owner id is taken from the application's current user rather than from
        // courseWorkBean. The upload is tagged with the literal type "exerciseImage". The last
        // three arguments are sent as null.
        retrofitService.saveUserWork(
                courseWorkBean.getContentId(),
                courseWorkBean.getCourseId(),
                courseWorkBean.getId(),
                WisDomApplication.getInstance().getUserModule().getUserId(),
                imgUrl,
                "exerciseImage",
                null,
                null,
                null
        ).enqueue(new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse resultBean) {
                iImgTaskModel.saveSuccess();
            }

            @Override
            public void onFailed(int resultCode, String message) {
                iImgTaskModel.saveFail();
            }
        });
    }

    public void getExercisesByExerciseId(int exerciseId, String bookId) {
        retrofitService.getExercisesByExerciseId(exerciseId, bookId).enqueue(new JsonCallback<NewBaseResponse<ExercisesBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<ExercisesBean> response) {
                iImgTaskModel.getExercises(response.getData());
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // As with the student list, a failed lookup is reported as getExercises(null)
                // rather than through a separate error method.
                iImgTaskModel.getExercises(null);
            }
        });
    }

}
