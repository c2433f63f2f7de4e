/*
 * Shows Region.RegionListBean entries as selection rows, recycling views through a ViewHolder kept
 * in the view tag. An id of -1 marks a centered, non-clickable row without a divider; any other id
 * gives a left-aligned, clickable row with a divider. A click sends the row position and getItemId
 * to an AdapterView.OnItemClickListener, passing null for the parent and the view.
 */
package com.cyrevel.wisdom.structure.login.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.wisdom.database.Region;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SelectNewAreaAdapter extends BaseAdapter {
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<Region.RegionListBean> dataList;

    public SelectNewAreaAdapter(Context context, List<Region.RegionListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        Region.RegionListBean regionListBean = dataList.get(position);
        // Both branches yield getId(), so -1 rows report -1 like any other id.
        if (regionListBean.getId() == -1) {
            return -1;
        } else {
            return regionListBean.getId();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        Region.RegionListBean regionDb = dataList.get(position);
        viewHolder.mTVLetter.setText(" " + regionDb.getRegionName());
        // The current position is tagged on the text view each bind so the shared click logic
        // reports the correct row after recycling.
        viewHolder.mTVLetter.setTag(position);
        // Each branch sets gravity, color, background, divider and listener, because a recycled
        // view may keep the other style.
        if (regionDb.getId() == -1) {
            viewHolder.mTVLine.setVisibility(View.INVISIBLE);
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#575957"));
            viewHolder.mTVLetter.setGravity(Gravity.CENTER);
            viewHolder.mTVLetter.setOnClickListener(null);
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style_no);
        } else {
            viewHolder.mTVLetter.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            viewHolder.mTVLine.setVisibility(View.VISIBLE);
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#454545"));
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style);
            viewHolder.mTVLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (onItemClickListener != null) {
                        // The listener field is checked at click time, so clicks before
                        // setOnItemClickListener are ignored.
                        onItemClickListener.onItemClick(null, null, pos, getItemId(pos));
                    }
                }
            });
        }

        return convertView;
    }

    public void setDataList(List<Region.RegionListBean> dataList) {
        // Only swaps the reference; notifyDataSetChanged is needed to refresh the list.
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Serves only as the tag object caching the two text views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTVLetter, mTVLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVLetter = (TextView) itemView.findViewById(R.id.text);
            mTVLine = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
