/*
 * Supplies page views to a flip widget from a book config. Every page except the list's last
 * becomes a white ImageView. Its image comes from a local file under the book's relative path when
 * one exists. Otherwise Glide fetches it from the network and the fetched bitmap is saved locally
 * for later reads. The final position gets the inflated recommendation layout instead, so the book
 * ends on that screen.
 */
package com.cyrevel.wisdom.structure.read.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornevik.glideTransformatin.CacheImgTransformation;
import com.lornevik.utils.ImageUtils;
import com.lornevik.widget.flipView2.Flip2ViewAdapter;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

public class ReadBookFlip2Adapter implements Flip2ViewAdapter {


    private Context context;

    private List<ImageBookPageBean> imageBookPageBeanList;
    private String rootPath;
    private final static String TAG = "ReadBookFlip2Adapter";

    /**
     * Paths are built as rootPath plus a file name with no separator added, so rootPath must
     * already end in one for lookups to land inside the book folder.
     */
    public ReadBookFlip2Adapter(Context context, ImageBookConfigBean bookConfigBean) {
        this.context = context;
        rootPath = bookConfigBean.getRelativePath();
        imageBookPageBeanList = bookConfigBean.getImageBookPageBeanList();
    }

    @Override
    public int getCount() {
        return imageBookPageBeanList.size();
    }

    @Override
    public View getView(int position) {
        int maxPosition = imageBookPageBeanList.size() - 1;
        // With 5 pages maxPosition is 4, so positions 0 to 3 load images and position 4 shows the
        // recommendation layout in place of its page.
        if (position < maxPosition) {
            ImageBookPageBean imageBookPageBean = imageBookPageBeanList.get(position);
            ImageView imageView = new ImageView(context);

            imageView.setBackgroundColor(Color.WHITE);
            String fileName = FileUtils.getUrlContrainFileName(imageBookPageBean.getImageUrl());
            // Lookup order is first the MD5 of the URL's file name, which is where network loads
            // are saved below, then the plain file name. If neither exists, resourcePath stays
            // null and the network branch runs.
            String md5FileName = MD5Util.getMD5Code(fileName);
            final String md5Path = rootPath + md5FileName;
            String resourcePath = null;

            File md5File = new File(md5Path);
            if (md5File.exists()) {
                resourcePath = md5Path;
            } else {
                File resource = new File(rootPath + fileName);
                if (resource.exists()) {
                    resourcePath = resource.getAbsolutePath();
                }
            }


            try {
                if (TextUtils.isEmpty(resourcePath)) {
                    // not cached locally: load from the network and save the bitmap under the md5 path
                    Glide.with(context).load(imageBookPageBean.getImageUrl()).transform(new CacheImgTransformation(context, new CacheImgTransformation.OnGetBitmapListener() {
                        @Override
                        public void onGetBitmap(Bitmap bitmap) {
                            ImageUtils.saveBitmap(md5Path, bitmap);
                        }
                    })).into(imageView);

                } else {
                    Glide.with(context).load(new File(resourcePath)).into(imageView);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return imageView;
        } else {
            // Inflated with no parent, so layout params declared on the XML root are not applied
            // to the returned view.
            return LayoutInflater.from(context).inflate(R.layout.activity_read_recommend, null, false);
        }
    }
}
