/*
 * Shows SchoolBean entries as selection rows, recycling views through a ViewHolder kept in the
 * view tag. A region id of -1 marks a centered, non-clickable row; other rows are left-aligned,
 * clickable and show a divider. A click reports the row position and the school's region id to an
 * AdapterView.OnItemClickListener with a null parent and view. getSchoolCode and getDataList let
 * the caller read the chosen school's code or the whole list.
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

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.login.bean.SchoolBean;

import java.util.List;

public class SelectSchoolAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolBean> dataList;
    private AdapterView.OnItemClickListener onItemClickListener;

    public SelectSchoolAdapter(Context context, List<SchoolBean> dataList) {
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
        // The id handed to click listeners is the school's region id, not a school identifier.
        return dataList.get(position).getRegionId();
    }

    public String getSchoolCode(int position) {
        // Lets the click handler turn the reported position into the school's code.
        return dataList.get(position).getSchoolCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        SchoolBean schoolBean = dataList.get(position);
        viewHolder.mTVLetter.setText(" " + schoolBean.getSchoolName());
        // Every branch sets line visibility, color, listener, background and gravity, since
        // recycled views keep whatever the last bind set.
        if (schoolBean.getRegionId() == -1) {
            viewHolder.mTVLine.setVisibility(View.INVISIBLE);
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#575957"));
            viewHolder.mTVLetter.setOnClickListener(null);
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style_no);
            viewHolder.mTVLetter.setGravity(Gravity.CENTER);
        } else {
            viewHolder.mTVLine.setVisibility(View.VISIBLE);
            viewHolder.mTVLetter.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            viewHolder.mTVLetter.setTextColor(Color.parseColor("#454545"));
            viewHolder.mTVLetter.setBackgroundResource(R.drawable.item_select_style);
            // The tag is set only on clickable rows, right before their listener is attached.
            viewHolder.mTVLetter.setTag(position);
            viewHolder.mTVLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (onItemClickListener != null) {
                        // The captured position and the tagged pos are equal, because both are set
                        // in the same bind and the listener is replaced on every bind.
                        onItemClickListener.onItemClick(null, null, position, getItemId(pos));
                    }
                }
            });
        }


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDataList(List<SchoolBean> dataList) {
        // Replaces the list reference without notifying; the caller must call notifyDataSetChanged
        // to redraw.
        this.dataList = dataList;
    }

    public List<SchoolBean> getDataList() {
        // Returns the adapter's own list reference, not a copy.
        return dataList;
    }

    /**
     * Used only as the row tag holding the text and divider views.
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
