/*
 * Runs the share screen for a multi-page picture-book dubbing. initView reads the book, score and
 * recording folder from the Intent. A tap stores shareType and the comment, then uploads every
 * file in recordDir through QiNiuManger. onUploadSuccess collects each URL, and only after all
 * recordCount uploads return does saveUserRecord submit the pages to BookRecordPresenter. The
 * record id that comes back in onRecordUploadSuccess is added to shareUrl and sent to QQ, Qzone, a
 * WeChat chat or timeline, or the in-app circle, as shareType selects. canClick and handler keep
 * accepted taps at least 500 ms apart.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//绘本合集的分享页面
public class NewHuiBenShareActivity extends BaseActivity implements AuthorShareCallback, BookRecordPresenter.OnSendInfoListner, BookRecordPresenter.OnUploadRecordListener, WXEntryActivity.OnWXSendBackListener, QiNiuManger.UploadListener {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Share targets that onViewClicked stores in shareType and onRecordUploadSuccess reads back
     * once the record has an id.
     */
    private static final int SHARE_HUIBEN = 0;
    private static final int SHARE_QQ = 1;
    private static final int SHARE_QQ_QZON = 2;
    private static final int SHARE_WX = 3;
    private static final int SHARE_WX_CIRCLE = 4;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.book_icon)
    ImageView bookIcon;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.dub_time)
    TextView dubTime;
    @BindView(R.id.text_dub_grade)
    TextView textDubGrade;
    @BindView(R.id.re_grade)
    RelativeLayout reGrade;
    @BindView(R.id.dub_share_text)
    EditText dubShareText;
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.dub_share_huiben_circle)
    ImageView dubShareHuibenCircle;
    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.dub_rank_help)
    RelativeLayout dubRankHelp;
    private TencentAuthor tencentAuthor;
    /**
     * Base share link ending in "?"; onRecordUploadSuccess appends the bookId and recordId query
     * parameters to it.
     */
    private String shareUrl = "https://m.share-host.example/reader/huibenshare/reader.html?";
    private String bookImgUrl;
    private MaterialDialog dialog;
    private IWXAPI api;
    private String recordDir;
    /**
     * Remote URLs of the uploaded audio files, filled by onUploadSuccess; its size reaching
     * recordCount marks the end of the upload batch.
     */
    private List<String> recordUrlList = new ArrayList<>();
    /**
     * Number of files found in recordDir for the current batch.
     */
    private int recordCount;
    private String bookIconStr;
    /**
     * After initView this holds the book name with a leading "-", or "" when none was passed, so
     * it can be appended directly to share titles.
     */
    private String bookNameStr;
    String comment;
    private int shareType;
    private int recordScore;
    private String boookId;
    /**
     * Cleared on each accepted tap and set again by handler 500 ms later; taps while it is false
     * are ignored.
     */
    private boolean canClick = true;
    private byte[] imageData;
    /**
     * Maps each local file path to its page number from getIndex; saveUserRecord reads it to fill
     * pageNo.
     */
    private HashMap<String, Integer> indexHashMap = new HashMap<>();
    /**
     * Maps each uploaded URL to the key reported with it by onUploadSuccess; saveUserRecord uses
     * that key to look up indexHashMap.
     */
    private HashMap<String, String> indexNetUrl = new HashMap<>();
    private String userId;
    private boolean showScore;

    /**
     * Creates and registers the WeChat API handle; shareWebPage calls this before every send, so
     * api is set only once a WeChat share has started.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreen();
        setContentView(R.layout.activity_dub_share_new);
        // Binding must come before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initView();
        // Registers for WeChat send results delivered to onWXShareResult; onDestroy removes the
        // registration.
        WXEntryActivity.registerListener(this);
    }

    @OnClick({R.id.dub_share_qq, R.id.dub_share_qqkj, R.id.dub_share_huiben_circle, R.id.dub_share_wx, R.id.dub_share_pyq, R.id.img_close})
    public void onViewClicked(View view) {
        if (!canClick) {
            return;
        }
        canClick = false;
        // Dropping the pending message first makes the 500 ms window always count from the latest
        // accepted tap.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
        if (view.getId() == R.id.activity_dub_share) {
            finish();
            return;
        }
        // The comment is read at tap time and kept in the field for onRecordUploadSuccess, which
        // runs only after the uploads and the server commit finish.
        comment = dubShareText.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            // Empty input falls back to a default line; saveUserRecord repeats the same fallback
            // for the record description.
            comment = "这是我的配音，快来给我点赞吧！";
        }
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                return;
            case R.id.dub_share_qq:
                shareType = SHARE_QQ;
                // QQ targets need either the phone or the HD QQ package; without both the tap
                // stops here with a toast and nothing is uploaded.
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                break;
            case R.id.dub_share_qqkj:
                if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                shareType = SHARE_QQ_QZON;
                break;
            // The in-app circle needs no installed app, so it goes straight to the upload.
            case R.id.dub_share_huiben_circle:
                shareType = SHARE_HUIBEN;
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
            default:
                break;
        }
        // Every path that did not return above starts the upload; the share itself waits until the
        // record is saved.
        uploadHuibenRecord();
    }

    /**
     * 绘本的音频有多个,逐个上传到七牛
     */
    private void uploadHuibenRecord() {
        // A missing path, absent folder or empty folder ends here silently, with no dialog and no
        // upload, so no share follows.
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
        // The batch size is fixed here and both collections are reset, so results from an earlier
        // attempt cannot count toward this one.
        recordCount = files.length;
        recordUrlList.clear();
        indexNetUrl.clear();
        String[] fileNames = file.list();
        dialog = new MaterialDialog.Builder(this)
                .title("上传文件")
                .content("配音上传中，请稍后...")
                .titleColor(Color.parseColor("#000000"))
                .contentColor(Color.parseColor("#000000"))
                .progress(true, 0).progressIndeterminateStyle(true).show();
        // The non-cancelable dialog stays up until the last success in onUploadSuccess or an error
        // in onUploadError dismisses it.
        dialog.setCancelable(false);
        // Page numbers are recorded by local path, not by list position, because recordUrlList is
        // filled in the order the upload callbacks arrive.
        for (int i = 0; i < recordCount; i++) {
            String itemPath = recordDir + File.separator + fileNames[i];
            QiNiuManger.getInstance().uploadFile(recordDir + File.separator + fileNames[i], this);
            indexHashMap.put(itemPath, getIndex(itemPath));
        }
    }


    /**
     * Landscape is the default when the isLandscape extra is absent.
     */
    private void initScreen() {
        if (getIntent().getBooleanExtra("isLandscape", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Derives a 1-based page number from the file name: drop the folder and the last four
     * characters, skip the first six, parse the rest and add one. For example record3.mp3 gives
     * record3, then 3, then page 4. A name that does not fit this shape is logged and yields 0.
     */
    private Integer getIndex(String path) {
        int pageIndex = 0;
        try {
            String[] split = path.split("/");
            String fileName = split[split.length - 1];
            String order = fileName.substring(0, fileName.length() - 4);
            String s = order.substring(6, order.length());
            pageIndex = Integer.parseInt(s) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageIndex;
    }

    //分享到朋友圈PYQ
    private void shareToWXCircle(String comment, String shareUrl) {
        shareWebPage("circle", comment, shareUrl);
    }

    //分享到好友WX
    private void shareToWX(String comment, String shareUrl) {
        shareWebPage("", comment, shareUrl);
    }

    /**
     * Builds a WeChat webpage message with the book title, the comment and a 300x300 thumbnail,
     * sends it, and closes this screen without waiting for a result.
     */
    public void shareWebPage(String type, String comment, String shareUrl) {
        regToWx();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // The title is the app name followed by bookNameStr, so a book called Moon adds "-Moon".
        msg.title = com.cyrevel.wisdom.structure.utils.PackageUtils.getAppName() + bookNameStr;
        msg.description = comment;
        // The cached thumbnail of bookImgUrl is used when it exists on disk; otherwise the app
        // icon is scaled instead.
        String cacheImgPath = FileUtils.getThumb(bookImgUrl);
        if (!TextUtils.isEmpty(bookImgUrl) && new File(cacheImgPath).exists()) {
            //网络图片
            Bitmap bitmap = BitmapFactory.decodeFile(cacheImgPath);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            // createScaledBitmap can return the same object when no scaling is needed, so the
            // source is recycled only when it differs.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            // The scaled bitmap becomes the thumbnail bytes, with 32768 passed as the size
            // argument to WXUtil.bitmap2Bytes.
            imageData = WXUtil.bitmap2Bytes(scaledBitmap, 32768);
        } else {
            //本地图片
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            bitmap.recycle();
            imageData = WXUtil.bitmap2Bytes(scaledBitmap, 32768);//分享使用的是缩略图的byte数组
        }
        msg.thumbData = imageData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Any non-empty type, such as "circle", posts to the WeChat timeline; the empty string
        // sends to a chat.
        req.scene = !type.isEmpty() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        finish();
    }

    private String buildTransaction(final String type) {
        // Produces a time-based id, such as "webpage" followed by the current milliseconds; an
        // empty type yields just the milliseconds.
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //QQ空间
    private void shareToQQzone(String comment, String shareUrl) {
        tencentAuthor.setBookIcon(bookIconStr);//图片地址，分享使用
        tencentAuthor.onShareApplicationToQzone(comment, shareUrl);
    }

    //分享到QQ好友
    private void shareToQQ(String comment, String shareUrl) {
        // Closes the screen right after handing the share to TencentAuthor.
        tencentAuthor.onShareApplicationToQQ(comment, bookNameStr, shareUrl, bookImgUrl);
        finish();
    }

    @Override
    public void onUploadSuccess(String key, String key1, String recordUrl) {
        recordUrlList.add(recordUrl);
        indexNetUrl.put(recordUrl, key);
        if (recordUrlList.size() == recordCount) {
            dialog.dismiss();
            saveUserRecord();
        }
    }

    BookRecordPresenter bookRecordPresenter = null;

    //所有音频上传完成后，把各页的url提交给后端
    private void saveUserRecord() {
        if (bookRecordPresenter == null) {
            bookRecordPresenter = new BookRecordPresenter(this);
        }
        bookRecordPresenter.setOnSendInfoListner(this);
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < recordUrlList.size(); i++) {
                String record = recordUrlList.get(i);
                JSONObject jsonObject = new JSONObject();
                // The page number is found in two steps: URL to upload key through indexNetUrl,
                // then key to page through indexHashMap.
                jsonObject.put("pageNo", indexHashMap.get(indexNetUrl.get(record)));
                jsonObject.put("recordUrl", record);
                jsonArray.put(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String records = jsonArray.toString();
        String bookDesc;
        String inputText = dubShareText.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            bookDesc = "这是我的配音，快来给我点赞吧！";
        } else {
            bookDesc = inputText;
        }
        // recordScore is already 0 here when the score is not shown. The book name goes without
        // the "-" that initView put before it for the share titles.
        bookRecordPresenter.commit(userId, boookId, bookIconStr, bookNameStr.replaceFirst("^-", "")/*书名*/, records, "", "",0, recordScore, bookDesc, this);
    }

    @Override
    public void sendSucess(String code, String msg, final JSONObject module) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new EnsureDialog2(NewHuiBenShareActivity.this, R.layout.dialog_update_txt_center, "提示", "你的配音作品已经分享朋友圈啦", "留在这里", "前往圈子", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button opens HbCircleModuleActivity, and both
                        // choices finish this screen.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //都是这个圈子id
                            Intent intent = new Intent(NewHuiBenShareActivity.this, HbCircleModuleActivity.class);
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
    public void sendFail(String code, String msg, JSONObject module) {
        // The toast still uses this activity as context after finish has been requested.
        finish();
        CommonUtils.showShortToast(this, msg);

    }

    @Override
    public void onRecordUploadSuccess(String id) {
        String shareAndUrl = shareUrl + "bookId=" + boookId + "&recordId=" + id;
        switch (shareType) {
            case SHARE_HUIBEN:
                bookRecordPresenter.shareToCircle(id, userId, null);
                break;
            case SHARE_QQ:
                shareToQQ(comment, shareAndUrl);
                break;
            case SHARE_QQ_QZON:
                // Qzone is shared through ShareManger, titled "绘本森林" plus bookNameStr and using
                // the cover URL.
                ShareManger.getInstance().shareQQ(this, "zone", "绘本森林" + bookNameStr, comment, shareAndUrl, bookImgUrl, "", 0, "");

                break;
            case SHARE_WX:
                shareToWX(comment, shareAndUrl);
                break;
            case SHARE_WX_CIRCLE:
                shareToWXCircle(comment, shareAndUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadStart(String key) {

    }

    @Override
    public void onUploading(double percent) {

    }

    @Override
    public void onUploadError(String key, String error) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CommonUtils.showShortToast(this, "上传失败:" + error);
        dialog.dismiss();
    }

    @Override
    public void onWXShareResult(int type) {
        if (type == 0) {
            finish();
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and canClick is
     * written only from the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            canClick = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        WXEntryActivity.unRegisterListener();
    }

    @Override
    public void onShareSuccess() {
        ToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onShareError(String msg) {
        CommonUtils.showShortToast(this, msg);
    }

    @Override
    public void onWXLoginSuccess(UserModule userModule) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencentAuthor != null) {
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initView() {
        // A missing app only dims its buttons. They stay clickable, and onViewClicked shows the
        // install toast.
        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") && !PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }
        if (!PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }
        Intent intent = getIntent();
        recordDir = intent.getStringExtra("recordDir");//录音文件
        boookId = intent.getStringExtra("bookId");
        recordScore = intent.getIntExtra("recordScore", 0);
        userId = intent.getStringExtra("userId");
        bookIconStr = intent.getStringExtra("bookIcon");
        bookNameStr = intent.getStringExtra("bookName");
        bookImgUrl = intent.getStringExtra("bookImgUrl");
        showScore = intent.getBooleanExtra("showScore", false);
        if (!TextUtils.isEmpty(bookNameStr)) {
            bookName.setText(bookNameStr);
        }
        if (!TextUtils.isEmpty(bookIconStr)) {
            Glide.with(this).load(bookIconStr).into(bookIcon);
        }
        // When showScore is false the score is forced to 0, which hides the grade row and is also
        // what saveUserRecord submits. For example, a recordScore of 85 shows "85" when showScore
        // is true and shows nothing when it is false.
        if (!showScore) {
            recordScore = 0;
        }
        if (recordScore <= 0) {
            reGrade.setVisibility(View.GONE);
        } else {
            reGrade.setVisibility(View.VISIBLE);
            textDubGrade.setText(recordScore + "");
        }
        // The book name is displayed before this prefix is added, so only the share titles carry
        // the "-".
        if (TextUtils.isEmpty(bookNameStr)) {
            bookNameStr = "";
        } else {
            bookNameStr = "-" + bookNameStr;
        }
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        text1.setTypeface(typeface);
        // Created here so QQ sharing and onActivityResult have a handler once the view is set up.
        tencentAuthor = new TencentAuthor(this, this);
        // Outside the package com.cyrevel.wisdom.read, only the in-app circle button remains.
        if (!"com.cyrevel.wisdom.read".equals(com.cyrevel.wisdom.structure.utils.PackageUtils.getPackageName())) {
            dubShareQq.setVisibility(View.GONE);
            dubShareQqkj.setVisibility(View.GONE);
            dubShareWx.setVisibility(View.GONE);
            dubSharePyq.setVisibility(View.GONE);
        }
    }
}
