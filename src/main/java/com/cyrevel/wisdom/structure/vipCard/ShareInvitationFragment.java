/*
 * Shows an invitation screen whose share buttons fetch a personal invite link from the server and
 * pass it to ShareManger for the chosen target, once the user is logged in. A share tap goes
 * through onClick, which checks login, starts a three-second cooldown through canClick and
 * delayHandler, shows mLoadingDialog, and then calls inviteCode. The callback of inviteCode builds
 * the link with getUrl and hands it to share. The kaBao button opens VIPCardShowDialog for
 * logged-in users. Views are bound in onCreateView and released in onDestroyView, so view fields
 * are usable only between those two calls.
 */
package com.cyrevel.wisdom.structure.vipCard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.author.AuthorShareCallback;
import com.cyrevel.wisdom.author.TencentAuthor;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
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

public class ShareInvitationFragment extends BaseFragment implements View.OnClickListener, AuthorShareCallback, ShareTool.ShareListener {
    @BindView(R.id.share_qq)
    ScaleImageView shareQq;
    @BindView(R.id.share_qq_zone)
    ScaleImageView shareQqZone;
    @BindView(R.id.share_wx)
    ScaleImageView shareWx;
    @BindView(R.id.share_wx_circle)
    ScaleImageView shareWxCircle;
    @BindView(R.id.content_lin)
    LinearLayout contentLin;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.ka_bao)
    TextView kaBao;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    private static final String TAG = "inviteDialog";
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;
    private LoadingDialog mLoadingDialog;
    /**
     * Gate for share taps. It starts true so the first tap goes through. onClick sets it to false,
     * and the delayed message on delayHandler sets it back to true 3000 ms later.
     */
    private boolean canClick = true;
    // Re-enables share clicks once the cooldown message arrives
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * view fields.
     */
    Unbinder unbinder;

    public static ShareInvitationFragment newInstance(Intent intent) {
        return new ShareInvitationFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so no container layout params apply to its root.
        // It is bound before initView runs because initView uses the bound fields.
        View view = inflater.inflate(R.layout.dialog_invite, null, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Created at the end of initView with the host activity and this fragment as callback.
     * onActivityResult forwards results to it.
     */
    private TencentAuthor tencentAuthor;

    protected void initView() {
        super.initView();
        FontUtils.setFontType(title);
        textContent.setText(Html.fromHtml("每邀请一位好友注册成为绘本森林用户,<br>即可获得<font color = '#FF0000'>7</font>天<font color = '#FF0000'>VIP会员权限</font>;<br><br>邀请好友无上限;<br><br>已经领取的福利,请到“兑换码”内激活使用."));
        FontUtils.setFontType(kaBao);
        kaBao.setOnClickListener(this);
        WisDomApplication application = WisDomApplication.getInstance();
        // A button pair whose app package is not installed is dimmed to half opacity and gets no
        // listener, so tapping it does nothing. The first pair stays active if either of the two
        // packages is present.
        if (!PackageUtils.isApplicationAvilible(application, "com.tencent.mobileqq")
                && !PackageUtils.isApplicationAvilible(application, "com.tencent.minihd.qq")) {
            shareQq.setAlpha(0.5f);
            shareQqZone.setAlpha(0.5f);
        } else {
            shareQq.setOnClickListener(this);
            shareQqZone.setOnClickListener(this);
        }
        if (!PackageUtils.isApplicationAvilible(application, "com.tencent.mm")) {
            shareWx.setAlpha(0.5f);
            shareWxCircle.setAlpha(0.5f);
        } else {
            shareWx.setOnClickListener(this);
            shareWxCircle.setOnClickListener(this);
        }

        // This listener replaces the one set on kaBao above. Logged-in users see the card dialog,
        // and anyone else is sent to LoginActivity.
        kaBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModule userModule = WisDomApplication.getInstance().getUserModule();
                if (userModule.isLogin()) {
                    queryKaBao();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tencentAuthor = new TencentAuthor(getActivity(), this);
    }

    /**
     * FLAG_DIM_BEHIND is set with dimAmount 0, so the screen behind the card dialog is not
     * darkened.
     */
    private void queryKaBao() {
        VIPCardShowDialog dialog = new VIPCardShowDialog(getContext());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // Login is checked before the cooldown, so a logged-out tap opens LoginActivity without
        // using up canClick.
        if (!UserModelManger.getInstance().getUserModel().isLogin()) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        if (canClick) {
            canClick = false;
            // Clearing any pending message before posting keeps a single re-enable timer. canClick
            // returns to true 3000 ms after this tap, whether or not the request has finished.
            delayHandler.removeMessages(0);
            delayHandler.sendEmptyMessageDelayed(0, 3000);
            // Created on the first share and reused afterwards. It must exist before inviteCode,
            // because every callback of inviteCode dismisses it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
            inviteCode(v);
        } else {
            ToastUtils.show("点击太频繁啦,稍后再试吧");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the tencentAuthor share flow receive activity results. The null check covers calls
        // that arrive before initView has created it.
        if (null != tencentAuthor) {
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Chooses the target from the clicked view's id, and a view with any other id shares nothing.
     * The first two cases call shareQQ with the type "qq" or "zone" and this fragment as listener.
     * The last two call shareWX with "" or "circle".
     */
    private void share(String url, View v) {

        switch (v.getId()) {
            case R.id.share_qq:
                ShareManger.getInstance().shareQQ(getActivity(), "qq", "点我！即刻免费领取7天VIP会员卡一张！",
                        "绘本森林,陪伴您每一天阅读好时光!",
                        url,
                        "",
                        "",
                        0, "", this);
                break;
            case R.id.share_qq_zone:
                ShareManger.getInstance().shareQQ(getActivity(), "zone", "点我！即刻免费领取7天VIP会员卡一张！",
                        "绘本森林,陪伴您每一天阅读好时光!",
                        "https://share.example/video.html?bookId=2916&recordId=35083&userId=412178&circleId=26651",
                        "http://img.example/image/152938792372501.jpg",
                        "",
                        0,
                        "", this);
                break;
            case R.id.share_wx:
                ShareManger.getInstance().shareWX("", "点我！即刻免费领取7天VIP会员卡一张！",
                        "绘本森林,陪伴您每一天阅读好时光!",
                        url,
                        "",
                        "");
                break;
            case R.id.share_wx_circle:
                ShareManger.getInstance().shareWX("circle", "点我！即刻免费领取7天VIP会员卡一张！",
                        "绘本森林,陪伴您每一天阅读好时光!",
                        url,
                        "",
                        "");

                break;
        }
    }


    /**
     * Shows the message from the share callback as a toast.
     */
    public void onSuccess(String info) {
        ToastUtils.show(info);
    }

    @Override
    public void onShare(boolean isUpdate) {

    }

    @Override
    public void onShareError(String error) {

    }

    @Override
    public void onShareSuccess() {

    }

    private void inviteCode(final View v) {
        final UserModule userModel = UserModelManger.getInstance().getUserModel();
        RetrofitRequest.getInstance().getUserRetrofit().saveInviteInfo(userModel.getUserId(), userModel.getUserCode())
                .enqueue(new BaseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        String dataStr = response.getData();
                        if (!TextUtils.isEmpty(dataStr)) {
                            String[] lines = dataStr.split("inviteCode=");
                            if (lines.length == 2) {//有code串
                                HashMap<String, String> params = PopParamsUtils.getPopParams();
                                params.put("inviteCode", lines[1]);
                                // The token is computed over the pop params plus inviteCode,
                                // before operatorId is added, so operatorId is not among the
                                // inputs to getToken.
                                params.put("token", EncryptTokenUtils.getToken(params));
                                params.put("operatorId", userModel.getUserId());
                                String url = getUrl(lines[0], params);
                                mLoadingDialog.dismiss();
                                share(url, v);
                                return;
                            }
                        }
                        // Reached for empty data or a split that is not two parts. onFailed only
                        // dismisses the dialog and shows no toast.
                        mLoadingDialog.dismiss();
                        ToastUtils.show("分享失败");

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        mLoadingDialog.dismiss();
                    }
                });
    }

    private String getUrl(String baseUrl, HashMap<String, String> params) {
        Iterator<String> keyIterator = params.keySet().iterator();
        String key;
        String value;
        StringBuilder stringBuilder = new StringBuilder();
        while (keyIterator.hasNext()) {
            key = keyIterator.next();
            value = params.get(key);
            stringBuilder.append(key).append('=').append(value).append('&');
        }
        String url = baseUrl + stringBuilder.toString();
        return url.substring(0, url.length() - 1);
    }

    /**
     * Must be called after onCreateView and before onDestroyView, while kaBao is bound.
     */
    public void setNoBT() {
        kaBao.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that ButterKnife.bind set in onCreateView.
        unbinder.unbind();
    }
}
