/*
 * Lets the user add a comment to a recorded dub and publish it, either to the in-app circle or
 * through QQ, Qzone, WeChat chat or WeChat Moments. A tap in onClick records the chosen target in
 * shareType and starts uploading every file in recordDir through QiNiuManger. onUploadSuccess
 * collects the uploaded URLs, and once all have arrived saveUserRecord commits them with page
 * numbers through BookRecordPresenter. The presenter's record callback, onRecordUploadSuccess,
 * then builds the share URL from the returned record id and dispatches on shareType. The activity
 * registers itself as the WXEntryActivity listener in onCreate and removes it in onDestroy.
 */
package com.cyrevel.wisdom.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.author.AuthorShareCallback;
import com.cyrevel.wisdom.author.TencentAuthor;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.presenter.BookRecordPresenter;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.read.wxapi.WXUtil;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配音分享
 */

public class DubShareActivity extends BaseActivity implements AuthorShareCallback,
        BookRecordPresenter.OnSendInfoListner,
        BookRecordPresenter.OnUploadRecordListener,
        WXEntryActivity.OnWXSendBackListener,
        QiNiuManger.UploadListener {

    /**
     * Passed to WXAPIFactory.createWXAPI and registerApp in regToWx.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Values stored in shareType by onClick and switched on in onRecordUploadSuccess once the
     * record has been saved.
     */
    private static final int SHARE_PEI_YIN = 0;
    private static final int SHARE_QQ = 1;
    private static final int SHARE_QQ_QZON = 2;
    private static final int SHARE_WX = 3;
    private static final int SHARE_WX_CIRCLE = 4;

    @BindView(R.id.score_lin)
    LinearLayout mLLScore;
    @BindView(R.id.score)
    TextView mTVScore;


    @BindView(R.id.activity_dub_share)
    PercentFrameLayout activityDubShare;
    @BindView(R.id.dub_share_text)
    EditText dubShareText;
    @BindView(R.id.dub_share_peiyin)
    ImageView dubSharePeiyin;
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    @BindView(R.id.dub_shareto_text)
    TextView dubSharetoText;

    /**
     * Holds one of the SHARE_* constants and must be set before the upload starts, because it is
     * read only after the presenter reports the saved record.
     */
    private int shareType;
    private String recordDir;

    private IWXAPI api;

    private boolean showScore;//是否展示评测分数
    private int recordScore;//录制后的评测分数

    /**
     * Written only by the background thread in requestImgData.
     */
    private byte[] imageData;

    private String boookId;
    private String userId;
    private String bookIcon;
    private String bookName;
    private String bookImgUrl;


    private TencentAuthor tencentAuthor;

    private MaterialDialog dialog;

    /**
     * Number of files found in recordDir; onUploadSuccess compares the count of finished uploads
     * with it to know when all pages are done.
     */
    private int recordCount;//录音分页数量
    private List<String> recordUrlList = new ArrayList<>();
    /**
     * Maps each local file path to its page number; indexNetUrl maps each uploaded URL back to the
     * key reported for it, so the two maps together give URL to page.
     */
    private HashMap<String, Integer> indexHashMap = new HashMap<>();//存储页码
    private HashMap<String, String> indexNetUrl = new HashMap<>();

    /**
     * Base of the share link; onRecordUploadSuccess appends the bookId and recordId query
     * parameters directly after the trailing "?".
     */
    private String shareUrl = "https://m.example-host.example/huiyuedu2/huibenshare/reader.html?";

    /**
     * Called on every WeChat share, so the API object is created and registered just before each
     * request.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
    }
    /**
     * Text from the input box, or a default sentence when it is empty; set in onClick and used as
     * the description of the later share.
     */
    String comment;
    /**
     * initScreen runs before setContentView so the orientation is requested before the layout is
     * inflated; ButterKnife.bind must precede initView, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_dub_share);
        ButterKnife.bind(this);
        initView();
        WXEntryActivity.registerListener(this);
    }

    private void initScreen() {
        // The extra defaults to true, so a missing extra locks the screen to landscape.
        boolean landscape = getIntent().getBooleanExtra("isLandscape", true);
        if (landscape) {
            //如果横屏，则应当保持横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏同理
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initView() {

        // Icons are only dimmed, not disabled; onClick repeats the same package checks and shows a
        // toast instead of sharing.
        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq")
                && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }
        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }

        Intent intent = getIntent();
        recordDir = intent.getStringExtra("recordDir");
        boookId = intent.getStringExtra("bookId");
        recordScore = intent.getIntExtra("recordScore", 0);
        userId = intent.getStringExtra("userId");
        bookIcon = intent.getStringExtra("bookIcon");
        bookName = intent.getStringExtra("bookName");
        bookImgUrl = intent.getStringExtra("bookImgUrl");
        showScore = intent.getBooleanExtra("showScore", false);
        // Forcing the score to 0 when showScore is false makes the next check hide the score row,
        // and commit also receives 0.
        if (!showScore) {
            recordScore = 0;
        }
        if (recordScore <= 0) {
            mLLScore.setVisibility(View.GONE);
        } else {
            FontUtils.setFontType(mTVScore);
            mLLScore.setVisibility(View.VISIBLE);
            mTVScore.setText(recordScore + "分");
        }
        // The book name gets a leading dash so it can be appended directly to the app name in
        // share titles, e.g. app name + "-" + book name. An empty name stays "", so nothing is
        // appended. The record is committed with the name without it.
        bookName = TextUtils.isEmpty(bookName) ? "" : ("-" + bookName);
        Typeface typeface = WisDomApplication.getInstance().getTypeface();

        dubSharetoText.setTypeface(typeface);

        tencentAuthor = new TencentAuthor(this, this);

        // Outside this package name the QQ, Qzone, WeChat and Moments buttons are hidden, leaving
        // only the in-app circle share.
        String currentPackageName = com.cyrevel.wisdom.structure.utils.PackageUtils.getPackageName();
        //非该包名时隐藏分享到QQ和微信的入口
        if (!"com.cyrevel.wisdom.read".equals(currentPackageName)) {
            dubShareQq.setVisibility(View.GONE);
            dubShareQqkj.setVisibility(View.GONE);
            dubShareWx.setVisibility(View.GONE);
            dubSharePyq.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the cover bytes from bookImgUrl on a new thread and, when that yields nothing, falls
     * back to the app icon scaled to 300x300.
     */
    private void requestImgData() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (!TextUtils.isEmpty(bookImgUrl)) {
                    imageData = WXUtil.getHtmlByteArray(bookImgUrl);
                }
                if (imageData == null) {
                    Bitmap thumb = BitmapFactory
                            .decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 300,
                            300, true);
                    // The source bitmap is recycled right after scaling, and bmpToByteArray is
                    // passed true for the scaled copy.
                    thumb.recycle();
                    imageData = WXUtil.bmpToByteArray(thumbBmp, true);
                }
            }
        };
        thread.start();
    }


    /**
     * Debounce flag: onClick clears it, and the handler sets it back when its delayed message
     * arrives.
     */
    private boolean canClick = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @OnClick({R.id.activity_dub_share, R.id.dub_share_peiyin, R.id.dub_share_qq, R.id.dub_share_qqkj, R.id.dub_share_wx, R.id.dub_share_pyq})
    public void onClick(View view) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // Removing pending message 0 first leaves only one reset queued, so canClick returns to
        // true 500 ms after the last accepted tap.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        // A tap on the root layout closes the screen without uploading anything.
        if (view.getId() == R.id.activity_dub_share) {
            finish();
            return;
        }
        // Read here for the share description; saveUserRecord reads the box again with the same
        // default for the stored description.
        comment = dubShareText.getText().toString();
        if(TextUtils.isEmpty(comment)){
            comment = "这是我的配音，快来给我点赞吧！";
        }
        switch (view.getId()) {
            case R.id.dub_share_peiyin:
                shareType = SHARE_PEI_YIN;
                break;
            case R.id.dub_share_qq:
                shareType = SHARE_QQ;
                // QQ counts as installed when either of the two packages is present; if neither
                // is, the method returns before any upload.
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq")
                        && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                break;
            case R.id.dub_share_qqkj:
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq")
                        && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                shareType = SHARE_QQ_QZON;
                break;
            case R.id.dub_share_wx:
                shareType = SHARE_WX;
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                break;
            case R.id.dub_share_pyq:
                shareType = SHARE_WX_CIRCLE;
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                break;
        }
        // Reached only for the five share buttons, after any required app check has passed.
        uploadHuibenRecord();
    }

    /**
     * 上传配音录音
     */
    private void uploadHuibenRecord() {
        // Returns silently when the directory is missing or empty, so no dialog is shown and no
        // upload starts.
        File fileDir = new File(recordDir);
        if (!fileDir.exists()) return;
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) return;
        // recordUrlList is cleared for each new run; indexHashMap and indexNetUrl are not, so
        // entries from an earlier tap remain.
        recordCount = files.length;
        recordUrlList.clear();
        String[] list = fileDir.list();
        dialog = new MaterialDialog.Builder(this)
                .title("上传文件")//对话框标题
                .content("配音上传中，请稍后...")
                .titleColor(Color.parseColor("#000000"))
                .contentColor(Color.parseColor("#000000"))/*设置提示内容和内容颜色*/
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .show();
        // The dialog cannot be dismissed by the user; it closes in onUploadSuccess after the last
        // file or in onUploadError.
        dialog.setCancelable(false);
        // Files are taken by position from list(), and recordCount comes from listFiles(); each
        // upload uses its full local path, which is also the key in indexHashMap.
        for (int i = 0; i < recordCount; i++) {
            String key = recordDir + File.separator + list[i];
            QiNiuManger.getInstance().uploadFile(recordDir + File.separator + list[i], this);
            indexHashMap.put(key, getIndex(key));
        }
    }


    /**
     * Takes the last path segment, drops its last four characters and its first six, and adds one.
     * For example "a/abcdef2.amr" gives "abcdef2", then "2", so page 3. Any failure, such as a
     * short or non-numeric name, returns 0.
     */
    private Integer getIndex(String url) {
        try {
            String[] split = url.split("/");
            String s = split[split.length - 1];
            s = s.substring(0, s.length() - 4);
            return Integer.parseInt(s.substring(6, s.length())) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Passing a non-empty target selects the Moments scene in shareWebPage.
     */
    private void shareToWXCircle(String title, String url) {
        shareWebPage("circle", title, url);
    }

    private void shareToWX(String title, String url) {
        shareWebPage("", title, url);
    }


    /**
     * Sends a web-page message: the title is the app name plus the dashed book name, the
     * description is the comment, and a 300x300 thumbnail comes from the local cover thumbnail if
     * it exists or from the app icon otherwise.
     */
    public void shareWebPage(String shareTo, String title, String url) {
        regToWx();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName() + bookName;
        msg.description = title;

        String imgLocalUrl = FileUtils.getThumb(bookImgUrl);
        if (!TextUtils.isEmpty(bookImgUrl)
                && new File(imgLocalUrl).exists()) {
            //使用绘本封面的本地缩略图
            Bitmap bitmap = BitmapFactory.decodeFile(imgLocalUrl);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 300,
                    300, true);
            // createScaledBitmap can return the same object when no scaling is needed, so the
            // source is recycled only when a new bitmap was made.
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            // WeChat limits thumbData to 32 KB, so the 300x300 thumbnail is passed 32 * 1024 =
            // 32768 as the size bound.
            msg.thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32 * 1024);
        } else {
            //使用应用图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 300,
                    300, true);
            bitmap.recycle();
            msg.thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32 * 1024);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // An empty shareTo sends to a chat session; any other value posts to the timeline.
        req.scene = shareTo.isEmpty() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The activity finishes right after the request is handed to the SDK, without waiting for
        // onWXShareResult.
        api.sendReq(req);
        finish();
    }


    /**
     * Prefixes the type to the current time in milliseconds, e.g. "webpage" followed by the
     * millis, or returns the millis alone when the type is empty.
     */
    private String buildTransaction(final String type) {
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQQzone(String title, String url) {
        tencentAuthor.setBookIcon(bookIcon);
        tencentAuthor.onShareApplicationToQzone(title, url);
    }

    /**
     * Unlike the Qzone helper, this passes the cover URL and dashed book name to TencentAuthor and
     * finishes immediately.
     */
    private void shareToQQ(String title, String url) {
        tencentAuthor.onShareApplicationToQQ(title, bookName, url, bookImgUrl);
        finish();
    }


    @Override
    public void onUploadStart(String key) {

    }

    @Override
    public void onUploading(double percent) {

    }

    /**
     * Each success adds one URL; when the list size equals recordCount the dialog is closed and
     * the record is committed exactly once per run. The URL-to-page lookup in saveUserRecord
     * relies on key here matching the local path used at upload time.
     */
    @Override
    public void onUploadSuccess(String key, String name, String fullUrl) {
        recordUrlList.add(fullUrl);
        indexNetUrl.put(fullUrl, key);
        if (recordUrlList.size() == recordCount) {
            dialog.dismiss();
            saveUserRecord();
        }
    }


    /**
     * Builds a JSON array of objects holding pageNo and recordUrl, in the order the uploads
     * finished, and commits it with the score and description. The leading dash added in initView
     * is stripped from the book name, and this activity is passed as the record listener that
     * receives onRecordUploadSuccess.
     */
    private void saveUserRecord() {
        if (bookRecordPresenter == null) {
            bookRecordPresenter = new BookRecordPresenter(this);
        }
        bookRecordPresenter.setOnSendInfoListner(this);
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < recordUrlList.size(); i++) {
                String s = recordUrlList.get(i);
                JSONObject object = new JSONObject();
                // A URL whose key is not in indexHashMap gives a null index.
                Integer index = indexHashMap.get(indexNetUrl.get(s));
                object.put("pageNo", index);
                object.put("recordUrl", s);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = array.toString();
        String bookBackimage = "";
        String fileLevel = "";

        String description = dubShareText.getText().toString();
        if (TextUtils.isEmpty(description)) {
            description = "这是我的配音，快来给我点赞吧！";
        }
        bookRecordPresenter.commit(userId, boookId, bookIcon, bookName.replaceFirst("^-", ""), s, bookBackimage, fileLevel, 0, recordScore, description, DubShareActivity.this);
    }


    /**
     * Runs on a presenter thread, so the dialog is posted to the UI thread; both buttons finish
     * the activity, and only the positive one first opens HbCircleModuleActivity with circle id
     * 32320.
     */
    @Override
    public void sendSucess(String sendType, String s, JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new EnsureDialog2(DubShareActivity.this, R.layout.dialog_update_txt_center, "提示", "你的配音作品已经分享朋友圈啦","留在这里", "前往圈子", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(DubShareActivity.this, HbCircleModuleActivity.class);
                            intent.putExtra("circleId", "32320");
                            startActivity(intent);
                        }
                        finish();
                    }
                }).show();
            }
        });
    }

    /**
     * Closes the screen and shows the presenter's message as a toast.
     */
    @Override
    public void sendFail(String sendType, String s, JSONObject jsonObject) {
        finish();
        CommonUtils.showShortToast(this, s);
    }

    /**
     * Created lazily in saveUserRecord; onRecordUploadSuccess calls shareToCircle on it, which
     * works because it runs only after a commit.
     */
    BookRecordPresenter bookRecordPresenter = null;


    /**
     * In the WeChat SDK an error code of 0 means success, so the screen closes only when the share
     * went through.
     */
    @Override
    public void onWXShareResult(int errCode) {
        if (errCode == 0) {
            finish();
        }
    }

    @Override
    public void onWXLoginSuccess(UserModule userModule) {

    }

    /**
     * Removes the listener registered in onCreate so WXEntryActivity no longer calls back into
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXEntryActivity.unRegisterListener();
    }

    /**
     * Called with the id of the saved record. The share URL is the base plus bookId and recordId,
     * and the target chosen in onClick decides whether it goes to the in-app circle, QQ, Qzone or
     * WeChat.
     */
    @Override
    public void onRecordUploadSuccess(String essayId) {
        String shareUrl1 = shareUrl + "bookId=" + boookId + "&recordId=" + essayId;
        switch (shareType) {
            case SHARE_PEI_YIN:
                bookRecordPresenter.shareToCircle(essayId, userId, null);
                break;
            case SHARE_QQ:
                shareToQQ(comment, shareUrl1);
                break;
            case SHARE_QQ_QZON:
                // Qzone sharing goes through ShareManger with the "zone" target; the title is the
                // fixed app label plus the dashed book name.
                ShareManger.getInstance().shareQQ(this, "zone", "绘本森林" + bookName, comment, shareUrl1, bookImgUrl, "", 0, "");
                break;
            case SHARE_WX:
                shareToWX(comment, shareUrl1);
                break;
            case SHARE_WX_CIRCLE:
                shareToWXCircle(comment, shareUrl1);
                break;
        }
    }

    /**
     * Errors that carry no key are ignored. Otherwise the dialog closes, and since the URL count
     * will not reach recordCount, no record is committed for this run.
     */
    @Override
    public void onUploadError(String key, String message) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CommonUtils.showShortToast(this, "上传失败:" + message);
        dialog.dismiss();
    }

    @Override
    public void onShareSuccess() {
        ToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onShareError(String sharMessage) {
        CommonUtils.showShortToast(this, sharMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forwards every result to TencentAuthor so it can handle replies from activities it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != tencentAuthor) {
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
