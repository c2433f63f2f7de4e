/*
 * Connects UpdateUserInfoActivity's fields to the views under a given root, sends clicks on the
 * back, bianji and save views to onViewClicked, and undoes all of this in unbind. Each lookup
 * fails, naming the field in its description, when the id is missing or the view has the wrong
 * type. The three clickable views are also kept in fields of their own so unbind can remove their
 * listeners. unbind works once, and a second call throws.
 */
package com.zenvetix.activity.usercenter.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.wisdom.R;

public class UpdateUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private UpdateUserInfoActivity target;

    /**
     * Kept apart from the target's fields because unbind nulls those fields before it removes the
     * listeners.
     */
    private View backView;
    private View updateBianjiView;
    private View updateSaveView;

    public UpdateUserInfoActivity_ViewBinding(final UpdateUserInfoActivity target, View source) {
        this.target = target;

        // Reused for each of the three clickable views: first looked up as a plain View, then cast
        // into the target's field.
        View view;
        target.bgBottom = Utils.findRequiredViewAsType(source, R.id.background_bottom, "field 'bgBottom'", ImageView.class);
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", RoundedImageView.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
        target.reAccount = Utils.findRequiredViewAsType(source, R.id.re_account, "field 'reAccount'", RelativeLayout.class);
        target.reNikeName = Utils.findRequiredViewAsType(source, R.id.re_nike_name, "field 'reNikeName'", RelativeLayout.class);
        target.re1 = Utils.findRequiredViewAsType(source, R.id.re1, "field 're1'", RelativeLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.editNikeName = Utils.findRequiredViewAsType(source, R.id.edit_nike_name, "field 'editNikeName'", EditText.class);
        target.reUserName = Utils.findRequiredViewAsType(source, R.id.re_user_name, "field 'reUserName'", RelativeLayout.class);
        target.birth = Utils.findRequiredViewAsType(source, R.id.birth, "field 'birth'", TextView.class);
        target.reBirth = Utils.findRequiredViewAsType(source, R.id.re_birth, "field 'reBirth'", RelativeLayout.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.reSex = Utils.findRequiredViewAsType(source, R.id.re_sex, "field 'reSex'", RelativeLayout.class);
        target.re2 = Utils.findRequiredViewAsType(source, R.id.re2, "field 're2'", RelativeLayout.class);
        target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
        target.reSchool = Utils.findRequiredViewAsType(source, R.id.re_school, "field 'reSchool'", RelativeLayout.class);
        target.reClass = Utils.findRequiredViewAsType(source, R.id.re_class, "field 'reClass'", RelativeLayout.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
        target.re3 = Utils.findRequiredViewAsType(source, R.id.re3, "field 're3'", RelativeLayout.class);
        // The description names both the field and the click method, so a missing view reports
        // both of its uses.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.img_back, "field 'back'", ImageView.class);
        backView = view;
        // A DebouncingOnClickListener drops clicks that come before it re-enables, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_update_bianji, "field 'imgUpdateBianji' and method 'onViewClicked'");
        target.imgUpdateBianji = Utils.castView(view, R.id.img_update_bianji, "field 'imgUpdateBianji'", ImageView.class);
        updateBianjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_update_save, "field 'imgUpdateSave' and method 'onViewClicked'");
        target.imgUpdateSave = Utils.castView(view, R.id.img_update_save, "field 'imgUpdateSave'", ImageView.class);
        updateSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scFeedback = Utils.findRequiredViewAsType(source, R.id.sc_feedback, "field 'scFeedback'", ScrollView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before any other work, so a repeat call hits the null check and
        // throws IllegalStateException.
        UpdateUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity keeps no views once unbound.
        target.bgBottom = null;
        target.userLogo = null;
        target.account = null;
        target.reAccount = null;
        target.reNikeName = null;
        target.re1 = null;
        target.userName = null;
        target.editNikeName = null;
        target.reUserName = null;
        target.birth = null;
        target.reBirth = null;
        target.sex = null;
        target.reSex = null;
        target.re2 = null;
        target.school = null;
        target.reSchool = null;
        target.reClass = null;
        target.className = null;
        target.re3 = null;
        target.back = null;
        target.imgUpdateBianji = null;
        target.imgUpdateSave = null;
        target.scFeedback = null;

        // Each listener captures target, so removing them stops the views from referencing the
        // activity; the fields are then cleared too.
        backView.setOnClickListener(null);
        backView = null;
        updateBianjiView.setOnClickListener(null);
        updateBianjiView = null;
        updateSaveView.setOnClickListener(null);
        updateSaveView = null;
    }
}
