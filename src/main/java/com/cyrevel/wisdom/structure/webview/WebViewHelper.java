package com.cyrevel.wisdom.structure.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up NewWebViewActivity's web view as BaseWebViewActivity sets up its own, and takes the
 * commands its page sends through invokeAndroid.
 */
public class WebViewHelper {
    private static final String TAG = "WebViewHelper";

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Links open in the same view.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * The app defines no page commands yet; each one that arrives is logged.
     */
    public static void handleCommand(Activity activity, String commandCode, String commandContent) {
        Log.i(TAG, "command " + commandCode + ": " + commandContent);
    }

    public static void resume(WebView webView) {
        webView.onResume();
    }

    public static void release() {
    }
}
