/*
 * Receives course details from CourseInfoModel, or null when the request fails.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseDetailBean;

public interface ICourseInfoModel {
    void getCourseInfo(CourseDetailBean detailBean);
}
