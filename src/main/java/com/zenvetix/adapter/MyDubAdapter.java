/*
 * Binds a list of dub records into rows showing the book cover, an optional score, the
 * description, view, praise and comment counts, and the creation time. convert runs on every bind
 * and attaches click handlers that capture that row's item: the share icon opens
 * NewDubShareActivity with the record's details as intent extras, and the comment count only logs
 * an analytics event. A tap anywhere else in the row goes to onItemClick, which opens the
 * listening screen for that record.
 */
package com.zenvetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.bean.DubDetailBean;
import com.umeng.analytics.MobclickAgent;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.NewDubShareActivity;
import com.cyrevel.wisdom.read.R;

public class MyDubAdapter extends BaseQuickAdapter<DubDetailBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    public MyDubAdapter(Context context) {
        super(R.layout.my_dub_item);
        this.context = context;
        // The adapter registers itself as its own row-click listener, so callers need no extra
        // wiring for row taps to reach onItemClick.
        setOnItemClickListener(this);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final DubDetailBean item) {
        RoundedImageView bookIcon = helper.getView(R.id.book_icon);
        Glide.with(context)
                .load(item.getBookIcon())
                .into(bookIcon);

        // A score of 0 means "no score". The block is made INVISIBLE rather than GONE, so the row
        // keeps its space. Holders are reused, so both branches set visibility: a holder that last
        // showed a score of 85 and is rebound to a score of 0 must be hidden again.
        if (item.getScore() != 0) {
            helper.getView(R.id.lin_1).setVisibility(View.VISIBLE);
            helper.setText(R.id.dub_score, item.getScore() + "");
        } else {
            View linOne = helper.getView(R.id.lin_1);
            linOne.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.content, item.getRecordDesc());
        helper.setText(R.id.look_num, item.getBrowseNum() + "");
        helper.setText(R.id.parise_num, item.getPraiseNum() + "");
        helper.setText(R.id.content_num, item.getCommentNum() + "");

        helper.setText(R.id.time, item.getCreateTime());

        TextView contentNum = helper.getView(R.id.content_num);
        // The listener is set again on each bind, so a reused holder never keeps the previous
        // item's handler.
        contentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    MobclickAgent.onEvent(context, "get_user_click_content_num");
                }
            }
        });
        ImageView img_share = helper.getView(R.id.share_img);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Numeric ids are turned into strings with + "", while recordScore goes in as its
                // raw value and isLandscape is always true. bookIcon and bookImgUrl both carry the
                // same icon URL.
                Intent tent = new Intent(mContext, NewDubShareActivity.class);
                tent.putExtra("bookId", item.getBookId() + "");
                tent.putExtra("userId", WisDomApplication.getInstance().getUserModule().getUserId());
                tent.putExtra("bookIcon", item.getBookIcon());
                tent.putExtra("bookName", item.getBookName());

                tent.putExtra("bookImgUrl", item.getBookIcon());

                tent.putExtra("recordScore", item.getScore());
                tent.putExtra("recordId", item.getId() + "");
                tent.putExtra("recordTime", item.getRecordTime());
                tent.putExtra("isLandscape", true);
                mContext.startActivity(tent);
            }
        });


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the record id and book id are copied into the bean passed to ListenDubActivity.
        DubDetailBean item = (DubDetailBean) adapter.getItem(position);
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        samplePeiyinBean.setId(item.getId());
        samplePeiyinBean.setBookId(item.getBookId());
        ListenDubActivity.jumpActivity(mContext, samplePeiyinBean);
    }
}
