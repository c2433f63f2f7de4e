/*
 * Runs Alipay payments off the main thread with the Alipay SDK's PayTask, in two flows. The app
 * flow sends an order string to payV2 inside an AsyncTask. Back on the UI thread, it turns the
 * returned result map into a toast chosen by status code. The H5 flow first asks PayTask for order
 * info from an H5 pay URL, runs h5Pay only when that text is non-empty, and hands the model (or
 * null) to a caller-supplied listener. Both flows store the Activity in a shared field before
 * starting their task.
 */
package com.cyrevel.wisdom.structure.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.structure.pay.bean.PayResult;

import java.util.Map;

public class ALiPayTool {
    /**
     * The caller gets no callback from this flow; the outcome is only shown to the user as a toast
     * built in getResult.
     */
    public void aliPay(Activity activity, String orderInfo) {
        this.activity = activity;
        new AsyncTask<String, Void, Map<String, String>>() {

            @Override
            protected Map<String, String> doInBackground(String... parms) {
                // payV2 blocks until the user completes or leaves the payment, which is why it is
                // called in doInBackground and not on the UI thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(parms[0], true);
                return result;
            }

            @Override
            protected void onPostExecute(Map<String, String> stringStringMap) {
                super.onPostExecute(stringStringMap);
                // onPostExecute runs on the UI thread, so getResult can show its toast directly.
                getResult(stringStringMap);
            }
        }.execute(orderInfo);
    }

    /**
     * Holds the Activity from the most recent aliPay call; each call overwrites it, and the H5
     * task reads it from its background thread.
     */
    private Activity activity;

    public void aliPay(Activity activity, String orderInfo, final OnALiH5PayListener onALiH5PayListener) {
        this.activity = activity;
        new AsyncTask<String, Void, H5PayResultModel>() {
            @Override
            protected H5PayResultModel doInBackground(String... params) {
                final PayTask alipay = new PayTask(ALiPayTool.this.activity);
                String fetchOrderInfo = alipay.fetchOrderInfoFromH5PayUrl(orderInfo);
                H5PayResultModel h5PayResultModel = null;
                // An empty order-info result skips h5Pay, so the listener then receives null.
                if (!TextUtils.isEmpty(fetchOrderInfo)) {
                    h5PayResultModel = alipay.h5Pay(fetchOrderInfo, true);
                }
                return h5PayResultModel;
            }

            @Override
            protected void onPostExecute(final H5PayResultModel h5PayResultModel) {
                super.onPostExecute(h5PayResultModel);
                onALiH5PayListener.onPayResult(h5PayResultModel);
            }
        }.execute(orderInfo);
    }

    /**
     * Wraps the SDK map in PayResult and picks a message by resultStatus, e.g. "9000" gives the
     * order-paid message, while "4000" and "6001" both give the same payment-failed text. Any code
     * not listed falls through to the generic "other payment error" message.
     */
    private void getResult(Map<String, String> result) {
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResult();
        String status = payResult.getResultStatus();
        String showingInfo = "";
        switch (status) {
            case "9000":
                showingInfo = "订单支付成功";
                break;
            case "8000":
                showingInfo = "正在处理中，支付结果未知（有可能已经支付成功）";
                break;
            case "4000":
                showingInfo = "支付失败";
                break;
            case "5000":
                showingInfo = "重复请求";
                break;
            case "6001":
                showingInfo = "支付失败";
                break;
            case "6002":
                showingInfo = "网络连接出错";
                break;
            case "6004":
                showingInfo = "支付结果未知（有可能已经支付成功）";
                break;
            default:
                showingInfo = "其它支付错误";
                break;

        }
        ToastUtils.show(showingInfo);
    }

    /**
     * Called on the UI thread with the H5 payment model, which is null when no order info could be
     * fetched from the URL.
     */
    public interface OnALiH5PayListener {
        void onPayResult(H5PayResultModel h5PayResultModel);
    }
}
