/*
 * Lists VIP membership cards earned through invited friends, binding each record's title, duration
 * in days, the friend's mobile and the creation time into an inflated package row. Records that
 * are not yet active get a full-opacity row whose button uses the listener from
 * setOnClickListener. Active records are dimmed to half opacity and their button listener is
 * removed. addAll replaces the list, and removeData empties it without a redraw.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.vipCard.BaseVipCardData;

import java.util.ArrayList;
import java.util.List;

public class MyPackageAdapter extends RecyclerView.Adapter<MyPackageAdapter.ViewHolder> {
    private Context context;
    private List<BaseVipCardData.DataBean.RecordsBean> dataList;
    private View.OnClickListener onClickListener;

    public MyPackageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_package, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseVipCardData.DataBean.RecordsBean data = dataList.get(position);
        holder.mTVBT.setTag(position);
        holder.mTVFriend.setText(Html.fromHtml("邀请好友：("+ "<font color = '#dca62b'>" +data.getMobile()+"</font>" +")"));
        holder.mTVGETime.setText(Html.fromHtml("获得时间：" + "<font color = '#656565'>" + data.getCreateTime() + "</font> "));
        holder.mTVDuration.setText(data.getDuration()+"天VIP会员");
        // This overwrites the position tag set above, so the button carries the record, and the
        // shared click listener can read it from the clicked view.
        holder.mTVBT.setTag(data);
        holder.mTVTitle.setText(data.getTitle());
        // A getIsActive value of 0 takes the activate branch; any other value, for example 1,
        // takes the dimmed branch.
        if (data.getIsActive() == 0) {
            holder.itemView.setAlpha(1f);
            holder.mTVBT.setOnClickListener(onClickListener);
            holder.mTVBT.setText("立即激活");
        } else {
            // Alpha, listener and text are set in both branches, so a recycled row never keeps the
            // state of the record it showed before.
            holder.mTVBT.setOnClickListener(null);
            holder.itemView.setAlpha(0.5f);
            holder.mTVBT.setText(" 已激活 ");
        }
    }


    @Override
    public int getItemCount() {
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVTitle;
        private TextView mTVDuration;
        private TextView mTVGETime;
        private TextView mTVFriend;
        private TextView mTVBT;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVTitle = (TextView) itemView.findViewById(R.id.title);
            mTVDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mTVGETime = (TextView) itemView.findViewById(R.id.tv_get_time);
            mTVFriend = (TextView) itemView.findViewById(R.id.tv_friend);
            mTVBT = (TextView) itemView.findViewById(R.id.tv_bt);

        }
    }

    public void removeData() {
        if (dataList != null) {
            dataList.removeAll(dataList);
        }
    }
    public void addAll(List<BaseVipCardData.DataBean.RecordsBean> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // A null or empty list returns before the clear, so the previous records stay on screen;
        // otherwise the old records are replaced, not appended to.
        if (list == null || list.size() == 0) return;
        dataList.removeAll(dataList);
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
