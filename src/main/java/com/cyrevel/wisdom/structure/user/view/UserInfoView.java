/*
 * A view contract for setting birthday text and refreshing the user info display.
 */
package com.cyrevel.wisdom.structure.user.view;

public interface UserInfoView {
    void setBirthday(String birthday);

    void updateUserInfoView();
}
