/*
 * Shows growth plans as icon tiles built from GrowthPlanBean.ListBean and opens GrowthPlanActivity
 * for the tapped plan. The adapter registers itself as its own item click listener. onItemClick
 * then reads the plan back from the adapter's data at the tapped position.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenvetix.activity.GrowthPlanActivity;
import com.zenvetix.bean.GrowthPlanBean;
import com.cyrevel.wisdom.read.R;

public class GrowthPlanAdapter extends BaseQuickAdapter<GrowthPlanBean.ListBean,BaseViewHolder>
implements BaseQuickAdapter.OnItemClickListener{

    private Context context;

    public GrowthPlanAdapter(Context context) {
        super(R.layout.growth_plan_item);
        this.context=context;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrowthPlanBean.ListBean item) {
        RoundedImageView bookIcon = (RoundedImageView) helper.getView(R.id.book_icon);
        Glide.with(context).load(item.getPlanicon()).into(bookIcon);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GrowthPlanBean.ListBean growthPlanBean = (GrowthPlanBean.ListBean) adapter.getItem(position);
        Intent intent=new Intent(context, GrowthPlanActivity.class);
        // The receiving activity must read the plan id under this key, using the same type that
        // getId returns.
        intent.putExtra("planId",growthPlanBean.getId());
        context.startActivity(intent);
    }
}
