/*
 * Receives the student work lists from CourseTaskDetailModel. Either method may get null when the
 * request fails.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkShowBean;

import java.util.List;

public interface ICourseTaskDetailModel {
    void getStudentTaskFinishList(List<CourseWorkShowBean> courses);
    void getStudentTaskAllFinishList(List<CourseWorkShowBean> courses);
}
