/*
 * Callbacks CourseDubWorkModel fires after loading book details or saving a work.
 */
package com.zenvetix.model;

public interface ICourseDubWorkModel {
    void getBookInfo();
    void saveFail();
    void saveSuccenss();
}
