package com.cyrevel.wisdom.application;

import com.cyrevel.wisdom.bean.UserModule;

/**
 * Base of the presenters: keeps the hosting activity and the user logged in when it was made.
 */
public class BasePresenter {
    protected BaseActivity activity;
    protected UserModule userModule;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
        // Taken from the application, so a presenter made without an activity has it too.
        this.userModule = WisDomApplication.getInstance().getUserModule();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
