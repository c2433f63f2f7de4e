/*
 * Shows the reading report web page and bridges it to native code. The page calls onLoadSuccess,
 * onPageChange and toRead through the JavaScript object MobileObjec registered in initWebView.
 * onLoadSuccess records whether the report has data, and onPageChange uses that to show the second
 * share icon only on the last page. Either share icon runs share, which shares the current URL
 * with isApp set to 0, plus an icon copied from assets.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornevik.utils.AssetsUtils;
import com.lornevik.utils.FileUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.activity.BaseWebViewActivity;
import com.cyrevel.wisdom.structure.picturebook.activity.HuibenGridShowActivity;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.bean.ReportH5Bean;
import com.cyrevel.wisdom.structure.utils.SystemUtil;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadReportActivity extends BaseWebViewActivity {
    private static final String TAG = "report";
    /**
     * Set from the page's load message and false until then, so the last-page share icon stays
     * hidden if pages change first.
     */
    private boolean hasData;
    private ScaleImageView mIVShare1;
    private ScaleImageView mIVShare2;
    private TextView mTVTitle;
    private RelativeLayout reTitle;

    @Override
    protected void initView() {
        super.initView();
        mIVShare1 = findViewById(R.id.iv_share_1);
        mIVShare2 = findViewById(R.id.iv_share_2);
        mTVTitle = findViewById(R.id.tv_title);
        reTitle = findViewById(R.id.re_title);
        mIVShare2.setVisibility(View.GONE);
        mIVShare1.setVisibility(View.GONE);
        mIVShare2.setOnClickListener(this);
        mIVShare1.setOnClickListener(this);
        // Only in portrait, and only for a device whose brand and model both appear in the lists
        // below, the title bar gets a 60-pixel top margin. setMargins takes pixels, not dp.
        int ot = this.getResources().getConfiguration().orientation;
        if (ot == Configuration.ORIENTATION_PORTRAIT) {//纵屏
            // 刘海屏机型：标题栏下移
            String[] deviceName_pacm00 = new String[]{"PACM00"};
            String[] brandNotches = new String[]{"OPPO", "VIVO"};
            String systemModel = SystemUtil.getSystemModel();
            String brand = SystemUtil.getDeviceBrand();
            // Matching uses List.contains, so the brand and model must equal the listed strings
            // exactly, including case.
            if (Arrays.asList(brandNotches).contains(brand)) {
                if (Arrays.asList(deviceName_pacm00).contains(systemModel) ) {
                    RelativeLayout.LayoutParams linLayoutParam = (RelativeLayout.LayoutParams) reTitle.getLayoutParams();
                    linLayoutParam.setMargins(0, 60, 0, 0);
                    reTitle.setLayoutParams(linLayoutParam);
                }

            }

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_share_1 || v.getId() == R.id.iv_share_2) {
            share();
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        //利用 addJavascriptInterface 给JavaScript 添加可以调用 的 Java 方法
        mWebView.addJavascriptInterface(this, "MobileObjec");
    }

    @Override
    protected boolean inMainThread() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_report_web_view;
    }

    @JavascriptInterface
    public void onLoadSuccess(final String msg) {
        // Bridge methods are called off the UI thread, so view changes are posted with
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed message or a missing hasData key throws JSONException, which is
                    // only printed; hasData and the icon keep their previous state.
                    JSONObject json = new JSONObject(msg);
                    hasData = json.getBoolean("hasData");
                    if (!hasData) {
                        mIVShare1.setVisibility(View.GONE);
                    } else {
                        mIVShare1.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @JavascriptInterface
    public void onPageChange(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty message skips the update but is still logged. The title follows the
                // page, and the second share icon needs both the last page and hasData; a last
                // page with hasData false keeps it hidden.
                if (!TextUtils.isEmpty(msg)) {
                    ReportH5Bean reportH5Bean = new Gson().fromJson(msg, ReportH5Bean.class);
                    mTVTitle.setText(reportH5Bean.getTitle());
                    if (reportH5Bean.isLast() && hasData) {
                        mIVShare2.setVisibility(View.VISIBLE);
                    } else {
                        mIVShare2.setVisibility(View.GONE);
                    }
                }
                Log.i(TAG, "onPageChange: " + msg);
            }
        });

    }

    @JavascriptInterface
    public void toRead(String msg) {


        // Runs on the bridge thread but touches no views; it only starts an activity.
        try {
            JSONObject json = new JSONObject(msg);
            String product = json.getString("product");
            if (!TextUtils.isEmpty(product)) {
                // Lowercase chinese and english are capitalized for the type extra. school and any
                // other non-empty value pass through unchanged, and an empty product opens
                // nothing.
                if (TextUtils.equals("chinese", product)) {
                    product = "Chinese";
                } else if (TextUtils.equals("english", product)) {
                    product = "English";
                } else if (TextUtils.equals("school", product)) {
                    product = "school";
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", product);
                Intent intent = new Intent(this, HuibenGridShowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void share() {
        String url = getUrl();
        // replace swaps every occurrence, so a URL ending in isApp=1 is shared ending in isApp=0.
        url = url.replace("isApp=1", "isApp=0");
        ShareBean shareBean = new ShareBean(ShareBean.TYPE_SHARE_URL, "我的暑期阅读账单", url);
        // The icon asset is copied into the cache directory so the share tool gets a file path;
        // the same path serves as both the book icon and the file.
        String shareImagePath = FileUtils.getCache(2, 2) + "/img/icon_report_title.png";
        AssetsUtils.copyFile(ReadReportActivity.this, "img/icon/" + "icon_report_title.png", shareImagePath);
        shareBean.setBookIcon(shareImagePath);
        shareBean.setFileUrl(shareImagePath);
        shareBean.setDefaultShareContent("成长的路上，书籍给予我无限力量。");
        // The share result is ignored.
        new ShareTool().share(this, false, shareBean, new ShareTool.ShareListener() {
            @Override
            public void onShare(boolean isShared) {

            }
        });
    }

    @Override
    protected void finishActivity() {
        super.finishActivity();
    }

}
