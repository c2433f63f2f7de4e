/*
 * Web screen for payment pages. Links that are not http or https are matched against payment
 * patterns and started as external intents. The page reports success through a JavaScript
 * interface, and each close through finishActivity returns RESULT_OK.
 */
package com.cyrevel.wisdom.structure.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.WisDomApplication;

/**
 * 文件描述：支付界面
 */
public class PayWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {

    private String TAG = "webViewActivity";

    @Override
    public boolean overrideUrlLoading(WebView webView, String url) {
        // The first pattern, or on SDK above 23 both parts anywhere in the link, selects isAliPay
        // true, and a link containing wap/pay selects false. Every link is consumed, since the
        // method always returns true.
        if (url.contains("platformapi/startApp") || (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp"))) {
            startPayActivity(url, true);
        } else if (url.contains("wap/pay")) {
            startPayActivity(url, false);
        }

        return true;
    }


    @Override
    protected void onInitWebViewSuccess() {
        super.onInitWebViewSuccess();
        // Pages call onPaySuccess through the name registered here.
        mWebView.addJavascriptInterface(this, "MobileObjec");
    }

    private void startPayActivity(String url, boolean isAliPay) {
        boolean b = checkExist(isAliPay);
        if (!b) {
            // If the app is missing, only the false case shows a toast and steps back in the page
            // history; the true case just returns.
            if (!isAliPay) {
                ToastUtils.show("未安装微信客户端");
                back();
            }

            return;
        }
        try {
            Intent intent = null;
            // The link is parsed as an intent URI. Clearing the component stops it from naming an
            // exact activity, and the browsable category is added.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void finishActivity() {
        setResult(RESULT_OK);
        super.finishActivity();
    }

    private boolean checkExist(boolean isAliPay) {

        boolean b = PackageUtils.isApplicationAvilible(WisDomApplication.getInstance(), isAliPay ? "com.eg.android.AlipayGphone" : "com.tencent.mm");
        return b;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @JavascriptInterface
    public void onPaySuccess() {
        finishActivity();
    }
}
