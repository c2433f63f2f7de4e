/*
 * Runs the user API calls for binding a phone number, checking a binding, checking an SMS code and
 * sending one, and reports each outcome to the IBindMobileModel listener given at construction.
 * Three of the four calls go through RequestUtil.request with the stored Lifecycle, so their
 * results come back through DataResponseCallback. sendCodePresenter instead subscribes to the Rx
 * stream itself. It does its work on the io scheduler, delivers on the main thread, and is
 * disposed through AutoDispose using the same Lifecycle. sendCodePresenter hands the listener an
 * identifier and a code, the same kinds of values that bindMobile and checkCode take.
 */
package com.zenvetix.model;

import android.text.TextUtils;
import android.util.Log;

import android.arch.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;

import com.zenvetix.bean.IdentifyCodeBeanResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.HttpClientManager;
import com.cyrevel.wisdom.structure.http.PictureBookApi;
import com.cyrevel.wisdom.structure.http.RequestUtil;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import io.reactivex.Observer;

public class BindMobileModel {
    private IBindMobileModel iBindMobileModel;
    private PictureBookApi userRetrofit;
    private Lifecycle lifecycle;

    public BindMobileModel(IBindMobileModel iBindMobileModel, Lifecycle lifecycle) {
        this.iBindMobileModel = iBindMobileModel;
        // The API comes from the user endpoint of the shared HttpClientManager singleton, not from
        // the picture-book endpoint that the other models in this package use.
        userRetrofit = HttpClientManager.getInstance().getUserApi();
        this.lifecycle = lifecycle;
    }

    public void bindMobile(String userId, String mobile, String identifyId, String code) {
        Log.i("TAG", "bindMobile: "+mobile + " " + identifyId);
        // On failure the server's message goes to mobileBindSuccess(false, msg). On success the
        // listener gets true with an empty message.
        RequestUtil.request(userRetrofit.bindMobile(userId, userId, mobile, identifyId, code), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iBindMobileModel.mobileBindSuccess(false, errorMsg);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                iBindMobileModel.mobileBindSuccess(true, "");
            }
        });
    }

    public void queryMobileBind(String userId, String logType) {
        RequestUtil.request(userRetrofit.queryMobileBind(userId, logType), lifecycle, new DataResponseCallback() {
            @Override
            public void onFail(String errorCode, String errorMsg) {
                iBindMobileModel.mobileBind(null, false);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast expects the response data to be a UserModule. On failure the listener
                // gets null with false, so it should check the flag before it uses the user.
                UserModule userModule = (UserModule) response.getData();
                iBindMobileModel.mobileBind(userModule, true);
            }
        });
    }

    public void checkCode(String userId, String randCode, String identifier, DataResponseCallback callback) {
        // The caller's own callback gets the result, so no listener method fires here. The fixed
        // "cancel" value is always sent as the fourth argument.
        RequestUtil.request(userRetrofit.checkSmsCode(userId, randCode, identifier, "cancel"), lifecycle, callback);
    }

    public void sendCodePresenter(String userId, String mobile, String type) {
        // AutoDispose ends the subscription at the end event that matches the lifecycle's current
        // state. After that point none of the observer methods below run.
        userRetrofit.sendCode(mobile, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(new Observer<IdentifyCodeBeanResponse>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(IdentifyCodeBeanResponse identifyCodeBeanResponse) {
                try {
                    // Only result code "0" counts as a sent code. Any other code, including a null
                    // one, goes to sendCodeError.
                    if (TextUtils.equals(identifyCodeBeanResponse.getResultCode(), "0")) {
                        iBindMobileModel.setIdentifier(identifyCodeBeanResponse.getIdentifier(),identifyCodeBeanResponse.getSmsCode());
                        ToastUtils.show(identifyCodeBeanResponse.getMessage());
                    } else {
                        iBindMobileModel.sendCodeError();
                    }
                } catch (Exception e) {
                    iBindMobileModel.sendCodeError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A stream error reports the same sendCodeError as a non-zero result code, so the
                // listener cannot tell the two cases apart.
                iBindMobileModel.sendCodeError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
