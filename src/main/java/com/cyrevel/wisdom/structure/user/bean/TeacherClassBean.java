/*
 * Holds a class a teacher teaches, with a task id, and can turn it into the class entry type of
 * UserModule for callers that work with that type.
 */
package com.cyrevel.wisdom.structure.user.bean;

import com.cyrevel.wisdom.bean.UserModule;

/**
 * A class that a teacher teaches.
 */
public class TeacherClassBean {

    private long classId;
    private String className = "";
    private String taskId = "";

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * The class as the user module lists it.
     */
    public UserModule.ClassInfoListBean transClassInfo() {
        // The target keeps the class id as text, so the long becomes its decimal string, e.g. 1024
        // becomes "1024"; taskId is not carried over.
        UserModule.ClassInfoListBean info = new UserModule.ClassInfoListBean();
        info.setClassId(classId + "");
        info.setClassName(className);
        return info;
    }
}
