/*
 * Shows an agreement page in a WebView whose address depends on the app's package. onCreateView
 * binds the views, then waits 200 ms before initView picks and loads the URL and installs a
 * WebViewClient. That client keeps link navigation inside the same WebView and cancels any load
 * that hits an SSL error. The back label routes its click through BaseFragment's
 * onClickViewAnimal, and onViewClcik pops the back stack.
 */
package com.cyrevel.wisdom.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.intro_webview)
    WebView introWebview;
    @BindView(R.id.intro_title)
    TextView introTitle;
    @BindView(R.id.intro_back)
    TextView introBack;
    @BindView(R.id.modify_psd_bg)
    FrameLayout modifyPsdBg;
    /**
     * Stored from the arguments in onCreate; no method shown here reads it.
     */
    private float aspectRatio;

    public static WebViewFragment newInstance(float aspectRatio) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("aspectRatio", aspectRatio);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("aspectRatio")) {
                aspectRatio = bundle.getFloat("aspectRatio");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_webview, null, false);
        ButterKnife.bind(this, view);
        // This Handler binds to the calling thread's looper, so initView runs on the UI thread
        // after the 200 ms delay.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                initView();
            }
        }.sendEmptyMessageDelayed(0, 200);
        return view;
    }

    private void initView() {
        if (PackageUtils.isNormal())
            introWebview.loadUrl(ServerAddress.rewrite("http://h.appvendor.example/data2/common/Agreement.html?r=1"));
        else {
            // When isNormal is false, a URL is loaded only for this one package name; for any
            // other package the WebView stays empty.
            boolean minxue = TextUtils.equals("com.cyrevel.minxue.read", PackageUtils.getPackageName());
            if (minxue)
                introWebview.loadUrl(ServerAddress.rewrite("http://file.appvendor.example/common/mx-Agreement.html"));
        }
        introWebview.getSettings().setJavaScriptEnabled(true);   //启用JavaScript支持
        introWebview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading
                    (WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Returning true tells the WebView that the app has handled the link, after
                // loading it here.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so a page whose certificate fails is never shown.
                handler.cancel();
            }

        });
    }

    @Override
    protected void onViewClcik(View view) {
        switch (view.getId()) {
            case R.id.intro_back:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @OnClick(R.id.intro_back)
    @Override
    public void onClick(View v) {
        // The click is passed to BaseFragment's onClickViewAnimal rather than handled here.
        onClickViewAnimal(v);
    }
}
