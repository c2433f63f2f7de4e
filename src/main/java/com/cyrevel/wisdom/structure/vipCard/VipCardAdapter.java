/*
 * RecyclerView adapter that binds each VIP card record to an item_my_package row, one row per list
 * entry. setNewData swaps the list and redraws all rows; onCreateViewHolder inflates the layout
 * and looks up its five text views once, and onBindViewHolder fills them from the record at that
 * position.
 */
package com.cyrevel.wisdom.structure.vipCard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;

import java.util.List;

/**
 * Read-only rows of the VIP cards and redeemed codes a user holds: name, days, date, where it came
 * from and whether it is active.
 */
public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.ViewHolder> {
    private Context context;
    private List<BaseVipCardData.DataBean.RecordsBean> dataList;

    public VipCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list itself, so later changes to it show after the next notify.
     */
    public void setNewData(List<BaseVipCardData.DataBean.RecordsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the row to no parent yet; RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_package, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseVipCardData.DataBean.RecordsBean data = dataList.get(position);
        // A null or empty title falls back to the card type, e.g. title "" with cardType "X" shows
        // "X".
        holder.mTVTitle.setText(TextUtils.isEmpty(data.getTitle()) ? data.getCardType() : data.getTitle());
        // The duration text goes in front of the suffix unchanged, e.g. "30" gives "30天VIP会员".
        holder.mTVDuration.setText(data.getDuration() + "天VIP会员");
        holder.mTVGETime.setText("获得时间：" + data.getCreateTime());
        holder.mTVFriend.setText(data.getFromUserName());
        // Only 0 reads as not activated; any other value shows as activated.
        holder.mTVBT.setText(data.getIsActive() == 0 ? "未激活" : "已激活");
    }

    @Override
    public int getItemCount() {
        // The list is null before the first setNewData, so no row is requested and
        // onBindViewHolder never reads a null list.
        return dataList == null ? 0 : dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVTitle;
        private TextView mTVDuration;
        private TextView mTVGETime;
        private TextView mTVFriend;
        private TextView mTVBT;

        ViewHolder(View itemView) {
            super(itemView);
            mTVTitle = (TextView) itemView.findViewById(R.id.title);
            mTVDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mTVGETime = (TextView) itemView.findViewById(R.id.tv_get_time);
            mTVFriend = (TextView) itemView.findViewById(R.id.tv_friend);
            mTVBT = (TextView) itemView.findViewById(R.id.tv_bt);
        }
    }
}
