/*
 * Callbacks through which BookListModel reports the success or failure of its student, save and
 * share requests back to the presenter.
 */
package com.cyrevel.wisdom.structure.bookList.presenter;

import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;

import java.util.ArrayList;

public interface BookListPresenterListener {

    void onGetStudentSuccess(String classId, ArrayList<StudentInfoBean> studentInfoList);

    void onGetStudentError(String classId);

    void onSaveBookListSuccess(int id);

    void onSaveBookListError();

    void onShareBookListSuccess();

    void onShareBookListError();
}
