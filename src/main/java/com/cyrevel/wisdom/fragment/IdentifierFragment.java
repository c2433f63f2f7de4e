/*
 * Lets a registering user pick a student or teacher role and submits the registration through
 * RegisterPresenter, using the phone number, password, code and identifier from the arguments. On
 * success it clears the back stack and opens the user-name step. If success arrives after the
 * state has been saved, the id is kept in registeredUserId and onResume finishes the move once
 * transactions are allowed again.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.presenter.RegisterPresenter;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.login.fragment.InputUserNameFragment;

public class IdentifierFragment extends BaseFragment implements View.OnClickListener, RegisterPresenter.OnRegisterListner {

    String userType;
    private float aspectRatio;// 缩放比率
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;
    @BindView(R.id.identifier_back)
    TextView identifierBack;
    @BindView(R.id.identifier_btn)
    Button identifierBtn;
    @BindView(R.id.iv_student)
    ImageView ivStudent;
    @BindView(R.id.iv_teacher)
    ImageView ivTeacher;
    private RegisterPresenter registerPresenter;
    private String mobile, pwd, randCode, identifier;
    private String registeredUserId;// 后台时注册成功的用户，回到前台再进入下一步

    @BindView(R.id.iv_teacher_text)
    TextView teacherText;
    @BindView(R.id.iv_student_text)
    TextView studentText;

    /**
     * The caller's bundle must already hold phoneNumber, pwd, randCode and identifier; only
     * aspectRatio is added here.
     */
    public static IdentifierFragment newInstance(float aspectRatio, Bundle bundle) {
        IdentifierFragment fragment = new IdentifierFragment();
        bundle.putFloat("aspectRatio", aspectRatio);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("aspectRatio")) {
            aspectRatio = getArguments().getFloat("aspectRatio");
        }
        // Missing keys leave these fields null, and they are passed to the presenter as they are.
        mobile = arguments.getString("phoneNumber");
        pwd = arguments.getString("pwd");
        randCode = arguments.getString("randCode");
        identifier = arguments.getString("identifier");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_identifier, null, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        registerPresenter = new RegisterPresenter((BaseActivity) getActivity());
        registerPresenter.setOnRegisterListner(this);
    }


    @OnClick({R.id.identifier_back, R.id.identifier_btn, R.id.iv_student, R.id.iv_teacher})
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClcik(View v) {
        switch (v.getId()) {
            case R.id.identifier_back:
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.identifier_btn:
                registerSubmit();
                break;
            case R.id.iv_student:
                // The chosen role's label is highlighted in blue and the other is reset to white.
                userType = "student";
                studentText.setTextColor(Color.parseColor("#299ee1"));
                teacherText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.iv_teacher:
                userType = "teacher";
                studentText.setTextColor(Color.parseColor("#FFFFFF"));
                teacherText.setTextColor(Color.parseColor("#299ee1"));
                break;
        }
    }

    private void registerSubmit() {
        // userType stays null until one of the role images is tapped, so submitting without a
        // choice only shows a toast.
        if (TextUtils.isEmpty(userType)) {
            ToastUtils.show("请选择角色");
            return;
        }
        // The phone number fills both of the first two parameters.
        registerPresenter.registerPresenter(mobile, mobile, pwd, randCode, userType, identifier, "register", getUserModule().getUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A registration that succeeded while the state was saved moves on now, once the
        // fragment manager is done resuming (it can't pop while it runs).
        if (registeredUserId != null) {
            // Cleared before posting so that a later resume cannot repeat the step; the post runs
            // after the current resume has finished.
            final String userId = registeredUserId;
            registeredUserId = null;
            getView().post(new Runnable() {
                @Override
                public void run() {
                    registerSuccess(userId);
                }
            });
        }
    }

    @Override
    public void registerSuccess(String phoneNumber) {
        // Once the user has backed out of this step there is nothing to move on from.
        if (!isAdded()) {
            return;
        }
        // The pop would throw after the state is saved, so onResume moves on instead.
        if (isStateSaved()) {
            registeredUserId = phoneNumber;
            return;
        }
        // Clears the whole back stack, then shows the user-name step for the new number.
        getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getActivity().getSupportFragmentManager().
                beginTransaction().
                add(R.id.login_frame, InputUserNameFragment.newInstance(phoneNumber), "inputUserName")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void registerFail() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Pages slide in on entry and slide out on exit.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }
}
