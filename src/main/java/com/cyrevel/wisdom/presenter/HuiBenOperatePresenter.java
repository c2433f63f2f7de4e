/*
 * Runs single actions on circle posts and replies for the current user: praising, counting a
 * click, deleting a reply, deleting a post, and fetching the count of replies to the user. Each
 * action queues its own request. Results go out as CirclePostEvent messages whose type says which
 * action finished, and failures mostly surface as a toast of the server's message. Nothing is
 * stored here, so the event is the only way results leave the presenter.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;
import com.cyrevel.wisdom.bean.HuiBenCirclePostReplayBean;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.event.CirclePostEvent;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.http.response.BaseResponse2;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.MedalBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import org.greenrobot.eventbus.EventBus;

public class HuiBenOperatePresenter extends BasePresenter {
    private BaseEntry praiseEntry;
    private BaseEntry deleteEntry;
    private BaseEntry deleteReplyEntry;
    private BaseEntry queryMessagecountEntry;

    private RetrofitService retrofit;


    public HuiBenOperatePresenter(BaseActivity activity) {
        super(activity);
        // The service is created once here and shared by every action except addClickCount, which
        // fetches it itself.
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }


    /**
     * The response data is untyped, so praiseCount and isPraise are read by parsing its text form.
     */
    public void praiseCirclePost(final HuiBenCirclePostBean huiBenCirclePostBean) {
        retrofit.savePraiseInfo(huiBenCirclePostBean.getId(), userModule.getUserId()).enqueue(new BaseCallback<NewBaseResponse<Object>>() {
            @Override
            public void onSuccess(NewBaseResponse<Object> response) {
                int praiseCount = GsonUtils.parseJsonGetNode(response.getData().toString(), "praiseCount").getAsInt();
                String isPraise = GsonUtils.parseJsonGetNode(response.getData().toString(), "isPraise").getAsString();
                // A number rendered as a decimal is turned back into a flag string: 1.0 becomes 1
                // and 0.0 becomes 0. Any other value passes through unchanged.
                if (TextUtils.equals(isPraise, "1.0")) {
                    isPraise = "1";
                }else if(TextUtils.equals(isPraise, "0.0")){
                    isPraise = "0";
                }
                String sendId = huiBenCirclePostBean.getId();
                // Praise carries the post id, the new praise state and the server's praise
                // count.
                CirclePostEvent event = new CirclePostEvent(CirclePostEvent.Praise, sendId, isPraise, praiseCount);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }


    /**
     * Sends the count request only for a non-empty post id and ignores the outcome, success or
     * failure.
     */
    public void addClickCount(String sendId) {
        if (!TextUtils.isEmpty(sendId)) {
            RetrofitRequest.getInstance().getTestRetrofit().addSendCount(sendId).enqueue(new BaseCallback<BaseResponse>(false) {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFailed(int code, String message) {

                }
            });
        }
    }

    /**
     * Deletes a reply as the current user. The reply's sendId ties it to its post for the event
     * below.
     */
    public void deleteCirclePostReply(final HuiBenCirclePostReplayBean huiBenCirclePostReplayBean) {
        retrofit.delReplyInfo(userModule.getUserId(), huiBenCirclePostReplayBean.getId()).enqueue(new BaseCallback<BaseResponse2<MedalBean>>() {
            @Override
            public void onSuccess(BaseResponse2<MedalBean> response) {
                // UPDATE carries the parent post id, not the reply id, so listeners can
                // reload that post's replies.
                CirclePostEvent event = new CirclePostEvent(CirclePostEvent.UPDATE, huiBenCirclePostReplayBean.getSendId());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }

    /**
     * Deletes a post as the current user; the response body is not read.
     */
    public void deleteCirclePost(final HuiBenCirclePostBean huiBenCirclePostBean) {
        retrofit.delSendInfo(userModule.getUserId(), huiBenCirclePostBean.getId()).enqueue(new BaseCallback<BaseResponse2<UserReadRankingBean>>() {
            @Override
            public void onSuccess(BaseResponse2<UserReadRankingBean> response) {
                // Delete carries the deleted post's id.
                CirclePostEvent event = new CirclePostEvent(CirclePostEvent.Delete, huiBenCirclePostBean.getId());
                EventBus.getDefault().post(event);

            }

            @Override
            public void onFailed(int code, String message) {
                CommonUtils.showShortToast(activity, message);
            }
        });
    }

    /**
     * Returns early only when the user module exists and is not logged in; a null module still
     * sends the request. The user id comes from UserModelManger rather than from the user module.
     */
    public void queryMyMessageCount() {
        if (userModule != null && !userModule.isLogin()) return;
        String userId = UserModelManger.getInstance().getUserId();
        retrofit.queryReplyNum(userId).enqueue(new BaseCallback<BaseResponse<Integer>>(false) {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // ReplayMeCount carries the count returned by the server.
                CirclePostEvent event = new CirclePostEvent(CirclePostEvent.ReplayMeCount, response.getData().intValue());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(int code, String message) {
                // Any failure posts a count of 0, so listeners hear back whether or not the
                // request worked.
                CirclePostEvent event = new CirclePostEvent(CirclePostEvent.ReplayMeCount, 0);
                EventBus.getDefault().post(event);
            }
        });
    }



}
