/*
 * Connects ImgDownLoadActivity's view fields to views found in a layout and routes clicks on back,
 * img_down, img_up and ing_need to its onViewClicked. The constructor looks up each required view
 * by id, casts it to the declared type, and keeps the clickable ones so unbind can later detach
 * their listeners. unbind works once only: it clears the target's fields and listeners and throws
 * if called again.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class ImgDownLoadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as cleared.
     */
    private ImgDownLoadActivity target;

    /**
     * The four view fields are kept only so unbind can remove their click listeners.
     */
    private View backView;
    private View imgDownView;
    private View imgUpView;
    private View ingNeedView;

    public ImgDownLoadActivity_ViewBinding(final ImgDownLoadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout, naming the field in
        // the message.
        target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
        target.editTextContainer = Utils.findRequiredViewAsType(source, R.id.editTextContainer, "field 'editTextContainer'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap on img_down does not start two downloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_down, "field 'imgDown' and method 'onViewClicked'");
        target.imgDown = Utils.castView(view, R.id.img_down, "field 'imgDown'", ImageView.class);
        imgDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_up, "field 'imgUp' and method 'onViewClicked'");
        target.imgUp = Utils.castView(view, R.id.img_up, "field 'imgUp'", ImageView.class);
        imgUpView = view;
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
        ImgDownLoadActivity target = this.target;
        // A second call to unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgShow = null;
        target.editTextContainer = null;
        target.back = null;
        target.imgDown = null;
        target.imgUp = null;
        target.ingNeed = null;

        // Removing the listeners stops the views from calling onViewClicked on an activity whose
        // fields are already null.
        backView.setOnClickListener(null);
        backView = null;
        imgDownView.setOnClickListener(null);
        imgDownView = null;
        imgUpView.setOnClickListener(null);
        imgUpView = null;
        ingNeedView.setOnClickListener(null);
        ingNeedView = null;
    }
}
