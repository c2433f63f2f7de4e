/*
 * Shows share buttons for one course and sends a share request to the target chosen by the user.
 * The course is read from the launching intent in onCreate, and every share button builds the same
 * link from it: shareUrl plus "courseId=" and the course id. The two QQ buttons go through
 * ShareHelper, which reports back through the ShareCallback methods here. The two WeChat buttons
 * build a webpage message with a 300x300 thumbnail and send it with the WeChat SDK. Every share
 * path, and a tap on the background, calls finish().
 */
package com.zenvetix.activity.course;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import core.lib.base.share.ShareCallback;
import core.social.share.ShareHelper;

import com.zenvetix.bean.CourseDetailBean;
import com.zenvetix.view.BaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.lornevik.utils.PackageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.read.wxapi.WXUtil;

import java.io.File;

public class CourseShareActivity extends BaseActivity implements ShareCallback {
    @BindView(R.id.dub_share_qq)
    ImageView dubShareQq;
    @BindView(R.id.dub_share_qqkj)
    ImageView dubShareQqkj;
    @BindView(R.id.dub_share_wx)
    ImageView dubShareWx;
    @BindView(R.id.dub_share_pyq)
    ImageView dubSharePyq;
    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.re_content)
    RelativeLayout reContent;
    private ShareHelper shareHelper;
    private IWXAPI wxApi;
    private CourseDetailBean courseDetail;
    /**
     * Base link ending in "?", so appending "courseId=" plus the id produces the query string
     * directly.
     */
    private String shareUrl="https://m.course-share.example/huiben/hbkcShare/hbkcShare.html?";
    /**
     * Encoded thumbnail of the most recent WeChat share; shareWebpage overwrites it on each call.
     */
    private byte[] thumbData;


    /**
     * Makes a per-request tag from the type and the current time in milliseconds, for example
     * "webpage" at time 12345 gives "webpage12345", and an empty type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return "".equals(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_share);
        ButterKnife.bind(this);
        // Every click handler dereferences courseDetail, so this activity must be started with a
        // "CourseDetailBean" parcelable extra.
        courseDetail = getIntent().getParcelableExtra("CourseDetailBean");
        initShareButtons();
    }

    /**
     * 初始化分享按钮和资源
     */
    private void initShareButtons() {
        /**
         *  若手机未安装QQ QQ空间，则分享方式置灰
         */
        if (!PackageUtils.isAppInstalled(this, "com.tencent.mobileqq") && !PackageUtils.isAppInstalled(this, "com.tencent.minihd.qq")) {
            // Only dims the icons; the click listeners stay attached, so a tap still runs the
            // share path. The QQ icons dim only when neither of the two QQ packages is installed.
            dubShareQq.setAlpha(0.5f);
            dubShareQqkj.setAlpha(0.5f);
        }
        if (!PackageUtils.isAppInstalled(this, "com.tencent.mm")) {
            dubShareWx.setAlpha(0.5f);
            dubSharePyq.setAlpha(0.5f);
        }
        // This activity acts as both the context and the ShareCallback, so QQ share results arrive
        // in onShareCancel and onShareSuccess.
        shareHelper = new ShareHelper(this, this);

    }


    private void initWxApi() {
        // Called at the start of every WeChat share, so each share creates and registers a fresh
        // API object.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void onShareCancel(String platform) {
        ToastUtils.show("分享取消");
    }

    @Override
    public void onShareSuccess() {
        ToastUtils.show("分享成功");
    }

    @OnClick({R.id.dub_share_qq, R.id.dub_share_qqkj, R.id.dub_share_wx, R.id.dub_share_pyq, R.id.re_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The QQ and QQ zone buttons run exactly the same call, so both go through the same
            // ShareHelper path with the same text and link.
            case R.id.dub_share_qq:
                shareToQq(courseDetail.getCourseDesc(), shareUrl+"courseId="+courseDetail.getId());
                break;
            case R.id.dub_share_qqkj:
                shareToQq(courseDetail.getCourseDesc(), shareUrl+"courseId="+courseDetail.getId());
                break;
            case R.id.dub_share_wx:
                shareToWxSession(courseDetail.getCourseDesc(), shareUrl+"courseId="+courseDetail.getId());
                break;
            case R.id.dub_share_pyq:
                shareToWxCircle(courseDetail.getCourseDesc(), shareUrl+"courseId="+courseDetail.getId());
                break;
            // Tapping the area outside the buttons closes the screen without sharing.
            case R.id.re_content:
                finish();
                break;
        }
    }

    private void shareToQq(String title, String url) {
        // The formatted invitation sentence is the share title, and the plain course description
        // is the summary text.
        shareHelper.share("我在绘本森林学习“ " + title + " ”，你也和我一起来学习吧！", courseDetail.getCourseDesc(), url, courseDetail.getIcon());
        finish();
    }

    private void shareToWxSession(String title, String url) {
        // An empty share string selects a chat share in shareWebpage.
        shareWebpage("", "我在绘本森林学习“ " + title + " ”，你也和我一起来学习吧！", url);
    }

    private void shareToWxCircle(String title, String url) {
        // Any non-empty share string, here "circle", selects a timeline share.
        shareWebpage("circle", "我在绘本森林学习“ " + title + " ”，你也和我一起来学习吧！", url);
    }

    public void shareWebpage(String share, String introduce, String url) {
        initWxApi();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title is the bare course description, while the invitation sentence goes in the
        // description field.
        msg.title = courseDetail.getCourseDesc();
        msg.description = introduce;
        //如果课程封面为空
        String imageUrl=FileUtils.getThumb(courseDetail.getIcon());
        // Falls back to the app icon when the course has no icon or its thumbnail file has not
        // been saved locally at the path FileUtils.getThumb gives.
        if (TextUtils.isEmpty(courseDetail.getIcon())||!new File(imageUrl).exists()){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.cyrevel.wisdom.structure.utils.PackageUtils.getAppIcon());
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            bitmap.recycle();
            thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
        }else {
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            // createScaledBitmap can return the source bitmap itself when it is already 300x300,
            // so the source is recycled only when a new bitmap was made; otherwise the thumbnail
            // would be freed before it is encoded.
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            thumbData = WXUtil.bitmap2Bytes(thumbBmp, 32768);
        }
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // For example, shareToWxSession passes "", which gives WXSceneSession, and shareToWxCircle
        // passes "circle", which gives WXSceneTimeline.
        req.scene = share.isEmpty() ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        finish();

    }
}
