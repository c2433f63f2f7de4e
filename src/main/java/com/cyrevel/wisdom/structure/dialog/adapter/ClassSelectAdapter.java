/*
 * Binds the rows of an expandable class tree shown in a RecyclerView. The base adapter supplies
 * each row's view and ExpandBean; this class styles the row by its level and expand state and
 * shows the name taken from the bean's object.
 */
package com.cyrevel.wisdom.structure.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.lornevik.widget.recyclerview.expand.ExpandBaseAdapter;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.structure.circle.bean.IClassBase;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.List;

public class ClassSelectAdapter extends ExpandBaseAdapter<ClassSelectAdapter.ViewHolder> {

    public ClassSelectAdapter(Context context, List<ExpandBean> list) {
        super(context, list);
    }


    @Override
    protected ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType, View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder2(ViewHolder holder, int position, ExpandBean bean) {
        // Level-1 rows get the light blue background; every other level is white.
        if (bean.getLevel() == 1) {
            holder.mBg.setBackgroundColor(Color.parseColor("#E6F5FE"));
        } else {
            holder.mBg.setBackgroundColor(Color.WHITE);
        }
        if (!bean.hasChild()) {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row's text stays in line
            // with rows that have an arrow.
            holder.mArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.mArrow.setVisibility(View.VISIBLE);
            // flip the arrow vertically when expanded
            if (bean.isExpand()) {
                holder.mArrow.setScaleY(-1f);
            } else {
                holder.mArrow.setScaleY(1f);
            }
        }
        // The bean's object must be an IClassBase, or this cast throws ClassCastException.
        IClassBase classBase = (IClassBase) bean.getObject();
        holder.textView.setText(classBase.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public View mBg;
        public TextView textView;
        public ScaleImageView mArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            // The font is set once, when the holder is created, not on every bind.
            FontUtils.setFontType(textView);
            mBg = itemView.findViewById(com.cyrevel.wisdom.read.R.id.bg_view);
            mArrow = itemView.findViewById(com.cyrevel.wisdom.read.R.id.arrow);
        }
    }
}
