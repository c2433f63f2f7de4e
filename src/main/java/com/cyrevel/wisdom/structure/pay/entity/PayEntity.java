/*
 * Requests a signed VIP order for one membership plan and reports the outcome to a single
 * OnPayRequestListener. The order can arrive two ways: through the asynchronous call in pay, or
 * through parseResponseString when BaseEntry delivers a raw JSON string. Either way, success hands
 * over the signString and failure hands over a message.
 */
package com.cyrevel.wisdom.structure.pay.entity;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.PayResponseBean;

public class PayEntity extends BaseEntry {
    /**
     * Set only by the two-argument constructor, and both result paths below call it.
     */
    private OnPayRequestListener onPayRequestListener;

    public PayEntity(Activity activity) {
        super(activity);
    }

    public PayEntity(Activity activity, OnPayRequestListener onPayRequestListener) {
        super(activity);
        this.onPayRequestListener = onPayRequestListener;

    }

    /**
     * The user id is sent for both of the first two parameters. Concatenating with "" sends the
     * sale price in its string form.
     */
    public void pay(String userId, PayBean payBean) {
        RetrofitRequest.getInstance().getUserRetrofit()
                .payVip(userId, userId,
                        "member",
                        payBean.getMcode(),
                        payBean.getSalePrice() + "")
                .enqueue(new BaseCallback<PayResponseBean>() {
                    @Override
                    public void onSuccess(PayResponseBean response) {
                        // This path forwards the signature without checking resultCode;
                        // BaseCallback decides what counts as success.
                        String signString = response.getSignString();
                        onPayRequestListener.onPayRequest(signString);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        onPayRequestListener.onPayRequestError(errorMsg);
                    }
                });
    }

    @Override
    public void parseResponseString(String response) {
        Gson gson = new Gson();
        PayResponseBean payResponseBean = gson.fromJson(response, PayResponseBean.class);
        // Only a result code of exactly "0" counts as success. Gson returns null for an empty
        // response string, and in that case neither listener method is called.
        if (payResponseBean != null && "0".equals(payResponseBean.getResultCode())) {
            String signString = payResponseBean.getSignString();
            onPayRequestListener.onPayRequest(signString);
        } else if (payResponseBean != null) {
            onPayRequestListener.onPayRequestError(payResponseBean.getMessage());
        }

    }

    public interface OnPayRequestListener {
        void onPayRequest(String request);

        void onPayRequestError(String message);
    }
}
