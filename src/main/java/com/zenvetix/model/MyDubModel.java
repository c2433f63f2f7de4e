/*
 * Model that loads a user's dub records and publishes a single record through RetrofitService,
 * reporting to the IMyDubModel listener. Both calls are asynchronous. A failed load still calls
 * the listener with an empty list, while a failed publish only shows a toast.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.NewDubBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;

import java.util.ArrayList;

public class MyDubModel {

    private String TAG = "MyDubModel";
    private RetrofitService retrofitService;
    private IMyDubModel iMyDubModel;

    public MyDubModel(IMyDubModel iMyDubModel) {
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        this.iMyDubModel = iMyDubModel;
    }

    public void queryMyRecord(String userId, int pageNo, int pageSize) {
        // pageNo and pageSize are passed through unchanged, followed by the fixed value 20.
        retrofitService.queryMyRecord(userId, pageNo, pageSize, 20).enqueue(new BaseCallback<NewBaseResponse<NewDubBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewDubBean> response) {
                iMyDubModel.getMyDub(response.getData().getList());
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                iMyDubModel.getMyDub(new ArrayList<DubDetailBean>());
            }
        });
    }

    /**
     * The anonymous callback captures recordId and passes the same id back on success, so the
     * listener knows which record was sent.
     */
    public void sendMyRecord(final int recordId) {
        retrofitService.sendMyRecord(recordId).enqueue(new BaseCallback<NewBaseResponse<NewDubBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewDubBean> response) {
                iMyDubModel.sendRecordSuccess(recordId);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // The server message is ignored: a fixed toast text is shown, and the listener is
                // not called.
                ToastUtils.show("发布失败");
            }
        });
    }
}
