/*
 * Receives the book config and user works from DubReciveModel. Both arguments are null when a
 * request fails.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkShowBean;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;

import java.util.List;

public interface IDubReciveModel {
    public void getBookInfo(ImageBookConfigBean bookBean);

    public void getUserWorks(List<CourseWorkShowBean> showBean);
}
