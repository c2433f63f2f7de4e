/*
 * Handles phone verification codes and password reset. sendCodePresenter asks the server to send a
 * code and passes the returned identifier to OnIdentifierListner. checkCodePresenter then posts
 * the code with that identifier and reports pass or fail to OnBindListner. resetPresenter posts
 * the new password and code to the user service and calls bindSuccess on success. The two code
 * requests each use a BaseEntry made on the first call and kept after, while the reset builds a
 * new Retrofit call each time.
 */
package com.cyrevel.wisdom.presenter;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.PostJsonObjectEntryCallBack;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindPsdPresenter extends BasePresenter {
    public static final String RESET = "reset";
    public static final String BINDING = "binding";
    public static final String REGISTER = "register";
    public BaseEntry sendCodeEntry;
    public BaseEntry resetEntry;
    public BaseEntry checkCodeEntry;
    public BaseEntry bindEntry;
    private OnIdentifierListner listner;
    private OnBindListner bindListner;
    private List<UserModule.ClassInfoListBean> classInfoList = new ArrayList<>();

    public FindPsdPresenter(BaseActivity activity) {
        super(activity);
    }

    public void sendCodePresenter(String userId, String mobile, String optType) {
        if (sendCodeEntry == null) {
            // Code "0" counts as success. The message and identifier are read from the JSON
            // object, and the identifier goes to listner, which must already be set.
            sendCodeEntry = new BaseEntry(activity, ((PostJsonObjectEntryCallBack) (code, message, object) -> {
                if (code.equals("0")) {
                    // optString yields an empty string when a key is absent, so a reply without an
                    // identifier passes an empty one on.
                    String param = object.optString("message");
                    String identifier = object.optString("identifier");
                    listner.setIdentifier(identifier);
                    CommonUtils.showShortToast(activity, param);
                } else {
                    CommonUtils.showShortToast(activity, message);
                }
            }));
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("optType", optType);
        // The user id also goes as operatorId, along with a fixed version.
        map.put("operatorId",userId);
        map.put("version","1.0");
        sendCodeEntry.postUrl("https://m.api-host.example/", "hyun/auth/getCode", map, "");
    }

    public void checkCodePresenter(String userId, String rand_code, String identifier, String mobile, String optType) {
        if (checkCodeEntry == null) {
            // Unlike the reset path, bindListner is called here with no null check, so it must be
            // set before this response arrives.
            checkCodeEntry = new BaseEntry(activity, ((PostJsonObjectEntryCallBack) (code, message, object) -> {
                 if (code.equals("0")){
                     String param = object.optString("message");
                     bindListner.bindSuccess();
                     CommonUtils.showShortToast(activity,param);
                 }else{
                     bindListner.bindFail();
                     CommonUtils.showShortToast(activity,message);
                 }

            }));
        }
        HashMap<String, String> map = new HashMap<>();
        // The code is paired with the identifier that sendCodePresenter handed to
        // OnIdentifierListner; the user id goes only as operatorId.
        map.put("rand_code", rand_code);
        map.put("identifier", identifier);
        map.put("optType", optType);
        map.put("operatorId",userId);
        map.put("version","1.0");
        checkCodeEntry.postUrl("https://m.api-host.example/", "users/sms/checkSmsCode", map, "");
    }

    public void resetPresenter(String userId,String phoneNum,String smsCode,String newPassword,String repeatPassword,String identifier) {
        // Sends the user id, phone number, new password and code, in that order, through
        // getUserRetrofit rather than the getTestRetrofit used by the other requests.
        RetrofitRequest.getInstance().getUserRetrofit().resetPassword(userId,phoneNum,newPassword,smsCode)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response)  {
                        // Both outcomes are shown as toasts; only success tells bindListner.
                        ToastUtils.show(response.getMessage());
                        if (bindListner != null) {
                            bindListner.bindSuccess();
                        }
                    }
                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.show(message);
                    }
                });
    }




    public void setOnIdentifierListner(OnIdentifierListner listner) {
        this.listner = listner;
    }

    public void setOnBindListner(OnBindListner listner) {
        this.bindListner = listner;
    }

    public interface OnIdentifierListner {
        void setIdentifier(String identifier);
    }
    /**
     * Shared by checkCodePresenter and resetPresenter, so one listener receives success from
     * either flow.
     */
    public interface OnBindListner {
        void bindFail();

        void bindSuccess();
    }
}
