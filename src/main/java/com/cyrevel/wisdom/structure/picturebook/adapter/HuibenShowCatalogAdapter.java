/*
 * Defines a BaseQuickAdapter for NewCatalogGrade items that inflates the huiben_peiyin_item_detail
 * layout and registers itself as its own item click listener. Its item binding leaves the layout
 * unchanged, and its click handling takes no action.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.NewCatalogGrade;

public class HuibenShowCatalogAdapter extends BaseQuickAdapter<NewCatalogGrade, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener {

    private Context context;

    public HuibenShowCatalogAdapter(Context context) {
        super(R.layout.huiben_peiyin_item_detail);
        this.context = context;
        // Registering itself routes item clicks to onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCatalogGrade item) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
