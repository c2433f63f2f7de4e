/*
 * Receives the task list from CourseTaskModel, or an empty list on failure.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkBean;

import java.util.List;

public interface ICourseTaskModel {
    void getCourseTaskList(List<CourseWorkBean> course);
}
