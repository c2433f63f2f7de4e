/*
 * Shows ranking entries in three layouts, chosen by the item type (1, 2 or 3) of each
 * RankDetailBean, with avatar, name and count. Tapping an entry opens PeoPleDubActivity for that
 * user. The tap passes the user id and name that the activity reads from its intent.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.activity.PeoPleDubActivity;
import com.zenvetix.bean.RankDetailBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class BestRankAdapter extends BaseMultiItemQuickAdapter<RankDetailBean,BaseViewHolder>
implements BaseQuickAdapter.OnItemClickListener{

    private Context context;

    public BestRankAdapter(List<RankDetailBean> data, Context context) {
        super(data);
        // These keys must match the values that RankDetailBean reports as its item type.
        addItemType(1,R.layout.view_best_rank_item_1);
        addItemType(2,R.layout.view_best_rank_item_2);
        addItemType(3,R.layout.view_best_rank_item_3);
        this.context=context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDetailBean item) {
        RoundedImageView userLogo = (RoundedImageView) helper.getView(R.id.user_logo);
        // An empty or null logo URL falls back to the bundled default avatar image.
        if(!TextUtils.isEmpty(item.getLogoUrl())){
            Glide.with(mContext).load(item.getLogoUrl()).into(userLogo);
        }else {
            Glide.with(mContext).load(R.drawable.default_user_photo).into(userLogo);
        }

        // A missing name is shown as a fixed fallback name.
        helper.setText(R.id.user_name,TextUtils.isEmpty(item.getUserName())?"绘本小精灵":item.getUserName());
        helper.setText(R.id.zuopin_number,item.getCount()+"");

        // Rank 3 gets its own avatar frame drawable; no other rank changes the frame here.
        if(item.getRank()==3){
            RelativeLayout reUserLogo = (RelativeLayout) helper.getView(R.id.re_user_logo);
            reUserLogo.setBackground(mContext.getResources().getDrawable(R.drawable.user_logo_frame_3));
        }
        // Only layout type 3 carries the rank number view, so the rank text is set just for that
        // view type.
        if(helper.getItemViewType()==3){
            helper.setText(R.id.zuopin_no,item.getRank()+"");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RankDetailBean item = (RankDetailBean) adapter.getItem(position);
        Intent intent=new Intent(context, PeoPleDubActivity.class);
        // The id is converted to a String because PeoPleDubActivity reads it with getStringExtra.
        intent.putExtra("userId",item.getUserId()+"");
        intent.putExtra("userName",item.getUserName());
        context.startActivity(intent);
    }
}
