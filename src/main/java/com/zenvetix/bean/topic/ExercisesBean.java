/*
 * Groups a list of CourseWorkShowBean user works with a list of TopicImgNullBean exercises. Unlike
 * the other classes here it is not Parcelable, and both lists stay null until they are set.
 */
package com.zenvetix.bean.topic;

import com.zenvetix.bean.CourseWorkShowBean;

import java.util.List;

public class ExercisesBean {

    private List<CourseWorkShowBean> userWorks;
    private List<TopicImgNullBean> exercises;

    public List<CourseWorkShowBean> getUserWorks() {
        return userWorks;
    }

    public void setUserWorks(List<CourseWorkShowBean> userWorks) {
        this.userWorks = userWorks;
    }

    public List<TopicImgNullBean> getExercises() {
        return exercises;
    }

    public void setExercises(List<TopicImgNullBean> exercises) {
        this.exercises = exercises;
    }
}
