/*
 * Gives model subclasses the current user's id from the shared user manager.
 */
package com.cyrevel.wisdom.structure.base;

import com.cyrevel.wisdom.structure.user.UserModelManger;

public class BaseModel {

    protected String getUserId() {
        return UserModelManger.getInstance().getUserId();
    }
}
