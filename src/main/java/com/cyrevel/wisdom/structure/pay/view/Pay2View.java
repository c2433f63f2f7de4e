/*
 * Screen contract that Pay2Presenter drives; the activity given to that presenter must implement
 * it. It covers showing packages and tickets, the refresh indicator, back navigation and launching
 * the payment page intent.
 */
package com.cyrevel.wisdom.structure.pay.view;

import android.content.Intent;

import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;

import java.util.ArrayList;
import java.util.List;

public interface Pay2View {
    void displayPay(List<PayBean> payTypes);

    void setCanBack(boolean b);

    void backForResult(boolean b);

    void onGetPayStyleError();

    void stopFresh();

    void startFresh();

    void jumpPayAWeb(Intent intent);

    void onGetTickets(ArrayList<VipTicketBean> tickets);

    void back();
}
