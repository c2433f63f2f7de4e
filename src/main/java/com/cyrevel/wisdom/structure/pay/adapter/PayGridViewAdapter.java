/*
 * Binds PayBean plans to grid cells in reverse list order. Each cell shows a background cycled by
 * position, a title, a remark, a sale price and a pay button. In the normal package it also shows
 * the duration, the degree name and two discount texts from string arrays indexed by position. In
 * the "com.cyrevel.minxue.read" package it hides them. Pay clicks pass the cell's bean to
 * OnPayClickListener, and ViewHolder is kept as the view tag for recycling.
 */
package com.cyrevel.wisdom.structure.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.pay.bean.PayBean;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.util.List;

public class PayGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<PayBean> payList;
    /**
     * Both arrays are read once in the constructor and indexed by grid position. In the normal
     * package each must be at least as long as payList.
     */
    private String discount1List[], discount2List[];
    /**
     * Four backgrounds are chosen by position % 4: position 6 uses resImg[2].
     */
    private int[] resImg = new int[]{R.mipmap.nkbg, R.mipmap.bnkbg, R.mipmap.jkbg, R.mipmap.ykbg};

    public PayGridViewAdapter(Context context, List<PayBean> payList) {
        this.context = context;
        this.payList = payList;
        discount1List = context.getResources().getStringArray(R.array.discount1);
        discount2List = context.getResources().getStringArray(R.array.discount2);
    }

    @Override
    public int getCount() {
        // A null list means zero cells.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_pay, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The order is reversed: with 3 beans, position 0 binds payList[2].
        final PayBean payBean = payList.get(payList.size() - 1 - position);
        // Only degree "1" shows the badge. It is hidden otherwise because recycled cells keep
        // their old visibility.
        if ("1".equals(payBean.getDegree())) {
            holder.recommend.setVisibility(View.VISIBLE);
        } else {
            holder.recommend.setVisibility(View.GONE);
        }
        holder.bg.setImageResource(resImg[position % 4]);
        holder.name.setText(payBean.getTitle());
        // A duration of 7 becomes "7天" and is shown as "(7天)".
        String day = payBean.getDuration() + "天";
        holder.name2.setText("/" + payBean.getRemark());
        // The bean bound at this moment is captured, and the listener is looked up on each click,
        // so it may be set or changed after binding.
        holder.payBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay(payBean);
                }
            }
        });
        holder.money.setText(payBean.getSalePrice() + "");
        if (PackageUtils.isNormal()) {
            holder.day.setText("(" + day + ")");
            holder.name3.setText(payBean.getDegreeName() + "");
            // These texts follow the displayed position; the bean order is reversed.
            holder.discount1.setText(discount1List[position]);
            holder.discount2.setText(discount2List[position]);
        } else if ("com.cyrevel.minxue.read".equals(PackageUtils.getPackageName())) {
            holder.name3.setVisibility(View.GONE);
            holder.day.setVisibility(View.GONE);
            holder.discount1.setVisibility(View.GONE);
            holder.discount2.setVisibility(View.GONE);
        }
        return convertView;
    }

    public interface OnPayClickListener {
        void onPay(PayBean payBean);
    }

    private OnPayClickListener listener;

    /**
     * A null listener makes pay clicks do nothing.
     */
    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one cell's child views. The strike-through on discount2 is applied once when the
     * holder is built.
     */
    public static class ViewHolder {
        private TextView name;
        private TextView money;
        private TextView name2, name3;
        private TextView day;
        private TextView payBt;
        private ImageView recommend, bg;
        private TextView discount1, discount2;

        public ViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.item_pay_name);
            money = (TextView) convertView.findViewById(R.id.item_pay_money);
            name2 = (TextView) convertView.findViewById(R.id.item_pay_name2);
            name3 = (TextView) convertView.findViewById(R.id.item_pay_name3);
            day = (TextView) convertView.findViewById(R.id.item_pay_day);
            payBt = (TextView) convertView.findViewById(R.id.item_pay_bt);
            recommend = (ImageView) convertView.findViewById(R.id.item_pay_recommend);
            bg = (ImageView) convertView.findViewById(R.id.item_pay_bg);
            discount1 = (TextView) convertView.findViewById(R.id.item_pay_discount1);
            discount2 = (TextView) convertView.findViewById(R.id.item_pay_discount2);
            //添加删除线
            discount2.getPaint().setFlags(discount2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

}
