/*
 * Shows a web page in a WebView, taking the address from launch extras or, failing that, from a
 * tapped push notification's custom content. onCreate resolves the address through
 * getBundleExtras, which may also set the orientation code ori from a PushBean. Only then does it
 * call initView, which applies ori and loads the page if an address was found.
 */
package com.cyrevel.wisdom.read;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;

import org.json.JSONException;
import org.json.JSONObject;

public class LunBoWebActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Key for the address, used both as an intent extra name and as the JSON field inside push
     * custom content.
     */
    public static final String STR_URL = "url";
    @BindView(R.id.lunbo_back)
    ImageView lunboBack;
    @BindView(R.id.lunbo_webview)
    WebView lunboWebview;
    public static final String PUSH_BEAN = "PushBean";
    private String content;
    /**
     * Orientation code taken from a PushBean: 1 means landscape, 2 means portrait, and anything
     * else, including the default 0, leaves orientation unspecified.
     */
    private int ori;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunbo_web);
        ButterKnife.bind(this);
        content = getBundleExtras();
        // Reached when the extras held no usable address. The XG click result, when present,
        // carries a JSON string whose url field is tried instead. A missing url field throws
        // JSONException, which is logged and leaves content empty.
        if (TextUtils.isEmpty(content)) {
            Activity activity = this;
            XGPushClickedResult click = XGPushManager.onActivityStarted(activity);
            if (click != null) {
                String custom = click.getCustomContent();
                try {
                    JSONObject object = new JSONObject(custom);
                    content = object.getString(STR_URL);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Must follow the address lookup, because initView reads both content and ori.
        initView();
    }

    private void initView() {
        lunboBack.setOnClickListener(this);
        if (ori == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (ori == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // With no address the WebView stays blank, and JavaScript is enabled only when a page is
        // loaded.
        if (!TextUtils.isEmpty(content)) {
            lunboWebview.getSettings().setJavaScriptEnabled(true);
            lunboWebview.getSettings().setBlockNetworkImage(false);
            lunboWebview.loadUrl(content);
            lunboWebview.setWebViewClient(new WebViewClient() {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.lunbo_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Checks the extras in a fixed order and returns the first match: a plain url string, then a
     * customContent JSON string, then a serialized PushBean. For example, extras holding both url
     * and PushBean return the url and leave ori at 0, so orientation stays unspecified. Returns an
     * empty string when nothing matches or parsing fails.
     */
    private String getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle)
            return "";
        if (bundle.containsKey(STR_URL))
            return bundle.getString(STR_URL);
        if (bundle.containsKey("customContent")) {
            String custom = bundle.getString("customContent");
            try {
                JSONObject object = new JSONObject(custom);
                return object.getString(STR_URL);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        if (bundle.containsKey(PUSH_BEAN)) {
            PushBean pushBean = (PushBean) bundle.getSerializable(PUSH_BEAN);
            if (pushBean != null) {
                ori = pushBean.getOrientation();
                return pushBean.getPushObject();
            }

        }
        return "";
    }
}
