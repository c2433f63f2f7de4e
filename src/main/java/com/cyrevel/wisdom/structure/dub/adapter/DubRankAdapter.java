/*
 * Binds ranking entries to item_dub_rank rows in a BaseQuickAdapter list. Each row shows the user
 * name, content, score and a circular avatar, and shows the VIP badge only when isVip is 1. The
 * score section is hidden when the adapter is not in evaluation mode. Each row's tag holds its
 * entry, so the shared click listener can tell which entry was clicked.
 */
package com.cyrevel.wisdom.structure.dub.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornevik.glideTransformatin.BitmapCircleTransformation;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.dub.bean.DubRankBean;

import java.util.List;

public class DubRankAdapter extends BaseQuickAdapter<DubRankBean, BaseViewHolder> {

    private final View.OnClickListener onClickListener;
    /**
     * Fixed at construction and the same for every row of this adapter.
     */
    private final boolean isEva;

    public DubRankAdapter(Context context, @Nullable List<DubRankBean> data, boolean isEavaluate, View.OnClickListener onClickListener) {
        super(R.layout.item_dub_rank, data);
        this.onClickListener = onClickListener;
        isEva = isEavaluate;
    }

    @Override
    protected void convert(BaseViewHolder helper, DubRankBean dubRankBean) {
        ImageView imgCover = helper.getView(R.id.img);
        TextView tvScore = helper.getView(R.id.score);
        TextView tvName = helper.getView(R.id.name);
        TextView tvContent = helper.getView(R.id.content);
        // The section is only ever hidden, never shown again. Because isEva cannot change, a
        // recycled row never needs it made visible.
        if (!isEva) {
            helper.getView(R.id.score_lin).setVisibility(View.GONE);
        }

        View vipLogo = helper.getView(R.id.img_vip_head);
        // Visibility is set in both directions because rows are recycled and may still show a
        // previous entry's badge.
        vipLogo.setVisibility(dubRankBean.getIsVip() == 1 ? View.VISIBLE : View.GONE);


        // Appending "" converts the score to a string before it reaches setText.
        tvScore.setText(dubRankBean.getScore() + "");

        tvName.setText(dubRankBean.getUserName());
        tvContent.setText(dubRankBean.getContent());
        // The circle transformation crops the avatar round. If loading fails, default_user_photo
        // is shown instead.
        Glide.with(mContext).load(dubRankBean.getLogoUrl())
                .transform(new BitmapTransformation[]{new BitmapCircleTransformation(mContext)})
                .error(R.drawable.default_user_photo).into(imgCover);

        // The listener has no other link to the data, so it reads the clicked entry back from this
        // tag.
        helper.itemView.setTag(dubRankBean);
        helper.itemView.setOnClickListener(onClickListener);
    }
}
