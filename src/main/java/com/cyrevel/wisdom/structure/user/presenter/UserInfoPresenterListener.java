/*
 * Connects UserInfoPresenter and UserInfoModel: the first three methods take requests from the
 * view, and the last two receive the model's success results.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.bean.UserModule;

public interface UserInfoPresenterListener {
    void changeUserName(String userName);

    void changeUserBirthday(String birthday);

    void updateUserInfo();

    void onUpdateUserInfoSuccess(UserModule userModule);

    void onChangeBirthdayOk(String birthday);
}
