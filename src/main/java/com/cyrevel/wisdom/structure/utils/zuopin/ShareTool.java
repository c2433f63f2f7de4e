/*
 * Turns a user's work into a ShareBean and opens the share screen for it in a landscape or
 * portrait host activity. A text work is first drawn into a JPEG and uploaded through UploadTool,
 * then shared again as an image using the returned URL. Any other type goes straight to the host
 * activity. When the tool is built with showLastContent, the static content string replaces the
 * share text on each share.
 */
package com.cyrevel.wisdom.structure.utils.zuopin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrevel.wisdom.read.R;
import com.lornevik.utils.ImageUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.structure.activity.FragmentLandActivity;
import com.cyrevel.wisdom.structure.activity.FragmentPortActivity;
import com.cyrevel.wisdom.structure.dialog.LoadingDialog;
import com.cyrevel.wisdom.structure.share.bean.ShareBean;
import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;
import com.cyrevel.wisdom.structure.user.bean.WorkBookBean;

import java.io.File;

public class ShareTool {

    /**
     * Shared by all instances; it is read only when showLastContent is true.
     */
    public static String content;
    boolean isOne = true;
    private LoadingDialog loadingDialog;
    private boolean showLastContent;

    public ShareTool() {
    }

    public ShareTool(boolean showLastContent) {
        this.showLastContent = showLastContent;
    }

    /**
     * A recordBook work becomes a TYPE_SHARE_ZUO_PIN_PEI_YIN share carrying the record id. Any
     * other mode type keeps its mode as fileType and uses the work's content as both the content
     * and the file URL.
     */
    public ShareBean myZuoPinBeanToShareBean(WorkBookBean workBookBean, MyZuoPinBean myZuoPinBean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setBookId(workBookBean.getId());
        shareBean.setBookName(workBookBean.getBookName());
        shareBean.setBookIcon(workBookBean.getBookIcon());
        shareBean.setShareText(myZuoPinBean.getTitleNoForm());
        if (myZuoPinBean.getModeType().equals("recordBook")) {
            shareBean.setRecordId(myZuoPinBean.getId() + "");
            shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN_PEI_YIN);
        } else {
            shareBean.setType(ShareBean.TYPE_SHARE_ZUO_PIN);
            shareBean.setFileType(myZuoPinBean.getModeType());
            shareBean.setContent(myZuoPinBean.getContent());
            shareBean.setFileUrl(myZuoPinBean.getContent());
        }
        return shareBean;
    }


    public void share(Activity activity, WorkBookBean workBookBean, MyZuoPinBean myZuoPinBean, ShareListener shareListener) {
        ShareBean shareBean = myZuoPinBeanToShareBean(workBookBean, myZuoPinBean);
        // This overload always uses the landscape host.
        share(activity, true, shareBean, shareListener);
    }

    public void share(Activity activity, boolean isLandscape, WorkBookBean workBookBean, MyZuoPinBean myZuoPinBean, ShareListener shareListener) {
        ShareBean shareBean = myZuoPinBeanToShareBean(workBookBean, myZuoPinBean);
        share(activity, isLandscape, shareBean, shareListener);
    }


    /**
     * shareBean must not be null, because getFileType is called on it.
     */
    public void share(Activity activity, boolean isLandscape, ShareBean shareBean, ShareListener shareListener) {
        if (showLastContent) {
            if (shareBean != null) {
                shareBean.setShareText(content);
            }
        }
        // Text goes through handleText, which calls back here with fileType set to image, so the
        // second pass opens the host activity instead of looping.
        if (TextUtils.equals(shareBean.getFileType(), "text")) {
            handleText(activity, isLandscape, shareBean, shareListener);
        } else {
            Intent intent;
            if (isLandscape) intent = new Intent(activity, FragmentLandActivity.class);
            else intent = new Intent(activity, FragmentPortActivity.class);
            // The host activity receives a fixed direction tag of 3 and the bean itself.
            intent.putExtra("tag_for_direction", 3);
            intent.putExtra("shareBean", shareBean);
            activity.startActivity(intent);
        }
    }


    private void setBlur(int state) {
        if (state == 1) {
            if (isOne) {
                isOne = true;
            } else {
                isOne = true;

            }
        } else {
            isOne = false;
        }

    }

    private void handleText(Activity activity, ShareBean shareBean, ShareListener shareListener) {
        handleText(activity, true, shareBean, shareListener);
    }

    private void handleText(Activity activity, boolean isLandscape, ShareBean shareBean, ShareListener shareListener) {
        // One dialog is created lazily and reused across calls on this instance.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final String shareTxt = shareBean.getContent();
        // The image path is keyed by the MD5 of the text, so the same text reuses an earlier image
        // instead of drawing it again.
        final String textImgPath = FileUtils.getSDCache(2) + "/" + MD5Util.getMD5Code(shareTxt) + ".jpg";
        if (!new File(textImgPath).exists()) textToImg(activity, shareTxt, textImgPath);
        // Checked again after drawing. If the file still does not exist, the dialog closes and
        // onShare(false) is reported.
        if (new File(textImgPath).exists()) {
            new UploadTool().uploadFile3(textImgPath, new UploadTool.UploadListener() {
                @Override
                public void onUpload(final boolean success, String key, final String fileUrl) {
                    if (activity != null) {
                        try {
                            // Dismissing the dialog and starting the next share both touch the UI,
                            // so this work is posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    if (success) {
                                        // The uploaded image replaces the text: fileType becomes
                                        // image and fileUrl becomes the upload URL before share
                                        // runs again.
                                        shareBean.setFileType("image");
                                        shareBean.setFileUrl(fileUrl);
                                        share(activity, isLandscape, shareBean, shareListener);
                                    } else if (shareListener != null) {
                                        shareListener.onShare(false);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onUploading(int progress) {

                }
            });
        } else {
            loadingDialog.dismiss();
            if (shareListener != null) shareListener.onShare(false);
        }
    }


    /**
     * Draws the text at the sp_14 size and saves it as a JPEG at quality 70. The last argument
     * scales with the text size; for example, at 28 px it is 42 × 28 = 1176.
     */
    private static void textToImg(Context context, String shareTxt, String textImgPath) {

        int textSize = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
        Bitmap bitmap = ImageUtils.txtToImg(shareTxt, textSize, 40, textSize, null, 42 * textSize);
        ImageUtils.saveBitmap(textImgPath, bitmap, Bitmap.CompressFormat.JPEG, 70);
    }

    public interface ShareListener {
        void onShare(boolean successful);
    }


}
