/*
 * Uploads every recorded page audio file found in a local directory, submits the uploaded set as
 * one dubbing work, and then lets the user share that work to QQ, Qzone, WeChat, WeChat moments or
 * the in-app circle. onCreate reads the intent extras and starts one upload per file.
 * onUploadSuccess collects the server keys, and once their count reaches the number of files,
 * submitRecords sends them with page numbers and a total duration through SubmitPresenter.
 * onSubmitSuccess stores the returned recordId, which every button needs before shareByType
 * dispatches on shareType. A main-thread Handler carries the click debounce, a 60-second upload
 * timeout and a delayed close, and onDestroy clears it.
 */
package com.cyrevel.wisdom.read;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.lib.base.prefs.SharedPreferencesUtil;
import core.lib.base.manager.upload.UploadManager;
import core.lib.base.share.ShareCallback;
import core.social.share.ShareHelper;

import com.zenvetix.bean.DubRecord;
import com.zenvetix.widght.BoLangView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.HuiBenCircleHomePageEvent;
import com.cyrevel.wisdom.presenter.SubmitPresenter;
import com.cyrevel.wisdom.read.wxapi.WXUtil;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.structure.dialog.ConfirmDialog;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.user.activity.MedalShowActivity;
import com.cyrevel.wisdom.structure.user.bean.MedalInfoBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class DubShareShowActivity extends BaseActivity implements ShareCallback, SubmitPresenter
        .ResultListener, SubmitPresenter.ProgressListener, WXEntryActivity.WxCallback, UploadManager
        .UploadListener {

    @BindView(R.id.dubShareQq)
    ImageView dubShareQq;
    @BindView(R.id.dubShareQqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.dubShareHuibenCircle)
    ImageView dubShareHuibenCircle;
    @BindView(R.id.dubShareWx)
    ImageView dubShareWx;

    @BindView(R.id.dubSharePyq)
    ImageView dubSharePyq;
    @BindView(R.id.linShare)
    LinearLayout linShare;
    @BindView(R.id.dubRankHelp)
    RelativeLayout dubRankHelp;
    @BindView(R.id.reLoading)
    RelativeLayout reLoading;
    @BindView(R.id.bolang)
    BoLangView bolang;

    @BindView(R.id.linLoad)
    LinearLayout linLoad;
    @BindView(R.id.textDialog)
    TextView textDialog;
    @BindView(R.id.know)
    ImageView know;
    @BindView(R.id.reSave)
    RelativeLayout reSave;
    @BindView(R.id.reFabu)
    RelativeLayout reFabu;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    /**
     * Selects the target in shareByType: 0 is the circle, 1 QQ, 2 Qzone, 3 a WeChat friend and 4
     * WeChat moments; 5 and 6 only toast and close.
     */
    private int shareType;
    private String bookIcon, bookName, userId, recordDir, bookId, recordId;
    /**
     * Intent extra. The value -1 takes the save path (manuscript image, save panel, delayed
     * close); any other value takes the publish path.
     */
    private int status;
    private int recordScore;
    private ShareHelper shareHelper;
    private String imagePath;
    /**
     * Chooses between shareToCircle (false) and forwardToCircle (true) for shareType 0, and also
     * picks the wording of the circle success dialog.
     */
    private boolean forwarded;
    private String authorName,shareWord;
    /**
     * Number of entries in recordDir. Uploads count as complete when pageUrls reaches it, and it
     * divides the wave height in onUploading.
     */
    private int recordCount;
    /**
     * Server keys of finished uploads, in the order their success callbacks arrived rather than in
     * page order.
     */
    private List<String> pageUrls = new ArrayList<>();
    /**
     * Cleared on each accepted click and set back by message 0 half a second later, so taps within
     * 500 ms are dropped.
     */
    private boolean clickable = true;

    /**
     * Runs on the thread that created the activity. Message 0 re-enables clicks, 101 is the upload
     * timeout that toasts and closes, and 102 is the delayed close after a save.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    clickable = true;
                    break;
                case 101:
                    //上传超时
                    ToastUtils.show("上传失败，请检查网络后重试");
                    finish();
                    finish();
                    break;
                case 102:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Local file path mapped to the page number from parsePageNo, filled as each upload starts.
     */
    private HashMap<String, Integer> pageNoMap = new HashMap<>();

    /**
     * Server key mapped to the audioUrl reported with it in onUploadSuccess.
     */
    private HashMap<String, String> recordPageUrls = new HashMap<>();
    /**
     * shareByType appends recordId= and the id to form the link sent to QQ and WeChat.
     */
    private String shareBaseUrl = "https://m.dubbing.example/huiben/huibenshare/version2.7/record.html?";

    private String buildTransactionId(String type) {
        // An empty type yields the bare current millisecond count; otherwise the type is prefixed
        // to it, as with "webpage" in shareWebpage.
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 解析得到片段顺序
     */
    private Integer parsePageNo(String url) {
        int pageNo = 0;
        try {
            // Takes the last path segment, drops its last four characters as the extension, parses
            // what follows the first six characters and adds one: "abcdef2.mp3" gives "abcdef2",
            // then "2", then 3. Any failure, such as a shorter name or a non-numeric tail, is
            // logged and returns 0.
            String[] split = url.split("/");
            String fileName = split[split.length - 1];
            String substring = fileName.substring(0, fileName.length() - 4);
            pageNo = Integer.parseInt(substring.substring(6, substring.length())) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageNo;
    }

    private void shareToQq(String message, String shareUrl) {
        shareHelper.shareToQq(message, bookName, shareUrl, imagePath);
        // The screen closes as soon as the QQ share is started, not when it completes.
        finish();
    }

    private IWXAPI wxApi;

    private void shareToWeChat(String message, String shareUrl) {
        shareWebpage("", message, shareUrl);
    }

    private void shareToWxCircle(String message, String shareUrl) {
        shareWebpage("circle", message, shareUrl);
    }

    private byte[] thumbData;
    /**
     * Milliseconds summed by calculateTotalDuration, added to on each call; nothing in this class
     * sets it back to zero.
     */
    long totalDuration = 0;

    // 计算录音总时长
    private String calculateTotalDuration() {
        // Returns "未知" when the directory is unset, missing or cannot be listed. Otherwise each
        // file is opened with a MediaPlayer only to read its duration, and a file that fails to
        // load is logged and skipped.
        if (TextUtils.isEmpty(recordDir)) {
            return "未知";
        }
        File userDir = new File(recordDir);
        if (!userDir.exists()) {
            return "未知";
        }
        File[] userVoiceList = userDir.listFiles();
        if (userVoiceList == null) {
            return "未知";
        }
        recordCount = userVoiceList.length;
        String[] pageNames = userDir.list();
        for (int i = 0; i < recordCount; i++) {
            String path = recordDir + File.separator + pageNames[i];
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                long duration = mediaPlayer.getDuration();
                totalDuration += duration;
                Log.i("uploadHuibenRecord", "uploadHuibenRecord: " + totalDuration);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the player is freed even when prepare throws.
                mediaPlayer.release();
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Formatting a millisecond count as a GMT time turns it into elapsed time: 83,000 ms gives
        // 00:01:23, and hours wrap after 24.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(totalDuration);
    }

    SubmitPresenter submitPresenter = null;

    // 格式化为 HH:mm:ss
    private String getFormattedDuration() {
        // Called for its effect on totalDuration. Its string result, including the "未知" fallback,
        // is discarded, and the field is formatted again here.
        calculateTotalDuration();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(totalDuration);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            comment = getIntent().getStringExtra("comment");
            recordDir = getIntent().getStringExtra("recordDir");
            userId = WisDomApplication.getInstance().getUserModule().getUserId();
            bookIcon = getIntent().getStringExtra("bookIconStr");
            bookName = getIntent().getStringExtra("bookNameStr");
            status = getIntent().getIntExtra("status", 0);
            recordScore = getIntent().getIntExtra("recordScore", 0);
            shareWord = getIntent().getStringExtra("shareWord");
            bookId = getIntent().getStringExtra("bookId");
            // userId comes from the application's user module, not from the intent. imgBottom must
            // already be bound here, and a status of -1 shows the manuscript image.
            if (status == -1) {
                imgBottom.setImageResource(R.drawable.img_manuscript);
            } else {
                imgBottom.setImageResource(R.drawable.img_gender_btn);
            }
        }
        shareHelper = new ShareHelper(this, this);
    }

    private void setScreenOrientation() {
        // Defaults to landscape when the extra is absent. onCreate calls this before
        // setContentView.
        boolean landscape = getIntent().getBooleanExtra("isLandscape", true);
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initShareButtons() {
        // QQ counts as installed if either package is present. Missing apps only dim their icons
        // here; onViewClicked checks again before sharing.
        if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mobileqq") && !PackageUtils
                .isAppInstalled(this, "com.tencent.minihd.qq")) {
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }

        if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }
        boolean landscape = getIntent().getBooleanExtra("isLandscape", true);
        if (landscape) {
            // In landscape the loading panel is pushed down by the dp_250 top margin; the cast
            // requires its parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reLoading.getLayoutParams();
            params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.dp_250), 0, 0);
            reLoading.setLayoutParams(params);
        }
        shareHelper = new ShareHelper(this, this);
    }

    private void registerWxApi() {
        // Creates and registers the WeChat API on every webpage share, using the same app id
        // string for both calls.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void submitRecords() {
        // Reuses the presenter if shareByType already created it; the listener is set again on
        // every call.
        if (submitPresenter == null) {
            submitPresenter = new SubmitPresenter(this);
        }
        submitPresenter.setListener(this);
        JSONArray array = new JSONArray();
        try {
            // Each entry pairs a server key with a page number. The key is mapped to its audioUrl,
            // and that value is looked up in pageNoMap, which is keyed by local path. When no page
            // number is found, JSONObject.put with null drops pageNo from that entry.
            for (int i = 0; i < pageUrls.size(); i++) {
                String url = pageUrls.get(i);
                JSONObject object = new JSONObject();
                object.put("pageNo", pageNoMap.get(recordPageUrls.get(url)));
                object.put("recordUrl", url);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = array.toString();

        // An empty shareWord falls back to a default caption, which is passed both as the caption
        // and as the last text argument.
        if (TextUtils.isEmpty(shareWord)){
            shareWord = "这是我的配音，快来给我点赞吧！";
        }
        // getFormattedDuration rescans and measures every local file at submit time, on the
        // calling thread.
        submitPresenter.submitRecord(userId, bookId, bookIcon, bookName, content, shareWord, getFormattedDuration(), status, recordScore, shareWord, this);
    }

    private int uploadedCount = 0;
    String comment;

    private void postHomePageEvent() {
        HuiBenCircleHomePageEvent event = new HuiBenCircleHomePageEvent();
        // Type 101 is posted after every successful submit so that subscribers elsewhere can react
        // to the new work.
        event.setType(101);
        EventBus.getDefault().post(event);
    }

    private void shareByType() {
        // recordId is set only by onSubmitSuccess, and onViewClicked refuses to reach this point
        // without it.
        String shareUrl = shareBaseUrl + "recordId=" + recordId;
        if (submitPresenter == null) {
            submitPresenter = new SubmitPresenter(this);
        }
        submitPresenter.setListener(this);

        switch (shareType) {
            case 0:
                // A first share posts the work to the circle with its caption. A forward instead
                // sends a JSON author block built by string concatenation, with an empty name when
                // authorName is unset.
                if (!forwarded) {
                    if (TextUtils.isEmpty(shareWord)){
                        shareWord = "这是我的配音，快来给我点赞吧！";
                    }
                    submitPresenter.shareToCircle(recordId, WisDomApplication.getInstance().getUserModule().getUserId(),shareWord);
                } else {
                    String authorInfo = "{\"authorId\":\"" + userId + "\",\"authorName\":\""
                            + (TextUtils.isEmpty(authorName) ? "" : authorName) + "\"}";
                    submitPresenter.forwardToCircle(WisDomApplication.getInstance().getUserModule().getUserId(), recordId, authorInfo,shareWord);
                }
                break;
            case 1:
                shareToQq(comment, shareUrl);
                break;
            case 2:
                // Qzone goes through ShareManger with the title prefixed by "绘本森林"; unlike QQ,
                // nothing here closes the screen.
                ShareManger.getInstance().shareQQ(this, "zone", "绘本森林" + bookName, comment, shareUrl, imagePath, "", 0, "");
                break;

            case 3:
                shareToWeChat(comment, shareUrl);
                break;

            case 4:
                shareToWxCircle(comment, shareUrl);
                break;
            case 5:
                ToastUtils.show(this, "保存成功");
                finish();
                break;
            case 6:
                ToastUtils.show(this, "发布成功");
                finish();
                break;
        }

    }

    /**
     * 上传本地录音
     **/
    private void uploadRecordFiles() {
        // The status text is set before the directory checks, so an unset, missing or unreadable
        // directory leaves it showing, with no uploads started and no timeout queued.
        textDialog.setText("作品上传中");
        if (TextUtils.isEmpty(recordDir)) {
            return;
        }
        File userDir = new File(recordDir);
        if (!userDir.exists()) {
            return;
        }
        File[] userVoiceList = userDir.listFiles();
        if (userVoiceList == null) {
            return;
        }
        recordCount = userVoiceList.length;
        String[] pageNames = userDir.list();

        // Each file starts its own upload and queues its own 60-second timeout message. The first
        // success removes all of them and arms a single new one.
        for (int i = 0; i < recordCount; i++) {
            String path = recordDir + File.separator + pageNames[i];
            UploadManager.getInstance().upload(recordDir + File.separator + pageNames[i], this);
            //超时检测
            uiHandler.sendEmptyMessageDelayed(101, 60000);
            // Page numbers are stored under the local path right after each upload is started, for
            // use in submitRecords.
            pageNoMap.put(path, parsePageNo(path));
        }


    }

    @Override
    public void onCircleShareFailed(String recordId, String message, JSONObject score) {
        // Closes, then shows the server message through the activity context.
        finish();
        ToastUtils.show(this, message);
    }

    // 分享到微信好友或微信朋友圈
    public void shareWebpage(String type, String message, String shareUrl) {
        registerWxApi();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // The title is the app name followed by the book title, and the message becomes the
        // description.
        String title = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName() + bookName;
        msg.title = title;
        msg.description = message;
        String iconUrl = FileUtils.getThumb(imagePath);
        // Falls back to the app icon when there is no image path or its thumbnail file does not
        // exist. Either way the bitmap is scaled to 300x300 and passed to bitmap2Bytes with a
        // 32768 limit.
        if (TextUtils.isEmpty(imagePath) || !new File(iconUrl).exists()) {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap bmp = Bitmap.createScaledBitmap(thumb, 300, 300, true);
            thumb.recycle();
            thumbData = WXUtil.bitmap2Bytes(bmp, 32768);
            msg.thumbData = thumbData;
        } else {

            Bitmap Webimg = BitmapFactory.decodeFile(iconUrl);
            Bitmap bmp = Bitmap.createScaledBitmap(Webimg, 300, 300, true);
            // createScaledBitmap can return the source itself when no scaling is needed, so the
            // original is recycled only when a new bitmap was made.
            if (bmp != Webimg) {
                Webimg.recycle();
            }
            thumbData = WXUtil.bitmap2Bytes(bmp, 32768);
            msg.thumbData = thumbData;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // An empty type sends to a single chat; any other value sends to the moments timeline.
        req.scene = type.isEmpty() ? SendMessageToWX.Req.WXSceneSession :
                SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        // Closes as soon as the request is handed to WeChat.
        finish();
    }

    @Override
    public void onSubmitFailed(String message) {
        // A failed submit only toasts. The screen stays and recordId stays empty, so every button
        // keeps refusing.
        ToastUtils.show(this, message);
    }

    /**
     * 是否已经配过音
     **/
    public boolean hasDubRecord() {
        // Checks the local LitePal table for any DubRecord with this bookId.
        List<DubRecord> dubRecords = LitePal.where("bookId = ?", bookId).find(DubRecord.class);
        if (dubRecords.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets ShareHelper receive the results of screens it started while sharing.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before the layout is set. Views are bound before
        // initShareButtons and readIntentExtras touch them, and recordDir must be read before
        // uploadRecordFiles lists it.
        setScreenOrientation();
        setContentView(R.layout.activity_dub_share);
        ButterKnife.bind(this);
        initShareButtons();
        readIntentExtras();
        // Makes this activity the static WeChat callback until onDestroy unregisters it.
        WXEntryActivity.registerListener(this);
        uploadRecordFiles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending timeout, close and debounce messages so none of them fires after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null);
        WXEntryActivity.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.know, R.id.dubShareQq, R.id.dubShareQqkj, R.id.dubShareHuibenCircle, R
            .id.dubShareWx, R.id.dubSharePyq, R.id.linLoad})
    public void onViewClicked(View view) {
        if (!clickable) {
            return;
        }
        clickable = false;
        uiHandler.removeMessages(0);
        uiHandler.sendEmptyMessageDelayed(0, 500);
        // This check comes before the switch, so even know and linLoad do nothing until upload and
        // submit have produced a recordId.
        if (TextUtils.isEmpty(recordId)) {
            ToastUtils.show("作品还没上传好呢，稍等一会吧");
            return;
        }
        switch (view.getId()) {
            case R.id.dubShareQq://QQ
                shareType = 1;
                if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mobileqq") && !PackageUtils
                        .isAppInstalled(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                } else {
                    shareByType();
                }

                break;
            case R.id.dubShareQqkj://QQ空间
                if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mobileqq") && !PackageUtils
                        .isAppInstalled(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                } else {
                    shareType = 2;
                    shareByType();
                }

                break;
            case R.id.dubShareHuibenCircle://绘本圈
                shareType = 0;
                shareByType();
                break;
            case R.id.dubShareWx://微信好友
                shareType = 3;
                if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                } else {
                    shareByType();
                }

                break;
            case R.id.dubSharePyq://微信朋友圈
                shareType = 4;
                if (!PackageUtils.isAppInstalled(DubShareShowActivity.this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                } else {
                    shareByType();
                }
                break;
            case R.id.know:
            case R.id.linLoad:
                finish();
                break;
        }
    }

    @Override
    public void onUploadSuccess(String audioUrl, String errorMessage, String serverKey) {
        //上传成功，清除超时监测
        uiHandler.removeMessages(101);
        // Example: with 3 files, the third success makes the sizes equal and starts the submit;
        // after the first or second success, a new 60-second timeout is armed.
        pageUrls.add(serverKey);
        recordPageUrls.put(serverKey, audioUrl);
        if (pageUrls.size() == recordCount) {
            submitRecords();
        } else {
            uiHandler.sendEmptyMessageDelayed(101, 60000);
        }
    }

    @Override
    public void onUserInfo(UserModule module) {

    }

    @Override
    public void onUserInfoFailed(String message) {

    }

    @Override
    public void onShareSuccess() {
        ToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onCircleShareSuccess(String recordId, String type, JSONObject img) {
        final String shareToCircle = "配音作品已经转发到朋友圈啦";
        final String shareToMoment = "你的配音作品已经分享朋友圈啦";
        // Forwarded works get the circle wording, and first shares get the moments wording.
        final String message = forwarded ? shareToCircle : shareToMoment;
        // runOnUiThread runs the dialog code directly on the main thread, or posts it there from
        // any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ConfirmDialog(DubShareShowActivity.this, R.style
                        .confirmDialogTheme, "提示", message, "留在这里", "前往圈子",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the positive button opens the circle screen with a fixed
                                // circleId; either button then closes this screen.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(DubShareShowActivity.this,
                                            HbCircleModuleActivity.class);
                                    intent.putExtra("circleId", "32320");
                                    startActivity(intent);
                                }
                                finish();
                            }
                        }).show();
            }
        });


    }

    @Override
    public void onSubmitSuccess(String recordId, List<MedalInfoBean> medals) {
        // Once stored, onViewClicked lets shares through.
        this.recordId = recordId;
        postHomePageEvent();
        // Marks the book as dubbed locally on the first submit; later submits find the row and add
        // nothing.
        if (!hasDubRecord()) {
            DubRecord dubRecord = new DubRecord(bookId, true);
            dubRecord.save();
        }
        if (status == -1) {
            // The slide-in hint for saved works appears on the first three saves, counted in
            // shared preferences. After that, message 102 closes the screen 1.5 seconds later.
            int showCount = SharedPreferencesUtil.getInt(this, "showdialogCount", 0);
            if (showCount < 3) {
                textDialog.setText("保存成功，下拉看看在哪找到你的作品呢？");
                reSave.setVisibility(View.VISIBLE);
                reFabu.setVisibility(View.GONE);
                animateTranslation(reSave, 300, 0);
                SharedPreferencesUtil.putInt(this, "showdialogCount", showCount + 1);
            } else {
                textDialog.setText("保存成功！");
                uiHandler.sendEmptyMessageDelayed(102, 1500);
            }
        } else {
            // Published works always get the slide-in publish panel, and the screen stays open for
            // sharing.
            textDialog.setText("发布到配音秀成功！");
            reSave.setVisibility(View.GONE);
            reFabu.setVisibility(View.VISIBLE);
            animateTranslation(reFabu, 300, 0);
        }
        // Any medals earned open MedalShowActivity on top, passed through the Serializable
        // overload of putExtra.
        if (medals != null && medals.size() != 0) {
            Intent intent = new Intent(DubShareShowActivity.this, MedalShowActivity.class);
            intent.putExtra("list", (ArrayList) medals);
            startActivity(intent);
        }
    }

    @Override
    public void onWxResp(int code) {
        // WeChat reports 0 for success; any other code leaves the screen open.
        if (code == 0)
            finish();
    }

    private void animateTranslation(View view, int from, int to) {
        // Slides the view vertically from `from` to `to` pixels over one second; callers pass 300
        // and 0 to bring a panel up into place.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", from, to);
        //动画时长
        translation.setDuration(1000);
        translation.start();
    }

    @Override
    public void onUploading(double progress) {
        Log.i("onUploading", "onUploading: " + progress);
        // Only an exact 1.0 counts a file as done. The wave centre moves up one share of the
        // height per finished file, using integer division: height 300, 3 files and 1 done gives
        // 100 * 2 = 200.
        if (progress == 1.0) {
            uploadedCount = uploadedCount + 1;
        }
        int linHeight = getResources().getDimensionPixelSize(2131165829);
        bolang.setCenterY(linHeight / recordCount * (recordCount - uploadedCount));
    }

    @Override
    public void onUploadFailed(String fileName, String filePath) {
        // An empty file name is ignored. Otherwise the timeout is cancelled, so nothing
        // auto-closes, and the path is shown while recordId stays unset.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        //上传失败，清除超时监测
        uiHandler.removeMessages(101);
        ToastUtils.show(this, "上传失败:" + filePath);

    }
}
