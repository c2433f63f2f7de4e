/*
 * Lists recommended books as cover images loaded by Glide, using the default book image both as
 * placeholder and on error. A tap reports the row position to onItemClickListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.List;

public class PictureBookLinearAdapter extends RecycleCommonAdapter<PictureBookBean> {

    public PictureBookLinearAdapter(Context context, List<PictureBookBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_read_recommend;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PictureBookBean bean) {
        ScaleImageView scaleImageView = (ScaleImageView) holder.getImageView(R.id.img);
        Glide.with(context).load(bean.getBookIcon()).placeholder(R.drawable.default_book_image).error(R.drawable.default_book_image).into(scaleImageView);
        // The position is stored on the view and read back in the click handler, so the reported
        // index is the one from that view's latest bind.
        scaleImageView.setObject(position);
        scaleImageView.setOnScaleViewClickListener(new ScaleImageView.OnScaleViewClickListener() {
            @Override
            public void onScaleViewClick(ScaleImageView view) {
                int po = (int) view.getObject();
                // onItemClickListener is used without a null check, so it must be set before any
                // cover is tapped.
                onItemClickListener.onItemClick(view, po);
            }
        });
    }
}
