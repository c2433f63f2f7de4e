package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment SDK (a billing service, not rebuilt here): every payment comes back
 * unpaid, at once, with Alipay's "failed" status 4000.
 */
public class PayTask {
    static final String UNPAID = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }

    /**
     * The order info an Alipay H5 cashier URL carries in its query; "" for any other URL.
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String host = uri.getHost();
        if (host == null || !host.contains("alipay") || uri.getEncodedQuery() == null) {
            return "";
        }
        return uri.getEncodedQuery();
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel();
    }
}
