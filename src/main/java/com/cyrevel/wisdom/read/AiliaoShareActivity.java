/*
 * Lets the user share a picture book, a dubbing recording, an original work, the app itself or a
 * given URL to WeChat chat or Moments, QQ, QQ Zone, or to an in-app circle through a server
 * request. onCreate reads a ShareBean from the intent; its type picks the layout, the share URL
 * and which book fields are filled. It then binds views, sets up the buttons, registers for WeChat
 * share results and gets the Retrofit service. Each click builds the message text from the edit
 * box or a default and hands it to one share path. Successful callbacks close the screen, directly
 * or after a dialog, while failures leave it open.
 */
package com.cyrevel.wisdom.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.author.AuthorShareCallback;
import com.cyrevel.wisdom.author.TencentAuthor;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.presenter.ReadingSharePresenter;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.read.wxapi.WXUtil;
import com.cyrevel.wisdom.structure.circle.bean.UploadFileBean;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiliaoShareActivity extends BaseActivity implements AuthorShareCallback, ReadingSharePresenter.OnsSaveSendInfoLisnter, WXEntryActivity.OnWXSendBackListener {
    private static final String TAG = "ailishareActicity";
    @BindView(R.id.dub_share_text)
    EditText dubShareText;
    @BindView(R.id.dub_shareto_text)
    TextView dubSharetoText;
    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.activity_dub_share)
    PercentFrameLayout activityDubShare;

    /**
     * Not bound by ButterKnife but looked up in initView, where a null check allows a layout that
     * lacks this view.
     */
    ImageView dubShareAiLiao;
    private String bookId;
    private String bookName = "";
    private String bookIcon = "";
    private String fileUrl = "";
    private String fileType = "";
    private String shareText = "";
    private String recordId;

    /**
     * For book and voice types, shareUrl is this prefix followed by the bean's share-book URL, so
     * that value lands after the '?' as the query.
     */
    private String baseUrl = "https://share.example/reader/reader.html?";
    private String shareUrl;
    /**
     * Drives every branch in this class: 0 shares the app, 5 shares the bean's own URL, 3 is an
     * original work, 4 is a dubbing recording, and any other value is treated as a picture book.
     */
    private int type;
    private TencentAuthor tencentAuthor;
    private ReadingSharePresenter readingSharePresenter;
    private RetrofitService retrofit;


    //微信分享
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Recreated by regToWx on every WeChat share rather than kept from onCreate.
     */
    private IWXAPI api;
    /**
     * Written by the background thread started in requestImgData.
     */
    private byte[] imageData;

    //向微信注册
    private boolean regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // 将应用的appId注册到微信
        return api.registerApp(APP_ID);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run first because it calls setContentView; ButterKnife.bind can only find
        // views once a layout is set, and initView then uses those bound fields.
        getData();
        ButterKnife.bind(this);
        initView();
        // Paired with unRegisterListener in onDestroy so WeChat share results reach
        // onWXShareResult only while this screen exists.
        WXEntryActivity.registerListener(this);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();

    }

    private void getData() {
        // The intent must carry a Serializable ShareBean under "shareBean"; without it getType
        // throws a NullPointerException.
        ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra("shareBean");
        type = shareBean.getType();
        if (type == 0) {
            //应用分享
            setContentView(R.layout.activity_dub_share_app);
            shareUrl = "https://share.example/index.html";
        } else if (type == 5) {
            // Type 5 reuses the app layout but shares the bean's URL; for types 0 and 5 the book
            // name and icon stay empty, and bookId and recordId stay null.
            setContentView(R.layout.activity_dub_share_app);
            shareUrl = shareBean.getUrl();
        } else {
            //绘本，语音
            setContentView(R.layout.activity_dub_share);
            shareUrl = baseUrl + shareBean.getShareBookUrl();
            bookId = shareBean.getBookId();
            bookName = shareBean.getBookName();
            bookIcon = shareBean.getBookIcon();
            fileUrl = shareBean.getFileUrl();
            fileType = shareBean.getFileType();
            recordId = shareBean.getRecordId();
            shareText = shareBean.getShareText();
            // The thumbnail download starts only for book-like types, since only they set fileUrl.
            requestImgData();
        }

    }

    private void requestImgData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs off the main thread. If fileUrl is empty or the download yields null, the
                // app icon is scaled to 300x300 and converted to bytes instead.
                if (!TextUtils.isEmpty(fileUrl)) {
                    imageData = WXUtil.getHtmlByteArray(fileUrl);
                }
                if (imageData == null) {
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), PackageUtils.getAppIcon());
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 300, 300, true);
                    // The full-size icon is released once the scaled copy exists.
                    thumb.recycle();
                    imageData = WXUtil.bmpToByteArray(thumbBmp, true);
                }
            }
        }.start();

    }

    private void initView() {
        // Buttons are only dimmed to half opacity, not disabled; onViewClick repeats the same
        // check and shows a toast. Either QQ package counts as installed.
        if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") &&
                !com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }
        if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }
        dubShareText.setText(shareText);
        dubShareAiLiao = (ImageView) findViewById(R.id.dub_share_peiyin);
        if (null != dubShareAiLiao) {
            // The circle button icon follows the share type: 4 and 3 each have their own image,
            // and every other type shares one.
            if (type == 4) {
                dubShareAiLiao.setImageResource(R.drawable.dub_share_peiyin);
            } else if (type == 3) {
                dubShareAiLiao.setImageResource(R.drawable.icon_share_yuanchuang);
            } else
                dubShareAiLiao.setImageResource(R.drawable.ailiao_share);

            dubShareAiLiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToAiLiaoCircle();
                }
            });
        }

        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        dubSharetoText.setTypeface(typeface);
        //qq分享
        tencentAuthor = new TencentAuthor(this, this);
        // For any package other than com.cyrevel.wisdom.read, all WeChat and QQ buttons are
        // hidden and only the circle entry remains.
        if (!"com.cyrevel.wisdom.read".equals(PackageUtils.getPackageName())) {
            dubShareQq.setVisibility(View.GONE);
            dubShareQqkj.setVisibility(View.GONE);
            dubShareWx.setVisibility(View.GONE);
            dubSharePyq.setVisibility(View.GONE);
        }
    }

    /**
     * The root layout is listed too, so a tap outside the buttons closes the screen.
     */
    @OnClick({R.id.activity_dub_share,
            R.id.dub_share_qqkj,
            R.id.dub_share_qq,
            R.id.dub_share_pyq,
            R.id.dub_share_wx})
    public void onClick(View view) {
        onViewClick(view);
    }

    @Override
    protected void onViewClick(View v) {

        int type = this.type;
        if (v.getId() == R.id.activity_dub_share) {
            finish();
            return;
        }

        String text;
        // The default text is used when the box is empty, and the same text goes to all four
        // targets.
        if (TextUtils.isEmpty(dubShareText.getText().toString())) {
            text = "我正在" + PackageUtils.getAppName() + "读绘本哦，你也来看看吧！在线有声绘本，陪伴您每一天阅读好时光！";
        } else {
            text = dubShareText.getText().toString();
        }
        switch (v.getId()) {
            case R.id.dub_share_wx:
                //微信
                if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                } else {
                    // WeChat paths get only the book icon, because shareWebPage reads shareUrl
                    // from the field; the QQ paths are passed the URL explicitly.
                    this.shareToWX(text, bookIcon);
                }

                break;
            case R.id.dub_share_pyq:
                if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mm")) {
                    ToastUtils.show("还没有安装微信呢");
                } else {
                    this.shareToWXCircle(text, bookIcon);

                }
                break;
            case R.id.dub_share_qq:
                if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") &&
                        !com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                } else {
                    this.shareToQQ(text, shareUrl, bookIcon);
                }

                break;
            case R.id.dub_share_qqkj:
                if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.mobileqq") &&
                        !com.lornevik.utils.PackageUtils.isApplicationAvilible(this, "com.tencent.minihd.qq")) {
                    ToastUtils.show("还没有安装QQ呢");
                } else {
                    this.shareToQQzone(text, shareUrl, bookIcon);
                }

                break;

        }


    }

    private void shareToAiLiaoCircle() {


        // Sent with every circle post below as the posting user.
        String userId = UserModelManger.getInstance().getUserId();

        String content;
        content = dubShareText.getText().toString();

        // Created lazily on the first circle share, with this activity as its listener.
        if (readingSharePresenter == null) {
            readingSharePresenter = new ReadingSharePresenter(this);
        }

        // Each type posts to its own fixed circle id with different arguments, and each falls back
        // to its own default text when the box is empty.
        if (type == 3) {
            //原创
            content = TextUtils.isEmpty(content) ? "我分享了一个作品！" : content;
            List<UploadFileBean> uploadFileList = new ArrayList<>();
            // A single entry holding fileType and fileUrl is serialized to JSON and sent in the
            // picture argument, so the server receives a one-element array.
            uploadFileList.add(new UploadFileBean(fileType, fileUrl));
            String pictureCache = GsonUtils.objectToJson(uploadFileList);

            retrofit.sendToCircle(userId, "32322", "", "", pictureCache, content)
                    .enqueue(getCallback());

        } else if (type == 4) {
            //配音
            content = TextUtils.isEmpty(content) ? "我分享了一个配音！" : content;
            // Dubbing posts carry the "record" kind, the recordId and the audio file URL.
            retrofit.sendToCircle(userId, "32320", "record", recordId, fileUrl, content)
                    .enqueue(getCallback());
        } else {
            //绘本
            content = TextUtils.isEmpty(content) ? "我分享了一本有趣的绘本!" : content;
            // Picture books post the "book" kind and bookId with no file.
            retrofit.sendToCircle(userId, "32324", "book", bookId, "", content)
                    .enqueue(getCallback());

        }

    }

    private retrofit2.Callback<BaseResponse> getCallback() {
        return new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {


                // Types 3, 4 and 1 show a dialog offering to open the circle; every other type
                // closes at once.
                if (type == 3 || type == 4 || type == 1) {
                    new EnsureDialog2(AiliaoShareActivity.this, R.layout.dialog_update_txt_center, "提示", "你的作品已经分享到朋友圈啦",
                            "留在这里",
                            "前往圈子", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Both buttons dismiss the dialog and close the screen; only the
                            // positive button opens the circle first.
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(AiliaoShareActivity.this, HbCircleModuleActivity.class);
                                // The id matches the one used in sendToCircle for the same type:
                                // type 4 gives "32320", and type 1 falls to "32324", the
                                // picture-book circle.
                                intent.putExtra("circleId", type == 3 ? "32322" :
                                        (type == 4 ? "32320" : "32324"));
                                startActivity(intent);
                            }
                            finish();
                        }
                    }).show();
                } else {
                    finish();

                }
                // Shown in both branches, after finish has been requested.
                ToastUtils.show("分享成功");
            }

            @Override
            public void onFailed(int code, String message) {

            }
        };
    }

    private void shareToWXCircle(String text, String bookPicture) {
        // Any non-empty way selects Moments in shareWebPage; shareToWX passes an empty string for
        // a chat.
        shareWebPage("circle", text, bookPicture);

    }


    private void shareToWX(final String text, final String bookPicture) {
        shareWebPage("", text, bookPicture);
    }


    /**
     * @param way         圈 or 朋友
     * @param description
     * @param bookPicture
     */
    public void shareWebPage(String way, String description, String bookPicture) {

        regToWx();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // For types 0 and 5, bookName is empty, so the title is just the app name.
        msg.title = PackageUtils.getAppName() + bookName;
        msg.description = description;
        // Callers pass bookIcon as bookPicture, so the emptiness check and this cached thumbnail
        // path refer to the same icon; if the file is missing, the app icon is used.
        String imagetPath = FileUtils.getThumb(bookIcon);
        if (!TextUtils.isEmpty(bookPicture) && new File(imagetPath).exists()) {
            Bitmap thumb = BitmapFactory.decodeFile(imagetPath);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 300, 300, true);
            // createScaledBitmap can return the source bitmap itself when it already has the
            // target size, and recycling it then would destroy thumbBmp.
            if (thumbBmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
        } else {
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), PackageUtils.getAppIcon());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 300, 300, true);
            thumb.recycle();

            msg.thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // An empty way sends to a chat session; any other value posts to the timeline.
        req.scene = way.isEmpty() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds so each request gets its own id: "webpage"
        // becomes "webpage" followed by the millisecond count, and an empty type gives the count
        // alone.
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQQzone(String text, String url, String picPath) {

        // Falls back to a fixed name if the app_name resource is empty; the book name is then
        // appended as in the WeChat title.
        String title = this.getResources().getString(R.string.app_name);
        if (TextUtils.isEmpty(title)) {
            title = "绘本森林";
        }
        ShareManger.getInstance().shareQQ(this, "zone", title + bookName,
                text, url, picPath, "", 0, "");
    }


    private void shareToQQ(String text, String shareUrl, String bookIcon) {
        // Results come back through this activity's AuthorShareCallback methods and
        // onActivityResult.
        tencentAuthor.onShareApplicationToQQ(text, bookName, shareUrl, bookIcon);
    }

    @Override
    public void onSuccess(String result) {
        // Success closes the screen; onFailed only shows the message and keeps the screen open for
        // another try.
        ToastUtils.show("分享成功");
        finish();
    }

    @Override
    public void onFailed(String message) {
        CommonUtils.showShortToast(this, message);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencentAuthor != null) {

            // Forwarded so TencentAuthor can turn the returned result into its share callbacks.
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onShareSuccess() {
        finish();
    }

    @Override
    public void onShareError(String result) {

    }

    @Override
    public void onWXLoginSuccess(UserModule userModule) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXEntryActivity.unRegisterListener();
    }

    @Override
    public void onWXShareResult(int errCode) {
        // Only code 0 closes the screen; a cancelled or failed WeChat share leaves the user here
        // to retry.
        if (errCode == 0) {
            finish();
        }
    }
}
