/*
 * Connects ImgTaskShowActivity's fields to views found by id in the source view. The back,
 * set-star, dinzhen and need buttons each get a debouncing listener. Each listener passes the
 * clicked view to the single onViewClicked(View), which picks the action by id. Each clickable
 * view is kept in a field so that unbind can remove its listener after it has nulled the
 * activity's view fields.
 */
package com.zenvetix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.R;

public class ImgTaskShowActivity_ViewBinding implements Unbinder {
    private ImgTaskShowActivity target;

    private View viewBack;
    private View viewSetStar;
    private View viewDinzhen;
    private View viewNeed;

    public ImgTaskShowActivity_ViewBinding(final ImgTaskShowActivity target, View source) {
        this.target = target;

        View view;
        // The image and container have no click handler, so only their fields are set.
        target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", SimpleDraweeView.class);
        target.editTextContainer = Utils.findRequiredViewAsType(source, R.id.edit_text_container, "field 'editTextContainer'", AutoFrameLayout.class);
        // findRequiredView throws with this description if the layout lacks the id; castView
        // checks the view's type.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, because one handler serves all four buttons and
                // chooses by getId().
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_set_star, "field 'imgSetStar' and method 'onViewClicked'");
        target.imgSetStar = Utils.castView(view, R.id.img_set_star, "field 'imgSetStar'", ImageView.class);
        viewSetStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_dinzhen, "field 'imgDinzhen' and method 'onViewClicked'");
        target.imgDinzhen = Utils.castView(view, R.id.img_dinzhen, "field 'imgDinzhen'", ImageView.class);
        viewDinzhen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_need, "field 'imgNeed' and method 'onViewClicked'");
        target.imgNeed = Utils.castView(view, R.id.img_need, "field 'imgNeed'", ImageView.class);
        viewNeed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The teacher bar only needs a field reference, so initWorkView can hide it.
        target.linTeacherShow = Utils.findRequiredViewAsType(source, R.id.lin_teacher_show, "field 'linTeacherShow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImgTaskShowActivity target = this.target;
        // Calling unbind twice throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topicImage = null;
        target.editTextContainer = null;
        target.back = null;
        target.imgSetStar = null;
        target.imgDinzhen = null;
        target.imgNeed = null;
        target.linTeacherShow = null;

        // Removing each stored listener stops clicks from reaching the activity after unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSetStar.setOnClickListener(null);
        viewSetStar = null;
        viewDinzhen.setOnClickListener(null);
        viewDinzhen = null;
        viewNeed.setOnClickListener(null);
        viewNeed = null;
    }
}
