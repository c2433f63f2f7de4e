/*
 * One instance holds the state for an album purchase. The user id is captured at construction and
 * used by the server query in checkAlbumPayState. An order set through setOrderBean is handed to
 * the CanPayCallback by check. pay opens a web payment page in PayWebViewActivity and waits for
 * its result under REQUEST_CODE, reading the account and operator id fresh from UserModelManger.
 * Call setOrderBean before check, or the callback receives a null order.
 */
package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.activity.PayWebViewActivity;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.NewBaseResponse;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.bean.OrderBean;

import retrofit2.Call;

/**
 * @description 完成专辑的支付检查
 * 支付的流程
 * 1. 通过专辑id检查是否已经购买该专辑
 * 2. 通过orderBean检查是否真的可以支付
 * 3. 进行支付
 */
public class AlbumPayTool {
    /**
     * 支付返回码
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Set only through setOrderBean and passed to the CanPayCallback unchanged; it is null until
     * that setter runs.
     */
    private OrderBean orderBean;
    private String userId;
    /**
     * Holds the callback from the latest check call.
     */
    private AlbumPayTool.CanPayCallback canPayCallback;

    public AlbumPayTool() {
        // Read once, so if the logged-in user changes later, this instance's server queries still
        // use the earlier id.
        userId = UserModelManger.getInstance().getUserId();
    }

    /**
     * 在支付之前检查是否可以支付
     *
     * @param canPayCallback 回调接口
     */
    public void check(AlbumPayTool.CanPayCallback canPayCallback) {
        this.canPayCallback = canPayCallback;
        // Reports canPay as true with an empty reason without looking at orderBean; a null
        // callback is stored and nothing is reported.
        if (this.canPayCallback != null) {
            this.canPayCallback.canPay(orderBean, true, "");
        }
    }

    public void pay(Activity activity, String albumId, String credtsType, String buyMoney, String ordNo) {

        String account = UserModelManger.getInstance().getUserModel().getUserCode();
        String operatorId = UserModelManger.getInstance().getUserModel().getUserId();

        // Optional query parts: an empty order number or card id adds nothing. For example, ordNo
        // "A1" with an empty credtsType appends only "&orderCode=A1".
        String ordNoParam = TextUtils.isEmpty(ordNo) ? "" : "&orderCode=" + ordNo;
        String credtsTypeParam = TextUtils.isEmpty(credtsType) ? "" : "&cardId=" + credtsType;

        // Joins account, operator id, price, the optional order and card parts, the album id as
        // sourceId, the system version and the package name into one query string.
        String payConfirmUrl = "https://m.payment-host.example/mpay/order/toSourcePayPage?account=" + account + "&operatorId=" + operatorId +
                "&clientVersion=1.0&sourceType=series" + "&orderPrice=" + buyMoney + ordNoParam + credtsTypeParam + "&sourceId=" + albumId +
                "&systemVersion=" + PackageUtils.getSystemVersion() + "&appType=Android&clientPackage=" + PackageUtils.getPackageName();

        Log.i("test", "onPay: " + payConfirmUrl);
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        intent.putExtra("url", payConfirmUrl);
        intent.putExtra("title", "购买专辑");
        // Started for a result, so the calling activity's onActivityResult can pick out the
        // payment outcome by REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void setOrderBean(OrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void checkAlbumPayState(String albumId, CheckPayStateCallback checkPayStateCallback) {
        // Uses the user id captured at construction; the answer arrives asynchronously through
        // BaseCallback.
        Call<NewBaseResponse<PictureBookAlbumBean>> call = RetrofitRequest.getInstance().getTestRetrofit().querySeriesByBookId(userId, albumId);
        call.enqueue(new BaseCallback<NewBaseResponse<PictureBookAlbumBean>>() {
            @Override
            public void onSuccess(NewBaseResponse<PictureBookAlbumBean> response) {
                PictureBookAlbumBean data = response.getData();
                if (data != null) {
                    // Access is granted when the album is free (isFree 1) or already paid. For
                    // example, isFree 0 with isPay true still reports true with the album data.
                    if (data.getIsFree() == 1 || data.getIsPay()) {
                        if (checkPayStateCallback != null) {
                            checkPayStateCallback.onGetPayState(true, data);
                        }
                    } else {
                        if (checkPayStateCallback != null) {
                            checkPayStateCallback.onGetPayState(false, data);
                        }
                    }
                } else {
                    // A response without data shows a toast and then reports false with a null
                    // album, the same result as a failed request.
                    ToastUtils.show("未查询到相关专辑");
                    if (checkPayStateCallback != null) {
                        checkPayStateCallback.onGetPayState(false, null);
                    }
                }
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                // On failure the callback gets false and null, so callers must null-check the
                // album before using it.
                if (checkPayStateCallback != null) {
                    checkPayStateCallback.onGetPayState(false, null);
                }

            }
        });
    }

    /**
     * Receives whether the album is free or paid for, plus the album data when the server returned
     * any.
     */
    public interface CheckPayStateCallback {
        void onGetPayState(boolean enablePay, PictureBookAlbumBean pictureBookAlbumBean);
    }

    /**
     * The result of check; reason is an empty string when canPay is true.
     */
    public interface CanPayCallback {
        void canPay(OrderBean orderBean, boolean canPay, String reason);
    }
}
