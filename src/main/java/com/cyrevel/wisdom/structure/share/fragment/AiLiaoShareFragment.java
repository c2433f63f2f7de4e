/*
 * Lets the user share a picture book, recorded dub, original work, app link or web URL to QQ, QQ
 * Zone, WeChat chat, WeChat Moments or an in-app circle. newInstance reads a ShareBean from the
 * intent and picks the layout from its type and orientation flag. onViewCreated then unpacks the
 * bean into fields, binds views, greys out or hides buttons, and registers for WeChat send
 * results. Each button builds a title and text with fallbacks and calls one share path. Every path
 * ends by finishing the host activity on success, either directly or through the QQ/WeChat
 * callbacks.
 */
package com.cyrevel.wisdom.structure.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.cyrevel.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.author.AuthorShareCallback;
import com.cyrevel.wisdom.author.TencentAuthor;
import com.cyrevel.wisdom.bean.PeiyinDetailBeanCopy;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.HbCircleModuleActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.wxapi.WXEntryActivity;
import com.cyrevel.wisdom.read.wxapi.WXUtil;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.circle.bean.UploadFileBean;
import com.cyrevel.wisdom.structure.dialog.EnsureDialog2;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.manger.ShareManger;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.share.presenter.ReadingSharePresenter;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;
import com.cyrevel.wisdom.structure.utils.zuopin.ShareTool;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/**
 * Implements four callback interfaces, so the QQ helper, ShareManger, the WeChat entry activity
 * and the circle presenter can each report back into this one fragment.
 */
public class AiLiaoShareFragment extends BaseFragment implements WXEntryActivity.OnWXSendBackListener,
        AuthorShareCallback, ReadingSharePresenter.OnsSaveSendInfoLisnter, ShareTool.ShareListener {
    /**
     * Registered with WeChat on every regToWx call, which also replaces api with a new instance
     * before each WeChat send.
     */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private IWXAPI api;

    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;

    /**
     * Not bound by ButterKnife because only some layouts contain it; initView2 looks it up and
     * skips it when absent.
     */
    ImageView dubShareAiLiao;
    @BindView(R.id.dub_share_text)
    EditText dubShareText;
    @BindView(R.id.activity_dub_share)
    PercentFrameLayout activityDubShare;

    /**
     * Read from the arguments in getData; several methods dereference it without a null check, so
     * the fragment must be created through newInstance.
     */
    private ShareBean shareBean;
    private RetrofitService retrofit;
    private TencentAuthor tencentAuthor;
    private static final String TAG = "ailishareActicity";
    private String shareUrl;
    //分享地址
    private String baseUrl = "https://m.share-host.example/huiyuedu2/huibenshare/";
    private String bookId;//书的ID
    /**
     * Drives the layout choice, which fields getData fills, the circle icon, which endpoint
     * shareToAiLiaoCircle uses, and the dialog shown after a circle post.
     */
    private int type;//分享类型,由前一个activity传入
    private String bookName = "";
    private String bookIcon = "";
    /**
     * Used two ways: requestImgData downloads it as a URL, while shareWebPage treats it as a local
     * file path for the thumbnail.
     */
    private String fileUrl = "";
    private String fileType = "";
    private String shareText = "";
    private String recordId;//配音Id
    /**
     * Written from a background thread in requestImgData.
     */
    private byte[] imageData;
    /**
     * Night overlay views are looked up only for the dub-share type; for every other type they
     * stay null.
     */
    private PercentLinearLayout linNight;
    private ImageView dubSharePyqNight;
    private ImageView dubShareQqNight;
    private ImageView dubShareQqkjNight;
    private ImageView dubShareWxNight;

    /**
     * 注册到微信
     */
    private boolean regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, false);
        //将应用的appId注册到微信
        return api.registerApp(APP_ID);
    }

    /**
     * Chooses the layout here, before the fragment exists, because the layout depends on the
     * bean's type and isAcross flag; a missing "shareBean" extra causes a NullPointerException at
     * getType.
     */
    public static AiLiaoShareFragment newInstance(Intent intent) {
        AiLiaoShareFragment fragment = new AiLiaoShareFragment();
        Bundle bundle = new Bundle();
        ShareBean shareBean = (ShareBean) intent.getSerializableExtra("shareBean");
        bundle.putSerializable("shareBean", shareBean);
        // 动态修改布局的layoutId
        fragment.initLayoutId(getResLayout(shareBean.getType(), shareBean.isAcross()));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getData runs first so the fields it fills, such as type and shareText, are ready when
        // initView2 reads them after binding.
        getData(view);
        ButterKnife.bind(this, view);
        initView2();
        // Registered so WeChat send results reach onWXShareResult; onDestroy removes the
        // registration.
        WXEntryActivity.registerListener(this);
        retrofit = RetrofitRequest.getInstance().getTestRetrofit();
    }

    private void getData(View v) {
        //获取个人分享参数
        shareBean = (ShareBean) getArguments().getSerializable("shareBean");
        type = shareBean.getType();
        if (type == ShareBean.TYPE_SHARE_APP) {//分享APP
            shareUrl = shareBean.getAppUrl();
        } else if (type == ShareBean.TYPE_SHARE_URL) {
            shareUrl = shareBean.getUrl();//分享链接
            bookIcon = shareBean.getBookIcon();//分享图片
            fileUrl = shareBean.getFileUrl();
        } else {
            // Book, dub and work types all build the link by appending the bean's relative path to
            // baseUrl, e.g. path "123" gives baseUrl followed by "123".
            shareUrl = baseUrl + shareBean.getShareBookUrl();//分享链接
            bookId = shareBean.getBookId();//绘本
            bookName = shareBean.getBookName();//绘本名称
            bookIcon = shareBean.getBookIcon();//分享图片
            fileUrl = shareBean.getFileUrl();//作品文件
            fileType = shareBean.getFileType();//作品类型
            recordId = shareBean.getRecordId();
            shareText = shareBean.getShareText();
            // Only these types start the background thumbnail fetch; app and URL shares leave
            // imageData null.
            requestImgData();
            // For a dub share, a night overlay is shown over the four third-party buttons; its
            // buttons only show a hint toast, so the first step has to be the circle share.
            if (type == ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN) {
                dubShareQqNight = v.findViewById(R.id.dub_share_qq_night);
                dubShareQqkjNight = v.findViewById(R.id.dub_share_qqkj_night);
                dubShareWxNight = v.findViewById(R.id.dub_share_wx_night);
                dubSharePyqNight = v.findViewById(R.id.dub_share_pyq_night);
                linNight = v.findViewById(R.id.click_night);
                linNight.setVisibility(View.VISIBLE);

                dubShareQqNight.setOnClickListener(onClickListener);
                dubShareQqkjNight.setOnClickListener(onClickListener);
                dubShareWxNight.setOnClickListener(onClickListener);
                dubSharePyqNight.setOnClickListener(onClickListener);
            }
        }
    }

    //开启线程请求Icon图片数据
    private void requestImgData() {
        // Resources are captured on the UI thread before the worker starts, so the thread does not
        // call getResources itself.
        final Resources res = getResources();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An empty fileUrl skips the download and falls straight to the app icon.
                if (!TextUtils.isEmpty(fileUrl)) {
                    imageData = WXUtil.getHtmlByteArray(fileUrl);
                }
                // This branch also covers a failed download, when getHtmlByteArray yields null;
                // the icon is scaled to 300x300 and compressed to bytes.
                if (imageData == null) {
                    Bitmap thumb = BitmapFactory.decodeResource(
                            res, PackageUtils.getAppIcon());
                    Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 300, 300, true);
                    thumb.recycle();
                    imageData = WXUtil.bmpToByteArray(bitmap, true);
                }
            }
        }.start();
    }

    private void initView2() {
        //检测未安装应用时，分享按钮透明展示
        if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mobileqq")
                && !com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.minihd.qq")) {
            // Buttons are only made half-transparent, not disabled; onViewClick checks
            // installation again and shows a toast instead.
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }
        if (!com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }
        //分享文本预先加载
        dubShareText.setText(shareText);
        //分享文本监听
        dubShareText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit writes the text into the static ShareTool.content, which is shared across
            // the app and not cleared when this fragment goes away.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //绑定文本
                ShareTool.content = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returns null in layouts without the circle button, and then the icon and click handler
        // are skipped.
        dubShareAiLiao = findViewById(R.id.dub_share_peiyin);
        if (dubShareAiLiao != null) {
            //转发配音,原创作品,绘本 图标不一样
            if (type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
                // The icon follows the type: circle icon for a reposted dub, dub icon,
                // original-work icon, and a default for books, apps and URLs.
                dubShareAiLiao.setImageResource(R.mipmap.icon_circle);
            } else if (type == ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN) {
                dubShareAiLiao.setImageResource(R.drawable.dub_share_peiyin);
            } else if (type == ShareBean.TYPE_SHARE_ZUO_PIN) {
                dubShareAiLiao.setImageResource(R.drawable.icon_share_yuanchuang);
            } else {
                dubShareAiLiao.setImageResource(R.drawable.ailiao_share);
            }
            dubShareAiLiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //分享至圈子
                    shareToAiLiaoCircle();
                }
            });
        }

        View textview = findViewById(R.id.dub_shareto_text);
        if (textview != null) {
            FontUtils.setFontType((TextView) textview);
        }
        //QQ分享
        tencentAuthor = new TencentAuthor(getActivity(), this);

        // Third-party buttons are hidden in builds whose package name differs from this one; the
        // circle button stays.
        if (!"com.cyrevel.wisdom.read".equals(PackageUtils.getPackageName())) {
            //非本应用包名时隐藏第三方分享按钮
            dubShareQq.setVisibility(View.GONE);
            dubShareQqkj.setVisibility(View.GONE);
            dubShareWx.setVisibility(View.GONE);
            dubSharePyq.setVisibility(View.GONE);
        }

        //转发配音
        if (type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
            // Runs last because it fills views that only the retransmission layouts contain.
            handleRetransmission();
        }
    }

    //转发配音相关数据展示
    private void handleRetransmission() {
        // Glide shows the default book image while loading and if bookIcon is empty or fails to
        // load.
        ImageView model_img = findViewById(R.id.img_book_icon);
        //作品图片
        if (model_img != null) {
            Glide.with(AiLiaoShareFragment.this)
                    .load(bookIcon)
                    .centerCrop()
                    .error(R.drawable.default_book_image)
                    .placeholder(R.drawable.default_book_image)
                    .into(model_img);
        }

        // Uploader and score are filled only when the bean carries a PeiyinDetailBeanCopy;
        // otherwise those views keep their layout text.
        Object object = shareBean.getObject();
        if (object instanceof PeiyinDetailBeanCopy) {
            PeiyinDetailBeanCopy peiyinData = (PeiyinDetailBeanCopy) object;
            TextView tv_from_user = findViewById(R.id.tv_from_user);
            tv_from_user.setText(peiyinData.getUserName());
            // The try also catches a NullPointerException if the score view is missing from the
            // layout.
            try {
                TextView score = findViewById(R.id.record_score);
                // A score of exactly 0 hides the view instead of showing "0分".
                if (peiyinData.getScore() == 0) {
                    score.setVisibility(View.GONE);
                } else {
                    // Drops the fraction by text: 85.5 becomes "85.5", then "85-5", splits to
                    // "85", and shows "85分"; an integer score like 90 passes through as "90".
                    String tem = peiyinData.getScore() + "";
                    tem = tem.replace(".", "-");
                    String[] temp = tem.split("-");
                    score.setText(temp[0] + "分");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Assumes retrans_title exists, which holds in the retransmission layouts this method is
        // called for.
        FontUtils.setFontType((TextView) findViewById(R.id.retrans_title));
        //书名
        TextView mTvName = findViewById(R.id.book_name);
        // Name views are null-checked because portrait and landscape layouts may differ.
        if (mTvName != null) {
            mTvName.setText("《" + bookName + "》");
        }
        TextView content = findViewById(R.id.content_from_user);
        if (content != null) {
            content.setText(shareBean.getCreateTime());
        }
    }

    /**
     * The root layout is in the list so a tap outside the buttons closes the screen.
     */
    @OnClick({R.id.dub_share_pyq,
            R.id.dub_share_wx,
            R.id.dub_share_qq,
            R.id.dub_share_qqkj,
            R.id.activity_dub_share})
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Builds the text and title once, then sends them to whichever target was tapped.
     */
    private void onViewClick(View v) {

        int id = v.getId();
        // Root tap finishes at once, before any share text is built.
        if (id == R.id.activity_dub_share) {
            finish();
            return;
        }
        // Empty input falls back to the bean's default text, then to a fixed sentence with the app
        // name.
        String shareContent = dubShareText.getText().toString();
        if (TextUtils.isEmpty(dubShareText.getText().toString())) {
            shareContent = shareBean.getDefaultShareContent();
            if (TextUtils.isEmpty(shareContent)) {
                shareContent = "我正在" + PackageUtils.getAppName() + "读绘本哦，你也来看看吧！在线有声绘本，陪伴您每一天阅读好时光！";
            }
        }
        // A blank title becomes the app name plus "-" and the book name, e.g. book "Frog" gives
        // "AppName-Frog", or just the app name for app and URL shares.
        String shareTitle = shareBean == null ? "" : shareBean.getShareTitle();
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = PackageUtils.getAppName() + (TextUtils.isEmpty(bookName) ? "" : ("-" + bookName));
        }
        // Each case checks installation again, since the greyed buttons still take clicks; an ID
        // not listed does nothing.
        switch (id) {
            case R.id.dub_share_qq:
                //分享给朋友
                if (com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mobileqq")
                        || com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.minihd.qq")) {
                    // Either the full QQ or the HD QQ client is enough for the QQ targets.
                    shareToQQ(shareTitle, shareContent, shareUrl, bookIcon);
                } else {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                break;
            case R.id.dub_share_qqkj:
                //分享给QQ空间
                if (com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mobileqq")
                        || com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.minihd.qq")) {
                    shareToQQzone(shareTitle, shareContent, shareUrl, bookIcon);
                } else {
                    ToastUtils.show("还没有安装QQ呢");
                    return;
                }
                break;
            case R.id.dub_share_wx:
                //分享给微信好友
                if (com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mm")) {
                    shareToWX(shareTitle, shareContent, bookIcon);
                } else {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                break;
            case R.id.dub_share_pyq:
                //分享到朋友圈
                if (com.lornevik.utils.PackageUtils.isApplicationAvilible(getActivity(), "com.tencent.mm")) {
                    shareToWXCircle(shareTitle, shareContent, bookIcon);
                } else {
                    ToastUtils.show("还没有安装微信呢");
                    return;
                }
                break;
        }
    }

    /**
     * Created lazily on the first circle share and then reused.
     */
    private ReadingSharePresenter readingSharePresenter;

    /**
     * Posts to a circle through the test Retrofit service; the endpoint, circle ID and default
     * text depend on type, and all four branches share the callback from getCallback.
     */
    private void shareToAiLiaoCircle() {
        String userId = UserModelManger.getInstance().getUserId();
        String content = dubShareText.getText().toString();
        // The presenter's listener is set once, when it is created, so later shares don't register
        // again.
        if (readingSharePresenter == null) {
            readingSharePresenter = new ReadingSharePresenter(getActivity());
            readingSharePresenter.setOnsSaveSendInfoLisnter(this);
        }
        if (type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
            //转发配音
            String joinAuthorData = null;
            // Without a PeiyinDetailBeanCopy, joinAuthorData stays null and is sent as null.
            Object object = shareBean.getObject();
            if (object instanceof PeiyinDetailBeanCopy) {
                PeiyinDetailBeanCopy peiyinData = (PeiyinDetailBeanCopy) object;
                String userName = peiyinData.getUserName();
                userName = TextUtils.isEmpty(userName) ? "" : userName;
                //原作者信息,转义后拼成JSON
                JSONObject author = new JSONObject();
                // JSONObject escapes the values, giving e.g. {"authorId":"42","authorName":"Ann"};
                // a null user name was replaced by "" above.
                try {
                    author.put("authorId", String.valueOf(peiyinData.getUserId()));
                    author.put("authorName", userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If put failed, the partly filled object is still sent.
                joinAuthorData = author.toString();
            }
            String shareTxt = TextUtils.isEmpty(content) ? "我转发了一个配音,你也来听听吧" : content;
            // Reposts use sendToCircleRecord with the author JSON, while original dubs use
            // sendToCircle with fileUrl in the same position.
            retrofit.sendToCircleRecord(userId, "32320", "record",
                    recordId, joinAuthorData, shareTxt)
                    .enqueue(getCallback());
        } else if (type == ShareBean.TYPE_SHARE_ZUO_PIN) {//分享的是作品
            String shareTxt = TextUtils.isEmpty(content) ? "我分享了一个作品!" : content;
            // The work goes up as a one-element JSON list of UploadFileBean built from fileType
            // and fileUrl.
            List<UploadFileBean> uploadFileBeans = new ArrayList<>();
            uploadFileBeans.add(new UploadFileBean(fileType, fileUrl));
            String files = GsonUtils.objectToJson(uploadFileBeans);
            retrofit.sendToCircle(userId, "32322", "", "", files, shareTxt)
                    .enqueue(getCallback());
        } else if (type == ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN) {//分享是配音
            String shareTxt = TextUtils.isEmpty(content) ? "这是我的配音，快来给我点赞吧！" : content;
            retrofit.sendToCircle(userId, "32320", "record",
                    recordId, fileUrl, shareTxt)
                    .enqueue(getCallback());
        } else {//分享的是绘本
            // Book shares send bookId with the "book" kind and no file data.
            String shareTxt = TextUtils.isEmpty(content) ? "我分享了一本有趣的绘本!" : content;
            retrofit.sendToCircle(userId, "32324", "book",
                    bookId, "", shareTxt)
                    .enqueue(getCallback());
        }
    }

    /**
     * Returns a new callback on each call; it reads the current type when the response arrives.
     */
    private Callback<BaseResponse> getCallback() {
        return new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // For the four circle-capable types a dialog offers to open the circle; app and
                // URL types just close.
                if (type == ShareBean.TYPE_SHARE_ZUO_PIN || type == ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN || type == ShareBean.TYPE_SHARE_BOOK || type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
                    String toast = "你的作品已经分享朋友圈啦";
                    if (type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
                        toast = "转发的配音已经分享朋友圈啦";
                    }
                    // A reposted dub gets its own message; the other three share one.
                    new EnsureDialog2(getActivity(), R.layout.dialog_update_txt_center,
                            "提示",
                            toast,
                            "留在这里",
                            "前往圈子", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //前往圈子
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(getActivity(), HbCircleModuleActivity.class);
                                // The circle ID mirrors the one sent in shareToAiLiaoCircle: works
                                // use 32322, own and reposted dubs 32320, books 32324.
                                intent.putExtra("circleId", type == ShareBean.TYPE_SHARE_ZUO_PIN ? "32322" : (type == ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN || type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD ? "32320" : "32324"));
                                startActivity(intent);
                            }
                            // The activity finishes whichever button was chosen, after the circle
                            // screen is started.
                            finish();
                        }
                    }).show();
                } else {
                    finish();
                }
                // The toast is shown right after show() or finish(), before the user answers the
                // dialog.
                ToastUtils.show("分享成功");
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures are only logged; the screen stays open and the user sees nothing.
                Log.i(TAG, "onFailed: ");
            }
        };
    }

    //微信分享
    private void shareToWXCircle(String title, String shareContext, String shareIcon) {
        // Any non-empty tag sends to Moments; "circle" is simply the value used.
        shareWebPage("circle", title, shareContext, shareIcon);
    }

    private void shareToWX(String title, String shareContext, String shareIcon) {
        // An empty tag selects a chat with a friend in shareWebPage.
        shareWebPage("", title, shareContext, shareIcon);
    }

    /**
     * Sends a webpage message for shareUrl to WeChat; the result arrives later through
     * WXEntryActivity and onWXShareResult.
     */
    public void shareWebPage(String tag, String title, String shareContext, String shareIcon) {

        // Registering again before each send makes sure api is not null here.
        regToWx();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //图文消息的标题
        title = TextUtils.isEmpty(title) ? (PackageUtils.getAppName() + bookName) : title;
        // Title fallback is app name plus book name, with no separator, unlike the "-" used in
        // onViewClick.
        msg.title = title;
        //图文消息的描述
        msg.description = shareContext;
        Bitmap thumb;
        byte[] thumbData;
        // Here fileUrl is read as a local file path. If it is empty or no such file exists, the
        // app icon is used instead. Either way the thumbnail is rescaled to 300x300 and
        // recomputed, so any imageData from requestImgData is not used for sending.
        if (TextUtils.isEmpty(fileUrl) || !new File(fileUrl).exists()) {
            // The app icon is decoded from resources, scaled to 300x300 and compressed with the
            // same bitmap2Bytes call as the file case.
            thumb = BitmapFactory.decodeResource(getResources(), PackageUtils.getAppIcon());
            Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 300, 300, true);
            thumb.recycle();
            thumbData = WXUtil.bitmap2Bytes(bitmap, 32768);
        } else {
            // decodeFile returns null for a file that exists but is not an image, and then
            // createScaledBitmap throws.
            thumb = BitmapFactory.decodeFile(fileUrl);
            Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 300, 300, true);
            // createScaledBitmap can return the same bitmap when it is already 300x300, so
            // recycling it then would destroy the bitmap still in use.
            if (bitmap != thumb) {
                thumb.recycle();
            }
            thumbData = WXUtil.bitmap2Bytes(bitmap, 32768);
        }
        msg.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix keeps each request's transaction string distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Chat is the target only when the tag is empty; any other tag means Moments.
        req.scene = (tag.isEmpty()) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The return value of sendReq is ignored; the outcome is handled only in onWXShareResult.
        api.sendReq(req);
    }

    /**
     * 唯一标识
     *
     * @param type
     */
    private String buildTransaction(final String type) {
        // An empty type gives only the current milliseconds; otherwise the type is prefixed, e.g.
        // "webpage" and 123 give "webpage123".
        return ("".equals(type)) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //qq空间
    private void shareToQQzone(String title, String shareText, String shareLink, String shareIcon) {
        // Title fallback uses the app_name string, or a fixed literal if that is empty, followed
        // by the book name.
        String appName = getResources().getString(com.cyrevel.wisdom.read.R.string.app_name);
        // The trailing empty strings and 0 are passed as given; this fragment receives the result
        // through onShare.
        ShareManger.getInstance().shareQQ(getActivity(), "zone",
                TextUtils.isEmpty(title) ?
                        (TextUtils.isEmpty(appName) ? "绘本森林" : appName) + bookName
                        : title,
                shareText, shareLink, shareIcon, "", 0, "", this);
    }

    //qq好友
    private void shareToQQ(String title, String shareText, String shareLink, String shareIcon) {
        // The book name is passed as a separate argument after title and text; the result comes
        // back through this fragment as AuthorShareCallback.
        tencentAuthor.onShareApplicationToQQ(title, shareText, bookName,
                shareLink, shareIcon);
    }

    /**
     * Shared success path for the QQ helper and for onShare; data is not read, so null is fine.
     */
    @Override
    public void onSuccess(String data) {
        ToastUtils.show("分享成功");
        finish();
    }

    /**
     * ShareManger reports here for QQ Zone and success is sent to onSuccess; a failure goes to
     * onShareError, which does nothing, so the screen stays open.
     */
    @Override
    public void onShare(boolean isSuccess) {
        if (isSuccess) {
            onSuccess(null);
        } else {
            onShareError("分享失败");
        }
    }

    @Override
    public void onShareError(String error) {

    }

    /**
     * Shows the failure text directly.
     */
    @Override
    public void onFailed(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onWXLoginSuccess(UserModule userModule) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Forwarding is needed because the QQ SDK delivers its share result through the activity
     * result of the calling component.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencentAuthor != null) {
            tencentAuthor.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Called through the presenter listener; it finishes the host activity only while the fragment
     * is attached.
     */
    @Override
    public void onShareSuccess() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the WeChat listener so results that arrive later are not sent to a destroyed
        // fragment.
        super.onDestroy();
        //释放
        WXEntryActivity.unRegisterListener();
    }

    @Override
    public void onWXShareResult(int code) {
        // Only code 0 closes the screen; any other code leaves it open without a message.
        if (code == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 夜间遮罩按钮点击提示
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Attached only to the night overlay buttons of a dub share.
        @Override
        public void onClick(View view) {
            ToastUtils.show(getContext(), "您需要先将作品分享至配音圈，才可进行下一步操作哟！");
        }
    };

    /**
     * 检测返回键
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the whole host activity and returns true, so the default back handling
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Retransmission has separate landscape and portrait layouts; app and URL shares use the app
     * layout; all other types use the dub layout.
     */
    private static int getResLayout(int type, boolean isAcross) {
        if (type == ShareBean.TYPE_SHARE_RETRANSMISSION_RECORD) {
            return isAcross ? R.layout.activity_retransmission : R.layout.activity_retransmission_port;
        }
        return (type == ShareBean.TYPE_SHARE_APP || type == ShareBean.TYPE_SHARE_URL) ? R.layout.activity_dub_share_app : R.layout.activity_dub_share;
    }
}
