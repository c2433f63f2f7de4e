/*
 * Callbacks that BindMobileModel uses to report binding, binding-query and SMS-code results to its
 * caller.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.bean.UserModule;

public interface IBindMobileModel {
    void mobileBindSuccess(boolean succecss, String msg);
    void mobileBind(UserModule userModule, boolean success);
    void sendCodeError();
    void  setIdentifier(String identifyId, String code);
}
