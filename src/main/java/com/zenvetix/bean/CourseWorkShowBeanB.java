package com.zenvetix.bean;

import java.util.List;

/**
 * The works handed in for a course task.
 */
public class CourseWorkShowBeanB {

    private List<CourseWorkShowBean> list;

    public List<CourseWorkShowBean> getList() {
        return list;
    }

    public void setList(List<CourseWorkShowBean> list) {
        this.list = list;
    }
}
