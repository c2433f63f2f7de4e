/*
 * Signs a user in with a GET to center/signIn. On code "0" it shows the message field from the
 * reply JSON and calls onSignSuccess; on any other code it shows the error text and calls
 * onSignError.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserSigninPresenter extends BasePresenter {

    public BaseEntry queryUserEntry;


    public UserSigninPresenter(BaseActivity activity) {
        super(activity);
    }

    public void signIn(String userId) {

        // Built once and then reused. The callback reads listner when the reply arrives, so
        // setOnSignLisnter must be called before that.
        if (queryUserEntry == null) {
            queryUserEntry = new BaseEntry(activity, (PostJsonObjectEntryCallBack) (code,msg, bean) -> {
                if (code.equals("0")) {
                    String message =bean.optString("message");
                    CommonUtils.showShortToast(activity, message);
                    listner.onSignSuccess();
                } else {
                    CommonUtils.showShortToast(activity, msg);
                    listner.onSignError();
                }
            });
        }

        // Only userId and version are sent; there is no operatorId as in the POST requests.
        HashMap<String,String> param=new HashMap<>();
        param.put("userId",userId);
        param.put("version","1.0");
        String url="https://service.example/huiben/client/";
        queryUserEntry.getUrl(url, "center/signIn",param, "", 0L);
    }

    private OnSignLisnter listner;
    public void setOnSignLisnter(OnSignLisnter listner) {
        this.listner = listner;
    }

    public interface OnSignLisnter{
        void onSignSuccess();
        void onSignError();
    }
}
