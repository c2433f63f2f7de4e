/*
 * Callback interface reporting either an updated user module or an error message string.
 */
package com.cyrevel.wisdom.im;

import com.cyrevel.wisdom.bean.UserModule;

public interface OnUpdateUserDataListener {

    public void onUpdate(UserModule userModule);

    public void onUpdateError(String msg);

}
