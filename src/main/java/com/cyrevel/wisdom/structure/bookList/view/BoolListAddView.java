/*
 * Contract for a view that shows a class, students, an introduction and an end time, and returns
 * the entered task name, introduction and end time.
 */
package com.cyrevel.wisdom.structure.bookList.view;

import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;

import java.util.List;

public interface BoolListAddView {
    void showClass(String classId);

    void showStudent(String name, List<StudentInfoBean> list);

    void showIntroduce(String introduce);

    void showEndTime(String endTime);

    String getTaskName();

    String getIntroduce();

    String getEndTime();

    void setTitle(String taskName);

    void setEndTime(String endTime);

}
