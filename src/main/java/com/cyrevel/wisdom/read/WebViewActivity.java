/*
 * Shows a web page in a WebView under a custom title bar. The address from the launch intent goes
 * through ServerAddress.rewrite before loading, and the back control walks the WebView history
 * before closing the screen. A progress bar tracks page loading, and the WebViewClient decides how
 * taps on links are handled. On destroy the WebView's cache and history are cleared, and the view
 * is detached and destroyed.
 */
package com.cyrevel.wisdom.read;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.config.ServerAddress;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.lefttext_arrow)
    ImageView lefttextArrow;
    @BindView(R.id.lefttext)
    TextView lefttext;
    @BindView(R.id.lefttext_view)
    LinearLayout lefttextView;
    @BindView(R.id.leftclose)
    TextView leftclose;
    @BindView(R.id.titlename)
    TextView titlename;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_progress_load)
    ProgressBar webviewProgressLoad;
    @BindView(R.id.rootView)
    FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        initView();
        initWebview();
        // The address and title come in the "url" and "title" extras, as for the other web screens.
        titlename.setText(getIntent().getStringExtra("title"));
        webview.loadUrl(ServerAddress.rewrite(getIntent().getStringExtra("url")));
    }

    private void initView() {
        // Back goes one page back in history while possible and otherwise closes the screen. The
        // title bar labels are refreshed after each step back.
        lefttextView.setOnClickListener(view -> {
            if (webview.canGoBack()) {
                webview.goBack();
                setTitleLeftView();
            } else {
                finish();
            }
        });

        leftclose.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * With history left, the left label shows the back string and the separate close button is
     * shown. Without history, the left label shows a fixed text and the close button is hidden.
     */
    private void setTitleLeftView() {
        if (webview.canGoBack()) {
            lefttext.setText(getString(R.string.back));
            leftclose.setVisibility(View.VISIBLE);
        } else {
            lefttext.setText("关闭");
            leftclose.setVisibility(View.GONE);
        }
    }

    private void initWebview() {

        // JavaScript is enabled, and the SINGLE_COLUMN layout asks the view to fit content into
        // one column of the view's width.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//支持通过JS打开新窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. At any lower value it is made visible again if hidden, so
                // each new load shows it again.
                if (newProgress == 100) {
                    webviewProgressLoad.setVisibility(View.GONE);
                } else {
                    if (webviewProgressLoad.getVisibility() == View.GONE)
                        webviewProgressLoad.setVisibility(View.VISIBLE);
                }
                webviewProgressLoad.setProgress(newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.v("onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.v("onPageFinished:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.v("shouldInterceptRequest:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.v("shouldOverrideUrlLoading:" + url);
                // The decision uses the hit test of the last touch, not the URL. A tapped anchor
                // link returns true, so the WebView does not load it itself; every other type
                // returns false and loads normally.
                WebView.HitTestResult result = webview.getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    return true;
                } else if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Reloading on stop means the page is fetched again each time the screen leaves view.
        webview.reload();
        super.onStop();
    }

    @Override
    public void onDestroy() {

        // The WebView is removed from its parent before destroy, and all of this runs before
        // super.onDestroy.
        webview.clearCache(true);
        webview.clearHistory();
        rootView.removeView(webview);
        webview.destroy();
        super.onDestroy();
    }
}
