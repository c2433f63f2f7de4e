/*
 * Drives a screen that binds a mobile number to the current user through BindMobileModel, which
 * answers through the IBindMobileModel callbacks. Requesting a code validates the number and asks
 * the model for one; setIdentifier then stores the returned identifier and starts a countdown on
 * the handler, while sendCodeError undoes the pending state. Submitting validates number, code and
 * identifier and queries the number's binding; mobileBind then binds at once or after a
 * confirmation, and mobileBindSuccess shows the outcome. The countdown state lives in fields, so
 * it outlasts a rebuilt view.
 */
package com.cyrevel.wisdom.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrevel.wisdom.structure.utils.RegUtils;

import com.zenvetix.model.BindMobileModel;
import com.zenvetix.model.IBindMobileModel;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;

public class BindMobileFragment extends BaseFragment implements IBindMobileModel, Handler.Callback {

    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.register_back)
    TextView registerBack;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumber;
    @BindView(R.id.sure_ode)
    EditText sureOde;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.register_btn)
    Button registerBtn;
    Unbinder unbinder;
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;
    private UserModule userModule;
    private String phoneNumber;
    private String verifyCode;
    private BindMobileModel bindMobileModel;
    /**
     * Empty until setIdentifier stores one; validateAndSubmit refuses to submit while it is still
     * empty.
     */
    private String identifier = "";
    private String bindAction;
    /**
     * Its callback is this fragment, and what==1 messages drive the resend countdown.
     */
    private Handler handler = new Handler(this);
    /**
     * False while the countdown runs, so requestVerifyCode refuses a new request; setIdentifier
     * clears it and the countdown's final tick sets it again.
     */
    private boolean canSendCode = true;
    private int countdown = 60;
    private boolean submitEnabled = true;
    /**
     * Set between a code request and the model's reply to turn away a second tap; setIdentifier
     * and sendCodeError both clear it.
     */
    private boolean isSendingCode = false;


    @Override
    public void mobileBind(final UserModule user, boolean needUntie) {
        // When needUntie is true, a confirmation names the account the number already belongs to,
        // and only the positive button goes on to bind, so dismissing leaves the binding
        // untouched.
        if (needUntie) {

            MessageDialog dialog = new MessageDialog(getContext(), "解绑手机号", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // phoneNumber and verifyCode are the values validateAndSubmit stored
                        // before the query was sent.
                        bindMobileModel.bindMobile(user.getUserId(), phoneNumber, verifyCode, identifier);
                    }
                }
            });
            String code = user.getUserCode();
            String name = user.getUserEngName();
            // Prefers the English name and falls back to the user name; the user code is shown in
            // parentheses after it.
            if (TextUtils.isEmpty(name)) {
                name = user.getUserName();
            }
            dialog.getMessageView().setText(Html.fromHtml("你的手机号已经绑定账号<font color = '#FF0000'>" + (TextUtils.isEmpty(name) ? "" : name) + "(" + code + ")" + "</font>是否确认解绑,并且绑定新的账号."));
            dialog.show();
        } else {
            bindMobileModel.bindMobile(user.getUserId(), phoneNumber, verifyCode, identifier);
        }
    }

    @Override
    public void sendCodeError() {
        // Drops any pending tick so a running countdown cannot overwrite the restored label, and
        // resets both flags so the user can ask again at once.
        handler.removeMessages(1);
        ToastUtils.show("获取验证码失败，请重试");
        isSendingCode = false;
        canSendCode = true;
        if (sendCode != null) {
            sendCode.setText("发送验证码");
        }
    }

    @Override
    public void mobileBindSuccess(boolean isSuccess, String msg) {//手机绑定返回

        if (isSuccess) {//绑定手机号成功
            ToastUtils.show("绑定成功");
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each what==1 tick lowers countdown by one and schedules the next tick a second later.
        // Starting from 60, the label runs from 59 down to 0, and the tick after 0 restores the
        // button, about 60 seconds in all. Ticks stop while the view is gone and resume with it.
        if (msg.what == 1 && sendCode != null) {
            if (countdown == 0) {
                countdown = 60;
                canSendCode = true;
                sendCode.setText(R.string.send_code);
                handler.removeMessages(1);
            } else {
                countdown--;
                sendCode.setText(countdown + "秒后重试");
                canSendCode = false;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run too, which for a plain Handler
        // does nothing.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("aspectRatio")) {
                float aspectRatio = arguments.getFloat("aspectRatio");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bind_mobile, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // Resumes an unfinished countdown after the view is rebuilt; this first tick runs at once
        // and already takes one off countdown.
        if (!canSendCode) {
            handler.sendEmptyMessage(1);
        }
        return rootView;
    }

    private void initViews() {
        userModule = WisDomApplication.getInstance().getUserModule();
        bindMobileModel = new BindMobileModel(this,null);
        // When the account already has a number, the field is prefilled and made read-only, so
        // code requests and submits use that number.
        if (!TextUtils.isEmpty(userModule.getMobile())) {
            registerPhoneNumber.setFocusable(false);
            registerPhoneNumber.setFocusableInTouchMode(false);
            registerPhoneNumber.setText(userModule.getMobile());
            dialog.setText("此账号已绑定手机号，是否需要换绑");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed before the views are unbound, so none runs against a cleared
        // label.
        handler.removeMessages(1);
        unbinder.unbind();
    }

    @Override
    public void setIdentifier(String identifier, String phoneNumber) {
        isSendingCode = false;
        // Restarting from 60 with an immediate tick makes the label read 59 seconds right away.
        countdown = 60;
        canSendCode = false;
        handler.sendEmptyMessage(1);
        this.identifier = identifier;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.scale_xy_max);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.scale_xy_min);
        }
    }

    @OnClick({R.id.send_code, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                requestVerifyCode();
                break;
            case R.id.register_btn:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Checks run in order: submitEnabled, number, code, identifier. Each failure stops with its
     * own toast, except a number RegUtils rejects, which returns with no toast here.
     */
    private void validateAndSubmit() {//提交资料
        if (!submitEnabled) {
            return;
        }

        // Kept in fields because mobileBind, called back after the query, binds with these same
        // values.
        phoneNumber = registerPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (!RegUtils.checkMobile(phoneNumber)) {
            return;
        }
        verifyCode = sureOde.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        // An empty identifier means no code request has succeeded since the fragment was created.
        if (TextUtils.equals("", identifier)) {
            ToastUtils.show("未获得验证码");
        } else {
            queryMobileBind();
        }
    }

    private void queryMobileBind() {
        bindMobileModel.queryMobileBind(phoneNumber, "");
    }

    private void requestVerifyCode() {//请求验证码
        if (canSendCode) {
            // This local shadows the field, so requesting a code does not change the number that
            // submit later reads from the input again.
            String phoneNumber = registerPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show("请输入手机号");
                return;
            } else if (!RegUtils.checkMobile(phoneNumber)) {
                return;
            }
            if (isSendingCode) {
                ToastUtils.show("请稍候");
                return;
            }
            // The label reads as sending until setIdentifier starts the countdown or sendCodeError
            // restores it.
            isSendingCode = true;
            sendCode.setText("发送中");
            // The model gets cancel only when bindAction equals cancel, and binding otherwise,
            // including when bindAction is null.
            if (TextUtils.equals("cancel", bindAction)) {
                bindMobileModel.sendCodePresenter(getUserModule().getUserId(), phoneNumber, "cancel");
            } else {
                bindMobileModel.sendCodePresenter(getUserModule().getUserId(), phoneNumber, "binding");
            }

        } else {
            ToastUtils.show("每分钟只能获取一次验证码");
        }
    }
}
