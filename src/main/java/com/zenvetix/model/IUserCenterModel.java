/*
 * Listener contract that receives user info with an online flag, reading counts and a sign-in
 * state.
 */
package com.zenvetix.model;

import com.zenvetix.bean.UserReadNumBean;
import com.cyrevel.wisdom.bean.UserModule;

public interface IUserCenterModel {
    void onGetUserInfo(UserModule userModule, boolean isOnline);

    void getNumData(UserReadNumBean readNumBean);

    void isSign(boolean b);
}
