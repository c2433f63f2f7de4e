/*
 * Collects a nickname, checks it locally, sends it to the user service, and moves the login flow
 * forward once the server accepts it. The OK button's tag acts as a busy flag: onClick submits
 * only while it is true, modifyUserName clears it before the request, and both callbacks restore
 * it. On success, setSuccess either advances at once or, if the state is already saved, records
 * nameSet so that onResume posts the step later. Advancing clears the fragment back stack and
 * then, depending on PackageUtils.isNormal(), either opens the city step or leaves the back stack
 * empty.
 */
package com.cyrevel.wisdom.structure.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

public class InputUserNameFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Button mTVOk;
    private TextView mTVBack;
    /**
     * Taken from the "userId" argument that newInstance stores, and stays null without arguments.
     */
    private String userId;
    private boolean nameSet;// 后台时设置成功，回到前台再进入下一步

    public static InputUserNameFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        InputUserNameFragment fragment = new InputUserNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_input_user_name, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        initView();
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("userId");
        }
    }

    private void initView() {
        mTVBack.setOnClickListener(this);
        mTVOk.setOnClickListener(this);
        // Starts the busy flag at true so the first tap submits. The tag must be a Boolean because
        // onClick unboxes it.
        mTVOk.setTag(true);
    }

    private void findView() {
        mTVOk = (Button) rootView.findViewById(R.id.input_ok);
        mTVBack = (TextView) rootView.findViewById(R.id.back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_ok:
                // The tag is false while a rename request is in flight, so a second tap shows a
                // retry toast instead of sending another request.
                boolean tag = (boolean) v.getTag();
                if (tag) {
                    modifyUserName();
                } else {
                    ToastUtils.show("请稍候重试");
                }
                break;
            case R.id.back:
                // Pops only the top entry, returning to the previous step.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
        }
    }

    private void modifyUserName() {
        // 验证名称
        String toString = ((EditText) rootView.findViewById(R.id.input_user_name)).getText().toString();
        // 空判断
        if (TextUtils.isEmpty(toString)) {
            ToastUtils.show("还没有输入昵称呢!");
            return;
        }
        // String.length counts UTF-16 units, so a character outside the basic plane, such as an
        // emoji, uses two of the 12.
        if (toString.length() > 12) {
            ToastUtils.show("昵称最多12个字哦");
            return;
        }
        // Cleared before enqueue so that taps during the request are turned away by onClick. Each
        // callback sets it back to true.
        mTVOk.setTag(false);
        RetrofitRequest.getInstance().getUserRetrofit().changeUserName(userId, userId, toString).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mTVOk.setTag(true);
                ToastUtils.show("昵称设置成功");
                // The user may have gone back from this step while the request was in flight.
                if (isAdded()) {
                    setSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Re-enables the button so the user can retry.
                mTVOk.setTag(true);
                ToastUtils.show("昵称设置失败了,请稍候再试吧!");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A name set while the state was saved moves on now, once the fragment manager is done
        // resuming (it can't pop while it runs).
        if (nameSet) {
            // Cleared first so that a later resume does not advance a second time.
            nameSet = false;
            // If the state is saved again before the posted run, setSuccess just sets nameSet once
            // more and waits for the next resume.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    setSuccess();
                }
            });
        }
    }

    private void setSuccess() {
        // The pops below would throw after the state is saved, so onResume moves on instead.
        if (isStateSaved()) {
            nameSet = true;
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // In the normal package, the login back stack is dropped and the city step becomes its
        // only entry. Otherwise the loop below empties the back stack.
        if (PackageUtils.isNormal()) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so back cannot return to
            // the name step or earlier steps.
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().add(R.id.login_frame, SelectCityFragment.newInstance(userId), "selectCity").addToBackStack(null).commitAllowingStateLoss();
        } else {
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Picks slide-in when entering and slide-out when leaving; the nextAnim from the
        // transaction is not used.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        }
    }
}
