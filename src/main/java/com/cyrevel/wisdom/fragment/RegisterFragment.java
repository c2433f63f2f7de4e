/*
 * Drives the phone-number registration form. The user requests an SMS code, fills in a password
 * and the code, and submits; RegisterPresenter does the network work and calls back into this
 * fragment. A successful send reaches setIdentifier, which stores the returned identifier and
 * starts a 60-step countdown run by mHandler. register() will not submit until that identifier is
 * non-empty. A successful registration hands the phone number and password to the host
 * LoginActivity and pushes InputUserNameFragment over this form in login_frame.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.presenter.RegisterPresenter;
import com.cyrevel.wisdom.read.LoginActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.login.fragment.InputUserNameFragment;
import com.cyrevel.wisdom.structure.utils.RegUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterPresenter.OnIdentifierListner, RegisterPresenter.OnBindListner, Handler.Callback, RegisterPresenter.OnRegisterListner {
    @BindView(R.id.agree_image)
    ImageView agreeBt;
    @BindView(R.id.register_phone_number)
    EditText registerPhoneNumber;
    @BindView(R.id.register_psd)
    EditText registerPsd;
    @BindView(R.id.sure_ode)
    EditText sureOde;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.agree_text)
    TextView agreeText;
    @BindView(R.id.agree_label)
    RelativeLayout agreeLabel;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.register_back)
    TextView registerBack;
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;
    /**
     * Read from the arguments in onCreate and forwarded to WebViewFragment; it stays 0 when the
     * argument is missing.
     */
    private float aspectRatio;
    /**
     * Set in onAttach only when the host is a LoginActivity; registerSuccess writes the new
     * account into it.
     */
    private LoginActivity loginActivity;
    private String text;

    /**
     * Stores the ratio under "aspectRatio", the same key onCreate reads back, so the value comes
     * back with the arguments when the fragment is recreated.
     */
    public static RegisterFragment newInstance(float aspectRatio) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("aspectRatio", aspectRatio);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filled in by setIdentifier after a code is sent; register() refuses to submit while it is
     * still empty.
     */
    private String identifier = "";
    private RegisterPresenter registerPresenter;
    private LoadingDialog mLoading;//加载
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("aspectRatio")) {
            aspectRatio = arguments.getFloat("aspectRatio");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_2, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Must run after ButterKnife.bind because it reads agreeText and wires agreeBt. The
     * LinkMovementMethod is what lets the ClickableSpan receive taps. The presenter is built here,
     * and this fragment registers for its code, bind and register callbacks.
     */
    private void initView() {
        text = (String) agreeText.getText();
        agreeText.setText(getClickableSpan());
        agreeBt.setOnClickListener(this);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        registerPresenter = new RegisterPresenter((BaseActivity) getActivity());
        registerPresenter.setOnIdentifierListner(this);
        registerPresenter.setOnBindListner(this);
        registerPresenter.setOnRegisterListner(this);
    }

    /**
     * Makes characters 7 to 15 of the agreement text tappable (start inclusive, end 16 exclusive),
     * so the text must be at least 16 characters long or setSpan throws. A tap adds
     * WebViewFragment over login_frame with the slide animations and puts it on the back stack, so
     * Back returns to this form.
     */
    private SpannableString getClickableSpan() {
        //新建一个可点击的span内容
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                WebViewFragment webViewFragment = WebViewFragment.newInstance(aspectRatio);
                fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
                fragmentTransaction.add(R.id.login_frame, webViewFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        };


        SpannableString spannableStr = new SpannableString(text);
        //设置下划线文字
        spannableStr.setSpan(new Clickable(listener), 7, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    @Override
    public void setIdentifier(String identifier) {
        sendingCode = false;
        seconds = 60;
        canGetSmsCode = false;
        mHandler.sendEmptyMessage(1);
        this.identifier = identifier;
    }

    @Override
    public void sendCodeError() {
        mHandler.removeMessages(1);
        sendingCode = false;
        canGetSmsCode = true;
        sendCode.setText("发送验证码");
    }

    @Override
    public void bindFail() {
    }

    @Override
    public void bindSuccess() {
        regist();
    }

    /**
     * Reads phoneNumber, psd and rand_code, which register() fills in first. The phone number
     * fills both account arguments and the password goes to the presenter as its MD5 hash. The
     * loading dialog is created on first use and reused afterwards.
     */
    private void regist() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity());
        }
        registerPresenter.registerPresenter(phoneNumber, phoneNumber, MD5Util.getMD5Code(psd), rand_code, "student", identifier, "register", getUserModule().getUserId());
        mLoading.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity) activity;
        }
    }

    @Override
    public void registerFail() {
    }

    @Override
    public void registerSuccess(String userName) {
        if (mLoading != null){
            mLoading.dismiss();
        }
        loginActivity.setRegisterAccount(phoneNumber);
        loginActivity.setRegisterPassword(psd);
        // Once the user has gone back from this form there is no step to add over it.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        fragmentTransaction.add(R.id.login_frame, InputUserNameFragment.newInstance(userName), "inputUserName");
        fragmentTransaction.addToBackStack(null);
        // The result may come after the state was saved, with the app in the background.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onViewClcik(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                sendRandomCode();
                break;
            case R.id.agree_label:
                showIntroduce();
                break;
            case R.id.agree_image:
                setCanRegisterStyle();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.register_back:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }


    /**
     * Flips canRegister and swaps the tick image and the register-button background to match. It
     * starts true, so the first tap unticks.
     */
    private void setCanRegisterStyle() {

        canRegister = !canRegister;
        if (canRegister) {
            agreeBt.setImageResource(R.drawable.login_tick);
            registerBtn.setBackgroundResource(R.drawable.login_btn_bg);
        } else {
            agreeBt.setImageResource(R.drawable.logi_no_tick);
            registerBtn.setBackgroundResource(R.drawable.login_btn_bg_cannot);
        }
    }

    private void showIntroduce() {

    }

    /**
     * True between a send request and its callback, so a second tap gets a wait message instead of
     * a duplicate request.
     */
    private boolean sendingCode;
    /**
     * False while the countdown runs; handleMessage sets it back to true after the count reaches
     * 0.
     */
    private boolean canGetSmsCode = true;
    private int seconds = 60;

    /**
     * Checks in order that the countdown is over, that a phone number is present and passes
     * RegUtils.checkMobile, and that no request is already in flight. A rejected number returns
     * without a toast from this method.
     */
    private void sendRandomCode() {
        if (canGetSmsCode) {
            String phoneNumber = registerPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show("请输入手机号");
                return;
            } else if (RegUtils.checkMobile(phoneNumber) == false) {
                return;
            }
            if (sendingCode) {
                ToastUtils.show("请稍候");
                return;
            }
            sendingCode = true;
            sendCode.setText("发送中");
            registerPresenter.sendCodePresenter(getUserModule().getUserId(), phoneNumber, "register");
        } else {
            ToastUtils.show("每分钟只能获取一次验证码");
        }
    }

    private boolean canRegister = true;

    /**
     * Stops at the first failing check. The agreement must be ticked and the phone number present
     * and valid. The password must be 6 to 20 characters inclusive, so 5 is rejected and 20
     * accepted. A code must be entered, and an identifier must already have arrived from a send.
     */
    private void register() {
        if (!canRegister) {
            return;
        }
        // Kept in fields, not locals, because regist() and registerSuccess read these values
        // later.
        phoneNumber = registerPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号");
            return;
        } else if (RegUtils.checkMobile(phoneNumber) == false) {
            return;
        }
        psd = registerPsd.getText().toString();
        if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.show("密码长度应为6-20位");
            return;
        }
        rand_code = sureOde.getText().toString();
        if (TextUtils.isEmpty(rand_code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        if (TextUtils.equals("", identifier)) {
            ToastUtils.show("未发送验证码");
            return;
        }

        bindSuccess();
    }

    private String phoneNumber;
    private String psd;
    private String rand_code;

    @Override
    @OnClick({R.id.send_code, R.id.agree_label, R.id.register_btn, R.id.register_back})
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    /**
     * Uses this fragment as its Handler.Callback. It is created with the looper of the thread that
     * constructs the fragment, so ticks run on that thread.
     */
    private Handler mHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {//倒数计时
            if (seconds == 0) {
                seconds = 60;
                canGetSmsCode = true;
                sendCode.setText(R.string.sendcode);
                mHandler.removeMessages(1);
            } else {
                seconds--;
                sendCode.setText(seconds + "秒后重试");
                canGetSmsCode = false;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Drops pending ticks so the handler stops updating sendCode once the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter)
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        else
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
    }

    /**
     * Adapts a plain click listener to ClickableSpan so a span can run it; by default
     * ClickableSpan draws its text underlined in the link color.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }
    }


}
