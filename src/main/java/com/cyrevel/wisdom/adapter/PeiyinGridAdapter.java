/*
 * Shows sample works as book-cover tiles with names. A tap first plays a 200 ms fade of the cover
 * from 0.7 to full opacity, and the click reaches onItemClickListener only in onAnimationEnd. An
 * edit flag set through setEditState shows or hides every tile's delete overlay and redraws the
 * grid.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.SamplePeiyinBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class PeiyinGridAdapter extends RecycleCommonAdapter<SamplePeiyinBean> {
    private boolean isEditState = false;

    public PeiyinGridAdapter(Context context, List<SamplePeiyinBean> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_work_collection_peiyin_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, SamplePeiyinBean bean) {
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.imageBook), bean.getBookIcon());
        // The position reported later is the one captured when this row was bound.
        holder.setClickListener(R.id.imageBook, (view) -> {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1f);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The listener is checked when the fade ends, so a tap with no listener set
                    // just animates and reports nothing.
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
            objectAnimator.start();
        });
        holder.getTextView(R.id.book_name).setText(bean.getBookName());
        // GONE takes the delete overlay out of the layout entirely outside edit mode.
        if (isEditState) {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutView(R.id.my_work_delete_view).setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole grid, because every tile's overlay depends on this single flag.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

}
