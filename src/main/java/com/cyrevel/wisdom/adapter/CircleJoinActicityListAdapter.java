/*
 * Lists picture books with their cover and name, and reports a press on the record button to
 * onItemClickListener once the cover finishes a short fade-in.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

public class CircleJoinActicityListAdapter extends RecycleCommonAdapter<PictureBookBean> {

    public CircleJoinActicityListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_circle_join_acticity_item;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder commonViewHolder, final int position, PictureBookBean pictureBookBean) {

        commonViewHolder.getTextView(R.id.book_name).setText(pictureBookBean.getBookName());

        ImageLoader.loadImage(commonViewHolder.getSimpleDraweeView(R.id.imageBook), pictureBookBean.getBookIcon());

        commonViewHolder.setClickListener(R.id.start_record, v -> {
            // The cover fades from 0.7 to full alpha over 200 ms. The item click, carrying the
            // cover view and the bound position, fires only in onAnimationEnd, so the fade plays
            // before the listener acts.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(commonViewHolder.getSimpleDraweeView(R.id.imageBook), "alpha", 0.7f, 1);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onItemClickListener != null) {
                        // The position is the one captured at bind time, not re-read from the
                        // holder when the fade ends.
                        onItemClickListener.onItemClick(commonViewHolder.getSimpleDraweeView(R.id.imageBook), position);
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

    }
}
