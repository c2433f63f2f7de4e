/*
 * Full-screen dialog that shows an about page in a WebView, loaded from a URL whose query string
 * carries the common request parameters, the user id and a token. Tapping the root view dismisses
 * the dialog. The constructor inflates the layout, finds the WebView and configures it, and only
 * then loads the page.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.EncryptTokenUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;

public class AboutMeDialog extends Dialog {
    private PercentRelativeLayout mRootView;
    private WebView webview;
    private static final String TAG = "auboutMe";

    public AboutMeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mRootView = (PercentRelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_about_me_dialog, null);
        addContentView(mRootView, new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webview = (WebView) mRootView.findViewById(R.id.webview);
        initView();
        initData();
    }


    private void initView() {
        FontUtils.setFontType(((TextView) mRootView.findViewById(R.id.text_title)));
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWebview();
    }

    private void initData() {
        String url = getUrl();
        webview.loadUrl(ServerAddress.rewrite(url));
    }

    @SuppressLint("NewApi")
    private void initWebview() {
        // JavaScript and DOM storage are switched on for the page's scripts.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load in this same WebView; any other scheme returns true,
                // so the WebView does not load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        webview.setOnTouchListener((v, event) -> {
            return true;
        });
        // This listener replaces the one set above; it asks parents not to intercept the touch
        // stream so the page can scroll inside the dialog, and it returns false so the WebView
        // still handles the event.
        webview.setOnTouchListener((v, event) -> {
            WebView webView = (WebView) v;
            webView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

    }

    public String getUrl() {

        // The token is computed over the map after operatorId is added, so it covers that entry
        // but not itself.
        HashMap<String, String> popParams = PopParamsUtils.getPopParams();
        popParams.put("operatorId", UserModelManger.getInstance().getUserId());
        popParams.put("token", EncryptTokenUtils.getToken(popParams));
        String string = "";
        // HashMap order is unspecified, so the order of parameters in the URL may vary; keys and
        // values are appended as they are.
        for (String key : popParams.keySet()) {
            string += key + "=" +
                    popParams.get(key)
                    + "&";
        }
        // The map holds at least operatorId and token, so the string is never empty, and cutting
        // the last character drops only the trailing '&'.
        return "https://m.app.example/hyun/auth/about?" + string.substring(0, string.length() - 1);
    }
}
