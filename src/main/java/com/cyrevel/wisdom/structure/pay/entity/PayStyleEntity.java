/*
 * Fetches the list of payment plans (PayBean) for a user and reports it to an
 * OnGetPayListListener. getPayList uses the asynchronous HTTP call, whose result list is passed on
 * as is. parseResponseString handles a raw JSON string: "0" parses the "result" array, "-1" shows
 * the server message as a toast, and every case other than "0" ends in the generic error callback.
 */
package com.cyrevel.wisdom.structure.pay.entity;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.entry.BaseEntry;
import com.cyrevel.wisdom.im.QueryDaoEntryCallBack;
import com.cyrevel.wisdom.im.QueryDaoListEntryCallBack;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStyleEntity extends BaseEntry {
    private static final String TAG = "getPayStyleEntity";
    /**
     * Only the first constructor sets this listener; the other two hand their callback to
     * BaseEntry instead.
     */
    private OnGetPayListListener onGetPayListListener;

    public PayStyleEntity(Activity activity, OnGetPayListListener onGetPayListListener) {
        super(activity);
        this.onGetPayListListener = onGetPayListListener;
    }


    public PayStyleEntity(Activity activity, QueryDaoEntryCallBack callBack) {
        super(activity, callBack);
    }

    public PayStyleEntity(Activity activity, QueryDaoListEntryCallBack callBack) {
        super(activity, callBack);
    }

    public void getPayList(String userId) {
        RetrofitRequest.getInstance()
                .getUserRetrofit()
                .getPayList(userId, userId)
                .enqueue(new BaseCallback<BaseResponse<PayBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PayBean> response) {
                        ArrayList<PayBean> payBeans = response.getResult();
                        onGetPayListListener.onGetPayList(payBeans);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        onGetPayListListener.onGetPayListError(errorMsg);
                    }
                });
    }

    @Override
    public void parseResponseString(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when "resultCode" is absent, which jumps to the catch
            // and then to the generic error.
            String resultCode = jsonObject.getString("resultCode");
            if (resultCode.equals("0")) {
                // optString returns "" when "result" is missing, and Gson turns that into a null
                // list, which is still passed to onGetPayList.
                String resultJson = jsonObject.optString("result");
                Gson gson = new Gson();
                List<PayBean> payBeans = gson.fromJson(resultJson, new TypeToken<List<PayBean>>() {
                }.getType());
                onGetPayListListener.onGetPayList(payBeans);
                // Returning here is what keeps a successful parse from also firing the error
                // callback below.
                return;
            } else if (resultCode.equals("-1")) {
                // For "-1" the server message is shown as a toast, then control falls through, so
                // the listener also receives the fixed error text.
                String errorMsg = jsonObject.getString("message");
                ToastUtils.show(errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for any code other than "0", including "-1", and after any JSON parse failure.
        onGetPayListListener.onGetPayListError("返回数据错误");

    }

    public interface OnGetPayListListener {
        void onGetPayList(List<PayBean> payBeans);

        void onGetPayListError(String message);
    }
}
