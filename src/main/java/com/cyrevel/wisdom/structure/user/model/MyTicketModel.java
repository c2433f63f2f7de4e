/*
 * Fetches the user's welfare cards and coupons and activates a card, forwarding results or a
 * no-data message to a MyTicketPresenterListener. The user module and id are captured once in the
 * constructor and reused by every request. Coupon queries go through the normal service, while
 * card listing and activation use the user service from RetrofitRequest.
 */
package com.cyrevel.wisdom.structure.user.model;

import android.text.TextUtils;

import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.user.presenter.MyTicketPresenterListener;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;

public class MyTicketModel {
    private RetrofitService mRetrofit;
    private final MyTicketPresenterListener mPresenter;
    private String userId;
    private UserModule userModule;

    public MyTicketModel(MyTicketPresenterListener presenter) {
        mPresenter = presenter;
        userModule = UserModelManger.getInstance().getUserModel();
        userId = userModule.getUserId();
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }


    public void queryRedPackage(int type) {
        // On failure, a status of -2 maps to a no-welfare-card message; any other status shows a
        // generic no-data-obtained message.
        RetrofitRequest.getInstance().getUserRetrofit().getUserCardList(userId, userId, userModule.getMobile(), userModule.getUserCode(), 200).enqueue(new BaseCallback<BaseVipCardData>() {
            @Override
            public void onSuccess(BaseVipCardData vipCardBeanBaseResponse) {
                mPresenter.onGetPackage(vipCardBeanBaseResponse.getData().getRecords());
            }

            @Override
            public void onFailed(int status, String msg) {
                if (status == -2) {
                    mPresenter.setNoData("没有福利卡");
                } else {
                    mPresenter.setNoData("没有获取到数据");
                }
            }
        });
    }


    public void queryTicket(String couponType, int type) {
        mRetrofit.queryMyCoupon(userId, userId, couponType).enqueue(new BaseCallback<BaseResponse<TicketBean>>() {
            @Override
            public void onSuccess(BaseResponse<TicketBean> ticketBean) {
                // couponType is passed back with the results so the presenter can tell which
                // coupon list arrived.
                mPresenter.onGetTicket(ticketBean.getOrderInfos(), couponType);
            }

            @Override
            public void onFailed(int status, String msg) {
                if (status == -2) {
                    // For status -2 the empty message depends on couponType: "vip" gets the
                    // no-VIP-coupon text, and any other type gets the no-album-voucher text.
                    mPresenter.setNoData(TextUtils.equals("vip", couponType) ? "没有VIP优惠券" : "没有专辑抵扣券");
                } else {
                    mPresenter.setNoData("没有获取到数据");
                }
            }
        });
    }


    public void activeUserCardInfo(BaseVipCardData.DataBean.RecordsBean vipCardListBean) {
        // Activates the given card by its id, sending the stored mobile and user code. Only
        // success is reported to the presenter.
        RetrofitRequest.getInstance().getUserRetrofit().activeUserCardInfo(userId, vipCardListBean.getId(), userModule.getMobile(), userModule.getUserCode()).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mPresenter.onActiveSuccess();
            }

            @Override
            public void onFailed(int status, String msg) {

            }
        });

    }
}
