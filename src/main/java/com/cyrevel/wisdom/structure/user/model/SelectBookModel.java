/*
 * Loads the workbook list for a class and hands it to the presenter listener. queryBookList
 * enqueues an asynchronous request, and the callback reports either the list or the server's error
 * text. The service and the user id are both read from singletons once, at construction.
 */
package com.cyrevel.wisdom.structure.user.model;

import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;
import com.cyrevel.wisdom.structure.user.presenter.SelectBookPresenterListener;

import java.util.ArrayList;

public class SelectBookModel {
    private SelectBookPresenterListener mPresenter;
    private RetrofitService mRetrofit;
    private String mOperatorId;

    public SelectBookModel(SelectBookPresenterListener presenter) {
        this.mPresenter = presenter;
        mRetrofit = RetrofitRequest.getInstance().getTestRetrofit();
        mOperatorId = UserModelManger.getInstance().getUserId();
    }

    public void queryBookList(String classId) {
        mRetrofit.queryUserWorkBookList(classId).enqueue(new BaseCallback<BaseResponse2<WorkBookBean>>(false) {
            @Override
            public void onFailed(int code, String errMessage) {
                // Unlike the success path, a failure forwards the error text so the presenter can
                // show it; the numeric code is dropped.
                mPresenter.onGetWorkBookListError(errMessage);
            }

            @Override
            public void onSuccess(BaseResponse2<WorkBookBean> Response) {
                // The cast relies on getData() yielding an ArrayList at runtime; any other List
                // type throws ClassCastException here.
                mPresenter.onGetWorkBookListSuccess((ArrayList<WorkBookBean>) Response.getData());
            }
        });

    }


}
