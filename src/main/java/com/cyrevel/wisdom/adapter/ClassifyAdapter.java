/*
 * Shows catalog entries as tiles with a cycling background image and a shared typeface, and
 * reports a tile tap to onItemClickListener once a short fade-in finishes.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.CatalogBean;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class ClassifyAdapter extends RecycleCommonAdapter<CatalogBean> {

    /**
     * Read once from the application when the adapter is built, then applied to every label.
     */
    private final Typeface typeFace;
    private List<Integer> backgroudList;

    public ClassifyAdapter(Context context, List<CatalogBean> catalogBeen, List<Integer> backgroundList) {
        super(context, catalogBeen);
        this.backgroudList = backgroundList;
        typeFace = WisDomApplication.getInstance().getTypeface();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_classify_item;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder commonViewHolder, final int position, CatalogBean catalogBean) {

        // Backgrounds repeat in order: with 3 backgrounds, position 4 uses index 1. The background
        // list must be non-empty, because modulo by zero throws ArithmeticException.
        int index = position % backgroudList.size();
        ImageLoader.loadDrawable(commonViewHolder.getSimpleDraweeView(R.id.classify_bg), backgroudList.get(index));

        TextView textView = commonViewHolder.getTextView(R.id.classify_text);
        textView.setTypeface(typeFace);
        textView.setText(catalogBean.getCatalogName());

        commonViewHolder.setClickListener(R.id.classify_bg, v -> {

            // The tile fades from 0.7 to full alpha over 200 ms. The click is reported with the
            // tile view and its bound position only in onAnimationEnd, so the fade plays before
            // the listener acts.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(commonViewHolder.getSimpleDraweeView(R.id.classify_bg), "alpha", 0.7f, 1);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onItemClickListener is read when the fade ends, so a listener cleared in the
                    // meantime is skipped.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(commonViewHolder.getSimpleDraweeView(R.id.classify_bg), position);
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
