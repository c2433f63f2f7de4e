/*
 * Supplies page views to a flip view for listening to a recorded dub, with pages taken from the
 * dub detail's record content. Images come from the book's folder in the download path and are
 * named either by the MD5 of the URL's file name or by the plain file name. When neither exists,
 * the image is loaded from the URL. A CacheImgTransformation callback then saves it under the
 * MD5-named path, so the next getView for that page finds it locally.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glideTransformatin.CacheImgTransformation;
import com.lornevik.utils.ImageUtils;
import com.lornevik.widget.flipView2.Flip2ViewAdapter;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PeiyinDetailBean;

import java.io.File;
import java.util.List;

/**
 * @ file : ListenDubFlip2Adapter
 */
public class ListenDubFlip2Adapter implements Flip2ViewAdapter {
    private List<PeiyinDetailBean.RecordContentEntity> recordContent;

    /**
     * Replaced in the constructor by download path + "/book" + id + "/", so book id 12 gives a
     * folder ending in /book12/.
     */
    private String cachePath = "";
    private Context context;

    public ListenDubFlip2Adapter(Context context, PeiyinDetailBean bean) {
        this.context = context;
        int bookId = bean.getBookId();
        cachePath = WisDomApplication.getInstance().getSDFileManager().getDownLoadPath() + "/book" + bookId + "/";
        recordContent = bean.getRecordContent();
    }

    @Override
    public int getCount() {
        // A null record list gives zero pages.
        if (recordContent != null)
            return recordContent.size();
        else
            return 0;
    }

    @Override
    public View getView(int position) {
        PeiyinDetailBean.RecordContentEntity imageBookPageBean = recordContent.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.WHITE);
        String imageRelativePath = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
        imageRelativePath = MD5Util.getMD5Code(imageRelativePath);
        // Final because the anonymous listener below captures it as the place to save a downloaded
        // page.
        final String imagePath = cachePath + imageRelativePath;
        File file = new File(imagePath);
        // Ends as the MD5 path, the plain-name path, or null when neither file exists. Null
        // selects the network branch.
        String filePath = null;
        if (!file.exists()) {
            file = new File(cachePath + FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl()));
            if (file.exists()) {
                filePath = file.getAbsolutePath();
            } else {
                filePath = null;
            }
        } else {
            filePath = imagePath;
        }
        // Any exception while starting the load is printed, and the blank white ImageView is still
        // returned, so the flip view always gets a view.
        try {
            if (context != null) {
                if (TextUtils.isEmpty(filePath)) {
                    // Cache the downloaded bitmap under the MD5 path for later use
                    Glide.with(context).load(imageBookPageBean.getImageUrl())
                            .transform(new BitmapTransformation[]{new CacheImgTransformation(context, new CacheImgTransformation.OnGetBitmapListener() {
                                @Override
                                public void onGetBitmap(Bitmap resource) {
                                    // Writes the bitmap Glide hands over to the MD5-named path,
                                    // the first name the lookup above checks.
                                    ImageUtils.saveBitmap(imagePath, resource);
                                }
                            })}).into(imageView);
                } else {
                    Glide.with(context).load(new File(filePath))
                            .into(imageView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
