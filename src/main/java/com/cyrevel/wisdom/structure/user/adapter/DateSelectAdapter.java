/*
 * Shows each DataBean's content as one text row, in the layout item_list_view_book_detail.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.dialog.DateSelectDialog;

import java.util.List;

/**
 * One text row per DataBean of the date dialog. It shows the caller's list itself, so the dialog
 * refills that list and notifies.
 */
public class DateSelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as given and not copied, which is why refilling it from the dialog is enough.
     */
    private List<DateSelectDialog.DataBean> mList;

    public DateSelectAdapter(Context context, List<DateSelectDialog.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows rather than failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DateSelectDialog.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an entry that moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the list offers one, so every field must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_view_book_detail, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(mList.get(position).getContent());
        return convertView;
    }
}
