/*
 * Loads a user's work book list through SelectBookModel and shows it, and opens a chosen book in
 * FragmentLandActivity. Both outcomes of the list query end the view's refresh; the error path
 * also shows a null list and a toast.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.user.activity.SelectBookForSampleReelsActivity;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.user.model.SelectBookModel;
import com.cyrevel.wisdom.structure.user.view.SelectBookView;

import java.util.ArrayList;

public class SelectBookPresenter implements SelectBookPresenterListener {

    private SelectBookView mView;
    private SelectBookModel mModel;

    public SelectBookPresenter(SelectBookView view) {
        mView = view;
        mModel = new SelectBookModel(this);
    }

    public void queryBookList(String userId) {
        mModel.queryBookList(userId);
    }

    @Override
    public void onGetWorkBookListSuccess(ArrayList<WorkBookBean> workBookBeans) {
        mView.showWorkBookList(workBookBeans);
        mView.onFreshOk();
    }

    @Override
    public void onGetWorkBookListError(String message) {
        mView.showWorkBookList(null);
        mView.onFreshOk();
        // The message is toasted with a 1000L duration argument after the refresh has ended.
        ToastUtils.show(message,1000L);
    }

    public void jumpWorkBookDetail(Activity context, WorkBookBean workBookBean, String userId,int readType, String studentName) {
        Intent intent = new Intent(context, FragmentLandActivity.class);
        // Concatenating with an empty string turns the id into a String extra, whatever its type.
        intent.putExtra("bookId", "" + workBookBean.getId());
        intent.putExtra("bookName", workBookBean.getBookName());
        intent.putExtra("bookIcon", workBookBean.getBookIcon());
        intent.putExtra("userId", userId);
        // readType 1 sets a fixed first-person user name; any other value passes studentName,
        // which may be null.
        if(readType == 1){
            intent.putExtra("userName","我");
        }else{
            intent.putExtra("userName",studentName);
        }
        intent.putExtra("readType",readType);
        intent.putExtra("isLand",true);
        intent.putExtra("tag_for_direction",2);
        // Started for a result with REQUEST_FOR_DELETE, so the calling activity receives the
        // outcome in onActivityResult. The transition override comes right after the start call,
        // as Android requires for it to apply to this transition.
        context.startActivityForResult(intent,SelectBookForSampleReelsActivity.REQUEST_FOR_DELETE);
        context.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
