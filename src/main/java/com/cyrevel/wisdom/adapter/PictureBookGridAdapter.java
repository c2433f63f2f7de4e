/*
 * Fills picture-book grid cells: each cell loads its cover with Glide and shows a VIP badge unless
 * the book is free. For "school" books whose allowed flag is 0, it also shows a state marker and
 * disables tapping. Any other tap fades the cover from 0.7 to full alpha over 200 ms and only then
 * forwards the click to onItemClickListener. getBook gives callers bounds-checked access to the
 * backing list.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class PictureBookGridAdapter extends RecycleCommonAdapter<PictureBookBean> {
    /**
     * Compared with "school" to decide whether the allowed flag restricts a book.
     */
    private String huiBenType;

    public PictureBookGridAdapter(Context context, List<PictureBookBean> list, String huiBenType) {
        super(context, list);
        this.huiBenType = huiBenType;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, PictureBookBean data) {
        // The default book image is shown both while the cover loads and when loading fails.
        Glide.with(context).load(data.getBookIcon()).placeholder(R.drawable.default_book_image)
                .error(R.drawable.default_book_image)
                .into(holder.getSimpleDraweeView(R.id.imageBook));
        int isFree = data.getIsFree();
        View vipTag = holder.getView(R.id.vip_icon);
        // Both branches set visibility explicitly because a recycled holder may still show the
        // previous book's state.
        if (isFree == 1) {
            vipTag.setVisibility(View.GONE);
        } else {
            vipTag.setVisibility(View.VISIBLE);
        }
        // Example: allowed 0 with huiBenType "school" shows the marker and clears the click
        // listener, while the same book under any other type stays clickable.
        if (data.getAllowed() == 0 && TextUtils.equals("school", huiBenType)) {
            holder.getView(R.id.free_state).setVisibility(View.VISIBLE);
            holder.getView(R.id.imageBook).setOnClickListener(null);
        } else {
            holder.getView(R.id.free_state).setVisibility(View.GONE);
            holder.setClickListener(R.id.imageBook, v -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1f);
                animator.setDuration(200);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is read when the fade ends, not at tap time, and position
                        // is the value captured when the cell was bound.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.getSimpleDraweeView(R.id.imageBook), position);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_grid_item;
    }

    public PictureBookBean getBook(int pos) {
        // Returns null when the list is absent or pos is at or beyond its size.
        if (commonDataList != null && commonDataList.size() > pos) {
            return commonDataList.get(pos);
        }
        return null;
    }
}
