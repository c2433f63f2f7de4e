/*
 * Callbacks through which CoursePlayModel delivers course details, a picture-book config or its
 * failure, and confirmation of a saved watch record.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseDetailBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;

public interface ICoursePlayModel {
    void getCourseInfo(CourseDetailBean detailBean);
    void getPictureBook(ImageBookConfigBean configBean);
    void getPictureBookFail();
    void saveWatchSuccess();
}
