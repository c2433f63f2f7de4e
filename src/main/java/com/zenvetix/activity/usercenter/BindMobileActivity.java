/*
 * Binds a phone number to the signed-in account: the user gets an SMS code and then submits it.
 * requestVerifyCode asks the model for a code, and the model answers through setIdentifier or
 * sendCodeError; setIdentifier stores the token and starts a one-second Handler countdown that
 * blocks re-sending. When state is "cancel", submitForm first has the server check the code for
 * the current number and, on success, clears the form and switches to "active". In "active" mode
 * it asks whether the number belongs to another account, and mobileBind either asks for
 * confirmation or binds at once, ending in mobileBindSuccess.
 */
package com.zenvetix.activity.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.structure.utils.RegUtils;

import com.zenvetix.model.BindMobileModel;
import com.zenvetix.model.IBindMobileModel;
import com.zenvetix.view.BaseActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.R;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.dialog.MessageDialog;
import com.cyrevel.wisdom.structure.http.DataResponseCallback;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

/**
 * 手机绑定: 输入手机号码 —— 获取验证码 —— 提交
 */
public class BindMobileActivity extends BaseActivity implements IBindMobileModel, Handler.Callback {
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.register_back)
    TextView registerBack;

    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumber;//手机输入
    @BindView(R.id.sure_ode)
    EditText sureOde;//验证码输入
    @BindView(R.id.send_code)
    TextView sendCode;//重置和获取验证码
    @BindView(R.id.register_btn)
    Button registerBtn;//下一步
    @BindView(R.id.dialog)
    TextView dialog;//表头文字
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;

    private String phoneNumber;//输入的手机号码
    private BindMobileModel bindMobileModel;
    private UserModule userModule;
    private String inputCode;//输入code
    /**
     * Empty until setIdentifier stores the server's token; submitForm refuses to go on while it is
     * empty, and resetPhoneInput empties it so the new number needs its own code.
     */
    private String token = "";
    private String code = "";
    /**
     * The activity handles the messages itself, so countdown ticks run on the thread that created
     * the activity and can update views directly.
     */
    private Handler handler = new Handler(this);
    /**
     * False while the countdown runs; requestVerifyCode sends only when it is true.
     */
    private boolean canSend = true;
    /**
     * Read from the "state" intent extra; "cancel" makes the first pass verify the current number,
     * any other value goes straight to binding.
     */
    private String state;
    /**
     * Seconds left in the resend countdown, put back to 60 whenever a countdown starts or ends.
     */
    private int downTime = 60;

    private boolean canClick = true;
    /**
     * True while a code request waits for the model's answer, so a second tap shows a wait message
     * instead of sending again.
     */
    private boolean checking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        ButterKnife.bind(this);
        initData();
    }

    private void submitForm() {
        if (!canClick) return;
        // 验证手机号码
        phoneNumber = registerPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // An invalid number ends the submit here without a toast from this method.
        if (!RegUtils.checkMobile(phoneNumber)) {
            return;
        }
        //验证code码
        inputCode = sureOde.getText().toString();
        if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (TextUtils.equals("", token)) {
            ToastUtils.show("未获得验证码");
            return;
        }
        // Any failure from checkCode, whatever its cause, is reported through
        // resetPhoneInput(false) as a wrong code.
        if (TextUtils.equals(state, "cancel")) {
            //旧手机号的验证码交服务器核对，通过后输入将要绑定的手机号
            bindMobileModel.checkCode(userModule.getUserId(), inputCode, token, new DataResponseCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    resetPhoneInput(true);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    resetPhoneInput(false);
                }
            });
        } else {
            // The model answers through mobileBind, saying whether this number is already tied to
            // another account.
            queryMobileBind();
        }
    }

    private void queryMobileBind() {
        //查询手机号码是否已绑定其他账户
        bindMobileModel.queryMobileBind(phoneNumber, userModule.getUserId());
    }

    private void initData() {
        userModule = WisDomApplication.getInstance().getUserModule();
        // Has to be read before any code request or submit, since both branch on it.
        state = getIntent().getStringExtra("state");
        bindMobileModel = new BindMobileModel(this, getLifecycle());
        // An account that already has a number gets that number locked into the field, so
        // requestVerifyCode sends the stored number.
        if (!TextUtils.isEmpty(userModule.getMobile())) {
            registerPhoneNumber.setFocusable(false);
            registerPhoneNumber.setFocusableInTouchMode(false);
            registerPhoneNumber.setText(userModule.getMobile());
            dialog.setText("此账号已绑定手机号，是否需要换绑");
        }


    }


    private void requestVerifyCode() {
        if (canSend) {
            String phone = registerPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
            } else {
                if (RegUtils.checkMobile(phone)) {
                    if (checking) {
                        ToastUtils.show("请稍候");
                        return;
                    }
                    // Cleared only by a model callback, setIdentifier or sendCodeError.
                    checking = true;
                    sendCode.setText("发送中");
                    // The purpose sent to the server is "cancel" while the current number is
                    // verified and "active" for the number being bound.
                    if (TextUtils.equals("cancel", state)) {
                        //表明为更换手机号
                        bindMobileModel.sendCodePresenter(userModule.getUserId(), phone, "cancel");
                    } else {
                        bindMobileModel.sendCodePresenter(userModule.getUserId(), phone, "active");
                    }
                }
            }
        } else {
            ToastUtils.show("每分钟只能获取一次验证码");
        }
    }

    /**
     * 服务器核对验证码一致，然后重置
     */
    private void resetPhoneInput(boolean codeRight) {
        // Clearing the token and removing pending ticks lets the user request a fresh code for the
        // new number at once, instead of waiting out the old countdown.
        if (codeRight) {
            dialog.setText("请输入将要绑定的手机号");
            registerPhoneNumber.setText("");
            sureOde.setText("");
            registerPhoneNumber.setFocusable(true);
            registerPhoneNumber.setFocusableInTouchMode(true);
            // From now on submitForm goes to queryMobileBind instead of checkCode.
            state = "active";
            token = "";
            code = "";
            downTime = 60;
            canSend = true;
            sendCode.setText(R.string.sure_code_get);
            handler.removeMessages(1);
        } else {
            ToastUtils.show("输入验证码错误");
        }


    }

    @Override
    public boolean handleMessage(Message msg) {
        // Trace: setIdentifier posts the first tick at once, which shows 59; each later tick, one
        // second apart, lowers the count until 0 is shown, and the tick after that restores 60,
        // re-enables sending and stops rescheduling, about 60 seconds after the code arrived.
        if (msg.what == 1) {
            if (downTime == 0) {
                downTime = 60;
                canSend = true;
                sendCode.setText(R.string.sure_code_get);
                handler.removeMessages(1);//清除倒计时消息
            } else {
                downTime--;
                sendCode.setText(downTime + "秒后重试");
                canSend = false;
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown never touches views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void sendCodeError() {
        // Stops any countdown and restores the send button so the user can retry at once.
        handler.removeMessages(1);
        ToastUtils.show(this, "获取验证码失败，请重试");
        checking = false;
        canSend = true;
        sendCode.setText("发送验证码");
    }

    /**
     * The countdown starts here, when the model reports a sent code, not at the tap, so a failed
     * request does not lock the button.
     */
    @Override
    public void setIdentifier(String token, String code) {
        checking = false;
        downTime = 60;
        canSend = false;
        handler.sendEmptyMessage(1);
        this.token = token;
        this.code = code;
    }

    @OnClick({R.id.register_back, R.id.send_code, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.send_code:
                requestVerifyCode();
                break;
            case R.id.register_btn:
                submitForm();

                break;
        }
    }

    /**
     * The userModule parameter hides the field of the same name, so the name and account shown
     * below come from the model's answer, not from the signed-in user.
     */
    @Override
    public void mobileBind(UserModule userModule, boolean bind) {
        if (bind) {
            // Binding goes ahead only on the positive button; other buttons do nothing.
            MessageDialog messageDialog = new MessageDialog(this, "解绑手机号", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        bindMobileModel.bindMobile(WisDomApplication.getInstance().getUserModule().getUserId(), phoneNumber, inputCode, token);
                    }
                }
            });
            String account = userModule.getUserCode();
            String userName = userModule.getUserEngName();
            // The English name comes first, then the plain name, then an empty string; the account
            // code follows in brackets, all shown in red.
            if (TextUtils.isEmpty(userName)) {
                userName = userModule.getUserName();
            }
            userName = TextUtils.isEmpty(userName) ? "" : userName;
            messageDialog.getContentView().setText(Html.fromHtml("你的手机号已经绑定账号" +
                    "<font color = '#FF0000'>" + userName + "(" + account + ")" + "</font>"
                    + "是否确认解绑,并且绑定新的账号."));
            messageDialog.show();
        } else {
            // The number is not bound elsewhere, so it is bound at once with the code and token
            // from the last submit.
            bindMobileModel.bindMobile(WisDomApplication.getInstance().getUserModule().getUserId(), phoneNumber, inputCode, token);
        }
    }

    @Override
    public void mobileBindSuccess(boolean success, String message) {
        if (success) {
            ToastUtils.show("绑定成功");
            // Updates the shared user module so other screens read the new number, then reports
            // RESULT_OK to the caller.
            WisDomApplication.getInstance().getUserModule().setMobile(phoneNumber);
            //更新UserModule
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(message);
        }
    }
}
