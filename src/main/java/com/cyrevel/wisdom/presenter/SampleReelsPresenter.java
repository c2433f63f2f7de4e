/*
 * Fetches a user's works and dubbing records and deletes either kind, delivering results by two
 * routes. The works query and both deletes publish to the default EventBus, so subscribers receive
 * a SampleInforBean or a SuccessDeleteEvent. The dubbing list and the record detail go instead to
 * listeners registered through the two setters. Requests use either the Retrofit service made in
 * the constructor or BaseEntry objects that are built on first use and kept in public fields for
 * reuse. Each BaseEntry request sends the caller's userId as both userId and operatorId, with
 * version 1.0.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;
import com.cyrevel.wisdom.bean.SampleBean;
import com.cyrevel.wisdom.bean.SampleInforBean;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.SuccessDeleteEvent;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.bean.NewMyZuoPinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SampleReelsPresenter extends BasePresenter {


    /**
     * Service taken from the shared RetrofitRequest instance in the constructor and used by the
     * works list and record detail queries.
     */
    public RetrofitService retrofit;

    private OnPeiyinDataListner listner;
    private OnPeiyinDetailListner detailListner;


    public SampleReelsPresenter(BaseActivity activity) {
        super(activity);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    public BaseEntry queryYuanChuangEntry;

    /**
     * Requests the first page of 20 works for the user and work type, passing null for the second
     * query argument. The value of what is carried back, so subscribers can tell which call a
     * SampleInforBean answers.
     */
    public void queryYuanChuangInfo(String userId, String workTypeCode, final int what) {
        // Built before the request so the failure path can post this same object, which then
        // carries what but no list.
        final SampleInforBean sampleInforBean = new SampleInforBean(what);
        Call<BaseResponse<NewMyZuoPinBean>> sampleInfo = retrofit.queryDataList(userId, null, workTypeCode, 1, 20);
        sampleInfo.enqueue(new BaseCallback<BaseResponse<NewMyZuoPinBean>>() {
            @Override
            public void onSuccess(BaseResponse<NewMyZuoPinBean> response) {
                NewMyZuoPinBean data = response.getData();
                // Turns the data's list into text and parses it back into SampleBean objects
                // through GsonUtils.
                List<SampleBean> sampleBeans = GsonUtils.fromJsonArray(data.getList().toString(), SampleBean.class) ;
                sampleInforBean.setSampleBeanList(sampleBeans);
                sampleInforBean.setWhat(what);
                // Both callbacks post this object, so subscribers get an event after either
                // outcome and must check the list to spot a failure.
                EventBus.getDefault().post(sampleInforBean);
            }
            @Override
            public void onFailed(int error_code, String error_msg) {
                EventBus.getDefault().post(sampleInforBean);
            }
        });
    }

    public BaseEntry queryPeiyinEntry;

    public void queryPeiyin(String userId) {
        // Only the first call builds the entry, and later calls reuse it. The callback reads
        // listner when a reply arrives, so whichever listener is set at that moment receives it.
        if (queryPeiyinEntry == null) {
            queryPeiyinEntry = new BaseEntry(activity, (PostJsonObjectEntryCallBack) (code, message, bean) -> {
                // Code "0" means success; any other code passes the server message to onFailed.
                if (code.equals("0")) {
                    // Parses the list field of the reply JSON as SamplePeiyinBean objects.
                    // setOnPeiyinDataListner must have been called before the reply arrives.
                    List<SamplePeiyinBean> list = GsonUtils.fromJsonArray(bean.optString("list"), SamplePeiyinBean.class);
                    listner.onSuccess(list);
                } else {
                    listner.onFailed(message);
                }
            });
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("operatorId", userId);
        param.put("version", "1.0");
        // Posts to the center/queryWorkList path under the given base address.
        queryPeiyinEntry.postUrl("https://service.example/huiyuedu2/", "center/queryWorkList", param, "");
    }

    public BaseEntry queryPeiyinDetailEntry;

    /**
     * Fetches one record's detail and passes the response data or the error message straight to
     * detailListner, so setOnPeiyinDetailListner must be called first.
     */
    public void queryPeiyinDetail(String recordId) {
        Call<NewBaseResponse<PeiyinDetailBean>> peiyinDetailBean = retrofit.queryRecordDetail(recordId);
        peiyinDetailBean.enqueue(new BaseCallback<NewBaseResponse<PeiyinDetailBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<PeiyinDetailBean> response) {
                detailListner.onSuccess(response.getData());
            }

            @Override
            public void onFailed(int error_code, String error_msg) {
                detailListner.onFailed(error_msg);
            }
        });
    }

    public BaseEntry deleteMyWorkEntry;

    /**
     * Deletes one of the user's works by id. On code "0" it shows a success toast and posts
     * SuccessDeleteEvent(0); otherwise it shows the server message and posts nothing.
     */
    public void deleteMyWork(String userId, String id) {
        if (deleteMyWorkEntry == null) {
            deleteMyWorkEntry = new BaseEntry(activity, new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(String stateCode, String msg, String bookType) {

                    if (stateCode.equals("0")) {
                        CommonUtils.showShortToast(activity, "删除成功!");
                        EventBus.getDefault().post(new SuccessDeleteEvent(0));
                    } else {
                        CommonUtils.showShortToast(activity, msg);
                    }
                }
            });
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("operatorId", userId);
        param.put("id", id);
        param.put("version", "1.0");
        deleteMyWorkEntry.postUrl("https://service.example/huiyuedu2/", "user/deleteData", param, "");
    }

    public BaseEntry deletePeiYinWorkEntry;

    /**
     * Same flow as deleteMyWork but against center/deleteStudentRecord. It posts
     * SuccessDeleteEvent(1), so subscribers can tell which kind of item was removed.
     */
    public void deleteMyPeiYinWork(String userId, String id) {
        if (deletePeiYinWorkEntry == null) {
            deletePeiYinWorkEntry = new BaseEntry(activity, new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(String stateCode, String msg, String bookType) {

                    if (stateCode.equals("0")) {
                        CommonUtils.showShortToast(activity, "删除成功!");
                        EventBus.getDefault().post(new SuccessDeleteEvent(1));
                    } else {
                        CommonUtils.showShortToast(activity, msg);
                    }
                }
            });
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("operatorId", userId);
        param.put("id", id);
        param.put("version", "1.0");
        deletePeiYinWorkEntry.postUrl("https://service.example/huiyuedu2/", "center/deleteStudentRecord", param, "");
    }


    public void setOnPeiyinDataListner(OnPeiyinDataListner listner) {
        this.listner = listner;
    }

    public void setOnPeiyinDetailListner(OnPeiyinDetailListner detailListner) {
        this.detailListner = detailListner;
    }

    /**
     * Receives the parsed list from queryPeiyin; onFailed gets the server's message.
     */
    public interface OnPeiyinDataListner {
        void onSuccess(List<SamplePeiyinBean> list);

        void onFailed(String msg);
    }

    /**
     * Receives the data from queryPeiyinDetail, or its error message on failure.
     */
    public interface OnPeiyinDetailListner {
        void onSuccess(PeiyinDetailBean detailBean);

        void onFailed(String msg);
    }
}
