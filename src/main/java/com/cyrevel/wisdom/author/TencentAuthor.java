/*
 * Wraps the Tencent SDK for QQ login and for sharing to QQ and Qzone. login() either starts the
 * SDK login with this object as its IUiListener or, if a session already exists, reports the
 * stored openid and token at once. The host must forward onActivityResult so the SDK can deliver
 * the login result to onComplete. onComplete and doComplete check and parse token, expiry and
 * openid, store them in the SDK instance and pass them to the AuthorCallBack. The share methods
 * build a Bundle and hand it to the SDK. Apart from the default QQ share, they go through the
 * activity field and UiShareBack, which reports to the AuthorShareCallback.
 */
package com.cyrevel.wisdom.author;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.NetWorkUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TencentAuthor extends BaseAuthor implements IUiListener {
    /**
     * Application id passed to Tencent.createInstance by both constructors.
     */
    private final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent tencent;
    /**
     * Set only by the share constructor, so it is null when the AuthorCallBack constructor is
     * used. doShareToQQ and doShareToQzone pass it to the SDK.
     */
    private Activity activity;
    //准备要分享的图片
    private String bookIcon;

    public TencentAuthor(Activity activity, AuthorShareCallback authorCallBack) {
        super(activity, authorCallBack);
        this.activity = activity;
        tencent = Tencent.createInstance(APP_ID, activity);
    }

    /**
     * Login constructor. login() and the default QQ share cast this context to Activity, so it
     * must be one.
     */
    public TencentAuthor(Context context, AuthorCallBack callBack) {
        super(context, callBack);
        tencent = Tencent.createInstance(APP_ID, context);
    }


    @Override
    public void login() {
        isLogin = true;
        // Without a network, login() shows a toast and returns, and no callback fires.
        if (!NetWorkUtils.isAvailable(context)) {
            CommonUtils.showShortToast(context, "没有网络，请检查您的网络设置");
            return;
        }
        // With no valid session, the SDK login starts and the result reaches onComplete once
        // onActivityResult is forwarded. With a valid session, the stored openid and token go
        // straight to the callback, tagged AuthorConfig.QQ.
        if (!tencent.isSessionValid()) {
            // 发起登录请求
            tencent.login((Activity) context, "get_user_info", this);
            LogUtil.v(TAG, "登录");
        } else {
            if (authorCallBack != null) {
                authorCallBack.authorCallBack(AuthorConfig.QQ, tencent.getOpenId(), tencent.getAccessToken());
            }
        }
    }


    @Override
    public void logout() {
        // Logout runs only while a session is valid, so calling it twice does nothing the second
        // time.
        if (tencent.isSessionValid()) {
            LogUtil.v(TAG, "注销登录");
            tencent.logout(context);
        }
    }

    /**
     * 登陆授权回调接口
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isLogin = true;
        // Each listed request code is handed to Tencent.onActivityResultData with this object as
        // the listener, which is how login results reach onComplete. Any other code is ignored.
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * A cancelled login reports nothing to the callback.
     */
    @Override
    public void onCancel() {

    }


    /**
     * Shares the app invitation (title, message and the fixed url) to QQ through context cast to
     * Activity. Title and message are set only by the AuthorCallBack constructor; with the share
     * constructor they are null here.
     */
    public void onShareApplicationToQQ() {
        final Bundle bundle = new Bundle();
        //分享的类型
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        //分享的标题
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        //分享的消息摘要
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, message);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        //手Q客户端顶部，替换“返回”按钮文字
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, title);
        //分享的图片URL
        ArrayList<String> imageUrl = new ArrayList<String>();
        String key = "";
        imageUrl.add(key);
        bundle.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        // Results of this share go to a listener that only shows toasts, not to UiShareBack.
        tencent.shareToQQ((Activity) context, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show(uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享");
            }
        });
    }

    /**
     * @param summary
     * @param url
     */
    public void onShareApplicationToQzone(String summary, String url) {
        final Bundle params = new Bundle();
        // Qzone share of the image-text type. Summary and url come from the arguments, while the
        // title and app name come from the title field.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putInt("cflag", 1);
        /**标题**/
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        /**摘要**/
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        /**该条分享的跳转URL*/
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        /**分享的图片, 以ArrayList<String>的类型传入*/
        if (!TextUtils.isEmpty(bookIcon)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(bookIcon);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        }
        /**手Q客户端顶部，替换“返回”按钮文字*/
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, title);
        doShareToQzone(params);
    }

    /**
     * 标题为应用名加上分享内容
     *
     * @param welcome
     * @param content
     * @param shareUrl
     * @param bookImage
     */
    public void onShareApplicationToQQ(String welcome, String content, String shareUrl, String bookImage) {
        // Example: with title "App" and content "Book", the share title becomes "AppBook". When
        // the title field is null or empty, as with the share constructor, a fixed fallback name
        // is prefixed instead.
        String title = (TextUtils.isEmpty(this.title) ? "绘本森林" : this.title) + content;
        onShareApplicationToQQ(title, welcome, content, shareUrl, bookImage);
    }

    /**
     * 不同的类型进行分享
     *
     * @param title
     * @param welcome
     * @param content
     * @param shareUrl
     * @param bookImage
     */
    public void onShareApplicationToQQ(String title, String welcome, String content, String shareUrl, String bookImage) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        //分享的标题
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        //分享的消息摘要
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, welcome);
        //这条分享消息被好友点击后的跳转URL。
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        //手Q客户端顶部，替换“返回”按钮文字
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, this.title);
        if (!TextUtils.isEmpty(bookImage)) {
            // Here the image goes in as one String, not as the list used by the Qzone share.
            params.putString(QzoneShare.SHARE_TO_QQ_IMAGE_URL, bookImage);
        }
        doShareToQQ(params);
    }

    /**
     * 分享到qzone
     *
     * @param params
     */
    private void doShareToQzone(final Bundle params) {
        // A fresh UiShareBack receives the result and forwards it to shareCallback.
        tencent.shareToQzone(activity, params, new UiShareBack());
    }

    /**
     * 分享到qq
     *
     * @param params
     */
    private void doShareToQQ(final Bundle params) {
        tencent.shareToQQ(activity, params, new UiShareBack());
    }

    /**
     * Login errors from the SDK are dropped, with no toast and no callback.
     */
    @Override
    public void onError(UiError uiError) {

    }

    /**
     * A null result or an empty JSONObject shows the failure toast. Any other result goes to
     * doComplete for parsing.
     */
    @Override
    public void onComplete(Object o) {
        if (o == null) {
            CommonUtils.showShortToast(context, "QQ登录失败,返回值为空");
        } else {
            JSONObject json = (JSONObject) o;
            if (json != null && json.length() == 0) {
                CommonUtils.showShortToast(context, "QQ登录失败,返回值为空");
                return;
            }
            doComplete(o);
        }
    }

    /**
     * Reads access_token, expires_in and openid. A missing key throws, and the catch below shows
     * the failure toast. The values are stored in the SDK instance before the callback gets the
     * openid and token.
     */
    protected void doComplete(Object o) {
        try {
            JSONObject json = (JSONObject) o;
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");

            // If any value is empty, the method returns without a toast or a callback.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId)) {
                return;
            }
            tencent.setAccessToken(token, expires);
            tencent.setOpenId(openId);
            if (authorCallBack != null) {
                authorCallBack.authorCallBack(AuthorConfig.QQ, openId, token);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(context, "QQ登录失败,返回值为空");
        }

    }

    /**
     * Must be called before onShareApplicationToQzone for the image to be included. The QQ share
     * methods do not read it.
     */
    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    /**
     * Listener for doShareToQQ and doShareToQzone. It shows a toast and forwards success and error
     * to shareCallback; cancel only shows a toast. shareCallback is set only by the share
     * constructor.
     */
    private class UiShareBack implements IUiListener {
        @Override
        public void onComplete(Object o) {
            ToastUtils.show("分享成功");
            shareCallback.onShareSuccess();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(uiError.errorMessage);
            shareCallback.onShareError(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.show("取消分享");
        }
    }
}
