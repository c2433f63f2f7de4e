/*
 * Callbacks PayModel uses to report to PayPresenter, which passes itself to the model; besides
 * results, they let the model drive the view's refresh indicator and back navigation.
 */
package com.cyrevel.wisdom.structure.pay.presenter;

import com.cyrevel.wisdom.structure.pay.bean.PayBean;

import java.util.List;

public interface PayPresenterListener {
    void onGetPayStyleList(List<PayBean> payTypes);

    void onGetPayStyleError();

    void stopFresh();

    void onPaySuccess();

    void onGetUserDataSuccess();

    void onGetUserDataError();

    void setCanBack(boolean b);

    void startFresh();

    void onGetExpressState(boolean hasExpress);

    void onGetExpressStateError();
}
