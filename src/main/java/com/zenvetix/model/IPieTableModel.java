/*
 * Listener contract that receives a list of user reading types, or an error signal when loading
 * fails.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;

import java.util.ArrayList;

public interface IPieTableModel {
    void onGetUserReadType(ArrayList<UserReadTypeBean> userReadTypeList);

    void onGetUserReadTypeError();
}
