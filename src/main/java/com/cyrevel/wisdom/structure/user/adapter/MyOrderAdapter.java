/*
 * Shows a list of book-series orders in a RecyclerView, binding each OrderBean's series cover,
 * name, keyword, sale price, book count and order price into an inflated order row. A type string
 * set through setType chooses the layout of every row. The YZF value gives a reading button,
 * transaction time and reading deadline; any other value gives a pay button and creation time. The
 * same string is handed back to the listener when a row button is clicked. setAllData replaces the
 * rows, addAllData appends to them, and both redraw the whole list.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private Context context;
    private List<OrderBean> mDataList;
    private OnOrderClickListener onOrderClickListener;
    /**
     * Read at both bind time and click time, so setType should be called before the list is
     * filled; a later change shows only in rows bound after it.
     */
    private String type;

    public MyOrderAdapter(Context context) {
        this.context = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderBean orderBean = mDataList.get(position);
        // The series info is used below without a null check, so each order must carry one.
        OrderBean.BookSeriesInfoBean bookSeriesInfo = orderBean.getBookSeriesInfo();


        Glide.with(context)
                .load(bookSeriesInfo.getSeriesIcon())
                .placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image)
                .centerCrop()
                .into(holder.imgIcon);
        holder.mTVTitle.setText("《" + bookSeriesInfo.getSeriesName() + "》");
        holder.mTVKey.setText(bookSeriesInfo.getKeyword());
        // The price is placed into a string that goes through fromHtml; a sale price of 29.9 shows
        // as ¥29.9.
        holder.mTVPrice.setText(Html.fromHtml("¥" + bookSeriesInfo.getSalePrice()));
        holder.mTVCount.setText("(" + bookSeriesInfo.getCount() + "本)");
        holder.mTVPayPrice.setText(Html.fromHtml("¥" + orderBean.getOrderPrice()));
        holder.mTVBT.setTag(orderBean);

        // A new listener is attached on every bind, so a recycled row reports the order now bound
        // to it rather than the one it first showed.
        holder.mTVBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.onOrderClick(orderBean, type);
                }
            }
        });

        // TextUtils.equals accepts null, so when no type has been set the row takes the pending
        // branch.
        if (TextUtils.equals(type, "YZF")) {//已支付

            holder.mTVBT.setText("去阅读");

            //交易时间
            holder.mTVCreateTime.setText(Html.fromHtml("<font color = '#AEAEAE'>交易时间：</font>" + orderBean.getCreateTime()));
            //阅读期限
            String time = orderBean.getTime();
            String timeResult;
            // Both branches wrap the text in the same red font tag, so the expired label and a
            // real deadline differ only in their wording.
            if (TextUtils.equals("已到期", time)) {
                timeResult = "<font color = '#FF0000'>已到期</font>";
            } else {
                timeResult = "<font color = '#FF0000'>" + time + "</font>";
            }
            holder.mTVTimeState.setText(Html.fromHtml("阅读期限：" + timeResult));
        } else {//待支付
            //支付专辑
            holder.mTVBT.setText("支付专辑");
            // Clears a deadline that a recycled paid row may still show.
            holder.mTVTimeState.setText("");

            //创建时间
            holder.mTVCreateTime.setText(Html.fromHtml(
                    "<font color = '#AEAEAE'>创建时间：</font>" + orderBean.getCreateTime()));
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView mTVTitle;
        private TextView mTVKey;
        private TextView mTVPrice;
        private TextView mTVTicket;
        private TextView mTVCount;
        private TextView mTVPayPrice;
        private TextView mTVCreateTime;
        private TextView mTVTimeState;
        private TextView mTVBT;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.book_img);
            mTVTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTVKey = (TextView) itemView.findViewById(R.id.tv_key);
            mTVPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTVTicket = (TextView) itemView.findViewById(R.id.tv_ticket);
            mTVCount = (TextView) itemView.findViewById(R.id.tv_book_count);
            mTVPayPrice = (TextView) itemView.findViewById(R.id.tv_pay_price);
            mTVCreateTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            mTVBT = (TextView) itemView.findViewById(R.id.read_album);
            mTVTimeState = (TextView) itemView.findViewById(R.id.tv_time_state);
        }
    }

    /**
     * Appends the new orders and redraws; the argument must not be null, since ArrayList.addAll
     * throws on null.
     */
    public void addAllData(ArrayList<OrderBean> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setAllData(ArrayList<OrderBean> dataList) {
        // Removing the list from itself empties it in place; a null argument leaves the rows empty
        // instead of throwing.
        mDataList.removeAll(mDataList);
        if (dataList != null)
            mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the visible rows stay until setAllData or addAllData
     * redraws.
     */
    public void removeAll() {
        if (mDataList != null) {
            mDataList.removeAll(mDataList);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface OnOrderClickListener {
        void onOrderClick(OrderBean orderBean, String type);
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }
}
