/*
 * Wires an IdentifierFragment's views to its fields and its click handling, and undoes that wiring
 * on request. The constructor looks up each required view by id in the given source view and casts
 * it to the field's type. For four of those views it also keeps the view in a private field and
 * installs a debounced listener that forwards the click to the target's onClick. unbind clears the
 * seven target fields, detaches the four listeners and drops the target, so it can succeed only
 * once per binding.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class IdentifierFragment_ViewBinding<T extends IdentifierFragment> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The four view fields keep the clickable views so unbind can still remove their listeners
     * after the target's own fields are cleared.
     */
    private View view2131296939;

    private View view2131296941;

    private View view2131296828;

    private View view2131296827;

    @UiThread
    public IdentifierFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_student, "field 'ivStudent' and method 'onClick'");
        target.ivStudent = Utils.castView(view, R.id.iv_student, "field 'ivStudent'", ImageView.class);
        view2131296939 = view;
        // The same target.onClick receives each of the four clickable views, so it gets the
        // clicked view itself to work with.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_teacher, "field 'ivTeacher' and method 'onClick'");
        target.ivTeacher = Utils.castView(view, R.id.iv_teacher, "field 'ivTeacher'", ImageView.class);
        view2131296941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.identifier_btn, "field 'identifierBtn' and method 'onClick'");
        target.identifierBtn = Utils.castView(view, R.id.identifier_btn, "field 'identifierBtn'", Button.class);
        view2131296828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.identifier_back, "field 'identifierBack' and method 'onClick'");
        target.identifierBack = Utils.castView(view, R.id.identifier_back, "field 'identifierBack'", TextView.class);
        view2131296827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These three views only fill fields; they get no click listener and so are not kept for
        // unbind.
        target.studentText = Utils.findRequiredViewAsType(source, R.id.iv_student_text, "field 'studentText'", TextView.class);
        target.teacherText = Utils.findRequiredViewAsType(source, R.id.iv_teacher_text, "field 'teacherText'", TextView.class);
        target.modifyPsdBg = Utils.findRequiredViewAsType(source, R.id.modify_psd_bg, "field 'modifyPsdBg'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivStudent = null;
        target.ivTeacher = null;
        target.identifierBtn = null;
        target.identifierBack = null;
        target.studentText = null;
        target.teacherText = null;
        target.modifyPsdBg = null;

        // Listeners are removed through the kept views, because the target's fields were already
        // set to null above.
        view2131296939.setOnClickListener(null);
        view2131296939 = null;
        view2131296941.setOnClickListener(null);
        view2131296941 = null;
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
        view2131296827.setOnClickListener(null);
        view2131296827 = null;

        this.target = null;
    }
}
