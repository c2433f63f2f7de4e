/*
 * Callbacks from MyTicketModel: package records, ticket lists tagged with their query type, an
 * empty-result message, and activation success.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;

import java.util.ArrayList;
import java.util.List;

public interface MyTicketPresenterListener {
    void onGetPackage(List<BaseVipCardData.DataBean.RecordsBean> data);

    void onGetTicket(ArrayList<TicketBean> data, String type);

    void setNoData(String message);

    void onActiveSuccess();
}
