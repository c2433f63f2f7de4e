/*
 * Shows a list of tickets in a RecyclerView and lets the user pick at most one by tapping its row.
 * The constructor finds the initially selected ticket from selectId. onBindViewHolder decides for
 * each row whether it can be selected and wires a click listener. The click handler updates
 * selectId, selectTicketBean and the shared mLastCheckView, so the previously checked radio image
 * can be cleared without rebinding. The type passed in picks the layout for every row and which
 * fields are filled, and callers read the result through getSelectId, getSelectTicketBean or the
 * optional listener.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;

import java.util.List;

public class SelectTicketAdapter extends RecyclerView.Adapter<SelectTicketAdapter.ViewHolder> {

    /**
     * Id of the selected ticket; the click handler sets it to -1 to mean nothing is selected.
     */
    private int selectId = -1;
    private Context context;
    private List<TicketBean> dataList;
    /**
     * Fixed by the caller and returned for every position by getItemViewType, so all rows share
     * one layout. A value of 1 fills the price and day text; any other value drives the no-limit
     * icon instead.
     */
    private int type;

    public SelectTicketAdapter(Context context, List<TicketBean> dataList, int selectId, int type) {
        this.context = context;
        this.dataList = dataList;
        this.selectId = selectId;
        this.type = type;

        // Scans the whole list, so if several tickets share selectId the last match becomes
        // selectTicketBean. A null list leaves it null.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == selectId) {
                    selectTicketBean = dataList.get(i);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.item_ticket_select;
        // view type 2 is the VIP ticket layout
        if (viewType == 2) {
            layout = R.layout.item_vip_ticket_select;
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        TicketBean ticketBean = dataList.get(position);

        boolean canSelect = true;

        // An active ticket gets the used icon and cannot be selected. Otherwise the image is
        // cleared so that a recycled row keeps no old icon.
        if (ticketBean.isActive()) {
            holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_has_use);
            canSelect = false;
        } else {
            holder.mIVState.setImageBitmap(null);
        }
        // An expired ticket also cannot be selected, but its icon replaces the state image only
        // when the ticket is not active. A ticket that is both active and expired therefore shows
        // the used icon.
        if (ticketBean.isOverTime()) {
            if (!ticketBean.isActive())
                holder.mIVState.setImageResource(R.mipmap.icon_vip_ticket_over_time);
            canSelect = false;
        }

        // Renders the end date followed by the remaining time, which the font tag colors.
        holder.mTVEndTime.setText(Html.fromHtml("有效期至:" + ticketBean.getEndDate() + " <font color = '#FE5A6D'>" + ticketBean.getOverPlusTime() + "</font>"));

        // Binding the selected row records its radio image in mLastCheckView, so a later tap on
        // another row can uncheck it.
        if (selectId == ticketBean.getId()) {
            holder.mSIVRadioButton.setImageResource(R.mipmap.icon_bt_ticket_select);
            mLastCheckView = holder.mSIVRadioButton;
        } else {
            holder.mSIVRadioButton.setImageResource(R.mipmap.icon_bt_ticket_select_no);
        }

        if (type == 1) {
            holder.mTVPrice.setText("" + ticketBean.getPrice());
            holder.mTVDay.setText(ticketBean.getDuration() + "天");
        } else {
            holder.mIVUseNoLimit.setVisibility(View.GONE);
            // The no-limit icon appears only for a selectable ticket whose duration string is
            // exactly "365". It is hidden first so that recycled rows reset.
            if (canSelect && TextUtils.equals(ticketBean.getDuration(), "365")) {
                holder.mIVUseNoLimit.setVisibility(View.VISIBLE);
            }
        }

        // The position stored here is read back in the click handler to find the bean. It is
        // refreshed on each bind as rows are recycled.
        holder.itemView.setTag(position);

        if (canSelect) {
            holder.mFrontView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView radioButton = (ImageView) v.findViewById(R.id.radio_button);
                    int position = (int) v.getTag();
                    TicketBean bean = dataList.get(position);
                    int id = bean.getId();

                    // Tapping the selected row clears the selection without calling the listener.
                    // Tapping any other row moves the check mark, unchecks the previous image and
                    // notifies the listener.
                    if (id == selectId) {
                        selectId = -1;
                        selectTicketBean = null;
                        radioButton.setImageResource(R.mipmap.icon_bt_ticket_select_no);
                    } else {
                        selectTicketBean = bean;
                        selectId = id;
                        if (mLastCheckView != null) {
                            mLastCheckView.setImageResource(R.mipmap.icon_bt_ticket_select_no);
                        }
                        radioButton.setImageResource(R.mipmap.icon_bt_ticket_select);
                        if (onSelectTicketListener != null) {
                            onSelectTicketListener.onSelectTicket(ticketBean);
                        }
                    }
                    mLastCheckView = radioButton;
                }
            });
        } else {
            // Rows that cannot be selected show the overlay and drop any listener left from an
            // earlier binding of this recycled holder.
            holder.mFrontView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Radio image most recently checked, shared across all rows; it is null until a selected row
     * is bound or a row is tapped.
     */
    private ImageView mLastCheckView;

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View mFrontView;
        private ImageView mIVState;
        private TextView mTVPrice;
        private TextView mTVDay;
        private TextView mTVEndTime;
        private ImageView mSIVRadioButton;
        private ImageView mIVUseNoLimit;

        public ViewHolder(View view) {
            super(view);

            mFrontView = view.findViewById(R.id.view_front);
            mIVUseNoLimit = (ImageView) view.findViewById(R.id.iv_use_no_limit);
            mIVState = (ImageView) view.findViewById(R.id.img_state);
            mTVPrice = (TextView) view.findViewById(R.id.tv_price);
            mTVDay = (TextView) view.findViewById(R.id.tv_day);
            mTVEndTime = (TextView) view.findViewById(R.id.tv_end_time);
            mSIVRadioButton = (ImageView) view.findViewById(R.id.radio_button);
        }
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * Kept in step with selectId by the constructor and the click handler; it is null when nothing
     * is selected.
     */
    private TicketBean selectTicketBean;

    public TicketBean getSelectTicketBean() {
        return selectTicketBean;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    private SelectTicketAdapter.OnSelectTicketListener onSelectTicketListener;

    public void setOnSelectTicketListener(SelectTicketAdapter.OnSelectTicketListener onSelectTicketListener) {
        this.onSelectTicketListener = onSelectTicketListener;
    }

    public interface OnSelectTicketListener {
        void onSelectTicket(TicketBean ticketBean);
    }
}
