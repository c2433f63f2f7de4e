/*
 * A view contract with three ways to receive tickets and packages: two ticket-list callbacks, and
 * VIP-card package records tagged with the page they belong to. setNoData covers the empty case
 * with a message.
 */
package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;

import java.util.ArrayList;
import java.util.List;

public interface MyTicketView {
    void onGetTicketData(ArrayList<TicketBean> ticketBeans);

    void setNoData(String msg);

    void onGetVipTicketData(ArrayList<TicketBean> ticketBeans);

    void onGetPackageData(int page, List<BaseVipCardData.DataBean.RecordsBean> recordsBeanList);
}
