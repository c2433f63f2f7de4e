/*
 * Drives the Alipay VIP purchase flow for the user captured at construction. It acts as listener
 * for both PayStyleEntity (the plan list) and PayEntity (the signed order), so their results pass
 * through here before reaching the presenter. A signed order is paid on a new thread with
 * PayTask.payV2. The result map is posted to mHandler, which maps resultStatus to a toast, and
 * only on "9000" marks the user as VIP and calls onPaySuccess. queryHasExpress separately reports
 * a trial state from the server.
 */
package com.cyrevel.wisdom.structure.pay.model;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.PayResult;
import com.cyrevel.wisdom.structure.pay.entity.PayEntity;
import com.cyrevel.wisdom.structure.pay.entity.PayStyleEntity;
import com.cyrevel.wisdom.structure.pay.presenter.PayPresenterListener;

import java.util.List;
import java.util.Map;

/**
 * Registering itself as both listeners is why the entities are built with "this".
 */
public class PayModel implements PayStyleEntity.OnGetPayListListener, PayEntity.OnPayRequestListener {
    private static final String TAG = "payModel";
    private BaseActivity activity;
    private PayPresenterListener mPresenter;
    private PayStyleEntity mPayStyleEntity;
    private PayEntity mPayEntity;
    private UserModule mUserModule;
    /**
     * Tags the message posted from the payment thread, so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;

    public PayModel(BaseActivity activity, PayPresenterListener mPresneter) {
        this.mUserModule = WisDomApplication.getInstance().getUserModule();
        this.activity = activity;
        this.mPresenter = mPresneter;
    }

    public void getPlayList() {
        // Each entity is created on first use and reused after that, always with this model as its
        // listener.
        if (mPayStyleEntity == null) {
            mPayStyleEntity = new PayStyleEntity(activity, this);
        }
        mPayStyleEntity.getPayList(mUserModule.getUserId());
    }

    public void pay(PayBean payBean) {
        if (mPayEntity == null) {
            mPayEntity = new PayEntity(activity, this);
        }
        mPayEntity.pay(mUserModule.getUserId(), payBean);
    }

    @Override
    public void onGetPayList(List<PayBean> payBeans) {
        mPresenter.onGetPayStyleList(payBeans);
    }

    @Override
    public void onGetPayListError(String message) {
        mPresenter.onGetPayStyleError();
    }

    @Override
    public void onPayRequest(final String request) {
        // The presenter stops its loading state before payment starts, so the Alipay UI does not
        // appear over a refresh indicator.
        mPresenter.stopFresh();
        aliPay(request);
    }

    @Override
    public void onPayRequestError(String message) {
        mPresenter.stopFresh();
        // A null or empty server message is replaced by a default text, so the user always sees
        // something.
        if (TextUtils.isEmpty(message)) {
            message = "支付失败,请稍候重试";
        }
        ToastUtils.show(message);
    }

    public void aliPay(final String request) {
        final String orderInfo = request;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 is a blocking call that returns only when the Alipay flow ends, which is
                // why it runs on payThread and not on the caller's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves handling of the result back to the thread that owns
                // the handler.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void updateVip() {
        // VIP status is set and stored only on the device; no request is made to confirm it with
        // the server.
        mUserModule.setIsValid(1);
        UserSharedPreferences.catchUserBean(activity, mUserModule);
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs PayModel, and the toasts and presenter calls below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map result = (Map) msg.obj;
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String msgInfo;
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // "9000" is the only status that updates VIP and notifies the presenter.
                        // "8000" and "6004" may also mean the payment went through, but they only
                        // show a toast.
                        case "9000":
                            msgInfo = "订单支付成功";
                            // 支付成功后,更新vip状态
                            updateVip();
                            mPresenter.onPaySuccess();
                            break;
                        case "8000":
                            msgInfo = "正在处理中，支付结果未知（有可能已经支付成功）";
                            break;
                        case "4000":
                            msgInfo = "支付失败";
                            break;
                        case "5000":
                            msgInfo = "重复请求";
                            break;
                        case "6001":
                            msgInfo = "支付失败";
                            break;
                        case "6002":
                            msgInfo = "网络连接出错";
                            break;
                        case "6004":
                            msgInfo = "支付结果未知（有可能已经支付成功）";
                            break;
                        default:
                            msgInfo = "其它支付错误";
                            break;
                    }
                    // Every status, including unknown ones, ends with exactly one toast.
                    ToastUtils.show(msgInfo);
                    break;
                }
            }
        }
    };


    /**
     * 查询是否可以体验
     **/

    public void queryHasExpress() {
        RetrofitRequest.getInstance()
                .getNormalRetrofit()
                .isFirstExperience(mUserModule.getUserId(), mUserModule.getUserId())
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The flag is inverted: a response with isFirst true gives
                        // onGetExpressState(false). A failed request also reports false.
                        mPresenter.onGetExpressState(!response.isFirst());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        mPresenter.onGetExpressState(false);
                    }
                });
    }

}
