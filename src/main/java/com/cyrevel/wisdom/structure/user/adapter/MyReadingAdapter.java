/*
 * Fills a list view with reading records, one row per MyReadingBean, reusing row views and setting
 * cover, name, time and click handler on each call.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.MyReadingBean;

import java.util.List;

/**
 * The user's reading records: cover, book name and reading time. Holds the caller's list, so rows
 * the caller adds show after notifyDataSetChanged. A tap on a row goes to the listener.
 */
public class MyReadingAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyReadingBean> mList;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public MyReadingAdapter(Context context, List<MyReadingBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MyReadingBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still has the views of item_my_reading, so only their contents change.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_reading, parent, false);
        }
        // final so the click handler below can hold this row's bean.
        final MyReadingBean bean = mList.get(position);
        Glide.with(mContext).load(bean.getBookIcon()).into((ImageView) convertView.findViewById(R.id.book_image));
        ((TextView) convertView.findViewById(R.id.book_name)).setText(bean.getBookName());
        ((TextView) convertView.findViewById(R.id.read_time)).setText(bean.getCreateTime());
        // The listener is replaced on every call, so a reused row reports the bean it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        /**
         * The listener gets the bean itself, not its position in the list.
         */
        void onItemClick(MyReadingBean myReadingBean);
    }
}
