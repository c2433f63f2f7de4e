/*
 * Models a grade and the classes in it as IClassBase entries that expose an id, a display name, a
 * grade string and a scope. ClassBean stands for a whole grade: its scope is "grade", its id is
 * the grade number, and it holds a list of ClassListBean entries. Each ClassListBean is a single
 * class whose scope is "class" and whose id is its class id.
 */
package com.cyrevel.wisdom.structure.circle.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassBean implements IClassBase {
    private int grade;
    private String gradeName = "";
    /**
     * Starts as an empty list, so a bean built by either constructor returns a non-null list until
     * setClassList replaces it.
     */
    private List<ClassListBean> classList = new ArrayList<>();

    public ClassBean(String gradeName, int grade) {
        this.gradeName = gradeName;
        this.grade = grade;
    }

    public ClassBean() {

    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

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

    @Override
    public String getId() {
        // Grade number as a decimal string, for example grade 3 gives "3"; getGradeStr returns the
        // same text.
        return grade + "";
    }

    @Override
    public String getName() {
        return gradeName;
    }

    @Override
    public String getGradeStr() {
        return grade + "";
    }

    @Override
    public String getScope() {
        return "grade";
    }


    public static class ClassListBean implements IClassBase {
        private long classId;
        private int grade;
        private String aliasName;
        private String className;

        public ClassListBean(long classId, int grade, String className) {
            this.classId = classId;
            this.grade = grade;
            this.className = className;
            this.aliasName = aliasName;
        }
        public ClassListBean() {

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

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        @Override
        public String getId() {
            // The long id becomes decimal text, for example classId 1024 gives "1024".
            return classId + "";
        }

        @Override
        public String getName() {
            // TextUtils.isEmpty treats null and zero-length text alike, so without an alias the
            // class name is returned. For example, aliasName null and className "Class 2" gives
            // "Class 2".
            if(TextUtils.isEmpty(aliasName)){
                return className;
            }else{
                return aliasName;
            }
        }

        @Override
        public String getGradeStr() {
            return grade + "";
        }

        @Override
        public String getScope() {
            return "class";
        }
    }
}
