/*
 * Listener contract for the results of user updates: a general update, birthday, sex and nickname
 * changes.
 */
package com.zenvetix.model;

public interface IUpdateUserModel {
    void updateUser();

    void onChangeBirthdayResult(String userBean);

    void onChangeUserSexResult(boolean result);

    void onChangeNickNameResult(boolean result);
}
