/*
 * Issues the book-list network calls through the Retrofit service and reports each outcome to the
 * BookListPresenterListener given at construction. The user id and user name are read once in the
 * constructor and reused by every save and share call. Each enqueue returns at once, and the
 * presenter hears back later through the matching success or error method.
 */
package com.cyrevel.wisdom.structure.bookList.model;

import com.cyrevel.wisdom.structure.bookList.presenter.BookListPresenterListener;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;

import java.util.ArrayList;

public class BookListModel {
    private RetrofitService retrofit;
    private String userId, userName;
    private BookListPresenterListener mPresenter;

    /**
     * Reads the current user's id and name from UserModelManger straight away, so the user model
     * must already be set when the model is created.
     */
    public BookListModel(BookListPresenterListener presenterListener) {
        mPresenter = presenterListener;
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        userId = UserModelManger.getInstance().getUserId();
        userName = UserModelManger.getInstance().getUserModel().getUserName();
    }

    public void queryClass() {
        retrofit.queryTeacherClass(userId).enqueue(new BaseCallback<BaseResponse2<TeacherClassBean>>() {
            @Override
            public void onSuccess(BaseResponse2<TeacherClassBean> data) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * classId is final so both callbacks can pass it back, letting the presenter file the list
     * under the class it asked for. The response data is cast to an ArrayList of StudentInfoBean.
     */
    public void queryStudent(final String classId) {
        retrofit.queryClassStudentFromClassId(classId).enqueue(new BaseCallback<BaseResponse2<StudentInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse2<StudentInfoBean> data) {
                ArrayList<StudentInfoBean> studentInfoList = (ArrayList<StudentInfoBean>) data.getData();
                mPresenter.onGetStudentSuccess(classId, studentInfoList);
            }

            @Override
            public void onFailed(int code, String msg) {
                mPresenter.onGetStudentError(classId);
            }
        });
    }

    /**
     * taskId may hold the id from an earlier save. On success the response id goes to the
     * presenter, which keeps it for later calls. The argument order follows saveListInfo, which
     * takes userId second and userName fourth.
     */
    public void saveBookList(String taskId, String taskName, String outTime, String groupBookIdStr, String taskDesc) {
        retrofit.saveListInfo(taskId, userId, taskName, userName, outTime, groupBookIdStr, taskDesc)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mPresenter.onSaveBookListSuccess(data.getId());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mPresenter.onSaveBookListError();
                    }
                });
    }

    /**
     * Unlike saveListInfo, shareListInfo takes the user id and name first. A failure only calls
     * onShareBookListError.
     */
    public void shareBookList(String taskId, String taskName, String outTime, String classId, String groupBookIdStr, String taskDesc) {
        retrofit.shareListInfo(userId, userName, taskId, taskName, outTime, classId, groupBookIdStr, taskDesc)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mPresenter.onShareBookListSuccess();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mPresenter.onShareBookListError();

                    }
                });
    }

}
