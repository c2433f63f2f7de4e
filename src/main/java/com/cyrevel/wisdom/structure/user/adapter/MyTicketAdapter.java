/*
 * Lists VIP tickets in a RecyclerView. Each row binds a TicketBean's price, duration, end date and
 * remaining time, a state badge and a dimming overlay into an inflated ticket row. Every row's
 * button shares the one click listener set through setOnClickListener. addAll appends incoming
 * tickets and redraws; removeData empties the list without a redraw.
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

public class MyTicketAdapter extends RecyclerView.Adapter<MyTicketAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TicketBean> dataList;
    private View.OnClickListener onClickListener;

    public MyTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TicketBean ticketBean = dataList.get(position);
        // The badge is decided in two steps: an active ticket shows the used icon, and an inactive
        // one clears the image. The check below then swaps in the expired icon for an inactive
        // ticket that is over time. Active gives the used icon whatever the expiry, inactive and
        // over time gives the expired icon, and inactive and still current gives no icon.
        if (ticketBean.isActive()) {
            holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_has_use);
        } else {
            holder.mIVState.setImageBitmap(null);
        }

        if (ticketBean.isOverTime() && !ticketBean.isActive()) {
            holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_over_time);
        }

        if (ticketBean.canUse()) {
            // The front view covers the row when canUse is false and is hidden otherwise; both
            // cases are set because rows are recycled.
            holder.mFrontView.setVisibility(View.GONE);
        } else {
            holder.mFrontView.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the price into its text form before it is set.
        holder.mTVPrice.setText(ticketBean.getPrice() + "");
        holder.mTVDay.setText(ticketBean.getDuration() + "天");
        // The end date is plain text, and the remaining time follows it inside a coloured font tag
        // in the same HTML string.
        holder.mTVEndTime.setText(Html.fromHtml("有效期至:" + ticketBean.getEndDate() + " <font color = '#FE5A6D'>" + ticketBean.getOverPlusTime() + "</font>"));
        holder.mTVBT.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        if (dataList == null)
            return 0;
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVPrice;
        private TextView mTVEndTime;
        private TextView mTVBT;
        private TextView mTVDay;
        private View mFrontView;
        private ScaleImageView mIVState;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTVEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTVBT = (TextView) itemView.findViewById(R.id.tv_bt);
            mTVDay = (TextView) itemView.findViewById(R.id.tv_day);
            mFrontView = itemView.findViewById(R.id.view_front);
            mIVState = (ScaleImageView) itemView.findViewById(R.id.img_state);
        }
    }

    public void removeData() {
        if (dataList != null) {
            dataList.removeAll(dataList);
        }
    }

    public void addAll(ArrayList<TicketBean> listDataBean) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Null or empty input returns before any redraw, and new tickets are appended after the
        // existing ones rather than replacing them.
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
