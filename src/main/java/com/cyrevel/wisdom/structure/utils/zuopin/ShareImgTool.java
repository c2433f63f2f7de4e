/*
 * Shares one or more images to a fixed activity inside an installed chat app, through a system
 * chooser. Images are set by URL. shareNet loads each URL with Glide through ImgLoadTool, caches
 * it as a JPEG, and records the local path in imgListCopy at that URL's index. When the count of
 * loaded files reaches the list size, share picks the package and activity for the type, turns the
 * paths into URIs, and sends one stream or several. Errors go to the optional OnShareListener as
 * the type code plus a message. The two link-share methods instead delegate to ShareManger.
 */
package com.cyrevel.wisdom.structure.utils.zuopin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.structure.manger.ShareManger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ShareImgTool {
    public static final String QQ = "com.tencent.mobileqq";
    public static final String QQ_ZONE = "com.qzone";
    public static final String WX = "com.tencent.mm";

    public static final int TYPE_QQ = 0;
    public static final int TYPE_QQ_ZONE = 1;
    public static final int TYPE_WX = 2;
    public static final int TYPE_WX_CIRCLE = 3;
    private static final String TAG = "shareTool";
    /**
     * imgList holds the source URLs, and imgListCopy holds the matching local paths. share builds
     * its URIs only from imgListCopy.
     */
    private List<String> imgList;
    private List<String> imgListCopy;
    /**
     * Number of images loaded in the current shareNet run; reset at its start.
     */
    private int transNum;
    private OnShareListener onShareListener;

    /**
     * Each non-null list gets a fresh, empty imgListCopy, so paths from an earlier list are
     * dropped. Passing null keeps the old copy list.
     */
    public ShareImgTool setImgList(List<String> imgList) {
        this.imgList = imgList;
        if (imgList != null) {
            imgListCopy = new ArrayList<>();
        }
        return this;

    }

    public ShareImgTool setImg(String fileUrl) {
        List<String> tempList = new ArrayList<>();
        tempList.add(fileUrl);
        return setImgList(tempList);
    }

    /**
     * context is cast to Activity for ImgLoadTool, so it must be one.
     */
    public void shareNet(Context context, int type) {
        transNum = 0;
        if (imgList == null || imgList.size() == 0) {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "请添加图片");
            }
            return;
        }
        for (int i = 0; i < imgList.size(); i++) {
            // Each loader carries its index i, so its file lands in the same slot as its URL.
            ImgLoadTool imgLoadTool = new ImgLoadTool((Activity) context, imgList.get(i), i);
            imgLoadTool.setOnGetImgFileListener(new ImgLoadTool.OnGetImgFileListener() {
                @Override
                public void onGetFile(int pos, File file) {
                    // images may finish loading in any order, so keep each one at its own position
                    while (imgListCopy.size() <= pos) {
                        imgListCopy.add(null);
                    }
                    imgListCopy.set(pos, file.getAbsolutePath());
                    // Sharing starts once, when the last load reports in. For example, with 3
                    // URLs, whichever callback arrives third brings transNum to 3.
                    transNum++;
                    if (transNum == imgList.size()) {
                        share(context, type);
                    }
                }
            });
            imgLoadTool.start();
        }
    }


    /**
     * The empty check looks only at imgList. The URIs come from imgListCopy, so a direct call
     * depends on shareNet having filled it.
     */
    public void share(final Context context, final int type) {
        if (imgList == null || imgList.size() == 0) {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "请添加图片");
            }
            return;
        }

        Intent intent = new Intent();
        String packageName;
        String className;
        // Each type maps to a package and an explicit activity. A missing app or an unknown type
        // reports an error and sends nothing.
        switch (type) {
            case TYPE_QQ:
                if (isApplicationAvailable(context, QQ)) {
                    packageName = QQ;
                    className = "com.tencent.mobileqq.activity.JumpActivity";
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装QQ");
                    }
                    return;
                }
                break;
            case TYPE_QQ_ZONE:
                if (isApplicationAvailable(context, QQ_ZONE)) {
                    packageName = QQ_ZONE;
                    className = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装QQ空间");
                    }
                    return;
                }
                break;
            case TYPE_WX:
                if (isApplicationAvailable(context, WX)) {
                    packageName = WX;
                    className = "com.tencent.mm.ui.tools.ShareImgUI";
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装微信");
                    }
                    return;
                }
                break;
            // TYPE_WX_CIRCLE uses the same package as TYPE_WX but a different activity.
            case TYPE_WX_CIRCLE:
                if (isApplicationAvailable(context, WX)) {
                    packageName = WX;
                    className = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
                } else {
                    if (onShareListener != null) {
                        onShareListener.onShareError(type, "未安装微信");
                    }
                    return;
                }
                break;
            default:
                if (onShareListener != null) {
                    onShareListener.onShareError(type, "分类渠道不明确(QQ/微信)");
                }
                return;
        }


        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        // NEW_TASK allows the start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        ArrayList<Uri> uris = new ArrayList<>();
        // Paths whose file no longer exists are skipped, so uris can be shorter than the list.
        for (String fileUrl : imgListCopy) {
            try {
                Uri uri = getUri(context, new File(fileUrl));
                uris.add(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (uris.size() != 0) {
            // A single URI goes as one EXTRA_STREAM with ACTION_SEND. Two or more go as a list
            // with ACTION_SEND_MULTIPLE.
            if (uris.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            Intent chooser = Intent.createChooser(intent, "Share");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else {
            if (onShareListener != null) {
                onShareListener.onShareError(type, "图片不存在");
            }
        }

    }


    public void shareToQQOrZone(Activity context, String title, String content, String linkUrl, String iconUrl) {

        // Shares a link through ShareManger.shareQQ. Empty content is replaced by a fixed title
        // string, and the result callback does nothing.
        ShareManger.getInstance().shareQQ(context, title, (TextUtils.isEmpty(content) && TextUtils.isEmpty(content)) ? "绘本森林" : content, linkUrl, iconUrl, "", "", 0, "", new ShareTool.ShareListener() {
            @Override
            public void onShare(boolean toPay) {

            }
        });
    }

    public void shareToWXOrWXCircle(String title, String content, String linkUrl, String iconUrl) {
        // Shares a link through ShareManger.shareWX with the given fields and empty strings for
        // the last two arguments.
        ShareManger.getInstance().shareWX(title, content, linkUrl, iconUrl, "", "");
    }

    private Uri getUri(Context context, File file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        } else {
            String uriStr = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            return Uri.parse(uriStr);
        }
    }

    /**
     * Scans every installed package for an exact name match; a null list counts as not installed.
     */
    public static boolean isApplicationAvailable(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (packageName.equals(installedPackages.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ShareImgTool setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    public interface OnShareListener {
        void onShareError(int type, String error);
    }

    /**
     * Loads one URL as a bitmap and hands back a local file, tagged with the position it was
     * created with.
     */
    static class ImgLoadTool {

        private Activity activity;
        private String url;
        private int pos;

        public ImgLoadTool(Activity activity, String url, int pos) {
            this.activity = activity;
            this.url = url;
            this.pos = pos;
        }

        public void start() {
            // Glide's request is started on the UI thread, which is why an Activity is required.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(activity)
                            .load(url)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The file name is the MD5 of the URL, so the same URL maps to the
                            // same file, and an existing file is reused instead of rewritten.
                            File fileAbsolute = new File(FileUtils.getCache(2, 2), MD5Util.getMD5Code(url) + ".jpg");
                            if (!fileAbsolute.exists()) {
                                ImageUtils.saveBitmap(fileAbsolute.getAbsolutePath(), resource, true);
                            }
                            // The listener must be set before the load finishes, since it is read
                            // here without a null check.
                            onGetImgFileListener.onGetFile(pos, fileAbsolute);
                        }
                    });
                }
            });

        }

        private OnGetImgFileListener onGetImgFileListener;

        public ImgLoadTool setOnGetImgFileListener(OnGetImgFileListener onGetImgFileListener) {
            this.onGetImgFileListener = onGetImgFileListener;
            return this;
        }

        public interface OnGetImgFileListener {
            void onGetFile(int pos, File imgFile);
        }
    }
}
