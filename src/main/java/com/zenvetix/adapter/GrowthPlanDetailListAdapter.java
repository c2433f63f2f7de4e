/*
 * Shows a plan's books in two layouts: type 1 displays only a title text in the app font, and type
 * 2 shows the book cover and name. Tapping an entry opens HuiBenDetailActivity with the whole
 * PictureBookBean as an extra. This happens only when the entry has both an icon and a
 * description.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.activity.HuiBenDetailActivity;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class GrowthPlanDetailListAdapter extends BaseMultiItemQuickAdapter<PictureBookBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {


    private Context context;


    public GrowthPlanDetailListAdapter(List<PictureBookBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.view_dun_plan_detail_item_1);
        addItemType(2, R.layout.growth_plan_item_detail_list_item);
        this.context = context;
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureBookBean item) {
        // The branch follows the view type so each layout touches only the views it has; an item
        // type other than 1 or 2 gets no content set.
        switch (helper.getItemViewType()) {
            case 1:
                TextView textItemTitle = (TextView) helper.getView(R.id.text_item_title);
                FontUtils.setFontType(textItemTitle);
                textItemTitle.setText(item.getBookName());
                break;
            case 2:
                RoundedImageView bookIcon = (RoundedImageView) helper.getView(R.id.book_icon);
                Glide.with(context).load(item.getBookIcon()).into(bookIcon);
                helper.setText(R.id.book_name, item.getBookName());
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PictureBookBean item = (PictureBookBean) adapter.getItem(position);
        if (item == null) return;
        // This check makes taps on entries without an icon or description do nothing; the
        // description header that GrowthPlanDetailAdapter builds sets only a book name.
        if (TextUtils.isEmpty(item.getBookIcon()) || TextUtils.isEmpty(item.getBookDesc())) {
            return;
        }
        Intent intent = new Intent(context, HuiBenDetailActivity.class);
        // The bean travels as a single extra, so PictureBookBean must be Serializable or
        // Parcelable for this call to compile, and the receiver reads it under this key.
        intent.putExtra("PictureBookBean", item);
        context.startActivity(intent);
    }
}
