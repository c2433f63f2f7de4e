/*
 * Model for a recording's comments: it loads one page of comments and posts a new comment through
 * RetrofitService. Each outcome goes to the IDubCommentModel listener given at construction.
 * Requests are queued with enqueue, so results arrive later through the listener. The current user
 * is read once, when the model is built.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubCommentBean;
import com.zenvetix.bean.NewCommentBean;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.util.ArrayList;

public class DubCommentModel {

    private String TAG = "DubMainModel";
    private RetrofitService retrofitService;
    private IDubCommentModel iDubCommentModel;
    private UserModule userModule;

    public DubCommentModel(IDubCommentModel iDubCommentModel) {
        // The service and the user module are captured once here. A user change after construction
        // is not seen by sendComment.
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.iDubCommentModel = iDubCommentModel;
    }

    public void getCommentReplay(String recordId, int pageNo) {
        // The page size is fixed at 20, and pageNo is passed through unchanged.
        retrofitService.queryRecordComment(recordId, pageNo, 20).enqueue(new BaseCallback<NewBaseResponse<NewCommentBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewCommentBean> response) {
                ArrayList<DubCommentBean> list = response.getData().getList();
                iDubCommentModel.getCommentData(list);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // On failure the listener gets an empty list instead of an error, so it cannot
                // tell a failed load from a recording with no comments.
                iDubCommentModel.getCommentData(new ArrayList<DubCommentBean>());
            }
        });
    }

    public void sendComment(String recordId, String content) {
        // The comment's author id comes from the user module captured in the constructor.
        retrofitService.saveRecordComment(recordId, userModule.getUserId(), content, null).enqueue(new BaseCallback<NewBaseResponse<Object>>() {
            @Override
            public void onSuccess(NewBaseResponse<Object> response) {
                iDubCommentModel.sendCommentSuccess();

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // Only the message reaches the listener; the error code is dropped.
                iDubCommentModel.sendCommentFail(msg);

            }
        });
    }

}
