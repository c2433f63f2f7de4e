/*
 * Shows a web page, opened either from a push notification or from a plain url extra, in a
 * WebView, and lets pages from the app's own server open a share panel through a JavaScript
 * bridge. onCreate gets the address from the intent extras through getBundleExtras, which also
 * sets the title and orientation. If that gives nothing, it reads the push click's custom JSON,
 * and then initView wires the listeners and loads the page. The WebViewClient stores each started
 * URL in pageUrl, and share and shareNoAlert check it before keeping the raw share strings. Those
 * bridge calls run off the main thread, so they reach views through mHandler and runOnUiThread.
 * Tapping a share target parses the stored JSON again and passes it to ShareImgTool.
 */
package com.cyrevel.wisdom.read;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.cyrevel.utils.GsonUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.DataBean;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareImgTool;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PushLinkWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys. getBundleExtras checks the literal "url", which equals STR_URL.
     */
    public static final String PUSH_BEAN = "PushBean";
    public static final String TITLE = "title_str";
    public static final String STR_URL = "url";

    @BindView(R.id.lunbo_back)
    ImageView lunboBack;

    @BindView(R.id.title_precent)

    PercentFrameLayout titlePrecent;

    @BindView(R.id.lunbo_webview)
    WebView lunboWebview;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_share_1)
    ImageView share;

    @BindView(R.id.lin_share)
    RelativeLayout linShare;

    @BindView(R.id.img_qq)
    ImageView qq;

    @BindView(R.id.img_qqkj)
    ImageView qqkj;

    @BindView(R.id.img_wx)
    ImageView wx;

    @BindView(R.id.img_pyq)
    ImageView pyq;

    /**
     * Orientation code: 1 gives landscape, 2 gives portrait and any other value leaves it
     * unspecified. It comes from the push bean, or is forced to 2 for plain url extras.
     */
    private int ori;
    /**
     * Address loaded into the WebView. When it is empty or null, no page, bridge or WebViewClient
     * is set up.
     */
    private String content;
    /**
     * Raw first argument of the last accepted bridge call, sent unchanged to the server in
     * saveUserClockInfo.
     */
    private String params;
    private String titleStr;
    private PushBean pushBean;
    /**
     * Raw share JSON from the last accepted bridge call. onQQWXClick parses it again on every tap.
     */
    private String shareDate;
    /**
     * Parsed form of shareDate. The panel's own click handler reads its type to decide whether a
     * tap dismisses the panel.
     */
    private DataBean dataBean;
    // 当前显示的页面地址，只有本应用服务器的页面能调用分享
    private volatile String pageUrl;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. Message
     * 1111 is sent by the bridge methods to reveal the share panel.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1111) {
                linShare.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] arry={"PACM00"};
        // Clears the fullscreen flag before the layout is set, but only when the brand matches one
        // of the two listed values exactly and the model is in arry.
        if (Arrays.asList(new String[]{"OPPO","VIVO"}).contains(SystemUtil.getDeviceBrand())&&Arrays.asList(arry).contains(SystemUtil.getSystemModel())){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_h5_link_web);
        ButterKnife.bind(this);
        // Raises the share panel to the top of its parent's drawing order, so it stays visible
        // over the sibling views.
        linShare.bringToFront();
        content = getBundleExtras();
        // The push SDK is asked for a click result only when the extras gave no address. Its
        // custom content must be JSON with a "url" key; if the key is absent, the JSONException is
        // printed and content stays empty.
        if (TextUtils.isEmpty(content)) {
            //获得当前打开该应用的XGPushClickedResult
            XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
            if (clickedResult != null) {//判断是来自信鸽的打开方式
                String customContent = clickedResult.getCustomContent();
                try {
                    JSONObject jsonObject = new JSONObject(customContent);
                    content = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        initView();
    }

    private void initView() {
        lunboBack.setOnClickListener(this);
        share.setOnClickListener(this);
        qq.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        // A tap on the panel background hides it only when the last share data had type "url". For
        // "image" data, or before any bridge call, the panel stays open.
        linShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean != null && TextUtils.equals(dataBean.getType(), "url")) {
                    if (linShare.getVisibility() == View.VISIBLE) {
                        linShare.setVisibility(View.GONE);
                    }
                }
            }
        });

        if (ori == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        } else if (ori == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//默认
        }
        FontUtils.setFontType(title);
        // The panel starts hidden and only the 1111 message shows it again.
        linShare.setVisibility(View.GONE);
        title.setText(titleStr);
        // Any non-empty page title replaces the intent title. One exact title also recolours the
        // header background, and nothing resets that colour for later pages.
        lunboWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                PushLinkWebActivity.this.title.setText(title);
                //根据标题加载样式
                if (title.equals("年俗知多少")){
                    titlePrecent.setBackgroundColor(Color.parseColor("#D81E18"));
                }
            }
        });
        // An empty address skips JavaScript, the bridge and the WebViewClient. pageUrl then stays
        // null, so isServerPage stays false.
        if (!TextUtils.isEmpty(content)) {
            lunboWebview.getSettings().setJavaScriptEnabled(true);
            lunboWebview.getSettings().setBlockNetworkImage(false);
            lunboWebview.loadUrl(content);
            // Exposes this activity's @JavascriptInterface methods, share and shareNoAlert, to
            // page scripts under the name "MobileObjec".
            lunboWebview.addJavascriptInterface(this, "MobileObjec");//添加js监听 这样html就能调用客户端
            lunboWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Updated on every page start, including in-place link navigation, so the
                    // server check always follows the page currently loading.
                    pageUrl = url;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
        }
    }


    /**
     * Share buttons map to codes 0 to 3 for onQQWXClick. The header back button steps back through
     * WebView history and hides the panel, and finishes only when there is no history left.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_qq:
                onQQWXClick(0);
                break;
            case R.id.img_qqkj:
                onQQWXClick(1);
                break;
            case R.id.img_wx:
                onQQWXClick(2);
                break;
            case R.id.img_pyq:
                onQQWXClick(3);
                break;
            case R.id.lunbo_back:
                if (lunboWebview.canGoBack()) {
                    linShare.setVisibility(View.GONE);
                    lunboWebview.goBack();
                } else {
                    finishActivity();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Hands every click from the buttons registered in initView to onClickViewAnimal.
        onClickViewAnimal(v);
    }

    /**
     * A PushBean extra takes priority: a non-null bean supplies orientation, title and address,
     * while a null bean returns "" without checking "url". For example, extras {url: U, title_str:
     * "X"} set titleStr to X and ori to 2, then return U. The result may be null if the stored
     * value is null.
     */
    private String getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return "";
        }

        if (bundle.containsKey(PUSH_BEAN)) {
            pushBean = (PushBean) bundle.getSerializable(PUSH_BEAN);
            if (pushBean != null) {
                ori = pushBean.getOrientation();
                titleStr = pushBean.getTitle();
                return pushBean.getPushObject();
            }
        } else if (bundle.containsKey("url")) {
            titleStr = bundle.getString(TITLE);
            ori = 2;
            return bundle.getString(STR_URL);
        }
        return "";
    }

    /**
     * Stops loading and blanks the page before dropping the reference. The null check makes a
     * second call go straight to finish.
     */
    protected void finishActivity() {
        if (lunboWebview != null) {
            lunboWebview.stopLoading();
            lunboWebview.loadUrl("about:blank");
            lunboWebview = null;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always closes the screen without walking WebView history, unlike
        // the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @JavascriptInterface
    public void share(String params, String shareData) {
        Log.i("PushLinkWed", "postMessage: " + params + " shareDate = " + shareData);
        if (!isServerPage()) {
            return;
        }
        this.params = params;
        this.shareDate = shareData;
        mHandler.sendEmptyMessage(1111);

        dataBean = GsonUtils.json2obj(shareData, DataBean.class);
        showQqkj(TextUtils.equals(dataBean.getType(), "image"));
    }

    @JavascriptInterface
    public void shareNoAlert(String params, String shareData) {
        Log.i("PushLinkWed", "postMessage: " + params + " shareDate = " + shareData);
        if (!isServerPage()) {
            return;
        }
        this.params = params;
        this.shareDate = shareData;
        mHandler.sendEmptyMessage(1111);
        dataBean = GsonUtils.json2obj(shareData, DataBean.class);
        showQqkj(TextUtils.equals(dataBean.getType(), "image"));
    }

    //js在子线程调用，控件在主线程改
    private void showQqkj(final boolean image) {
        // Shows the button for share code 1 for any type other than "image", and hides it for
        // "image".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (image) {
                    qqkj.setVisibility(View.GONE);
                } else {
                    qqkj.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean isServerPage() {
        // The volatile field is read once into a local, so the null check and the prefix test use
        // the same value even if a page start changes it meanwhile.
        String url = pageUrl;
        return url != null && url.startsWith(ServerAddress.rewrite("https://m.reading-app.example/"));
    }

    /**
     * Parses shareDate afresh instead of using the dataBean field, and posts params to the server
     * before sharing, for any type. For "image" data the code goes straight to shareNet. For "url"
     * data, 0 and 1 go to shareToQQOrZone as "qq" and "zone", and 2 and 3 go to
     * shareToWXOrWXCircle as "" and "circle". Other types only make the server post.
     */
    public void onQQWXClick(int shareType) {
        ShareImgTool shareImgTool = new ShareImgTool();
        DataBean dataBean = GsonUtils.json2obj(shareDate, DataBean.class);
        saveUserClockInfo();
        if (TextUtils.equals(dataBean.getType(), "image")) {
            shareImgTool.setImg(dataBean.getUrl()).shareNet(this, shareType);
        } else if (TextUtils.equals(dataBean.getType(), "url")) {
            if (shareType == 0) {
                shareImgTool.shareToQQOrZone(PushLinkWebActivity.this, "qq", dataBean.getTitle(), dataBean.getDesc(), dataBean.getUrl());

            } else if (shareType == 1) {
                shareImgTool.shareToQQOrZone(PushLinkWebActivity.this, "zone", dataBean.getTitle(), dataBean.getDesc(), dataBean.getUrl());

            } else if (shareType == 2) {
                shareImgTool.shareToWXOrWXCircle("", dataBean.getTitle(), dataBean.getDesc(), dataBean.getUrl());

            } else if (shareType == 3) {
                shareImgTool.shareToWXOrWXCircle("circle", dataBean.getTitle(), dataBean.getDesc(), dataBean.getUrl());

            }
        }
    }

    private void saveUserClockInfo() {
        // The request is enqueued asynchronously and both callbacks are empty, so its outcome
        // never affects the share.
        RetrofitRequest.getInstance().getUserRetrofit().saveUserClockInfo(WisDomApplication.getInstance().getUserModule().getUserId(), params).enqueue(new BaseCallback<Object>(false) {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

}
