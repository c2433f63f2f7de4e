/*
 * Lists VIP tickets with an end-date line, a state badge and a dimming overlay per row, all bound
 * from TicketBean into an inflated VIP ticket row. Every row's button gets the one listener set
 * through setOnClickListener. addAll appends tickets and redraws, while removeData clears them
 * without a redraw.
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
import com.cyrevel.wisdom.structure.user.bean.TicketBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;

public class MyVipTicketAdapter extends RecyclerView.Adapter<MyVipTicketAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TicketBean> dataList;
    private View.OnClickListener onClickListener;

    public MyVipTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_vip_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // dataList stays null until addAll runs, and getItemCount reports 0 until then, so rows
        // are bound only after data arrives.
        TicketBean ticketBean = dataList.get(position);

        //显示有效期信息
        holder.mTVEndTime.setText(Html.fromHtml("有效期至:" + ticketBean.getEndDate() + " <font color = '#FE5A6D'>" + ticketBean.getOverPlusTime() + "</font>"));

        //显示优惠券使用状态
        if (ticketBean.isActive()) {
            // Together with the expiry check below: active shows the used icon whatever the
            // expiry, inactive and over time shows the expired icon, and inactive and current
            // shows none. Clearing the bitmap keeps a recycled row from showing an old badge.
            holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_has_use);
        } else {
            holder.mIVState.setImageBitmap(null);
        }

        //显示时是否已经过期
        if (ticketBean.isOverTime() && !ticketBean.isActive()) {
            holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_over_time);
        }

        //是否可以使用
        if (ticketBean.canUse()) {
            holder.mFrontView.setVisibility(View.GONE);
        } else {
            // The overlay is shown when canUse is false, dimming tickets that cannot be used.
            holder.mFrontView.setVisibility(View.VISIBLE);
        }

        // The button carries no tag here, so the listener receives only the clicked view.
        holder.mTVBt.setOnClickListener(onClickListener);

    }


    @Override
    public int getItemCount() {
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mFrontView;
        private TextView mTVEndTime;
        private TextView mTVBt;
        private ScaleImageView mIVState;

        public ViewHolder(View itemView) {
            super(itemView);
            mFrontView = itemView.findViewById(R.id.view_front);
            mTVEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTVBt = (TextView) itemView.findViewById(R.id.tv_bt);
            mIVState = (ScaleImageView) itemView.findViewById(R.id.img_state);

        }
    }

    /**
     * Removing the list from itself empties it in place, and the visible rows remain until the
     * next notifyDataSetChanged.
     */
    public void removeData() {
        if (dataList != null) {
            dataList.removeAll(dataList);
        }
    }

    public void addAll(ArrayList<TicketBean> listDataBean) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listDataBean == null || listDataBean.size() <= 0) {
            return;
        }
        dataList.addAll(listDataBean);
        notifyDataSetChanged();

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
