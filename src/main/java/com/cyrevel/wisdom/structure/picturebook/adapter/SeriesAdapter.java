/*
 * Binds a list of series to rows, loading each icon with Glide and showing its name. Each icon
 * view receives its SeriesBean through setObject, along with the single click listener set by
 * setOnItemClickListener. addData appends more series and refreshes the whole list.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    private Context context;
    private List<SeriesBean> seriesBeans;

    public SeriesAdapter(Context context, List<SeriesBean> seriesBeans) {
        this.context = context;
        this.seriesBeans = seriesBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_select, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SeriesBean seriesBean = seriesBeans.get(position);

        // The holder keeps no view references, so both views are looked up on every bind.
        ScaleImageView seriesIcon = (ScaleImageView) holder.itemView.findViewById(R.id.series_icon);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.series_name);
        Glide.with(context).load(seriesBean.getIcon()).into(seriesIcon);
        tvName.setText(seriesBean.getSeriesName());
        seriesIcon.setObject(seriesBean);
        // The listener is read at bind time, so it must be set before rows bind, or the rows must
        // be rebound to pick it up.
        seriesIcon.setOnScaleViewClickListener(onScaleViewClickListener);
    }

    @Override
    public int getItemCount() {
        return seriesBeans == null ? 0 : seriesBeans.size();
    }


    /**
     * Appends to the stored list, which is the caller's own list when one was given to the
     * constructor. beanList must be non-null because addAll needs a collection.
     */
    public void addData(ArrayList<SeriesBean> beanList) {
        if (seriesBeans == null) {
            seriesBeans = new ArrayList<>();
        }
        seriesBeans.addAll(beanList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    private ScaleImageView.OnScaleViewClickListener onScaleViewClickListener;

    public void setOnItemClickListener(ScaleImageView.OnScaleViewClickListener onItemClickListener) {
        this.onScaleViewClickListener = onItemClickListener;
    }

}
