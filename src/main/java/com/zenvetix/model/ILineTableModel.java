/*
 * Listener contract that receives a list of UserReadGuiJiBean items, or an error signal when
 * loading fails.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;

import java.util.ArrayList;

public interface ILineTableModel {
    void onGetUserReadGuiJi(ArrayList<UserReadGuiJiBean> userReadGuiJiList);
    void onGetUserReadGuiJiError();
}
