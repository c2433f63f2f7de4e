/*
 * Results from SelectBookForSampleReelsModel for a two-step lookup, first a teacher's classes and
 * then one class's students, each with a success and an error callback.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;

import java.util.ArrayList;

public interface SelectBookForSampleReelsPresenterListener {
    void onGetTeacherClassSuccess(ArrayList<TeacherClassBean> teacherClasses);

    void onGetTeacherClassError();

    void onGetClassStudentSuccess(ArrayList<StudentInfoBean> students);

    void onGetClassStudentError();
}
