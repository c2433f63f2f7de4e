/*
 * Queries red packets, vouchers or VIP cards page by page through MyTicketModel and forwards the
 * results to MyTicketView. The type set by setType picks which model request query makes, and it
 * stays in force for later calls, including the reload after activation. Package results are
 * summed by duration before display. Ticket results are routed by the type string the model passes
 * back.
 */
package com.cyrevel.wisdom.structure.user.presenter;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.user.activity.MyTicketActivity;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.user.model.MyTicketModel;
import com.cyrevel.wisdom.structure.user.view.MyTicketView;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;

import java.util.ArrayList;
import java.util.List;

public class MyTicketPresenter implements MyTicketPresenterListener {
    /**
     * Stored and returned for the caller; query takes its page as an argument and does not read
     * this field.
     */
    private int currentPage;
    private MyTicketView mView;
    private MyTicketModel mModel;
    private int type;

    public MyTicketPresenter(MyTicketView view) {
        mView = view;
        mModel = new MyTicketModel(this);
    }

    /**
     * @param type 1:红包  2:优惠券 3:vip
     */
    public void setType(int type) {
        this.type = type;
    }

    public void query(int page) {
        // A type matching none of the three activity constants makes no request.
        switch (type) {
            case MyTicketActivity.TYPE_PACKAGE:
                mModel.queryRedPackage(page);
                break;
            case MyTicketActivity.TYPE_TICKET:
                // These strings come back as onGetTicket's type, where "vip" selects the VIP
                // display.
                mModel.queryTicket("voucher", page);
                break;
            case MyTicketActivity.TYPE_FOR_VIP:
                mModel.queryTicket("vip", page);
                break;
        }
    }

    public int setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this.currentPage;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public void onGetPackage(List<BaseVipCardData.DataBean.RecordsBean> data) {
        // Durations are summed as integers, skipping empty or non-numeric ones, so "3", "", "x",
        // "7" give 10 and a null list gives 0.
        int totalTime = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                String str = data.get(i).getDuration();
                if (!TextUtils.isEmpty(str)) {
                    try {
                        int now = Integer.parseInt(str);
                        totalTime += now;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The list as received, null included, is passed along with the total.
        mView.onGetPackageData(totalTime, data);
    }

    @Override
    public void onGetTicket(ArrayList<TicketBean> data, String type) {
        if (TextUtils.equals("vip", type)) {
            mView.onGetVipTicketData(data);
        } else
            mView.onGetTicketData(data);
    }

    @Override
    public void setNoData(String message) {
        mView.setNoData(message);
    }

    @Override
    public void onActiveSuccess() {
        ToastUtils.show("激活成功");
        // Reloads page 1 of the current type after activation.
        query(1);
    }

    public void activeUserCardInfo(BaseVipCardData.DataBean.RecordsBean convertData) {
        mModel.activeUserCardInfo(convertData);
    }
}
