/*
 * Turns a login attempt into an app-wide EventBus signal: the credentials go to a LoginEntry, and
 * its callbacks post a LoginEventMessage carrying 0 on success or -1 on failure. A failure also
 * shows the returned message as a short toast.
 */
package com.cyrevel.wisdom.presenter;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.LoginEntry;
import com.cyrevel.wisdom.event.LoginEventMessage;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends BasePresenter implements LoginEntry.UserLoginListener {

    public LoginEntry loginEntry;

    public LoginPresenter(BaseActivity activity) {
        super(activity);
        // Passing this presenter as the listener makes the entry report back through onScuess and
        // onfault below.
        loginEntry = new com.cyrevel.wisdom.entry.LoginEntry(activity, this);
    }


    public void login(String userName, String password) {
        loginEntry.login(userName, password);
    }


    @Override
    public void onScuess(String code, String message, UserModule userModule) {
        EventBus.getDefault().post(new LoginEventMessage(0));
    }

    @Override
    public void onfault(String code, String message) {
        EventBus.getDefault().post(new LoginEventMessage(-1));
        CommonUtils.showShortToast(activity, message);
    }
}
