/*
 * Sets up a book-selection screen in one of three modes read from the intent. In class mode it
 * first loads the teacher's classes, then loads a class's students when that class is checked,
 * passing each result or an empty or failure state to the view. The other modes show the current
 * user's content at once and lock the drawer. initData must run first, because it stores the user
 * id that the class and student queries use.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.content.Intent;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.StudentInfoBean;
import com.cyrevel.wisdom.structure.user.bean.TeacherClassBean;
import com.cyrevel.wisdom.structure.user.model.SelectBookForSampleReelsModel;
import com.cyrevel.wisdom.structure.user.view.SelectBookForSampleReelsView;

import java.util.ArrayList;

public class SelectBookForSampleReelsPresenter implements SelectBookForSampleReelsPresenterListener {

    /**
     * Values for the type extra; TYPE_NO is the default when the extra is missing.
     */
    public static final int TYPE_NO=0;

    public static final int TYPE_MY=1;

    public static final int TYPE_CLASS=2;

    private int type=TYPE_NO;

    private String userId;

    private SelectBookForSampleReelsModel mModel=new SelectBookForSampleReelsModel(this);
    private SelectBookForSampleReelsView mView;
    public SelectBookForSampleReelsPresenter(SelectBookForSampleReelsView view) {
        mView=view;
    }

    public void initData(Intent intent) {
        userId= UserModelManger.getInstance().getUserId();
        type=intent.getIntExtra("type", TYPE_NO);
        if(TYPE_MY==type){
            mView.initFragment(userId,null);
            mView.setDrawerLayoutLock();
        }else if(TYPE_CLASS==type){ //先查询班级
            mModel.queryClass(userId);
            mView.viewButton();
        }else{
            mView.initFragment(userId,null);
            mView.setDrawerLayoutLock();
        }
    }
    @Override
    public void onGetTeacherClassSuccess(ArrayList<TeacherClassBean> teacherClassBeans) {
        // A null or empty class list is shown the same way as a failed query.
        if(teacherClassBeans==null||teacherClassBeans.size()==0){
            mView.displayTeacherClassNo();
        }else {
            mView.displayTeacherClass(teacherClassBeans);
        }
    }

    @Override
    public void onGetTeacherClassError() {
        mView.displayTeacherClassNo();
    }

    public void onClassChecked(TeacherClassBean teacherClass) {
        // teacherClass must be non-null; its class id scopes the student query.
        mModel.queryClassStudent(userId,teacherClass.getClassId());
    }

    @Override
    public void onGetClassStudentSuccess(ArrayList<StudentInfoBean> classStudents) {
        if(classStudents==null||classStudents.size()==0){
            // Only an empty student result shows a toast; a failed query just shows the empty
            // state.
            ToastUtils.show("未查询到班级学生");
            mView.displayStudentNo();
        }else {
            mView.displayStudent(classStudents);
        }
    }

    @Override
    public void onGetClassStudentError() {
        mView.displayStudentNo();
    }

    public int getType() {
        return type;
    }
}
