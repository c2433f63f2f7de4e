/*
 * Submits user feedback made of a type, the content and an attachment URL through a BaseEntry
 * built on first use. It then shows a toast with the outcome and tells the registered
 * OnFeedBackLisnter whether the server accepted the feedback.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserFeedBackPresenter  extends BasePresenter{

    public UserFeedBackPresenter(BaseActivity activity) {
        super(activity);
    }

    private BaseEntry postEntry;
    public void postData(String type,String content,String attachUrl){
        // The entry and its callback are created on the first postData call and then reused. The
        // callback reads listner when the reply arrives, so setOnFeedBackLisnter must be called
        // before that.
        if(postEntry == null){
            postEntry = new BaseEntry(activity, new QueryDaoEntryCallBack() {
                @Override
                public void queryDaoFinish(String code, String message, String obj) {
                    // Code "0" shows a thank-you toast and calls onSuccess; any other code shows
                    // the server message and calls onFailed.
                    if (code.equals("0")) {
                        CommonUtils.showShortToast(activity, "提交成功，谢谢您的反馈");
                        listner.onSuccess();
                    }else{
                        CommonUtils.showShortToast(activity, message);
                        listner.onFailed();
                    }
                }
            });
        }
        HashMap<String, String> map = new HashMap<>();
        // nullToString is applied to the user id from the inherited userModule, and the same id is
        // also sent as operatorId.
        map.put("userId", CommonUtils.nullToString(userModule.getUserId()));
        map.put("operatorId", CommonUtils.nullToString(userModule.getUserId()));
        map.put("type", type);
        map.put("content", content);
        map.put("attachUrl", attachUrl);
        map.put("version", "1.0");

        // Unlike the SampleReelsPresenter requests, this call passes only a path, with no base
        // address.
        postEntry.postUrl("user/saveUserFeedback",map,"");
    }

    private OnFeedBackLisnter listner;

    public void setOnFeedBackLisnter(OnFeedBackLisnter lisnter){
        this.listner = lisnter;
    }

    public interface OnFeedBackLisnter{
        void onSuccess();
        void onFailed();
    }
}
