/*
 * Lets the user publish, save or share a dubbed picture-book recording. onCreate sets the
 * orientation and calls initView, which reads the book and recording details from the launching
 * Intent. It also registers for WeChat results. Clicks that pass the app-install checks end in
 * uploadHuibenRecord, which uploads every audio file in recordDir through QiNiuManger. When the
 * last upload succeeds, saveUserRecord sends the URLs with their page numbers to
 * BookRecordPresenter. onRecordUploadSuccess then acts on the shareType picked at click time: it
 * posts to the circle, sends to QQ, Qzone or WeChat, or just closes. The click handler and the
 * asynchronous callbacks share shareType, recordCount and the two URL maps.
 */
package com.cyrevel.wisdom.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces, so upload progress, presenter results, QQ share results
 * and WeChat share results all come back to this one activity. The activity keeps the state those
 * callbacks need in its own fields.
 */
public class NewDubShareActivity extends BaseActivity implements AuthorShareCallback, BookRecordPresenter.OnSendInfoListner, BookRecordPresenter.OnUploadRecordListener, WXEntryActivity.OnWXSendBackListener, QiNiuManger.UploadListener {
    @BindView(R.id.dub_share_text)
    EditText dubShareText;
    @BindView(R.id.dub_share_huiben_circle)
    ImageView dubShareHuibenCircle;
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    /**
     * Non-cancelable progress dialog shown during the uploads; onUploadSuccess dismisses it after
     * the last file, and onUploadError dismisses it on a failure.
     */
    private MaterialDialog dialog;
    private String recordDir;
    private String boookId;
    /**
     * Comes from the Intent; when true, the circle share goes through shareToCircleRecord with an
     * author JSON and the success message reads as a forward.
     */
    private boolean idForward;
    private String recordId;
    /**
     * Number of files in recordDir, set by both getRecordAllTime and uploadHuibenRecord;
     * onUploadSuccess compares the collected URL count against it to know when every upload is
     * done.
     */
    private int recordCount;
    /**
     * Uploaded URLs in the order the uploads finished, not in page order; cleared before each
     * upload round.
     */
    private List<String> recordUrlList = new ArrayList<>();
    private String shareUrl = "https://share.example/huiyuedu2/huibenshare/reader.html?";
    /**
     * onRecordUploadSuccess appends "recordId=" and the id to this to form the shared link.
     */
    private String shareRecordUrl = "https://share.example/huiben/huibenshare/version2.7/record.html?";
    private TencentAuthor tencentAuthor;
    private String userId, bookIconStr, bookNameStr, userName, bookImgUrl;
    private static final String APP_ID = "YOUR_WX_APP_ID";// 微信APPID
    private IWXAPI api;
    /**
     * Values for shareType; the click handler picks one, and onRecordUploadSuccess branches on it
     * later, possibly after the uploads and the server save.
     */
    private static final int SHARE_HUIBEN = 0, SHARE_QQ = 1, SHARE_QQ_QZON = 2, SHARE_WX = 3, SHARE_WX_CIRCLE = 4, SAVE = 5, FABU = 6;
    private int shareType;
    private byte[] imageData;
    private int recordScore;
    private String recordTime;
    /**
     * Text typed at the moment of the click, used as the description for QQ and WeChat shares.
     */
    String comment;
    /**
     * Click lock; onViewClicked clears it and the handler sets it back 500 ms later.
     */
    private boolean canClick = true;
    /**
     * Maps each local file path to the page number from getIndex, filled as each upload is
     * started.
     */
    private HashMap<String, Integer> indexHashMap = new HashMap<>();
    /**
     * Maps each uploaded URL back to its local path, so saveUserRecord can go from URL to path to
     * page number whatever order the uploads finished in.
     */
    private HashMap<String, String> indexNetUrl = new HashMap<>();
    @BindView(R.id.book_icon)
    ImageView bookIcon;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.text_dub_grade)
    TextView textDubGrade;
    @BindView(R.id.re_grade)
    RelativeLayout reGrade;
    private boolean showScore;

    /**
     * shareWebPage calls this before every send, so api is only set once a WeChat share has begun.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);

        api.registerApp(APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView because initView reads and changes the bound
        // views.
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_dub_share_new);
        ButterKnife.bind(this);
        initView();
        // Registered so WeChat results reach onWXShareResult; onDestroy removes the registration.
        WXEntryActivity.registerListener(this);
    }

    private void initScreen() {
        // Landscape is the default when the Intent has no "isLandscape" extra.
        if (getIntent().getBooleanExtra("isLandscape", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Formats the millisecond total in recordAllTime as a clock time in GMT, so there is no zone
     * offset and the result reads as elapsed time. For example, 125000 ms gives "00:02:05", and
     * totals of 24 hours or more wrap back to 00. It depends on getRecordAllTime having filled
     * recordAllTime during initView.
     */
    private String getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(recordAllTime);
    }

    /**
     * Sum of all recording durations in milliseconds, rebuilt on each call to getRecordAllTime.
     */
    long recordAllTime = 0;

    /**
     * Created lazily by whichever of saveUserRecord or onRecordUploadSuccess runs first.
     */
    BookRecordPresenter bookRecordPresenter = null;

    /**
     * Any message turns clicks back on; onViewClicked removes a pending message before posting a
     * new one, so the lock lasts 500 ms from the latest accepted click.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    /**
     * 上传录音
     */
    private void uploadHuibenRecord() {
        // Returns quietly when the directory is unset, missing or empty; no dialog is shown and
        // nothing is saved.
        if (TextUtils.isEmpty(recordDir)) {
            return;
        }
        File file = new File(recordDir);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // recordCount is set before any upload starts, so even an early success callback compares
        // against the full total.
        recordCount = files.length;
        recordUrlList.clear();
        // File names come from file.list(), indexed up to the count taken from listFiles above.
        String[] strings = file.list();
        dialog = new MaterialDialog.Builder(this).title("上传文件").content("配音上传中，请稍后...").titleColor(Color.parseColor("#000000")).contentColor(Color.parseColor("#000000")).progress(true, 0).progressIndeterminateStyle(true).show();
        dialog.setCancelable(false);
        for (int i = 0; i < recordCount; i++) {
            String path = recordDir + File.separator + strings[i];
            // Each upload reports back through the UploadListener methods of this activity; the
            // page index is stored under the same path string that is passed to uploadFile.
            QiNiuManger.getInstance().uploadFile(recordDir + File.separator + strings[i], this);
            indexHashMap.put(path, getIndex(path));
        }
    }


    /**
     * Turns a file name into a 1-based page number: take the text after the last "/", drop the
     * last four characters, drop the first six, parse the rest and add one. For example,
     * "abcdef12.wav" becomes "abcdef12", then "12", then 13. A name that is too short or not
     * numeric at that point is caught and gives 0.
     */
    private Integer getIndex(String path) {
        try {
            String[] split = path.split("/");
            String name = split[split.length - 1];
            String baseName = name.substring(0, name.length() - 4);
            String pageNumber = baseName.substring(6, baseName.length());
            int index = Integer.parseInt(pageNumber);
            return (index + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onUploadStart(String localPath) {

    }

    @Override
    public void onUploading(double percent) {

    }

    @Override
    public void onUploadSuccess(String localPath, String key, String url) {
        // Completion is counted by list size; with 3 files, only the third success closes the
        // dialog and starts saveUserRecord, so the save always carries every URL.
        recordUrlList.add(url);
        indexNetUrl.put(url, localPath);
        if (recordUrlList.size() == recordCount) {
            dialog.dismiss();
            saveUserRecord();
        }
    }

    @Override
    public void onUploadError(String localPath, String errorMsg) {
        // A callback with no local path is ignored; otherwise the error is shown and the dialog
        // closed, and the failed file adds nothing to recordUrlList.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        CommonUtils.showShortToast(this, "上传失败:" + errorMsg);
        dialog.dismiss();
    }


    /**
     * Share buttons go straight to onRecordUploadSuccess when the Intent carried a recordId, while
     * publish and save only set shareType and status. Every case that breaks out of the switch
     * then reaches uploadHuibenRecord; the close button and the missing-app checks return before
     * that.
     */
    @OnClick({R.id.img_fabu_dub, R.id.dub_share_huiben_circle, R.id.dub_share_qq, R.id.dub_share_qqkj, R.id.dub_share_wx, R.id.dub_share_pyq, R.id.img_close, R.id.img_save_dub})
    public void onViewClicked(View view) {
        if (!canClick) {
            return;
        }
        // A missing-app return below leaves the lock on until the delayed message clears it.
        canClick = false;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        if (view.getId() == R.id.activity_dub_share) {
            finish();
            return;
        }
        // Read here for the QQ and WeChat texts; saveUserRecord and the circle share read the
        // EditText again on their own.
        comment = dubShareText.getText().toString();
        switch (view.getId()) {
            case R.id.dub_share_huiben_circle:
                shareType = SHARE_HUIBEN;
                if (!TextUtils.isEmpty(recordId)) {
                    onRecordUploadSuccess(recordId);
                }
                break;
            case R.id.dub_share_qq:
                shareType = SHARE_QQ;
                // Either the phone or the HD QQ package is enough to allow a QQ share.
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                if (!TextUtils.isEmpty(recordId)) {
                    onRecordUploadSuccess(recordId);
                }
                break;
            case R.id.dub_share_qqkj:
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                shareType = SHARE_QQ_QZON;
                if (!TextUtils.isEmpty(recordId)) {
                    onRecordUploadSuccess(recordId);

                }
                break;
            case R.id.dub_share_wx:
                shareType = SHARE_WX;
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                if (!TextUtils.isEmpty(recordId)) {
                    onRecordUploadSuccess(recordId);

                }
                break;
            case R.id.dub_share_pyq:
                shareType = SHARE_WX_CIRCLE;
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                if (!TextUtils.isEmpty(recordId)) {
                    onRecordUploadSuccess(recordId);
                }
                break;
            case R.id.img_close:
                finish();
                return;
            case R.id.img_fabu_dub:
                shareType = FABU;
                // status only matters to the commit in saveUserRecord, so it must be set before
                // the upload round starts.
                status = 0;
                break;
            case R.id.img_save_dub:
                shareType = SAVE;
                status = -1;
                break;
        }
        // Reached by every case that breaks; does nothing when recordDir has no files.
        uploadHuibenRecord();

    }

    private void shareToWXCircle(final String content, final String ImageUrl) {
        shareWebPage("circle", content, ImageUrl);
    }

    private void shareToWX(final String content, final String ImageUrl) {
        shareWebPage("", content, ImageUrl);
    }

    /**
     * Sends a WeChat web-page card linking to the record page. The title is the app name followed
     * by bookNameStr, which initView already prefixed with "-", so app "A" and book "B" give
     * "A-B". The activity finishes right after sendReq, without waiting for onWXShareResult.
     */
    public void shareWebPage(String sence, String content, String url) {
        regToWx();

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName() + bookNameStr;
        msg.description = content;//描述

        // The thumb path is looked up before the empty check; the cached file is used only when
        // bookImgUrl is set and the file exists, otherwise the app icon is used.
        String thumb = FileUtils.getThumb(bookImgUrl);
        if (!TextUtils.isEmpty(bookImgUrl)) {
            if (new File(thumb).exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(thumb);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
                // createScaledBitmap may return the source bitmap itself when the size already
                // matches, so the source is recycled only when a new bitmap was made.
                if (thumbBmp != bmp) {
                    bmp.recycle();
                }
                // The 300×300 bitmap becomes the card's thumbnail bytes, with 32768 passed as the
                // size argument.
                imageData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
                bmp.recycle();
                imageData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
            }
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 300, true);
            bmp.recycle();
            imageData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
        }

        msg.thumbData = imageData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // An empty scene string selects a chat session; any other string selects the Moments
        // timeline.
        req.scene = sence.isEmpty() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        finish();
    }


    /**
     * Tags the request with the type followed by the current milliseconds; an empty type gives
     * just the digits.
     */
    private String buildTransaction(final String type) {
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    private void shareToQQzone(final String content, final String ImageUrl) {
        // The book icon is set on TencentAuthor before the Qzone share, which receives only the
        // text and link.
        tencentAuthor.setBookIcon(bookIconStr);
        tencentAuthor.onShareApplicationToQzone(content, ImageUrl);
    }


    /**
     * Finishes as soon as the share is handed to TencentAuthor, rather than waiting for
     * onShareSuccess.
     */
    private void shareToQQ(final String content, final String ImageUrl) {
        tencentAuthor.onShareApplicationToQQ(content, bookNameStr, ImageUrl, bookImgUrl);
        finish();
    }

    /**
     * Builds one {pageNo, recordUrl} entry per uploaded URL, finding the page by mapping the URL
     * back to its local path and then to the index from getIndex. For example, URL u1 with path p1
     * and index 3 gives {"pageNo":3,"recordUrl":"u1"}. When a path has no index, the null value
     * makes JSONObject.put leave pageNo out.
     */
    private void saveUserRecord() {
        if (bookRecordPresenter == null) {
            bookRecordPresenter = new BookRecordPresenter(this);
        }
        bookRecordPresenter.setOnSendInfoListner(this);
        JSONArray recordArr = new JSONArray();
        try {
            for (int i = 0; i < recordUrlList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String recUrl = recordUrlList.get(i);
                jsonObject.put("pageNo", indexHashMap.get(indexNetUrl.get(recUrl)));
                jsonObject.put("recordUrl", recUrl);
                recordArr.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rec = recordArr.toString();
        String allRecord = dubShareText.getText().toString();
        // The typed text, or this default, is passed to commit in two argument positions.
        if (TextUtils.isEmpty(allRecord)) {
            allRecord = "这是我的配音，快来给我点赞吧！";
        }
        // The book name goes without the "-" that initView put before it for the share titles.
        bookRecordPresenter.commit(userId, boookId, bookIconStr, bookNameStr.replaceFirst("^-", ""), rec, allRecord, getTime(), status, recordScore, allRecord, this);
    }

    /**
     * Wrapped in runOnUiThread so the dialog is shown on the main thread whichever thread the
     * presenter uses. Both buttons close the dialog and finish the activity, but the positive
     * button first opens the circle screen with a fixed circle id.
     */
    @Override
    public void sendSucess(String url, String msg, JSONObject js) {
        final String content = idForward ? "配音作品已经转发到朋友圈啦" : "你的配音作品已经分享朋友圈啦";

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new EnsureDialog2(NewDubShareActivity.this, R.layout.dialog_update_txt_center, "提示", content, "留在这里", "前往圈子", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            Intent intent = new Intent(NewDubShareActivity.this, HbCircleModuleActivity.class);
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
    public void sendFail(String url, String msg, JSONObject js) {
        // Closes the screen and shows the message passed back with the failure as a toast.
        finish();
        CommonUtils.showShortToast(this, msg);
    }

    /**
     * Called with a record id, either from the click handler using the Intent's id or as an
     * interface callback. It builds the public link, so id "42" gives shareRecordUrl plus
     * "recordId=42", and then acts on shareType.
     */
    @Override
    public void onRecordUploadSuccess(String recordId) {
        String webUrl = shareRecordUrl + "recordId=" + recordId;
        if (bookRecordPresenter == null) {
            bookRecordPresenter = new BookRecordPresenter(this);
        }
        bookRecordPresenter.setOnSendInfoListner(this);
        String content;
        switch (shareType) {
            case SHARE_HUIBEN:
                String allRecord = dubShareText.getText().toString();
                // An own work is posted with the typed text or a default line; a forwarded one
                // goes with an author JSON and the raw typed text.
                if (!idForward) {
                    content = TextUtils.isEmpty(allRecord) ? "这是我的配音，快来给我点赞吧！" : allRecord;
                    bookRecordPresenter.shareToCircle(recordId, WisDomApplication.getInstance().getUserModule().getUserId(), content);
                } else {
                    // Built by string concatenation from the Intent's author id and name; a
                    // missing name becomes an empty string.
                    String author = "{" + "\"authorId\":\"" + userId + "\"," + "\"authorName\":\"" + (TextUtils.isEmpty(userName) ? "" : userName) + "\"}";
                    bookRecordPresenter.shareToCircleRecord(WisDomApplication.getInstance().getUserModule().getUserId(), recordId, author, allRecord);

                }
                break;
            case SHARE_QQ:
                shareToQQ(comment, webUrl);
                break;
            case SHARE_QQ_QZON:
                // Qzone goes through ShareManger, with the fixed prefix plus bookNameStr as the
                // title and the book image as the picture.
                ShareManger.getInstance().shareQQ(this, "zone", "绘本森林" + bookNameStr, comment, webUrl, bookImgUrl, "", 0, "");
                break;
            case SHARE_WX:
                shareToWX(comment, webUrl);
                break;
            case SHARE_WX_CIRCLE:
                shareToWXCircle(comment, webUrl);
                break;
            // Save and publish have nothing left to share once the server save has run, so only a
            // toast and finish remain.
            case SAVE:
                ToastUtils.show(this, "保存成功");
                finish();
                break;
            case FABU:
                ToastUtils.show(this, "发布成功");
                finish();
                break;
        }
    }

    // 0 发布, -1 仅保存
    private int status;

    @Override
    public void onShareSuccess() {
        // AuthorShareCallback success ends the screen after a QQ share.
        ToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onShareError(String message) {
        CommonUtils.showShortToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on so TencentAuthor can finish the QQ share flow; initView always creates
        // it, so the null check only matters for an earlier result.
        if (tencentAuthor != null) {
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onWXLoginSuccess(UserModule user) {

    }

    private String whereFrom;


    /**
     * Fills the screen from the Intent and prepares the share state. Missing apps dim their icons,
     * the "where" extra picks which button row is shown, and the total duration is measured from
     * the files. It also prefixes bookNameStr with "-" for share titles and creates TencentAuthor.
     */
    private void initView() {
        // Icons of missing apps are only dimmed, not disabled; the click handler still rejects
        // those taps with a toast.
        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
            dubShareQq.setAlpha((float) 0.5);
            dubShareQqkj.setAlpha((float) 0.5);
        }

        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            dubShareWx.setAlpha((float) 0.5);
            dubSharePyq.setAlpha((float) 0.5);
        }

        Intent mIntent = getIntent();
        recordDir = mIntent.getStringExtra("recordDir");
        boookId = mIntent.getStringExtra("bookId");
        recordId = mIntent.getStringExtra("recordId");
        idForward = mIntent.getBooleanExtra("idForward", false);
        recordScore = mIntent.getIntExtra("recordScore", 0);
        userId = mIntent.getStringExtra("userId");//作者
        bookIconStr = mIntent.getStringExtra("bookIcon");
        bookNameStr = mIntent.getStringExtra("bookName");
        userName = mIntent.getStringExtra("userName");//分享好友
        bookImgUrl = mIntent.getStringExtra("bookImgUrl");
        recordTime = mIntent.getStringExtra("recordTime");
        whereFrom = mIntent.getStringExtra("where");
        showScore = mIntent.getBooleanExtra("showScore", false);

        // When opened from "dubRecord", the publish/save row replaces the share row.
        if (TextUtils.equals("dubRecord", whereFrom)) {
            reFabuDub.setVisibility(View.VISIBLE);
            linShare.setVisibility(View.GONE);
        } else {
            reFabuDub.setVisibility(View.GONE);
            linShare.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bookNameStr)) {
            bookName.setText("书名 ：《" + bookNameStr + "》");
        }

        // The total duration is measured from the files; when that gives "未知", the Intent's
        // recordTime is shown instead, falling back to "未知". The else branch measures the files a
        // second time.
        if (TextUtils.equals("未知", getRecordAllTime())) {
            dubTime.setText("时长 ：" + (TextUtils.isEmpty(recordTime) ? "未知" : recordTime));
        } else {
            dubTime.setText("时长 ：" + getRecordAllTime());
        }

        if (!TextUtils.isEmpty(bookIconStr)) {
            Glide.with(this).load(bookIconStr).into(bookIcon);
        }

        // The score row shows only when asked for and the score is not negative; a score of 0 is
        // still shown.
        if (!showScore) {
            reGrade.setVisibility(View.GONE);
        } else {
            if (recordScore < 0) {
                reGrade.setVisibility(View.GONE);
            } else {
                reGrade.setVisibility(View.VISIBLE);
                textDubGrade.setText("" + recordScore);
            }
        }

        // This must stay after the book-name label above, which wants the name without the prefix.
        if (TextUtils.isEmpty(bookNameStr)) {
            bookNameStr = "";
        } else {
            bookNameStr = "-" + bookNameStr;
        }

        //设置字体
        Typeface typeFace = WisDomApplication.getInstance().getTypeface();
        text1.setTypeface(typeFace);

        tencentAuthor = new TencentAuthor(this, this);

        // In any build with a different package name, all four third-party share buttons are
        // hidden.
        if (!"com.cyrevel.wisdom.read".equals(com.cyrevel.wisdom.structure.utils.PackageUtils.getPackageName())) {
            dubShareQq.setVisibility(View.GONE);
            dubShareQqkj.setVisibility(View.GONE);
            dubShareWx.setVisibility(View.GONE);
            dubSharePyq.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXEntryActivity.unRegisterListener();
    }

    @Override
    public void onWXShareResult(int errCode) {
        // Other result codes leave the screen open here.
        if (errCode == 0) {//微信分享成功
            finish();
        }
    }

    /**
     * Opens each file in recordDir with a MediaPlayer, prepares it synchronously and adds its
     * duration in milliseconds. A file that fails to open is logged and skipped. Returns the same
     * HH:mm:ss form as getTime, or "未知" when the directory is unset, missing or cannot be listed;
     * an empty directory gives "00:00:00". It also sets recordCount.
     */
    private String getRecordAllTime() {
        if (TextUtils.isEmpty(recordDir)) {
            return "未知";
        }
        File file = new File(recordDir);
        if (!file.exists()) {
            return "未知";
        }
        File[] files = file.listFiles();
        if (files == null) {
            return "未知";
        }
        recordCount = files.length;
        String[] strings = file.list();
        // 每次重新累计，避免多次调用时时长叠加
        recordAllTime = 0;
        for (int i = 0; i < recordCount; i++) {
            String path = recordDir + File.separator + strings[i];
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(path);
                mp.prepare();
                long duration = mp.getDuration();
                recordAllTime += duration;
                Log.i("uploadHuibenRecord", "uploadHuibenRecord: " + recordAllTime);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally frees each player even when setDataSource or prepare
                // throws.
                mp.release();
            }
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(recordAllTime);
    }

    @BindView(R.id.dub_rank_help)
    RelativeLayout dubRankHelp;
    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.dub_time)
    TextView dubTime;
    @BindView(R.id.img_save_dub)
    ImageView imgSaveDub;
    @BindView(R.id.img_fabu_dub)
    ImageView imgFabuDub;
    @BindView(R.id.re_fabu_dub)
    RelativeLayout reFabuDub;
    @BindView(R.id.img_close)
    ImageView imgClose;
}
