/*
 * Connects ImgTaskActivity's view fields to views found in a layout and routes clicks on back,
 * img_continue and ing_need to its onViewClicked. The constructor looks up each required view by
 * id, casts it to the declared type, and keeps the clickable ones so unbind can detach their
 * listeners later. unbind works once only: it clears the target's fields and listeners and throws
 * if called again.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.R;

public class ImgTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as cleared.
     */
    private ImgTaskActivity target;

    private View backView;
    private View imgContinueView;
    private View ingNeedView;

    public ImgTaskActivity_ViewBinding(final ImgTaskActivity target, View source) {
        this.target = target;

        View view;
        target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", SimpleDraweeView.class);
        // editTextContainer is bound as an AutoFrameLayout, the container into which
        // buildAnswerViews adds the answer boxes.
        target.editTextContainer = Utils.findRequiredViewAsType(source, R.id.editTextContainer, "field 'editTextContainer'", AutoFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_continue, "field 'imgContinue' and method 'onViewClicked'");
        target.imgContinue = Utils.castView(view, R.id.img_continue, "field 'imgContinue'", ImageView.class);
        imgContinueView = view;
        // Debouncing ignores further taps until the current click is handled, so one double tap on
        // img_continue does not save and upload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ing_need, "field 'ingNeed' and method 'onViewClicked'");
        target.ingNeed = Utils.castView(view, R.id.ing_need, "field 'ingNeed'", ImageView.class);
        ingNeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImgTaskActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicImage = null;
        target.editTextContainer = null;
        target.back = null;
        target.imgContinue = null;
        target.ingNeed = null;

        // Removing the listeners stops the views from calling onViewClicked on an activity whose
        // fields are already null.
        backView.setOnClickListener(null);
        backView = null;
        imgContinueView.setOnClickListener(null);
        imgContinueView = null;
        ingNeedView.setOnClickListener(null);
        ingNeedView = null;
    }
}
