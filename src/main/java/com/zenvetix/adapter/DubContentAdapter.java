/*
 * Lists picture books as image tiles, loading the book icon of each PictureBookBean with Glide
 * into the item's rounded image view; the adapter has no click handling.
 */
package com.zenvetix.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

public class DubContentAdapter extends BaseQuickAdapter<PictureBookBean, BaseViewHolder>{

    private Context context;

    public DubContentAdapter(Context context) {
        super(R.layout.dub_content_item);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureBookBean item) {
        RoundedImageView userLogo = (RoundedImageView) helper.getView(R.id.user_logo);
        Glide.with(context).load(item.getBookIcon()).into(userLogo);
    }
}
