/*
 * Shares a web page link to WeChat or QQ through their SDKs, using the application context taken
 * when the lazy singleton is built. Each share checks that the target app is installed, registers
 * with the SDK once, then sends the title, description, link and an image. QQ outcomes come back
 * through an IUiListener that shows a toast and reports to a ShareTool listener. onQQResult passes
 * activity results on to the QQ SDK.
 */
package com.cyrevel.wisdom.structure.manger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.read.wxapi.WXUtil;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;

import java.io.File;
import java.util.ArrayList;

public class ShareManger {
    private static ShareManger shareManger;
    private static final String TAG = "shareManger";
    public static final String WX_TYPE_CIRCLE = "circle";
    public static final String WX_TYPE_FRIEND = "";
    /**
     * QQ_TYPE_ZONE makes shareQQ add the QZone auto-open flag. Any other type, QQ_TYPE_FRIEND
     * included, leaves it out.
     */
    public static final String QQ_TYPE_FRIEND = "qq";//聊天
    public static final String QQ_TYPE_ZONE = "zone";//空间
    public static final int QQ_SHARE_APP_ICON = 0;//应用图标
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static ShareManger getInstance() {
        if (shareManger == null) {
            shareManger = new ShareManger();
        }
        return shareManger;
    }

    private Context context;

    private ShareManger() {
        if (context == null) {
            context = WisDomApplication.getInstance().getApplicationContext();
        }
    }

    private IWXAPI iwxapi;

    /**
     * 注册微信
     */
    private boolean regToWx() {
        // Registration happens only when the API object is created, and an existing object counts
        // as registered. If registration fails, the object is dropped so the next share creates
        // and registers it again.
        boolean isReg = true;
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
            isReg = iwxapi.registerApp(WX_APP_ID);
        }
        if (!isReg) iwxapi = null;
        return isReg;
    }

    public void shareWX(String type, String title, String des, String url, String imgUrl, String imgPath) {
        //验证是否安装微信
        if (!PackageUtils.isApplicationAvilible(context, "com.tencent.mm")) {
            ToastUtils.show("还没有安装微信呢");
            return;
        }
        if (!regToWx()) {
            ToastUtils.show("微信启动失败");
            return;
        }
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        byte[] thumb = null;
        // The thumbnail comes from the local file only when imgUrl is set and imgPath exists.
        // Otherwise the app icon resource is used. Either bitmap is scaled to 300 by 300.
        if (!TextUtils.isEmpty(imgUrl) && new File(imgPath).exists()) {
            Bitmap image = BitmapFactory.decodeFile(imgPath);
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(image, 300, 300, true);
            // createScaledBitmap can return the source itself when no scaling is needed, so the
            // source is recycled only when a new bitmap was made.
            if (thumbBitmap != image) image.recycle();
            thumb = WXUtil.bitmap2Bytes(thumbBitmap, 32 * 1024);
        } else {
            Bitmap image = BitmapFactory.decodeResource(context.getResources(),
                    com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(image, 300, 300, true);
            image.recycle();
            thumb = WXUtil.bitmap2Bytes(thumbBitmap, 32 * 1024);
        }
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp gives each request a distinct transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // An empty type, which is WX_TYPE_FRIEND, sends to a chat session. Any other value, such
        // as WX_TYPE_CIRCLE, goes to the timeline.
        req.scene = type.isEmpty() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        boolean b = iwxapi.sendReq(req);
        if (!b) {
            ToastUtils.show("微信调用失败");
        }
    }

    /**
     * 注册QQ
     */
    private Tencent tencent;

    private void registerToQQ() {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, context);
        }
    }

    public void shareQQ(Activity activity, String type, String title, String des, String url, String imgUrl) {
        // Passing imgPath "" and iconId -1 takes the branch below that attaches no local image.
        shareQQ(activity, type, title, des, url, imgUrl, "", -1, "");
    }

    public void shareQQ(Activity activity, String type, String title, String des, String url, String imgUrl, String imgPath, int iconId, String iconName, final ShareTool.ShareListener shareListener) {
        if (!PackageUtils.isApplicationAvilible(context, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(context, "com.tencent.minihd.qq")) {
            ToastUtils.show("还没有安装QQ呢");
            return;
        }
        registerToQQ();
        Bundle bundle = new Bundle();
        //分享类型
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        //分享的标题
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        //分享的消息摘要
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, des);
        //分享消息被好友点击后的跳转URL。
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        //应用名称
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName());
        //分享方式
        if (TextUtils.equals(type, QQ_TYPE_ZONE)) {
            bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            //图片地址
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        } else {
            //没有图片地址时放入空列表
            ArrayList<String> array = new ArrayList<>();
            // With no image URL, an empty list is stored under the same key instead of a string.
            bundle.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, array);
        }
        // A negative iconId with no imgPath attaches no local image, and with an existing file it
        // attaches that file. A negative iconId with a missing file, or an iconId of 0, falls back
        // to the app's login icon. A positive iconId uses that resource together with iconName.
        if (iconId < 0 && (TextUtils.isEmpty(imgPath) || new File(imgPath).exists())) {
            //本地图片
            if (!TextUtils.isEmpty(imgPath)) {
                bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
            }
        } else {
            //分享应用图标
            if (iconId <= 0) {
                iconId = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppLoginIcon();
                iconName = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName();
            }
            // The icon is cached as a PNG named by the MD5 of iconName and written only when that
            // file is missing, so icons that share a name share one file.
            String path = FileUtils.getSDCache(2) + "/" + MD5Util.getMD5Code(iconName);
            if (!new File(path).exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
                ImageUtils.saveBitmap(path, bitmap, Bitmap.CompressFormat.PNG, 90);
            }
            imgPath = path;
            bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imgPath);
        }
        tencent.shareToQQ(activity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.show("分享成功");
                Log.i("share_debug", "success ");
                // All three callbacks call shareListener directly, so callers must pass one. The
                // shorter overloads supply an empty listener.
                shareListener.onShare(true);
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.show("分享失败");
                Log.i("share_debug", "errorDetail = " + uiError.errorDetail + " errorMessage = " + uiError.errorMessage + " errorCode = " + uiError.errorCode);
                shareListener.onShare(false);
            }

            @Override
            public void onCancel() {
                Log.i("share_debug", "onCancel ");
                ToastUtils.show("分享取消");
                shareListener.onShare(false);
            }
        });
    }

    public void onQQResult(int requestCode, int resultCode, Intent data) {
        // Relies on tencent having been created by an earlier shareQQ call.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
    }

    public void shareQQ(Activity activity, String type, String title, String des, String url, String imgUrl, String imgPath, int iconId, String iconName) {
        shareQQ(activity, type, title, des, url, imgUrl, imgPath, iconId, iconName, new ShareTool.ShareListener() {
            @Override
            public void onShare(boolean successful) {
            }
        });
    }

}
