/*
 * Loads the replies of one post into a list and announces each change with
 * HuiBenCirclePostDetailReplayEvent. queryReplayDataList replaces the list on success and clears
 * it on failure, posting the event in both cases. The screen reads the result back through the
 * getter.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.HuiBenCirclePostDetailReplayEvent;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuiBenCircleHomeReplayPresenter extends BasePresenter {

    private BaseEntry queryHomeReplayListEntry;

    private ArrayList<HuiBenCirclePostReplayBean> huiBenCirclePostReplayBeanList = new ArrayList<>();

    private RetrofitService retrofit;

    public HuiBenCircleHomeReplayPresenter(BaseActivity activity) {
        super(activity);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }


    /**
     * Only sendId goes to the server, so each response is the post's whole reply list and replaces
     * the old one. pageNum and a size of 20 are only stamped on each reply for getPageNumber.
     */
    public void queryReplayDataList(String sendId, final int pageNum) {
        retrofit.queryReplyList(sendId).enqueue(new BaseCallback<BaseResponse2<HuiBenCirclePostReplayBean>>() {
            @Override
            public void onSuccess(BaseResponse2<HuiBenCirclePostReplayBean> response) {
                huiBenCirclePostReplayBeanList.clear();
                List<HuiBenCirclePostReplayBean> list = response.getData();
                for (HuiBenCirclePostReplayBean bean : list) {
                    bean.setPageNumber(pageNum);
                    bean.setPageSize(20);
                }
                huiBenCirclePostReplayBeanList.addAll(list);
                EventBus.getDefault().post(new HuiBenCirclePostDetailReplayEvent(1));
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure empties the list, posts the same event and shows the server's message.
                huiBenCirclePostReplayBeanList.clear();
                EventBus.getDefault().post(new HuiBenCirclePostDetailReplayEvent(1));
                CommonUtils.showShortToast(activity, message);
            }
        });
    }

    public List<HuiBenCirclePostReplayBean> getHuiBenCirclePostReplayBeanList() {
        return huiBenCirclePostReplayBeanList;
    }

    /**
     * Returns the page stamped on the last reply, or 0 when there are none.
     */
    public int getPageNumber() {
        if (huiBenCirclePostReplayBeanList == null || huiBenCirclePostReplayBeanList.size() == 0) {
            return 0;
        }
        return huiBenCirclePostReplayBeanList.get(huiBenCirclePostReplayBeanList.size() - 1).getPageNumber();
    }
}
