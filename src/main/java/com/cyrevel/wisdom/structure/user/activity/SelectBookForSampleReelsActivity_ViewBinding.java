/*
 * Fills the activity's five bound view fields from a root view and later clears them. The
 * constructor looks up each id and casts the view to its field's type, failing if the view is
 * missing or of another type; unbind nulls every field and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.cyrevel.wisdom.structure.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class SelectBookForSampleReelsActivity_ViewBinding<T extends SelectBookForSampleReelsActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread because it reads views from the hierarchy.
   */
  @UiThread
  public SelectBookForSampleReelsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTVTitle'", TextView.class);
    target.mGVClass = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.grid_view_class, "field 'mGVClass'", GridView.class);
    target.mGVStudent = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.grid_view, "field 'mGVStudent'", GridView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mTVSelectStudent = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.read.R.id.select_student, "field 'mTVSelectStudent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTitle = null;
    target.mGVClass = null;
    target.mGVStudent = null;
    target.drawerLayout = null;
    target.mTVSelectStudent = null;

    // A null target marks the binding as cleared and releases the activity reference.
    this.target = null;
  }
}
