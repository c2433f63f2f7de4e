/*
 * Callbacks through which Pay2Model reports package list, user data and ticket results;
 * Pay2Presenter implements them and passes itself to the model.
 */
package com.cyrevel.wisdom.structure.pay.presenter;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;

import java.util.ArrayList;
import java.util.List;

public interface Pay2PresenterListener {
    void onGetPayStyleList(List<PayBean> payBeans);

    void onGetPayStyleError();

    void onGetUserDataSuccess(UserModule userModule);

    void onGetUserDataError();

    void onGetTickets(ArrayList<VipTicketBean> tickets);

}
