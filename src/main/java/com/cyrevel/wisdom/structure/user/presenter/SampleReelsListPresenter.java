/*
 * Drives a screen that lists one book's works for a user, split into tabs by click id, along with
 * the star rating attached to them. initData reads the user, mode and book from the launching
 * intent and must run before any query, since the ids and mode it stores feed every model call.
 * queryData maps a tab to a data type and asks SampleReelsListModel for it. Results come back
 * through the listener methods, which update the list, the stars and whether the stars are
 * editable. Mode 2 is the only mode in which stars can be edited.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.user.model.SampleReelsListModel;
import com.cyrevel.wisdom.structure.user.view.SampleReelsListView;

import java.io.Serializable;
import java.util.ArrayList;

public class SampleReelsListPresenter implements SampleReelsListPresenterListener {

    private SampleReelsListView mView;
    private SampleReelsListModel mModel=new SampleReelsListModel(this);
    /**
     * Last data type chosen by queryData for tabs 0 to 4. saveScore rates that type, and tab 5
     * leaves it unchanged.
     */
    private String dataType;
    private String bookId;
    private WorkBookBean workBookBean;
    private String accountId;
    private String userId;
    private int type;

    public SampleReelsListPresenter(SampleReelsListView view) {
        mView=view;
    }

    public void initData(Intent intent) {
        userId=intent.getStringExtra("userId");
        // A missing type extra defaults to 2.
        type=intent.getIntExtra("type",2);
        if(type==2){
            mView.hideDeleteButton();
            mView.setCanStarViewChange(true);
            mView.setTVScoreText("评星");
        }else{
            // In any other mode, teachers see no stars and other users see them read-only.
            if(UserModelManger.getInstance().isTeacher()){
                mView.showStarView(View.GONE);
            }else{
                mView.showStarView(View.VISIBLE);
            }
            mView.setCanStarViewChange(false);
        }

        // The intent must carry a workBookBean extra, since its id is read at once.
        workBookBean=(WorkBookBean) intent.getSerializableExtra("workBookBean");
        bookId=workBookBean.getId();
        accountId=UserModelManger.getInstance().getUserId();
        String studentName=intent.getStringExtra("studentName");
        // With no student name, the title falls back to a first-person owner.
        if(TextUtils.isEmpty(studentName)){
            studentName="我";
        }
        String title=studentName+"的作品";
        mView.showTitle(title);
    }

    public void queryData(int clickId) {
        // Tab 5 always hides the stars. Other tabs show them unless the viewer is a teacher
        // outside mode 2, in which case visibility is left as it was.
        if(clickId!=5){
            if(!UserModelManger.getInstance().isTeacher()||type==2){
                mView.showStarView(View.VISIBLE);
            }
        }else{
            mView.showStarView(View.GONE);
        }

        switch (clickId){
            case 0:
                dataType="text";
                break;
            case 1:
                dataType="audio";
                break;
            case 2:
                dataType="image";
                break;
            case 3:
                dataType="video";
                break;
            case 4:
                dataType="photo";
                break;
            case 5:
                // Tab 5 uses a separate model request and returns early, so dataType is not
                // updated.
                mModel.queryMyWork(accountId,userId,bookId,clickId);
                return;
        }
        mModel.queryDataFromType(accountId,userId,bookId,dataType,clickId);
    }

    @Override
    public void onGetTypeData(ArrayList<MyZuoPinBean> worksList, int starLevel,int clickId) {
        mView.showData(clickId,worksList);

        mView.showStarLevel(clickId,starLevel);
        // Stars become editable only when there is at least one work and the screen is in mode 2.
        if(worksList==null||worksList.size()==0){
            mView.setCanStarViewChange(false);
        }else{
            if(type==2){
                mView.setCanStarViewChange(true);
            }else{
                mView.setCanStarViewChange(false);
            }
        }
    }

    @Override
    public void onGetDataError(int clickId) {
        // A failure clears the tab's list, zeroes its stars and locks them.
        mView.showData(clickId,null);
        mView.showStarLevel(clickId,0);
        mView.setCanStarViewChange(false);
    }

    @Override
    public void onGetPeiYinListSuccess(ArrayList<SamplePeiyinBean> worksList,int clickId) {
        // Each item is converted field by field: the book icon is stored as content, the record
        // description as create time, and modeType is fixed to recordBook.
        ArrayList<MyZuoPinBean> myWorkBeans = new ArrayList<>();
        if(worksList!=null&&worksList.size()>0){
            for(int i=0;i<worksList.size();i++){
                SamplePeiyinBean samplePeiyinBean = worksList.get(i);
                MyZuoPinBean myZuoPinBean = new MyZuoPinBean();
                myZuoPinBean.setId(samplePeiyinBean.getId());
                myZuoPinBean.setBookId(samplePeiyinBean.getBookId());
                myZuoPinBean.setTitle(samplePeiyinBean.getBookName());
                myZuoPinBean.setContent(samplePeiyinBean.getBookIcon());
                myZuoPinBean.setModeType("recordBook");
                myZuoPinBean.setCreateTime(samplePeiyinBean.getRecordDesc());
                myZuoPinBean.setScore(samplePeiyinBean.getScore());
                myWorkBeans.add(myZuoPinBean);
            }
            // Converted lists always show a star level of 0; an empty or null list takes the error
            // path instead.
            onGetTypeData(myWorkBeans,0,clickId);
        }else{
            onGetDataError(clickId);
        }
    }

    public Serializable getWorkBookBean() {
        return workBookBean;
    }

    public void saveScore(int score) {
        // Uses the ids from initData and the dataType of the last typed tab query.
        mModel.saveScore(accountId,userId,bookId,dataType,score);
    }

    @Override
    public void onSaveScoreSuccess() {
        ToastUtils.show("评星成功");
    }

    @Override
    public void onSaveScoreError() {
        // When saving fails, the view reverts the stars to their previous level.
        mView.setLastStarLevel();
    }
}
