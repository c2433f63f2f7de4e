/*
 * Lets the user change the password: three text fields are checked locally, then the old and new
 * passwords are passed through MD5Util.getMD5Code and sent to the user service. A successful reply
 * is shown as a toast and broadcast as a UserInfoEvent on EventBus. This activity subscribes to
 * that event itself and finishes when it arrives. Tapping the background frame also closes the
 * screen. Registration with EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.cyrevel.wisdom.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.event.UserInfoEvent;
import com.cyrevel.wisdom.presenter.QueryUserinfoPresenter;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPsdAvtivity extends BaseActivity {

    @BindView(R.id.modify_psd_old)
    EditText modifyPsdOld;
    @BindView(R.id.modify_psd_new)
    EditText modifyPsdNew;
    @BindView(R.id.modify_psd_sure)
    EditText modifyPsdSure;
    @BindView(R.id.modify_psd_btn)
    Button modifyPsdBtn;
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;
    private QueryUserinfoPresenter queryUserinfoPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psd_avtivity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        queryUserinfoPresenter = new QueryUserinfoPresenter(this);
        // Enabling touch-mode focus right after also makes each field focusable again, so the
        // fields end up focusable and take focus when touched.
        modifyPsdOld.setFocusable(false);
        modifyPsdNew.setFocusable(false);
        modifyPsdSure.setFocusable(false);
        modifyPsdOld.setFocusableInTouchMode(true);
        modifyPsdNew.setFocusableInTouchMode(true);
        modifyPsdSure.setFocusableInTouchMode(true);
    }

    @OnClick({R.id.modify_psd_btn, R.id.modify_psd_bg})
    public void onClick(View v) {
        onViewClick(v);
    }

    @Override
    protected void onViewClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.modify_psd_bg:
                finish();
                break;
            case R.id.modify_psd_btn:
                modifyPsd();
                break;
        }
    }

    //修改密码
    private void modifyPsd() {
        // The checks run in order and stop at the first failure with a toast: old password empty,
        // new or confirmation empty, the two differ, then a length outside 6 to 20 characters. For
        // example, old a with new and confirmation both abc12 passes the first three checks and
        // fails on length 5.
        String newPsd = modifyPsdNew.getText().toString();
        String surePsd = modifyPsdSure.getText().toString();
        String oldPsd = modifyPsdOld.getText().toString();

        if (TextUtils.isEmpty(oldPsd)) {
            CommonUtils.showShortToast(this, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPsd) || TextUtils.isEmpty(surePsd)) {
            CommonUtils.showShortToast(this, "请输入新密码");
            return;
        }
        if (!TextUtils.equals(newPsd, surePsd)) {
            CommonUtils.showShortToast(this, "两次输入的密码不符");
            return;
        }
        if (newPsd.length() < 6 || newPsd.length() > 20) {
            CommonUtils.showShortToast(this, "密码长度应为6-20位");
            return;
        }
        String userId = getUserModule().getUserId();
        // The user id fills two request parameters, and the user type comes from the same user
        // module.
        RetrofitRequest.getInstance().getUserRetrofit().modifyPassword(userId, userId, MD5Util.getMD5Code(oldPsd),
                MD5Util.getMD5Code(newPsd), getUserModule().getUserType()).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.show(baseResponse.getMessage());
                // Received on the main thread by userInfoEvent below, which closes this screen;
                // other subscribers may also receive it.
                EventBus.getDefault().post(new UserInfoEvent(1));

            }

            @Override
            public void onFailed(int where, String errorMessage) {
            }
        });
    }

    /**
     * Priority 998 orders this subscriber relative to others for the same event posted on one
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 998)
    public void userInfoEvent(UserInfoEvent userInfoEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the finished activity and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
