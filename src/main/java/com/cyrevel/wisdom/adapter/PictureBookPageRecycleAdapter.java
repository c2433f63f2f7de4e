/*
 * Shows a picture book's pages as thumbnails for preview, each loaded from a local image file and
 * labelled with its 1-based page number. bindData first looks for the page image under the book
 * config's relative path by its plain file name. If that file is missing, it uses the MD5 of that
 * name instead. Each thumbnail is sized from the screen height. A tap on a thumbnail plays a short
 * fade-in, and the inherited item click listener is only called when that animation ends.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.bean.ImageBookConfigBean;
import com.cyrevel.wisdom.bean.ImageBookPageBean;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

/**
 * 绘本的Adapter，主要是绘本预览的时候加载图片
 */

public class PictureBookPageRecycleAdapter extends RecycleCommonAdapter<ImageBookPageBean> {
    /**
     * Supplies the relative directory that every page file name is appended to.
     */
    public ImageBookConfigBean imageBookConfigBean;
    /**
     * Only heightPixels is read, to size the thumbnails.
     */
    public DisplayMetrics displayMetrics;


    public PictureBookPageRecycleAdapter(Context context, ImageBookConfigBean imageBookConfigBean, DisplayMetrics displayMetrics, List<ImageBookPageBean> dataList) {
        super(context, dataList);
        this.displayMetrics = displayMetrics;
        this.imageBookConfigBean = imageBookConfigBean;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, ImageBookPageBean bean) {
        // The file name comes from the page's image URL, so only the last part of the URL matters
        // when finding the local copy.
        String fileName = FileUtils.getUrlContrainFileName(bean.getImageUrl());
        String relativeImagePath = imageBookConfigBean.getRelativePath() + fileName;
        File file = new File(relativeImagePath);
        // If the plain name is not on disk, the path is rebuilt from the MD5 of the same name;
        // that second path is passed on without an existence check.
        if (!file.exists()) {
            fileName = MD5Util.getMD5Code(FileUtils.getUrlContrainFileName(bean.getImageUrl()));
            relativeImagePath = imageBookConfigBean.getRelativePath() + fileName;
        }
        // The position is turned into a String so setText does not read the int as a resource id;
        // position 0 shows "1".
        holder.getTextView(R.id.image_number).setText(position + 1 + "");
        // Both sizes come from the screen height: with heightPixels 1920, 1920 × 0.32 = 614.4
        // rounds to 614, and 614.4 × 0.8 = 491.52 rounds to 492.
        ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.imageBook), relativeImagePath, Math.round(displayMetrics.heightPixels * 0.32f * 0.8f), Math.round(displayMetrics.heightPixels * 0.32f));
        holder.setClickListener(R.id.imageBook, v -> {
            // The view briefly drops to 70% opacity and returns to full over 200 ms, so the tap
            // gives visible feedback.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1f);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The click is passed on only after the fade finishes, and only if a listener
                    // has been set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getSimpleDraweeView(R.id.imageBook), position);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            objectAnimator.start();
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_picture_book_page_brief;
    }


}
