/*
 * Model for a single book: it pages through the book's dub records, toggles the book's collected
 * state and reads the book detail, reporting through IHuiBenDetailModel. Both updateCollect and
 * queryBookDetail end in the listener's updateCollect(boolean), so either the toggle response or
 * the detail response can set the collected flag. All requests are asynchronous via enqueue.
 */
package com.zenvetix.model;

import com.google.gson.JsonElement;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.bean.NewPeiyinBean;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.util.ArrayList;

public class HuiBenDetailModel {

    private String TAG = "GrowthPlanModel";
    private RetrofitService retrofitService;
    private IHuiBenDetailModel iHuiBenDetailModel;
    private UserModule userModule;

    public HuiBenDetailModel(IHuiBenDetailModel iHuiBenDetailModel) {
        retrofitService = RetrofitRequest.getInstance().getTestRetrofit();
        userModule = WisDomApplication.getInstance().getUserModule();
        this.iHuiBenDetailModel = iHuiBenDetailModel;
    }

    public void queryBookDubList(String bookId, int pageNo) {
        // The page size is fixed at 5. The listener is called on both success and failure; on
        // failure it gets an empty list.
        retrofitService.queryPlanBookDetail(bookId, pageNo, 5).enqueue(new BaseCallback<NewBaseResponse<NewPeiyinBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<NewPeiyinBean> response) {
                // The dub records sit under pageInfo in the response data.
                iHuiBenDetailModel.queryDubRank(response.getData().getPageInfo().getList());
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                iHuiBenDetailModel.queryDubRank(new ArrayList<DubDetailBean>());
            }
        });
    }

    public void updateCollect(String bookId) {
        // The user module is read again here, in a local that shadows the field, so the current
        // school is used. The user id comes from UserModelManger rather than from the user module.
        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        String userId = UserModelManger.getInstance().getUserId();
        String schoolId = userModule.getSchoolId();
        retrofitService.updateBookCollect(userId, schoolId, bookId).enqueue(new BaseCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                try {
                    // The data object is turned back into JSON text and searched for isCollect.
                    // For example, a value of 1 gives true, while 0 or any other number gives
                    // false. If the lookup or the number conversion throws, the exception is
                    // caught and printed, and the listener is not called.
                    JsonElement isCollectNode = GsonUtils.parseJsonGetNode(response.getData().toString(), "isCollect");
                    int isCollect = isCollectNode.getAsInt();
                    iHuiBenDetailModel.updateCollect(isCollect == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailed(int errorCode, String msg) {
                // Failure shows the server message as a toast and leaves the collected state as it
                // was.
                ToastUtils.show(msg);
            }
        });
    }

    public void queryBookDetail(String bookId) {

        UserModule userModule = WisDomApplication.getInstance().getUserModule();
        // The class id is turned into text by concatenating it with an empty string; the other
        // values are passed from the current user module.
        retrofitService
                .queryBookDetail(bookId, userModule.getUserId(), userModule.getSchoolId(), userModule.getClassId() + "", userModule.getUserType())
                .enqueue(new BaseCallback<NewBaseResponse<ImageBookConfigBean>>() {
                    @Override
                    public void onSuccess(NewBaseResponse<ImageBookConfigBean> response) {
                        ImageBookConfigBean data = response.getData();
                        // The listener is updated only when data is non-null. As in updateCollect,
                        // 1 means collected.
                        if (data != null) iHuiBenDetailModel.updateCollect(data.getIsCollect() == 1);
                    }

                    // A failure is ignored, so the listener keeps its current state.
                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });

    }


}
