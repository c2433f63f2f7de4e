/*
 * A one-method view contract that receives a list of MedalBean items to display.
 */
package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.MedalBean;

import java.util.List;

public interface MedalView {
    public void displayData(List<MedalBean> data);
}
