/*
 * Links `BookListTeacherTaskDetailActivity` to its layout: the constructor looks up five views by
 * id in `source` and stores them in the activity's fields. `unbind` sets those fields back to null
 * and drops the activity. Each lookup is required, so a missing or wrongly typed view makes
 * ButterKnife raise an error while binding.
 */
package com.cyrevel.wisdom.structure.bookList.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class BookListTeacherTaskDetailActivity_ViewBinding<T extends BookListTeacherTaskDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BookListTeacherTaskDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTVTitle'", TextView.class);
        target.mGVClass = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.grid_view_class, "field 'mGVClass'", GridView.class);
        target.mRVStudent = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.student_recycler_view, "field 'mRVStudent'", RecyclerView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.mTVSelectStudent = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.select_student, "field 'mTVSelectStudent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTVTitle = null;
        target.mGVClass = null;
        target.mRVStudent = null;
        target.drawerLayout = null;
        target.mTVSelectStudent = null;

        this.target = null;
    }
}
