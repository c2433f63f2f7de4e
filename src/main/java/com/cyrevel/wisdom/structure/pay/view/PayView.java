/*
 * Screen contract for PayPresenter, which casts its activity to this type; it matches Pay2View
 * minus the web page and ticket methods.
 */
package com.cyrevel.wisdom.structure.pay.view;

import com.cyrevel.wisdom.structure.pay.bean.PayBean;

import java.util.List;

public interface PayView {
    void displayPay(List<PayBean> payTypes);

    void setCanBack(boolean canBack);

    void backForResult(boolean success);

    void onGetInfoError();

    void stopFresh();
    void startFresh();

    void back();
}
