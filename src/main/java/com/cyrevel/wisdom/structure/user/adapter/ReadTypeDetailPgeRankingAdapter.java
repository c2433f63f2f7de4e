/*
 * Feeds a ListView with a ranking of books read, one row per entry in the list passed to the
 * constructor. Each row shows the cover, name, read count and a level badge for the row's rank.
 * Rows are reused through convertView, with a ViewHolder cached in the view tag. The list is read
 * in the order given, so that order decides the ranks.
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
import com.lornevik.widget.LevelView;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeInClassBean;

import java.util.ArrayList;

public class ReadTypeDetailPgeRankingAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<UserReadTypeInClassBean> mDataList;

    public ReadTypeDetailPgeRankingAdapter(Context mContext, ArrayList<UserReadTypeInClassBean> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; items are reached only through mDataList inside
        // getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_read_type_detail_page, parent, false);
            // The holder is built once per inflated row and is found again through the tag when
            // the row is reused.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder tag = (ViewHolder) convertView.getTag();

        UserReadTypeInClassBean bookTypeDetailBean = mDataList.get(position);
        tag.mTVBookName.setText(bookTypeDetailBean.getBookName());
        Glide.with(mContext).load(bookTypeDetailBean.getBookIcon()).into(tag.mIVIcon);
        tag.mTVReadTimes.setText(bookTypeDetailBean.getCount() + "次");
        // Passes the 1-based rank, so the first row gets 1 and the tenth row gets 10.
        tag.mLevelView.initData(position + 1);

        return convertView;
    }

    public static class ViewHolder {
        private View mRootView;
        public ImageView mIVIcon;
        public TextView mTVBookName;
        public TextView mTVReadTimes;
        public LevelView mLevelView;

        public ViewHolder(View convertView) {
            this.mRootView = convertView;
            mIVIcon = (ImageView) convertView.findViewById(R.id.img_head);
            mTVBookName = (TextView) convertView.findViewById(R.id.book_name);
            mTVReadTimes = (TextView) convertView.findViewById(R.id.read_times);
            mLevelView = (LevelView) convertView.findViewById(R.id.level);
        }
    }
}
