/*
 * Renders each growth plan as a titled row that holds its own horizontal list of books. On every
 * bind, convert creates a new GrowthPlanDetailListAdapter over the plan's book list and attaches
 * it to the row's inner RecyclerView. It then inserts the plan description as the first entry and
 * hands the list to that adapter.
 */
package com.zenvetix.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.GrowthPlanDetailBean;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

public class GrowthPlanDetailAdapter extends BaseQuickAdapter<GrowthPlanDetailBean.ListBean, BaseViewHolder> {


    private GrowthPlanDetailListAdapter growthPlanDetailListAdapter;
    private Context context;

    public GrowthPlanDetailAdapter(Context context) {
        super(R.layout.growth_plan_item_detail);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, GrowthPlanDetailBean.ListBean item) {
        TextView textItemTitle = (TextView) helper.getView(R.id.text_item_title);
        FontUtils.setFontType(textItemTitle);
        textItemTitle.setText(item.getPlanname());

        RecyclerView rcvPlanBook = (RecyclerView) helper.getView(R.id.rcv_plan_book);
        // A new inner adapter is made on each bind, so this field only ever refers to the adapter
        // of the row bound most recently.
        growthPlanDetailListAdapter = new GrowthPlanDetailListAdapter(item.getBookInfos(), context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvPlanBook.setLayoutManager(layoutManager);
        rcvPlanBook.setItemAnimator(new DefaultItemAnimator());
        rcvPlanBook.setAdapter(growthPlanDetailListAdapter);
        // The plan description is shown as a header entry in front of the books
        PictureBookBean pictureBookBean = new PictureBookBean();
        pictureBookBean.setBookName(item.getPlandesc());
        // The insertion changes the plan's own list, which persists across binds. Checking that
        // the first entry's name differs from the description keeps a rebind of the same row from
        // adding a second header. A null or empty book list gets no header.
        if ((item.getBookInfos() != null) && (item.getBookInfos().size() != 0) && !TextUtils.equals(item.getBookInfos().get(0).getBookName(), item.getPlandesc())) {
            item.getBookInfos().add(0, pictureBookBean);
        }
        growthPlanDetailListAdapter.setNewData(item.getBookInfos());


    }

}
