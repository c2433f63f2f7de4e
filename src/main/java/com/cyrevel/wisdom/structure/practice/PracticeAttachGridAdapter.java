/*
 * Binds attachment beans into a grid. Each cell shows an image loaded from the bean's URL or a
 * fixed audio picture, and forwards taps on it to an AttachClickListener. It also shows an
 * overlay, progress and icons according to the bean's file state. bindData first hides every
 * overlay view, then checkUpLoadState turns on the ones that state calls for.
 */
package com.cyrevel.wisdom.structure.practice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.read.R;

public class PracticeAttachGridAdapter extends RecycleCommonAdapter<AttachBean> {
    /**
     * Receives taps on the attachment image; when it is null, taps do nothing.
     */
    private AttachClickListener listener;

    public PracticeAttachGridAdapter(Context context, AttachClickListener attachClickListener) {
        super(context);
        this.listener = attachClickListener;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final AttachBean bean) {
        SimpleDraweeView simpleDraweeView = holder.getSimpleDraweeView(R.id.attachment_image);
        // Only "image" and "audio" load anything into the picture.
        switch (bean.getFileType()){
            case "image":
                ImageLoader.loadImage(simpleDraweeView,bean.getUrl());
                break;
            case "audio":
                ImageLoader.loadDrawable(simpleDraweeView,R.drawable.practice_audio_image);
                break;
        }

        // Every overlay view is reset to hidden before checkUpLoadState, because a recycled holder
        // may still show the state of another attachment.
        holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.GONE);
        holder.getProgressBar(R.id.attachment_progress).setVisibility(View.GONE);
        holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.GONE);
        simpleDraweeView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAttachClick(view, bean);
            }
        });

        holder.getView(R.id.attachment_image_bard).setVisibility(View.GONE);
        holder.getTextView(R.id.attachment_progress_text).setVisibility(View.GONE);
        holder.getTextView(R.id.attachment_progress_text).setText("");
        checkUpLoadState(bean, holder);

    }

    /**
     * Shows overlay parts by file state: -12 and -13 show the overlay, progress bar and percent
     * text; -15 shows the overlay and the error icon; -14 and -11 keep both icons invisible. Any
     * state not listed leaves everything hidden.
     */
    public void checkUpLoadState(AttachBean attach, RecycleCommonViewHolder holder) {
        if (attach.getFileState() == -12) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(attach.getFileProgress() + "%");
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);

        } else if (attach.getFileState() == -13) {

            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getProgressBar(R.id.attachment_progress).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.attachment_progress_text).setText(attach.getFileProgress() + "%");
            holder.getTextView(R.id.attachment_progress_text).setVisibility(View.VISIBLE);

        } else if (attach.getFileState() == -15) {
            holder.getView(R.id.attachment_image_bard).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.VISIBLE);

        } else if (attach.getFileState() == -14) {
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);

        } else if (attach.getFileState() == -11) {
            holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);
            holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);

        } else if (attach.getFileState() == -10) {
            // -10 is resolved once and written back to the bean. An empty URL becomes -11 with the
            // download icon shown; otherwise it becomes -14. Later binds take those branches
            // directly, where the download icon stays invisible.
            if (TextUtils.isEmpty(attach.getUrl())) {
                attach.setFileState(-11);
                holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.VISIBLE);
                holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
            } else {
                attach.setFileState(-14);
                holder.getImageView(R.id.attachment_uploadfile_error).setVisibility(View.INVISIBLE);
                holder.getImageView(R.id.attachment_uploadfile_download).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getItemLayoutId(int viewType){
        return R.layout.adapter_practice_attach_item;
    }

    /**
     * Called from the image click set in bindData with the tapped view and its bean.
     */
    public interface AttachClickListener {
        void onAttachClick(View view, AttachBean attach);
    }
}
