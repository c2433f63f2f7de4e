/*
 * Plain holder for a student's grade number and name and the class id and name; the strings
 * default to empty and the numbers to 0, so an unset class id reads as 0 rather than as absent.
 */
package com.cyrevel.wisdom.structure.user.bean;

/**
 * The grade and class of a student.
 */
public class StudentModel {

    /**
     * Numeric grade, kept apart from the display text in gradeName.
     */
    private int grade;
    private String gradeName = "";
    private long classId;
    private String className = "";

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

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
}
