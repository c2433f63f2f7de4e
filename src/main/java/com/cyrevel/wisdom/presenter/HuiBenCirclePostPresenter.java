/*
 * Sends a new circle post for the current user and reports the outcome. On success it shows a
 * toast and posts a CirclePostEvent of type POST; on failure it shows the server's message as a
 * toast.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class HuiBenCirclePostPresenter extends BasePresenter {
    private BaseEntry postEntry;

    private RetrofitService retrofit;

    public HuiBenCirclePostPresenter(BaseActivity activity) {
        super(activity);
    }

    public void postData(String title, String circleId, String content, String sendImg) {
        // The service is fetched on the first post and kept for later ones.
        if (retrofit == null) {
            retrofit = RetrofitRequest.getInstance().getTestRetrofit();
        }
        // The user id comes from the user module, while title, circle, content and image come from
        // the caller.
        retrofit.sendToCircle(userModule.getUserId(), circleId, content, "", title, sendImg).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                CommonUtils.showShortToast(activity, "发帖成功!");
                CirclePostEvent event = new CirclePostEvent();
                // POST tells CirclePostEvent listeners that a new post was sent.
                event.setWhat(CirclePostEvent.POST);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }
}
