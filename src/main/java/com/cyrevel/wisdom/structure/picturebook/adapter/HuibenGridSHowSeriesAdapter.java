/*
 * Shows series as tiles, each with the series name centred over a background picked in turn from a
 * fixed set of nine. Each tile stores its SeriesBean as the background view's tag. The tile's
 * click handler reads that tag back and passes the series id, as a string, to the listener set
 * through setOnClickSeries. Tiles bound before the listener is set still reach it, because the
 * handler reads the field at click time.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.SeriesBean;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.List;

public class HuibenGridSHowSeriesAdapter extends RecyclerView.Adapter {


    private final List<SeriesBean> seriesList;
    private Context mContext;
    /**
     * Background drawables are picked by position modulo 9, so after nine tiles the sequence
     * starts again from the first.
     */
    private int[] bgResId = new int[]{
            R.mipmap.huiben_grid_show_select_type_bg_1,
            R.mipmap.huiben_grid_show_select_type_bg_2,
            R.mipmap.huiben_grid_show_select_type_bg_3,
            R.mipmap.huiben_grid_show_select_type_bg_4,
            R.mipmap.huiben_grid_show_select_type_bg_5,
            R.mipmap.huiben_grid_show_select_type_bg_6,
            R.mipmap.huiben_grid_show_select_type_bg_7,
            R.mipmap.huiben_grid_show_select_type_bg_8,
            R.mipmap.huiben_grid_show_select_type_bg_9
    };

    private OnClickSeriesListener onSeriesClickListener;

    public HuibenGridSHowSeriesAdapter(Context context, List<SeriesBean> seriesList) {
        this.mContext = context;
        this.seriesList = seriesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_huiben_grid_show_series, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesBean bean = seriesList.get(position);

        ScaleImageView imgBg = holder.itemView.findViewById(R.id.bg);
        TextView textView = holder.itemView.findViewById(R.id.name);
        textView.setGravity(Gravity.CENTER);
        // For example, position 17 gives index 8, the last background, and position 18 wraps back
        // to index 0.
        int bgRid = bgResId[position % 9];
        Glide.with(mContext).load(bgRid).into(imgBg);
        textView.setText(bean.getSeriesName());
        FontUtils.setFontType(textView);
        // The click handler reads the bean back from this tag rather than from the bound position.
        imgBg.setTag(bean);
        imgBg.setOnScaleViewClickListener(new ScaleImageView.OnScaleViewClickListener() {
            @Override
            public void onScaleViewClick(ScaleImageView imgView) {
                SeriesBean bean = (SeriesBean) imgView.getTag();
                // Clicks that happen before setOnClickSeries is called are dropped.
                if (onSeriesClickListener == null) return;
                // The numeric id is passed in its string form; for example, id 42 becomes "42".
                onSeriesClickListener.onClickSeries(bean.getId() + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null series list is treated as empty.
        return seriesList != null ? seriesList.size() : 0;
    }

    public void setOnClickSeries(OnClickSeriesListener onSeriesClickListener) {
        this.onSeriesClickListener = onSeriesClickListener;
    }

    public interface OnClickSeriesListener {
        void onClickSeries(String seriesId);
    }
}
