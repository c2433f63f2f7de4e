/*
 * Shows recommended picture books as rows with a cover, a name and a label. A row tap opens
 * HuiBenDetailActivity and passes the whole PictureBookBean as an extra, so the detail screen
 * receives the bean itself rather than only an id.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.activity.HuiBenDetailActivity;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

public class TodayRecommendAdapter extends BaseQuickAdapter<PictureBookBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener  {
    private Context context;

    public TodayRecommendAdapter(Context context) {
        super(R.layout.today_recommend_item);
        this.context = context;

        // Self-registration sends every row tap to onItemClick below.
        setOnItemClickListener(this);
    }


    @Override
    protected void convert(BaseViewHolder helper, PictureBookBean item) {
        RoundedImageView bookIcon = helper.getView(R.id.book_icon);
        Glide.with(context)
                .load(item.getBookIcon())
                .into(bookIcon);

        helper.setText(R.id.book_name, item.getBookName());
        helper.setText(R.id.book_label, item.getBookLabel());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PictureBookBean item = (PictureBookBean)adapter.getItem(position);
        // The context given to the constructor starts the activity, so it is also the context used
        // for navigation.
        Intent tent = new Intent(context, HuiBenDetailActivity.class);
        tent.putExtra("PictureBookBean",item);
        context.startActivity(tent);
    }
}
