/*
 * Requests SMS verification codes and submits phone registration. Code sending uses a BaseEntry
 * created on first use and reused afterwards; it passes the server's identifier to
 * OnIdentifierListner on success, calls sendCodeError otherwise, and shows a toast in both cases.
 * Registration first checks that mobile, password and checkCode are non-empty. It then uses
 * canRegister to block a second submit until the Retrofit call answers, clearing the block on both
 * success and failure. The callbacks call their listeners without null checks, so each listener
 * must be set before the matching request's reply arrives.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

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
import java.util.Map;

import org.json.JSONObject;

public class RegisterPresenter extends BasePresenter {
    private OnIdentifierListner listner;
    private OnBindListner bindListner;
    private OnRegisterListner registerListner;

    public BaseEntry sendCodeEntry;
    public BaseEntry bindEntry;
    public BaseEntry registerEntry;
    public BaseEntry checkCodeEntry;

    public static final String BINDING = "binding";
    public static final String REGISTER = "register";
    public static final String RESET = "reset";
    private List<UserModule.ClassInfoListBean> classInfoList = new ArrayList<>();
    /**
     * True while no registration request is outstanding; false from submit until the reply.
     */
    private boolean canRegister = true;

    public RegisterPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 注册页面获取短信验证码
     *
     * @param userId
     * @param mobile
     * @param optType
     */
    public void sendCodePresenter(String userId, String mobile, String optType) {
        if (sendCodeEntry == null) {
            sendCodeEntry = new BaseEntry(activity, new PostJsonObjectEntryCallBack() {
                @Override
                public void postDaoFinish(String stateCode, String stateMessage, JSONObject response) {
                    if (stateCode.equals("0")) {
                        // optString returns "" for a missing key, so a reply without a message or
                        // identifier gives empty strings instead of failing.
                        String message = response.optString("message");
                        String identifier = response.optString("identifier");
                        listner.setIdentifier(identifier);
                        CommonUtils.showShortToast(activity, message);
                    } else {
                        listner.sendCodeError();
                        CommonUtils.showShortToast(activity, stateMessage);
                    }
                }
            });
        }
        // The same user id is sent both as userId and as operatorId.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobile", mobile);
        map.put("optType", optType);
        map.put("operatorId", userId);
        map.put("version", "1.0");
        sendCodeEntry.postUrl("https://m.service.example/", "hyun/auth/getCode", map, "");
    }

    /**
     * 手机注册界面注册按钮提交
     *
     * @param userId
     * @param mobile
     * @param password
     * @param checkCode
     * @param enterSchoolCode
     * @param bindCode
     * @param bindMobile
     * @param userType
     */
    public void registerPresenter(String userId,
                                  String mobile,
                                  String password,
                                  String checkCode,
                                  String enterSchoolCode,
                                  String bindCode,
                                  String bindMobile,
                                  String userType
    ) {
        // A submit made while a request is outstanding is dropped with a "please wait" toast, not
        // queued.
        if (!canRegister) {
            ToastUtils.show("请稍候");
            return;
        }
        // isEmpty is true for both null and "". Checks run in order, and only the first missing
        // field is reported; for example, an empty mobile and password show only the phone-number
        // prompt.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // The flag is set only after validation, so a rejected form never locks the button.
        canRegister = false;

        // The argument order differs from this method's parameters: mobile comes before userId,
        // and checkCode goes last.
        RetrofitRequest.getInstance().getUserRetrofit().register(mobile, userId, password, enterSchoolCode, bindCode, checkCode)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The flag is cleared before notifying the listener, so the listener may
                        // submit again straight away.
                        canRegister = true;
                        ToastUtils.show(baseResponse.getMessage());
                        // The new user's id comes from the response, not from the userId passed
                        // in.
                        registerListner.registerSuccess(baseResponse.getUserId());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Any failure re-enables submitting, and the server's message is shown as
                        // the toast.
                        canRegister = true;
                        ToastUtils.show(msg);
                        registerListner.registerFail();
                    }
                });
    }


    public void setOnIdentifierListner(OnIdentifierListner listner) {
       this.listner = listner;
    }

    public void setOnBindListner(OnBindListner bindListner) {
        this.bindListner = bindListner;
    }

    public void setOnRegisterListner(OnRegisterListner registerListner) {
        this.registerListner = registerListner;
    }

    public interface OnIdentifierListner {
        void setIdentifier(String identifier);

        void sendCodeError();
    }

    public interface OnBindListner {
        void bindSuccess();

        void bindFail();
    }

    public interface OnRegisterListner {
        void registerSuccess(String userId);

        void registerFail();
    }
}
