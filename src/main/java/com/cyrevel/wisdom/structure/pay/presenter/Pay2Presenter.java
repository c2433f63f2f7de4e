/*
 * Presenter for the membership purchase screen. It casts the hosting activity to Pay2View and
 * creates a Pay2Model with itself as the Pay2PresenterListener, then turns those callbacks into
 * view updates. queryPayStyle and upDateUserInfo start the view's refresh indicator before asking
 * the model, and each callback except onGetTickets stops it again. onPay builds a payment page URL
 * from the chosen package and the current user, and hands a PayWebViewActivity intent to the view.
 * payState keeps the outcome of the last package list request for payBeanState.
 */
package com.cyrevel.wisdom.structure.pay.presenter;

import android.content.Intent;
import android.util.Log;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;
import com.cyrevel.wisdom.structure.pay.model.Pay2Model;
import com.cyrevel.wisdom.structure.pay.view.Pay2View;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class Pay2Presenter extends BasePresenter implements Pay2PresenterListener {
    private Pay2Model mModel;
    /**
     * 0 until the package list answers, then 1 on any reply, including an empty one, or -1 on
     * error.
     */
    private int payState = 0;
    private Pay2View mView;
    private BaseActivity activity;

    /**
     * The activity must implement Pay2View, or the cast throws ClassCastException.
     */
    public Pay2Presenter(BaseActivity activity) {
        super(activity);
        this.mView = (Pay2View) activity;
        mModel = new Pay2Model(activity, this);
        this.activity = activity;
    }

    public void onPay(PayBean payBean) {
        // The query string joins the account code, the operator id, the package's mcode, and the
        // system version and package name from PackageUtils.
        String url = "https://m.readingapp.example/mpay/order/toOpenPayPage?account=" + UserModelManger.getInstance().getUserModel().getUserCode() + "&operatorId=" + userModule.getUserId() + "&clientVersion=1.0&mcode=" + payBean.getMcode() + "&systemVersion=" + PackageUtils.getSystemVersion() + "&appType=Android&clientPackage=" + PackageUtils.getPackageName();
        Log.i("test", "onPay: " + url);
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "购买会员");
        mView.jumpPayAWeb(intent);
    }

    @Override
    public void onGetPayStyleList(List<PayBean> payBeans) {
        mView.stopFresh();
        // Set before the empty check, so an empty or null list still counts as a reply rather than
        // an error.
        payState = 1;
        if (payBeans == null || payBeans.size() == 0) {
            ToastUtils.show("未获取vip套餐资源");
        } else {
            mView.displayPay(payBeans);
        }
    }

    @Override
    public void onGetPayStyleError() {
        payState = -1;
        mView.stopFresh();
        mView.onGetPayStyleError();
    }

    @Override
    public void onGetUserDataSuccess(UserModule userModule) {
        // Back navigation is allowed again whether the user data refresh succeeded or failed.
        mView.stopFresh();
        mView.setCanBack(true);
    }

    @Override
    public void onGetUserDataError() {
        mView.stopFresh();
        mView.setCanBack(true);
        ToastUtils.show("获取最新用户VIP状态失败!可进入个人中心查看最新状态");
    }

    @Override
    public void onGetTickets(ArrayList<VipTicketBean> tickets) {
        mView.onGetTickets(tickets);
    }

    public void queryPayStyle() {
        mView.startFresh();
        mModel.getPlayList();
    }

    public int payBeanState() {
        return payState;
    }

    public void upDateUserInfo() {
        mView.startFresh();
        mModel.updateUserInfo();
    }
}
