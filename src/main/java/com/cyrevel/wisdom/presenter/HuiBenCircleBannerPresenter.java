/*
 * Fetches the circle banner list for the current user and keeps it in a list owned by the
 * presenter. On success the list is cleared and refilled. A HuiBenCircleHomePageEvent with what 0
 * is then posted on the EventBus, so subscribers can read the new data through
 * getHuiBenBannerBeanList. On failure only a toast shows, and the old list stays.
 */
package com.cyrevel.wisdom.presenter;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HuiBenBannerBean;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuiBenCircleBannerPresenter extends BasePresenter {
    private List<HuiBenBannerBean> huiBenBannerBeanList = new ArrayList<>();

    public HuiBenCircleBannerPresenter(BaseActivity activity) {
        super(activity);
    }

    public void queryBannerData() {
        final String userId = userModule.getUserId();
        RetrofitRequest.getInstance().getTestRetrofit().queryBannerList(userId)
                .enqueue(new BaseCallback<BaseResponse2<HuiBenBannerBean>>() {
                    @Override
                    public void onSuccess( BaseResponse2<HuiBenBannerBean> simpleResultBaseResponse) {
                        // Clearing before addAll means the list holds only the latest response, so
                        // repeated queries do not pile up duplicates.
                        huiBenBannerBeanList.clear();
                        huiBenBannerBeanList.addAll(simpleResultBaseResponse.getData());
                        HuiBenCircleHomePageEvent huiBenCircleHomePageEvent = new HuiBenCircleHomePageEvent();
                        huiBenCircleHomePageEvent.setWhat(0);
                        EventBus.getDefault().post(huiBenCircleHomePageEvent);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.show(message);
                    }
                });
    }


    /**
     * Returns the live list, not a copy, so callers see later refreshes, and any change they make
     * alters the presenter's data.
     */
    public List<HuiBenBannerBean> getHuiBenBannerBeanList() {
        return huiBenBannerBeanList;
    }
}
