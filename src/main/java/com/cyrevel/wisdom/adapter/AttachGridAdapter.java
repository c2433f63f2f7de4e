/*
 * Binds each attachment in a list to a thumbnail cell and forwards taps to two optional listeners.
 * bindData picks the thumbnail by file type: images load through Glide from a web URL or a local
 * file, while sound and video show a fixed icon. A tap reports the cell position with the full
 * list, then the post's sendId.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.im.OnAddSendCountClickListener;
import com.cyrevel.wisdom.im.OnCirclePostAttachClickListener;
import com.cyrevel.wisdom.read.R;

import java.io.File;
import java.util.List;

public class AttachGridAdapter extends RecycleCommonAdapter<AttachBean> {

    private OnCirclePostAttachClickListener onCirclePostAttachClickListener;
    private String sendId;
    private boolean showFileDes = false;
    private int attachSize = 0, width;
    private OnAddSendCountClickListener onAddSendCountClickListener;

    public AttachGridAdapter(Context context, String sendId, List<AttachBean> dataList, boolean showFileDes, int attachSize, OnCirclePostAttachClickListener onCirclePostAttachClickListener, OnAddSendCountClickListener onAddSendCountClickListener) {
        super(context, dataList);
        this.showFileDes = showFileDes;
        this.attachSize = attachSize;
        this.onCirclePostAttachClickListener = onCirclePostAttachClickListener;
        this.onAddSendCountClickListener = onAddSendCountClickListener;
        this.sendId = sendId;
        // Pixel size resolved once from a dimension resource, at construction.
        width = context.getResources().getDimensionPixelSize(R.dimen.default_attach_size);
    }


    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, AttachBean itemData) {
        final SimpleDraweeView simpleDraweeView = holder.getSimpleDraweeView(R.id.attach_image_view);
        // A switch on a String throws NullPointerException for a null value, so getFileType must
        // not return null; any type other than the three listed loads nothing into the view.
        switch (itemData.getFileType()) {
            case "image":
                // isWebUrl chooses the source: a remote URL, or a File built from the local
                // storage path.
                if (itemData.isWebUrl()) {
                    Glide.with(context).load(itemData.getUrl()).centerCrop().into(simpleDraweeView);
                } else {
                    Glide.with(context).load(new File(itemData.getFileSdCardPath())).centerCrop().into(simpleDraweeView);
                }
                break;
            case "sound":
                ImageLoader.loadDrawable(simpleDraweeView, R.drawable.icon_audio);
                break;
            case "video":
                ImageLoader.loadDrawable(simpleDraweeView, R.drawable.icon_video);
                break;
        }
        // Both listeners are optional and checked separately, so a tap can reach either, both or
        // neither; the whole commonDataList is passed so the receiver can open the item at
        // position within it.
        simpleDraweeView.setOnClickListener(v -> {
            if (onCirclePostAttachClickListener != null) {
                onCirclePostAttachClickListener.openAttachClick(position, commonDataList);
            }
            if (onAddSendCountClickListener != null) {
                onAddSendCountClickListener.addSendCount(sendId);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_attach_view_item;
    }
}
