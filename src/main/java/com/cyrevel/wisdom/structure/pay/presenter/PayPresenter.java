/*
 * Presenter for the payment screen behind PayView, which pays through PayModel instead of opening
 * a web page. The usual start is queryHasExpress: the model reports the express flag through
 * onGetExpressState, which stores it and only then requests the package list, so the flag is set
 * before onGetPayStyleList filters that list. Payment and user data results end in backForResult
 * on the view. payState tracks the last list request as in Pay2Presenter.
 */
package com.cyrevel.wisdom.structure.pay.presenter;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.model.PayModel;
import com.cyrevel.wisdom.structure.pay.view.PayView;

import java.util.List;

public class PayPresenter extends BasePresenter implements PayPresenterListener {
    private PayModel mModel;
    private PayView mView;
    /**
     * Set by onGetExpressState; while true, the last package of each received list is dropped.
     */
    private boolean hasExpress;
    private BaseActivity activity;
    private int payState = 0;

    public PayPresenter(BaseActivity activity) {
        super(activity);
        mView = (PayView) activity;
        mModel = new PayModel(activity, this);
        this.activity = activity;
    }

    /**
     * Unlike queryHasExpress, this starts no refresh indicator and leaves hasExpress as it was.
     */
    public void getPayList() {
        mModel.getPlayList();
    }

    public void onPay(PayBean payBean) {
        mView.startFresh();
        mModel.pay(payBean);
    }

    @Override
    public void onGetPayStyleList(List<PayBean> payTypes) {
        mView.stopFresh();
        payState=1;
        if (payTypes == null) {
            ToastUtils.show("资源被我弄丢了,呜呜...");
        } else {
            if (hasExpress && !payTypes.isEmpty()) {
                // Example: with hasExpress true, a list of three packages is shown with only its
                // first two; an empty list is passed on unchanged.
                payTypes.remove(payTypes.size() - 1);
            }
            mView.displayPay(payTypes);
        }
    }

    @Override
    public void onGetPayStyleError() {
        payState=-1;
        mView.stopFresh();
        mView.onGetInfoError();
    }

    @Override
    public void stopFresh() {
        mView.stopFresh();
    }

    @Override
    public void onPaySuccess() {
        mView.backForResult(true);
    }

    @Override
    public void onGetUserDataSuccess() {
        mView.backForResult(true);
    }

    @Override
    public void onGetUserDataError() {
        mView.backForResult(false);
    }

    @Override
    public void setCanBack(boolean canBack) {
        mView.setCanBack(canBack);
    }

    @Override
    public void startFresh() {
        mView.startFresh();
    }

    @Override
    public void onGetExpressState(boolean hasExpress) {
        this.hasExpress = hasExpress;
        mModel.getPlayList();
    }

    @Override
    public void onGetExpressStateError() {
        // An express state failure is reported like a list failure, since the list is then never
        // requested.
        payState=-1;
        mView.stopFresh();
        mView.onGetInfoError();
    }

    public void queryHasExpress() {
        mView.startFresh();
        mModel.queryHasExpress();
    }

    public int payBeanState() {
        return payState;
    }
}
