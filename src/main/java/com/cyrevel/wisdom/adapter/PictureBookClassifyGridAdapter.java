/*
 * Binds each catalog entry's name, passed through CommonUtils.nullToString, into the text view of
 * the same item layout that PictureBookGridAdapter uses.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class PictureBookClassifyGridAdapter extends RecycleCommonAdapter<CatalogBean> {
    public PictureBookClassifyGridAdapter(Context context, List<CatalogBean> commonDataList) {
        super(context, commonDataList);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, CatalogBean data) {
        holder.getTextView(R.id.classify_content).setText(CommonUtils.nullToString(data.getCatalogName()));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_grid_item;
    }
}
