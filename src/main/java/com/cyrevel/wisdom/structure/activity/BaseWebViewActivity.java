/*
 * Base screen that shows one page in a WebView; subclasses can change the layout, the thread of
 * the first load and how non-web links are handled. onCreate runs a fixed order: read the url and
 * title extras, bind the views, configure the WebView, load the address through
 * ServerAddress.rewrite, then call the onInitWebViewSuccess hook. http and https links stay in the
 * WebView and update lastUrl, and every other scheme goes to overrideUrlLoading. finishActivity
 * blanks and drops the WebView before finishing.
 */
package com.cyrevel.wisdom.structure.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.application.UMengAppCompateActivity;
import com.cyrevel.wisdom.read.R;

/**
 * 文件描述：webView基础类
 */
public abstract class BaseWebViewActivity extends UMengAppCompateActivity implements View.OnClickListener {
    public static final String WEB_VIEW_URL = "url";
    public static final String WEB_VIEW_TITLE = "title";
    private String TAG = "webViewActivity";
    protected WebView mWebView;
    private String url;
    private String title;
    protected String lastUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // initData must run before initView, which writes the title, and initView before
        // initWebView, which needs mWebView.
        initData();
        initView();
        initWebView();
        lastUrl = url;
        // If a subclass returns true here, the first load is posted to the WebView's queue instead
        // of running inside onCreate.
        if (inMainThread()) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(ServerAddress.rewrite(url));
                }
            });
        } else {
            mWebView.loadUrl(ServerAddress.rewrite(url));
        }
        onInitWebViewSuccess();
    }

    protected void initData() {
        url = getIntent().getStringExtra(WEB_VIEW_URL);
        title = getIntent().getStringExtra(WEB_VIEW_TITLE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//设置适应Html5
        if(Build.VERSION.SDK_INT >= 21){
            //设置可以产生兼容性
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load, so the page is not shown.
                handler.cancel();
            }
        });
        //设置支持上下各自滑动
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                // Returning false still lets the WebView handle the touch, while the disallow call
                // keeps parent views from taking over the scroll.
                return false;
            }
        });
    }

    private boolean handleUrl(WebView view, String url) {
        // An http or https link loads in this WebView and becomes lastUrl; a link with any other
        // scheme goes to overrideUrlLoading, whose default of true drops it.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return overrideUrlLoading(view, url);
        } else {
            mWebView.loadUrl(url);
            lastUrl = url;
            return false;
        }
    }

    protected void onInitWebViewSuccess() {

    }

    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
        FontUtils.setFontType(titleView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finishActivity();
        }
    }

    protected void finishActivity() {
        // A blank page replaces the current one before the screen closes, and mWebView is null
        // from here on.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            mWebView = null;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView history first and closes the screen only when there
            // is no earlier page; the key is always consumed.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hook for links that are not http or https; returning true stops the WebView from loading
     * them itself.
     */
    public boolean overrideUrlLoading(WebView webView, String url) {
        return true;
    }


    public void loadUrl(String url) {
        // Ignored until a first URL has been recorded, and ignored once the WebView is gone.
        if (!TextUtils.isEmpty(lastUrl) && mWebView != null) {
            handleUrl(mWebView, url);
        }
    }

    protected String getUrl() {
        return url;
    }

    /**
     * Returns whether a history step was taken, so a caller can close the screen when none was.
     */
    protected boolean back() {
        boolean canGoBack = mWebView.canGoBack();
        if (canGoBack) {
            mWebView.goBack();
        }
        return canGoBack;
    }

    protected int getContentView() {
        return R.layout.activity_base_web_view;
    }

    protected boolean inMainThread() {
        return false;
    }

}
