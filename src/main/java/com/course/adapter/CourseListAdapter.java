package com.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvetix.bean.PlanContentsBean;
import com.cyrevel.wisdom.read.R;

/**
 * The course player's row of plan items: cover and title, the playing item's title highlighted,
 * and a lock mark ("VIP" for a VIP course) on items that may not be played yet.
 */
public class CourseListAdapter extends BaseQuickAdapter<PlanContentsBean, BaseViewHolder> {
    private Context context;

    public CourseListAdapter(Context context) {
        super(R.layout.item_course_play_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanContentsBean item) {
        ImageView icon = helper.getView(R.id.img_course_icon);
        Glide.with(context).load(item.getIcon()).into(icon);
        TextView title = helper.getView(R.id.tv_course_title);
        title.setText(item.getTitle());
        title.setTextColor(item.isPlayVideo() ? Color.parseColor("#FF8814") : Color.parseColor("#333333"));
        TextView lock = helper.getView(R.id.tv_course_lock);
        if (item.isFree()) {
            lock.setVisibility(View.GONE);
        } else {
            lock.setVisibility(View.VISIBLE);
            lock.setText(item.isVip() ? R.string.course_lock_vip : R.string.course_lock_buy);
        }
    }
}
