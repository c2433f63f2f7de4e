/*
 * Shows a post's attachments as grid cells. Images load from the web or from a local file, sound
 * and video show fixed icons, and each cell draws an upload or download state overlay from its
 * attachBean. A long press switches the whole adapter into delete mode through setDelStyle, which
 * rebinds every item so each cell shows a delete icon; taps then report deletions instead of
 * opening the attachment. bindData resets all overlay views and then calls checkUpLoadState, which
 * may rewrite the bean's state.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class CirclePostAttachGridAdapter extends RecycleCommonAdapter<AttachBean> {

    private int attachSize = 0;
    private int imageHeight;
    private OnCirclePostAttachClickListener onCirclePostAttachClickListener;
    private boolean isDelStyle;

    /**
     * attachSize is used as both the width and the height when decoding a local image file; the
     * listener receives open and delete events.
     */
    public CirclePostAttachGridAdapter(Context context, List<AttachBean> dataList, int attachSize, OnCirclePostAttachClickListener onCirclePostAttachClickListener) {
        super(context, dataList);
        this.attachSize = attachSize;
        this.onCirclePostAttachClickListener = onCirclePostAttachClickListener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_circle_post_attach;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder commonViewHolder, final int position, final AttachBean attachBean) {
        SimpleDraweeView imageView = commonViewHolder.getSimpleDraweeView(R.id.attachment_image);
        // Web images load by URL, and local images decode from the file path at attachSize by
        // attachSize.
        switch (attachBean.getFileType()) {
            case "image":
                //原图
                if (attachBean.isWebUrl()) {
                    ImageLoader.loadImage(imageView, attachBean.getUrl());
                } else {
                    ImageLoader.loadFile(imageView, attachBean.getFileSdCardPath(), attachSize, attachSize);
                }
                break;
            case "sound"://音频
                ImageLoader.loadDrawable(imageView, R.drawable.icon_dub_audio);
                break;
            case "video"://视频
                ImageLoader.loadDrawable(imageView, R.drawable.icon_video);
                break;
        }


        // Every overlay view is reset to hidden before checkUpLoadState, because holders are
        // recycled. Without this, a previous cell's progress or error icon would remain.
        commonViewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.GONE);
        commonViewHolder.getProgressBar(R.id.attachment_progress).setVisibility(View.GONE);
        commonViewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.GONE);
        ImageView deleteImageView = commonViewHolder.getImageView(R.id.del);

        // In delete mode the delete icon reports this cell's bean to onDeleteAttach.
        if (isDelStyle) {
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setTag(position);

            deleteImageView.setOnClickListener(view -> {
                if (onCirclePostAttachClickListener != null) {
                    onCirclePostAttachClickListener.onDeleteAttach(attachBean);
                }
            });
            imageView.setClickable(false);
        } else {
            deleteImageView.setVisibility(View.GONE);

            imageView.setOnClickListener(v -> {
                // isDelStyle is read when tapped, so once delete mode is on, a tap on a cell bound
                // earlier does nothing, even before that cell is rebound.
                if (isDelStyle) {
                    return;
                }
                if (onCirclePostAttachClickListener != null) {
                    // The listener receives the tapped position together with the whole attachment
                    // list.
                    onCirclePostAttachClickListener.openAttachClick(position, commonDataList);
                }
            });

            // Returning true consumes the long press, so no ordinary click follows it.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    setDelStyle(true);
                    return true;
                }
            });
        }

        commonViewHolder.getView(R.id.attachment_image_bard).setVisibility(View.GONE);
        commonViewHolder.getTextView(R.id.attachment_progress_text).setVisibility(View.GONE);
        commonViewHolder.getTextView(R.id.attachment_progress_text).setText("");

        checkUpLoadState(attachBean, commonViewHolder);
    }

    /**
     * Chooses the overlay from the bean's file state. -12 and -13 show the overlay with the
     * progress bar and the percent text, so progress 40 shows "40%". -15 shows the overlay with
     * the error icon, -14 hides both icons, and -11 shows the download icon. Other values keep the
     * reset done in bindData.
     */
    public void checkUpLoadState(AttachBean attachBean, RecycleCommonViewHolder viewHolder) {

        if (attachBean.getFileState() == -12) {

            viewHolder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.attachment_progress_text).setText(attachBean.getFileProgress() + "%");
            viewHolder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
            viewHolder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);

        } else if (attachBean.getFileState() == -13) {

            viewHolder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            viewHolder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
            viewHolder.getTextView(R.id.attachment_progress_text).setText(attachBean.getFileProgress() + "%");
            viewHolder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);

        } else if (attachBean.getFileState() == -15) {

            viewHolder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            viewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);
            viewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.VISIBLE);

        } else if (attachBean.getFileState() == -14) {

            viewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            viewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);

        } else if (attachBean.getFileState() == -11) {

            viewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.VISIBLE);
            viewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);

        } else if (attachBean.getFileState() == -10) {

            // -10 is resolved once and written back to the bean: an empty URL moves it to -11,
            // otherwise to -14, so later binds take those branches directly.
            if (TextUtils.isEmpty(attachBean.getUrl())) {
                attachBean.setFileState(-11);
                viewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.VISIBLE);
                viewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            } else {
                attachBean.setFileState(-14);
                viewHolder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
                viewHolder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rebinds every item so each cell picks up the new mode. Only this method changes the mode,
     * and nothing in this adapter sets it back to false.
     */
    public void setDelStyle(boolean delStyle) {
        isDelStyle = delStyle;
        notifyItemRangeChanged(0, commonDataList.size());
    }

    public boolean isDelStyle() {
        return isDelStyle;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
