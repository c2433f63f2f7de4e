/*
 * Fetches a teacher's classes and a class's students through the test Retrofit service, and passes
 * each asynchronous result to the presenter listener given at construction. The two queries are
 * independent of each other. Each one ends in exactly one presenter call: a success call with the
 * list, or a bare error call that carries neither the server's code nor its message.
 */
package com.cyrevel.wisdom.structure.user.model;

import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;
import com.cyrevel.wisdom.structure.user.presenter.SelectBookForSampleReelsPresenterListener;

import java.util.ArrayList;

public class SelectBookForSampleReelsModel {
    private SelectBookForSampleReelsPresenterListener mPresenter;
    private RetrofitService retrofitService;

    public SelectBookForSampleReelsModel(SelectBookForSampleReelsPresenterListener mPresenter) {
        this.mPresenter = mPresenter;
        // The service is taken once from the RetrofitRequest singleton and reused by both queries,
        // so no request is made until a query method is called.
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
    }


    public void queryClass(String operatorId){
        retrofitService.queryTeacherClass(operatorId).enqueue(new BaseCallback<BaseResponse2<TeacherClassBean>>() {
            @Override
            public void onSuccess(BaseResponse2<TeacherClassBean> Response) {
                // The cast relies on getData() yielding an ArrayList at runtime; any other List
                // type would throw ClassCastException inside the callback.
                mPresenter.onGetTeacherClassSuccess((ArrayList<TeacherClassBean>) Response.getData());
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onGetTeacherClassError();
            }
        });
    }

    public void queryClassStudent(String operatorId,long classId){
        // The class id is turned into a string by concatenation, so 42 is sent as "42".
        retrofitService.queryClassStudentFromClassId(classId+"").enqueue(new BaseCallback<BaseResponse2<StudentInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse2<StudentInfoBean> response) {
                // The same ArrayList cast applies here as in queryClass.
                mPresenter.onGetClassStudentSuccess((ArrayList<StudentInfoBean>) response.getData());
            }

            @Override
            public void onFailed(int code, String message) {
                mPresenter.onGetClassStudentError();
            }
        });
    }
}
