/*
 * A view contract the caller drives to lock a drawer, show a button and set up a fragment for a
 * user id and name. It also shows teacher classes or students, each with its own empty-state call.
 */
package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;

import java.util.ArrayList;

public interface SelectBookForSampleReelsView {
    void setDrawerLayoutLock();

    void viewButton();

    void initFragment(String uid, String userName);

    void displayTeacherClass(ArrayList<TeacherClassBean> teacherClassBean);

    void displayStudent(ArrayList<StudentInfoBean> studentInfoBeans);

    void displayTeacherClassNo();

    void displayStudentNo();
}
