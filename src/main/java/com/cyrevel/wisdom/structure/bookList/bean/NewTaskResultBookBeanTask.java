/*
 * Groups TaskResultBookBeanTask records into a finished list and an unfinished list. Both start
 * empty, so the getters return non-null lists unless a setter was given null, and they hand out
 * the stored list itself rather than a copy.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

import java.util.ArrayList;
import java.util.List;

public class NewTaskResultBookBeanTask {

    private List<TaskResultBookBeanTask> finishList = new ArrayList<>();
    private List<TaskResultBookBeanTask> unFinishList = new ArrayList<>();

    public List<TaskResultBookBeanTask> getFinishList() {
        return finishList;
    }

    public void setFinishList(List<TaskResultBookBeanTask> finishList) {
        this.finishList = finishList;
    }

    public List<TaskResultBookBeanTask> getUnFinishList() {
        return unFinishList;
    }

    public void setUnFinishList(List<TaskResultBookBeanTask> unFinishList) {
        this.unFinishList = unFinishList;
    }
}
