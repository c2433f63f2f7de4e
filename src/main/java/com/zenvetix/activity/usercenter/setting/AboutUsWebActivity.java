/*
 * Shows a web page with a back button and an optional title. The page address comes from the "URL"
 * intent extra; when that extra is empty, buildAboutUrl builds one from common request parameters
 * plus a token. Either way the address goes through ServerAddress.rewrite before loading. onCreate
 * reads the extras, then sets up the views and WebView, then loads the page, so the settings and
 * client are in place before the first load.
 */
package com.zenvetix.activity.usercenter.setting;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.structure.utils.EncryptTokenUtils;
import com.cyrevel.wisdom.config.ServerAddress;
import core.lib.data.helper.manager.UserManager;

import com.zenvetix.view.BaseActivity;
import com.cyrevel.wisdom.structure.http.request.PopParamsUtils;

import java.util.HashMap;
import com.cyrevel.wisdom.read.R;

public class AboutUsWebActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.webview)
    WebView webview;
    private String url;
    private String title;

    /**
     * Either extra may be absent; both fields are later checked with TextUtils.isEmpty.
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("TITLE");
    }

    private void loadPage() {
        if (TextUtils.isEmpty(url)) {
            url = buildAboutUrl();
            webview.loadUrl(ServerAddress.rewrite(url));
        } else {
            webview.loadUrl(ServerAddress.rewrite(url));
        }
    }

    private void initViews() {
        // The title view is not bound, so it is found by id; without a title extra, the layout's
        // own text stays.
        TextView titleView = (TextView) findViewById(R.id.center);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupWebView();
    }

    @SuppressLint("NewApi")
    private void setupWebView() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are turned on for scripts in the loaded pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }

            //// 以下代码在调用setWebViewClient方法后，链接跳转全部在该webview中加载内容，而不跳转到浏览器中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String newUrl) {
                // http and https links are loaded here and the method returns false. Any other
                // scheme returns true, so the WebView does not load it and nothing else here
                // handles it.
                String scheme = "http:";
                if (newUrl.startsWith(scheme) || newUrl.startsWith("https:")) {
                    webview.loadUrl(newUrl);
                    return false;
                }
                return true;
            }
        });
        webview.setOnTouchListener(((v, event) -> true));
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                // Returning false lets the WebView still handle the touch itself, for scrolling
                // and taps.
                return false;
            }
        });
    }

    /**
     * Takes the common parameters, adds operatorId, then adds a token computed from the map before
     * the token itself is inserted.
     */
    public String buildAboutUrl() {
        HashMap<String, String> params = PopParamsUtils.getPopParams();
        params.put("operatorId", UserManager.getInstance().getOperatorId());
        params.put("token", EncryptTokenUtils.getToken(params));
        StringBuilder paramsStringBuilder = new StringBuilder();
        // Pairs are joined as key=value& in HashMap iteration order, so the order is not fixed;
        // {a=1, b=2} gives "a=1&b=2&".
        for (String key : params.keySet()) {
            paramsStringBuilder.append(key).append("=").append(params.get(key)).append("&");
        }
        // Drops the trailing '&'. The map always holds at least operatorId and token, so the
        // builder is never empty here.
        String urlParamsString = paramsStringBuilder.toString().substring(0, paramsStringBuilder.length() - 1);
        return "https://m.edu-platform.example/hyun-v4/auth/about?" + urlParamsString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_web);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
