/*
 * Binds up to four PayBean plans to grid cells in reverse list order. The position indexes
 * four-entry arrays directly to pick the cell background, the button image and the price colour.
 * The sale price is shown without a trailing ".0". Position 0 gets the recommended badge. Position
 * 3 shows a one-purchase-per-account note, and other positions show a struck-through original
 * price when it differs from the sale price. Clicks go to OnPayClickListener with the cell's bean.
 * setTickets stores coupon data that setGiveInfo summarises into three text views.
 */
package com.cyrevel.wisdom.structure.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.pay.bean.VipTicketBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class PayGridView3Adapter extends BaseAdapter {
    private Context context;
    private List<PayBean> payList;
    /**
     * These four entries are indexed by position without a modulo, which limits the grid to four
     * cells.
     */
    private int[] resImg = new int[]{R.mipmap.bg_pay_year, R.mipmap.bg_pay_quarter, R.mipmap.bg_pay_month, R.mipmap.bg_pay_day};

    private int[] resImgBT = new int[]{R.mipmap.bg_pay_year_bt, R.mipmap.bg_pay_quarter_bt, R.mipmap.bg_pay_month_bt, R.mipmap.bg_pay_day_bt};
    /**
     * This array is resolved once in the constructor from four colour resources, with indexes 0 to
     * 3 matching the positions, as in the arrays above.
     */
    private int[] colors;

    public PayGridView3Adapter(Context context, List<PayBean> payList) {
        this.context = context;
        this.payList = payList;
        colors = new int[]{context.getResources().getColor(R.color.color_pay_year), context.getResources().getColor(R.color.color_pay_quarter), context.getResources().getColor(R.color.color_pay_month), context.getResources().getColor(R.color.color_pay_day)};
    }

    @Override
    public int getCount() {
        if (payList != null) {
            return payList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_pay_3, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The list is shown in reverse: position 0 is the last bean in payList.
        final PayBean payBean = payList.get(payList.size() - 1 - position);
        // A price whose text ends in ".0", such as "30.0", is shown as "30", while "29.9" stays
        // unchanged.
        String s = payBean.getSalePrice() + "";
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        holder.money.setText(s + "");
        // The price amount and its sign share the position's colour.
        holder.money.setTextColor(colors[position]);
        holder.sign.setTextColor(colors[position]);
        holder.name.setText(payBean.getTitle());
        String day = payBean.getDegreeName() + "(" + payBean.getDuration() + "天)";

        // In the "com.cyrevel.minxue.read" package the duration line is hidden, and for any other
        // non-normal package it keeps its layout text.
        if (PackageUtils.isNormal()) {
            holder.day.setText("" + day);
        } else if ("com.cyrevel.minxue.read".equals(PackageUtils.getPackageName())) {
            holder.day.setVisibility(View.GONE);
        }

        // The first cell, which is the last bean in the list, always gets the badge whatever its
        // degree.
        if (position == 0) {
            holder.recommend.setVisibility(View.VISIBLE);
        } else {
            holder.recommend.setVisibility(View.GONE);
        }
        holder.rootView.setBackgroundResource(resImg[position]);
        holder.payBt.setImageResource(resImgBT[position]);
        holder.payBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay(payBean);
                }
            }
        });
        // The last cell never shows an original price: the VISIBLE then GONE pair leaves it
        // hidden. The label becomes the note that each account can buy it only once.
        if (position == 3) {
            holder.mTVDisPrice.setVisibility(View.VISIBLE);
            holder.mTVDisPrice.setVisibility(View.GONE);
            holder.mTVPriceStr.setText("每个账号只能购买一次");

        } else {
            // When the market price equals the sale price, the struck price is hidden and its
            // label cleared. Otherwise "原价:" ("original price:") precedes the struck market price.
            if (payBean.getMarketPrice() == payBean.getSalePrice()) {
                holder.mTVDisPrice.setVisibility(View.GONE);
                holder.mTVPriceStr.setText("");
            } else {
                holder.mTVDisPrice.setVisibility(View.VISIBLE);
                holder.mTVPriceStr.setText("原价:");
                // Adding the flag with OR to the existing flags is idempotent, so rebinding a
                // recycled cell does no harm.
                TextPaint paint = holder.mTVDisPrice.getPaint();
                paint.setAntiAlias(true);//加入抗锯齿
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//增加中划线
                holder.mTVDisPrice.setText("" + payBean.getMarketPrice());
            }

        }
        return convertView;
    }

    /**
     * Null tickets clear all three views. If tickets has no more than position entries, the views
     * are left as they were. Position 3 shows only the one-purchase note. Other positions read
     * tickets[2 - position], so position 0 uses tickets[2] and position 2 uses tickets[0].
     */
    private void setGiveInfo(int position, TextView ticket, TextView deduct, TextView deductValue) {
        if (tickets == null) {
            ticket.setText("");
            deduct.setText("");
            deductValue.setText("");
        } else if (tickets.size() > position) {
            if (position == 3) {
                ticket.setText("每个账号只能购买一次" + "\t\t\t");
                deduct.setText("");
                deductValue.setText("");
            } else {
                VipTicketBean vipTicketBean = tickets.get(2 - position);
                List<VipTicketBean.CouponsBean> coupons = vipTicketBean.getCoupons();
                String tiketInfo, cardDescripton, couponDescripton, cardValue;
                int ticketAmount = 0;
                int cardAmount = 0;
                String cashCouponValue = "";
                int validMonths = 0;
                // Coupon codes starting with "xddhbvip" set the ticket count, and the last such
                // coupon wins. Codes starting with "xddhbvoucher" add to the card count, append
                // "¥value," and overwrite the duration. Empty codes are skipped.
                if (coupons != null && coupons.size() > 0) {
                    for (int i = 0; i < coupons.size(); i++) {
                        VipTicketBean.CouponsBean couponsBean = coupons.get(i);
                        String couponCode = couponsBean.getCouponCode();
                        if (!TextUtils.isEmpty(couponCode)) {
                            if (couponCode.startsWith("xddhbvip")) {
                                ticketAmount = couponsBean.getAmount();
                            } else if (couponCode.startsWith("xddhbvoucher")) {
                                cardAmount += couponsBean.getAmount();
                                cashCouponValue += "¥" + couponsBean.getCouponValue() + ",";
                                validMonths = couponsBean.getDuration();
                            }
                        }
                    }
                }
                // The mcode "xddhbsl4" shows "无限次" ("unlimited") instead of a ticket count.
                if (TextUtils.equals(vipTicketBean.getMcode(), "xddhbsl4")) {
                    tiketInfo = "无限次";
                } else {
                    tiketInfo = ticketAmount + "张";
                }
                if (!TextUtils.isEmpty(cashCouponValue)) {
                    // The trailing comma is dropped: "¥10,¥20," becomes "价值¥10,¥20".
                    cardValue = "价值" + cashCouponValue.substring(0, cashCouponValue.length() - 1);
                } else {
                    cardValue = "";
                }
                cardDescripton = cardAmount + "张";
                // The duration counts days: 365 gives "1年", 7 gives "7天", and otherwise integer
                // months, so 90 gives "3个月" and 0 gives "0个月".
                if (validMonths == 365) {
                    couponDescripton = "1年";
                } else if (validMonths == 7) {
                    couponDescripton = "7天";
                } else {
                    couponDescripton = validMonths / 30 + "个月";
                }

                // Html.fromHtml renders the counts and durations in colour #ff7f55 inside the
                // fixed Chinese labels.
                ticket.setText(Html.fromHtml("VIP专享价券" + "<font color = '#ff7f55'>" + tiketInfo + "</font>"));
                deduct.setText(Html.fromHtml("<font color = '#ff7f55'>" + couponDescripton + "</font>" + "付费专辑抵扣券<font color = '#ff7f55'>" + cardDescripton + "</font>"));
                deductValue.setText(Html.fromHtml("(<font color = '#ff7f55'>" + cardValue + "</font>)"));
            }
        }

    }

    public interface OnPayClickListener {
        void onPay(PayBean payBean);
    }

    private OnPayClickListener listener;

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    /**
     * This stays null until setTickets is called, and setGiveInfo treats null as no coupon data.
     */
    private ArrayList<VipTicketBean> tickets;

    public void setTickets(ArrayList<VipTicketBean> tickets) {
        this.tickets = tickets;
    }

    /**
     * Only the list reference is swapped; getCount and getView read the new list the next time the
     * grid asks for them.
     */
    public void setData(List<PayBean> payList) {
        this.payList = payList;
    }

    /**
     * rootView is the cell itself, so getView sets the background on the whole cell.
     */
    public static class ViewHolder {
        private View rootView;
        private TextView name;
        private TextView money;
        private TextView day;
        private ImageView payBt;
        private ImageView recommend;
        private TextView sign;
        private TextView mTVDisPrice;
        private TextView mTVPriceStr;


        public ViewHolder(View convertView) {
            rootView = convertView;
            name = (TextView) convertView.findViewById(R.id.item_pay_name);
            sign = (TextView) convertView.findViewById(R.id.sign);
            money = (TextView) convertView.findViewById(R.id.item_pay_money);
            day = (TextView) convertView.findViewById(R.id.item_pay_day);
            payBt = (ImageView) convertView.findViewById(R.id.item_pay_bt);
            recommend = (ImageView) convertView.findViewById(R.id.item_pay_recommend);
            mTVPriceStr = (TextView) convertView.findViewById(R.id.tv_price_str);
            mTVDisPrice = (TextView) convertView.findViewById(R.id.tv_discount_price);
        }

    }

}
