/*
 * Looks up CourseTeacherActivity's radio group, back button and pager in the given source view and
 * assigns them to its fields, then nulls them on unbind. findRequiredViewAsType fails when a view
 * with the id is missing or of another type, naming the field in its message.
 */
package com.zenvetix.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.NoScrollViewPager;

import com.cyrevel.wisdom.read.R;

/**
 * 教师作业
 */
public class CourseTeacherActivity_ViewBinding implements Unbinder {
    private CourseTeacherActivity target;

    public CourseTeacherActivity_ViewBinding(CourseTeacherActivity target, View source) {
        this.target = target;

        target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        CourseTeacherActivity target = this.target;
        // unbind works once: the first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radio = null;
        target.back = null;
        target.viewPage = null;
    }
}
