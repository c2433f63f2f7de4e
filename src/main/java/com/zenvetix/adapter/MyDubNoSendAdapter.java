/*
 * Binds unpublished dub records into rows showing the cover, an optional score, the recording
 * length, the creation time and the description. The publish icon in each row passes its item to
 * the MyDubItemClick callback given at construction, so the owning screen decides what publishing
 * does. A row tap opens the listening screen for that record.
 */
package com.zenvetix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.bean.DubDetailBean;
import com.zenvetix.model.MyDubItemClick;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.ListenDubActivity;
import com.cyrevel.wisdom.read.R;

public class MyDubNoSendAdapter extends BaseQuickAdapter<DubDetailBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    /**
     * The callback comes from the owning screen. The publish click calls it without a null check,
     * so it must be non-null whenever publish icons can be tapped.
     */
    private MyDubItemClick myDubItemClick;

    public MyDubNoSendAdapter(Context context, MyDubItemClick myDubItemClick) {
        super(R.layout.weifabu_item);
        this.context = context;
        this.myDubItemClick = myDubItemClick;
        setOnItemClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final DubDetailBean item) {
        RoundedImageView bookIcon = helper.getView(R.id.book_icon);
        Glide.with(context).load(item.getBookIcon()).into(bookIcon);

        // Score 0 hides the block with INVISIBLE, which keeps its space. Visibility is set in both
        // branches because holders are reused.
        if (item.getScore() != 0) {
            helper.getView(R.id.lin_1).setVisibility(View.VISIBLE);
            helper.setText(R.id.dub_score, item.getScore() + "");
        } else {
            View linOne = helper.getView(R.id.lin_1);
            linOne.setVisibility(View.INVISIBLE);
        }

        helper.setText(R.id.time_long, item.getRecordTime());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.content, item.getRecordDesc());
        ImageView img = helper.getView(R.id.img_fabu);
        // The item is captured as final at bind time, so the click forwards the record this row
        // showed when it was last bound.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDubItemClick.fabuDub(item);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DubDetailBean item = (DubDetailBean) adapter.getItem(position);
        SamplePeiyinBean samplePeiyinBean = new SamplePeiyinBean();
        // Only the id and bookId are carried over to the listening screen.
        samplePeiyinBean.setId(item.getId());
        samplePeiyinBean.setBookId(item.getBookId());
        ListenDubActivity.jumpActivity(mContext, samplePeiyinBean);
    }
}
