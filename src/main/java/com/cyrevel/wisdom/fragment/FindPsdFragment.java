/*
 * Lets the user reset a forgotten password by entering a phone number, requesting a verification
 * code and submitting a new password of 6 to 20 characters. Clicks come in through onClick and are
 * dispatched by id in onViewClcik. Sending a code calls FindPsdPresenter and starts a 60-second
 * countdown on handler, during which canSendCode blocks resends. The fragment registers as the
 * presenter's listener: setIdentifier stores the value that findPassword requires, and bindSuccess
 * pops this fragment off the back stack, or defers that to onResume when state is already saved.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.presenter.FindPsdPresenter;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.utils.RegUtils;

public class FindPsdFragment extends BaseFragment implements View.OnClickListener, FindPsdPresenter.OnIdentifierListner, FindPsdPresenter.OnBindListner {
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
    @BindView(R.id.page_title)
    TextView pageTitle;

    private float aspectRatio;
    private String psd;

    private String phoneNumber;

    /**
     * The countdown value shown on sendCode; handler lowers it once per second and resets it to 60
     * after it reaches 0.
     */
    private int seconds = 60;

    private String identifier;
    private boolean psdReset;// 后台时密码已重置，回到前台再关闭

    private String randCode;

    private FindPsdPresenter findPsdPresenter;

    private String text;


    /**
     * Passes aspectRatio through the arguments Bundle so the value is still there when the
     * fragment is recreated.
     */
    public static FindPsdFragment newInstance(float aspectRatio) {
        FindPsdFragment bindFragemnt = new FindPsdFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("aspectRatio", aspectRatio);
        bindFragemnt.setArguments(bundle);
        return bindFragemnt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("aspectRatio")) {
            aspectRatio = bundle.getFloat("aspectRatio");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root layout params of fragment_register_2 are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_register_2, null, false);
        ButterKnife.bind(this, view);//绑定主布局的控件
        initView();
        return view;
    }

    /**
     * Reuses the registration layout by changing the hints and title and hiding agreeLabel. Must
     * run after ButterKnife.bind, because it reads the bound fields.
     */
    private void initView() {
        registerPhoneNumber.setHint("请输入手机号");
        registerPsd.setHint("请输入6-20位新密码");
        pageTitle.setText("找回密码");
        agreeLabel.setVisibility(View.GONE);
        findPsdPresenter = new FindPsdPresenter((BaseActivity) getActivity());
        findPsdPresenter.setOnIdentifierListner(this);
        findPsdPresenter.setOnBindListner(this);
    }

    @Override
    protected void onViewClcik(View v) {
        // Only the three ids wired with @OnClick are handled here; any other id falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.send_code:
                sendMsgCode();
                break;
            case R.id.register_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.register_btn:
                findPassword();
                break;
        }
    }

    /**
     * False while the countdown runs; only handler and onDestroyView change it.
     */
    boolean canSendCode = true;

    /**
     * 向服务器发送发送验证码的请求
     */
    private void sendMsgCode() {
        if (canSendCode) {
            String phone = registerPhoneNumber.getText().toString();
            // An invalid number returns without any message and starts no countdown.
            if (RegUtils.checkMobile(phone)) {
                findPsdPresenter.sendCodePresenter(getUserModule().getUserId(), phone, "reset");
                // Starts the countdown. The first message lowers seconds from 60 to 59 at once,
                // and each later message is posted 1000 ms after the one before it.
                handler.sendEmptyMessage(1);
            }
        } else {
            ToastUtils.show("每分钟只能发送一次验证码");
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: after the message that turns 1 into 0, one more message a second later
                // finds 0, restores the label and re-enables sending, so a resend becomes possible
                // about 60 seconds after the request.
                if (seconds == 0) {
                    seconds = 60;
                    canSendCode = true;
                    sendCode.setText(R.string.sendcode);
                    handler.removeMessages(1);
                } else {
                    seconds--;
                    sendCode.setText(seconds + "秒后重试");
                    canSendCode = false;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    private void findPassword() {
        psd = registerPsd.getText().toString();
        // Checks run in this order, stopping at the first failure: length, then phone, then code,
        // then identifier. An invalid phone number stops here without a toast.
        if (psd.length() >= 6 && psd.length() <= 20) {
            phoneNumber = registerPhoneNumber.getText().toString();
            if (RegUtils.checkMobile(phoneNumber)) {
                randCode = sureOde.getText().toString();
                if (TextUtils.isEmpty(randCode)) {
                    CommonUtils.showShortToast(getContext(), "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(identifier)) {
                    CommonUtils.showShortToast(getContext(), "未获取到标识符identifier");
                    return;
                } else {
                    // Only the MD5 of the new password is passed on, together with the code the
                    // user typed and the identifier stored by setIdentifier.
                    findPsdPresenter.resetPresenter(phoneNumber, MD5Util.getMD5Code(psd), randCode, identifier, "reset",getUserModule().getUserId());
                }
            }
        } else {
            CommonUtils.showShortToast(getContext(), "密码长度应为6-20位");
        }
    }


    /**
     * Butter Knife wires register_btn, send_code and register_back to this method; the click is
     * handed to onClickViewAnimal rather than handled directly.
     */
    @Override
    @OnClick({R.id.register_btn, R.id.send_code, R.id.register_back})
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void bindSuccess() {
        // The pop would throw after the state is saved, so onResume closes the screen instead.
        if (isStateSaved()) {
            psdReset = true;
            return;
        }
        // isAdded guards against getActivity returning null once the fragment is detached.
        if (isAdded()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A password reset while the app was in the background closes the screen now.
        if (psdReset) {
            psdReset = false;
            bindSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the pending tick so handler never updates sendCode after the views are gone, and
        // resets the countdown for the next view.
        handler.removeMessages(1);
        seconds = 60;
        canSendCode = true;
        super.onDestroyView();
    }

    @Override
    public void bindFail() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every transition uses the same pair of animations; transit and nextAnim are ignored.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }
}
