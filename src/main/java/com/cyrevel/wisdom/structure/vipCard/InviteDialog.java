/*
 * Shows an invitation dialog whose buttons share a personal invite link through QQ, QQ zone or
 * WeChat. initView gives each pair of share buttons a click listener only when a matching app
 * package is installed, and dims them otherwise. A share click requires login and is throttled by
 * canClick and delayHandler to one every 3 s. After that, inviteCode asks the server for invite
 * info, getUrl rebuilds a signed link, and share sends it through the clicked channel. The ka_bao
 * button opens VIPCardShowDialog for logged-in users and sends others to login.
 */
package com.cyrevel.wisdom.structure.vipCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.BaseDialog;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.EncryptTokenUtils;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.HashMap;
import java.util.Iterator;

public class InviteDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "inviteDialog";
    /**
     * Share buttons. Only those whose app is installed get this dialog as their click listener.
     */
    private ScaleImageView mSIVQq, mSIVQQZone, mSIVWeChart, mSIVFriendCircle;
    /**
     * Click throttle shared with delayHandler. It is cleared on each accepted click and set back
     * to true 3 s later.
     */
    private boolean canClick = true;
    /**
     * Created on the first accepted click and reused afterwards. Every inviteCode callback
     * dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    public InviteDialog(@NonNull Activity context) {
        super(context, R.layout.dialog_invite);
        this.activity = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Kept to start LoginActivity and to pass to ShareManger.shareQQ.
     */
    private Activity activity;

    @Override
    protected void initView() {
        super.initView();
        FontUtils.setFontType((TextView) findViewById(R.id.title));
        TextView tvContent = (TextView) findViewById(R.id.text_content);
        tvContent.setText(Html.fromHtml("每邀请一位好友注册成为绘本森林用户,<br>即可获得<font color = '#FF0000'>7</font>天<font color = '#FF0000'>VIP会员权限</font>;<br><br>邀请好友无上限;<br><br>已经领取的福利,请到卡包内激活使用."));
        TextView kabao = (TextView) findViewById(R.id.ka_bao);
        FontUtils.setFontType(kabao);
        kabao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserModelManger.getInstance().getUserModel().isLogin()) {
                    queryKaBao();
                } else {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });

        // Package checks use the application context.
        Context context = WisDomApplication.getInstance();
        findViewById(R.id.root_view).setOnClickListener(this);
        mSIVQq = (ScaleImageView) findViewById(R.id.share_qq);
        mSIVQQZone = (ScaleImageView) findViewById(R.id.share_qq_zone);
        mSIVWeChart = (ScaleImageView) findViewById(R.id.share_wx);
        mSIVFriendCircle = (ScaleImageView) findViewById(R.id.share_wx_circle);

        // Either QQ package enables both QQ buttons. Otherwise both stay at half opacity with no
        // listener, so taps on them do nothing.
        if (PackageUtils.isApplicationAvilible(context, "com.tencent.mobileqq") || PackageUtils.isApplicationAvilible(context, "com.tencent.minihd.qq")) {
            mSIVQq.setOnClickListener(this);
            mSIVQQZone.setOnClickListener(this);
        } else {
            mSIVQq.setAlpha(0.5f);
            mSIVQQZone.setAlpha(0.5f);
        }
        if (PackageUtils.isApplicationAvilible(context, "com.tencent.mm")) {
            mSIVWeChart.setOnClickListener(this);
            mSIVFriendCircle.setOnClickListener(this);
        } else {
            mSIVWeChart.setAlpha(0.5f);
            mSIVFriendCircle.setAlpha(0.5f);
        }
    }


    private void queryKaBao() {
        VIPCardShowDialog dialog = new VIPCardShowDialog(getContext());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Tapping root_view closes the dialog and, unlike the share buttons, does not need login.
        if (v.getId() == R.id.root_view) {
            dismiss();
            return;
        }
        // A user who is not logged in is sent to login without using up the throttle.
        if (!UserModelManger.getInstance().getUserModel().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        } else {
            if (canClick) {
                canClick = false;
                // Removing first keeps only one pending reset, so each accepted click restarts the
                // 3 s window.
                delayHandler.removeMessages(0);
                delayHandler.sendEmptyMessageDelayed(0, 3000);
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(getContext());
                }
                mLoadingDialog.show();
                inviteCode(v);
            } else {
                ToastUtils.show("点击太频繁啦,稍后再试吧");
            }
        }
    }

    /**
     * Only the QQ branch reports back. The QQ zone and WeChat branches leave the dialog open, and
     * a view id matching no case does nothing.
     */
    private void share(String url, View v) {
        switch (v.getId()) {
            case R.id.share_qq:
                ShareManger.getInstance().shareQQ(activity, "qq", "点我！即刻免费领取7天VIP会员卡一张！", "绘本森林,陪伴您每一天阅读好时光!", url, "", "", 0, "", new ShareTool.ShareListener() {
                    @Override
                    public void onShare(boolean isSuccess) {
                        if (isSuccess) {
                            onSuccess("分享成功");
                        } else {
                            // A failure also goes through onSuccess, so the dialog closes either
                            // way with the matching toast.
                            onSuccess("分享失败");
                        }
                    }
                });
                break;
            case R.id.share_qq_zone:
                ShareManger.getInstance().shareQQ(activity, "zone", "点我！即刻免费领取7天VIP会员卡一张！", "绘本森林,陪伴您每一天阅读好时光!", url, "", "", 0, "");
                break;
            case R.id.share_wx:

                ShareManger.getInstance().shareWX("", "点我！即刻免费领取7天VIP会员卡一张！", "绘本森林,陪伴您每一天阅读好时光!", url, "", "");
                break;
            case R.id.share_wx_circle:
                ShareManger.getInstance().shareWX("circle", "点我！即刻免费领取7天VIP会员卡一张！", "绘本森林,陪伴您每一天阅读好时光!", url, "", "");
                break;
        }
    }

    public void onSuccess(String text) {
        ToastUtils.show(text);
        dismiss();
    }

    private void inviteCode(final View v) {
        final UserModule userModel = UserModelManger.getInstance().getUserModel();
        RetrofitRequest.getInstance().getUserRetrofit().saveInviteInfo(userModel.getUserId(), userModel.getUserCode()).enqueue(new BaseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

                String body = response.getData();
                String inviteCode;
                // The data must split into exactly two parts. For example, "p?inviteCode=ab" gives
                // "p?" and "ab". No marker, two markers, or nothing after the marker (split drops
                // a trailing empty part) gives another length and ends in the failure toast.
                if (!TextUtils.isEmpty(body)) {
                    String[] arr = body.split("inviteCode=");
                    if (arr.length == 2) {
                        inviteCode = arr[1];
                        HashMap<String, String> map = PopParamsUtils.getPopParams();
                        map.put("inviteCode", inviteCode);
                        // The token is computed from the pop params plus inviteCode before token
                        // and operatorId are added, so those two are not part of its input.
                        String token = EncryptTokenUtils.getToken(map);
                        map.put("token", token);
                        map.put("operatorId", userModel.getUserId());
                        // arr[0] becomes the link prefix, and the code comes back as one of the
                        // rebuilt query parameters.
                        String str = getUrl(arr[0], map);
                        mLoadingDialog.dismiss();
                        share(str, v);
                        return;
                    }
                }
                mLoadingDialog.dismiss();
                ToastUtils.show("分享失败");
            }

            @Override
            public void onFailed(int code, String message) {
                // Clicks stay blocked until the 3 s reset.
                mLoadingDialog.dismiss();
                ToastUtils.show("分享失败");
            }
        });
    }

    /**
     * Appends each key=value pair with a trailing '&', then cuts the last character. For example,
     * prefix "p?" with {a=1, b=2} gives "p?a=1&b=2", with pairs in HashMap iteration order. With
     * an empty map, the last character of the prefix is cut instead.
     */
    private String getUrl(String s, HashMap<String, String> map) {
        Iterator<String> iterator = map.keySet().iterator();

        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = map.get(key);
            builder.append(key);
            builder.append('=');
            builder.append(value);
            builder.append('&');
        }
        s = s + builder.toString();
        s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * dialog. Any message re-enables clicks.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    /**
     * Hides the ka_bao button.
     */
    public void setNoBT() {
        findViewById(R.id.ka_bao).setVisibility(View.GONE);
    }
}
