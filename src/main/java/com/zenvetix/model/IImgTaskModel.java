/*
 * Listener contract for finished-task lists, for the success or failure of a save, and for
 * exercise data.
 */
package com.zenvetix.model;

import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.topic.ExercisesBean;

import java.util.List;

public interface IImgTaskModel {
    void getStudentTaskAllFinishList(List<CourseWorkShowBean> showBeans);
    void saveSuccess();
    void saveFail();
    void getExercises(ExercisesBean exercisesBean);
}
