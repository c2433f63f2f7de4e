/*
 * Gives the WeChat SDK an entry screen: onCreate and onNewIntent pass each incoming intent to
 * api.handleIntent, which calls back onReq or onResp. Results leave through two static listener
 * slots, so they reach whichever caller registered last, whatever activity instance delivers them.
 * A sign-in answer starts an asynchronous server call in login, and the activity finishes before
 * that call returns; the sign-in listener must therefore stay registered until then. Each register
 * call replaces the earlier listener, and each unregister call clears its slot.
 */
package com.cyrevel.wisdom.read.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's answers. A sign-in answer carries a code, which the server turns into this
 * app's user (third-party register); the user goes to the registered OnWXSendBackListener. A share
 * answer's error code (0 is success) goes to both registered listeners. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The app id the WeChat API handle is created with in onCreate.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Static, so it outlives this short-lived activity; the login callback reads it after
     * finish().
     */
    private static OnWXSendBackListener onWXSendBackListener;
    private static WxCallback wxCallback;

    private IWXAPI api;

    public interface OnWXSendBackListener {
        void onWXLoginSuccess(UserModule userModule);

        void onWXShareResult(int errCode);
    }

    public interface WxCallback {
        void onWxResp(int code);
    }

    public static void registerListener(OnWXSendBackListener listener) {
        onWXSendBackListener = listener;
    }

    public static void unRegisterListener() {
        onWXSendBackListener = null;
    }

    /**
     * This overload fills the other slot. Note the casing: unRegisterListener clears
     * OnWXSendBackListener, while unregisterListener clears WxCallback.
     */
    public static void registerListener(WxCallback callback) {
        wxCallback = callback;
    }

    public static void unregisterListener() {
        wxCallback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false when the intent is not a WeChat callback; the screen then
        // closes without calling onReq or onResp.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns this callback rather than
        // the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not served; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the sign-in type has its error code checked here. Every other response type is
        // reported as a share result with its raw errCode, whether it succeeded or not.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast is valid because the type check above ensures that a COMMAND_SENDAUTH
                // response is a SendAuth.Resp.
                login(((SendAuth.Resp) resp).code, resp.openId);
            } else {
                // Any error code other than ERR_OK, not only a cancel, ends up at this one toast,
                // and no listener hears of it.
                ToastUtils.show("微信登录已取消");
            }
        } else {
            // Both slots get the same code, and either may be empty.
            if (onWXSendBackListener != null) {
                onWXSendBackListener.onWXShareResult(resp.errCode);
            }
            if (wxCallback != null) {
                wxCallback.onWxResp(resp.errCode);
            }
        }
        // Runs on every path, so the screen never lingers, even while login is still in flight.
        finish();
    }

    private void login(String code, String openId) {
        // The server exchanges the code and openId for a UserModule; the result is delivered on
        // the callback, not returned.
        RetrofitRequest.getInstance().getUserRetrofit().getThreadUserInfo("wx", code, openId, "")
                .enqueue(new BaseCallback<BaseResponse<UserModule>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserModule> response) {
                        if (onWXSendBackListener != null) {
                            onWXSendBackListener.onWXLoginSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // A failed exchange shows the server's message and does not notify the
                        // listener.
                        ToastUtils.show(errorMsg);
                    }
                });
    }
}
