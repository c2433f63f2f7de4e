/*
 * Listener contract that receives a student task list or a no-data signal, each together with a
 * student count.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkShowBean;

import java.util.List;

public interface ITeacherTaskModel {
    void getStudentTaskList(List<CourseWorkShowBean> courses, String studentCount);
    void getNoData(String studentCount);
}
