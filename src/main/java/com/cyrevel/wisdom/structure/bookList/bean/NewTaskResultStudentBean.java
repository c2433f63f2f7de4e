/*
 * Splits TaskResultStudentBean records into finished and unfinished ArrayLists that start empty.
 * Getters return the stored list, not a copy, so adding to it changes this bean; setters replace
 * it outright, null included.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

import java.util.ArrayList;

public class NewTaskResultStudentBean {

    private ArrayList<TaskResultStudentBean> finishList = new ArrayList<>();
    private ArrayList<TaskResultStudentBean> unFinishList = new ArrayList<>();

    public ArrayList<TaskResultStudentBean> getFinishList() {
        return finishList;
    }

    public void setFinishList(ArrayList<TaskResultStudentBean> finishList) {
        this.finishList = finishList;
    }

    public ArrayList<TaskResultStudentBean> getUnFinishList() {
        return unFinishList;
    }

    public void setUnFinishList(ArrayList<TaskResultStudentBean> unFinishList) {
        this.unFinishList = unFinishList;
    }
}
