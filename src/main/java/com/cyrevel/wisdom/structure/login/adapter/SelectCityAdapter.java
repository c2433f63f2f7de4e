/*
 * Shows a two-level city picker built from ExpandBean rows. Level 0 rows hold a String shown as a
 * blue, non-clickable group title. Every other level holds a RegionDb shown as a clickable city
 * row with a divider. Clicks report the row position and the city's region id through an
 * AdapterView.OnItemClickListener, with a null parent and view.
 */
package com.cyrevel.wisdom.structure.login.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.wisdom.database.RegionDb;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private List<ExpandBean> dataList;

    public SelectCityAdapter(Context context, List<ExpandBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        ExpandBean expandBean = dataList.get(position);
        // Only level 1 rows carry a region id; any other level, including level 0 titles, returns
        // -1.
        if (expandBean.getLevel() == 1) {
            return ((RegionDb) expandBean.getObject()).getRegionId();
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        ExpandBean expandBean = dataList.get(position);
        // The level decides the cast of getObject(): level 0 must hold a String and any other
        // level a RegionDb, otherwise the cast throws ClassCastException.
        if (expandBean.getLevel() == 0) {
            String object = (String) expandBean.getObject();
            // Title rows are prefixed with an ASCII space, while city rows use a full-width space.
            viewHolder.mTVLetter.setText(" " + object);
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#299ee1"));
            viewHolder.mTVLine.setVisibility(View.INVISIBLE);
            // Title rows drop any listener left on the recycled view, so they stay inert.
            viewHolder.mTVLetter.setOnClickListener(null);
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style_no);
        } else {
            RegionDb regionDb = (RegionDb) expandBean.getObject();
            viewHolder.mTVLetter.setText("　" + regionDb.getName());
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#454545"));
            viewHolder.mTVLine.setVisibility(View.VISIBLE);
            // The tag is set only on city rows; title rows never read it because they have no
            // listener.
            viewHolder.mTVLetter.setTag(position);
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style);
            viewHolder.mTVLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag, so a recycled view reports the row it
                    // currently shows.
                    int pos = (int) v.getTag();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, null, pos, getItemId(pos));
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Reports the row's level as its view type.
        return dataList.get(position).getLevel();
    }

    public void setData(List<ExpandBean> dataList) {
        // Replaces the list reference without notifying; the caller must call notifyDataSetChanged
        // to redraw.
        this.dataList = dataList;
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }


    /**
     * Used here only as the view tag holding the text and divider views.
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
