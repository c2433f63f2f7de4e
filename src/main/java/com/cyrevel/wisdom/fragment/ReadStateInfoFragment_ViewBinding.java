/*
 * Connects ReadStateInfoFragment's twelve annotated view fields to the views of an inflated
 * layout, and later clears them. The constructor looks up each id in source and assigns the typed
 * view to the matching field. unbind sets every one of those fields, and then the stored target,
 * to null, so the fragment and this object stop referring to the views.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.read.R;

public class ReadStateInfoFragment_ViewBinding<T extends ReadStateInfoFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ReadStateInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or its view is not of the
    // given class. The quoted field description goes into that error message.
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.function_bar, "field 'functionBar'", LinearLayout.class);
    target.readState = Utils.findRequiredViewAsType(source, R.id.readState, "field 'readState'", TextView.class);
    target.readStateClass = Utils.findRequiredViewAsType(source, R.id.readStateClass, "field 'readStateClass'", TextView.class);
    target.readStateStudent = Utils.findRequiredViewAsType(source, R.id.readStateStudent, "field 'readStateStudent'", TextView.class);
    target.readStateRecycleView = Utils.findRequiredViewAsType(source, R.id.readStateRecycleView, "field 'readStateRecycleView'", PullRefreshRecyclerView.class);
    target.readStateClassRecycleView = Utils.findRequiredViewAsType(source, R.id.readStateClassRecycleView, "field 'readStateClassRecycleView'", PullRefreshRecyclerView.class);
    target.readStateStudentRecycleView = Utils.findRequiredViewAsType(source, R.id.readStateStudentRecycleView, "field 'readStateStudentRecycleView'", PullRefreshRecyclerView.class);
    target.recycleEmptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'recycleEmptyView'", RecycleEmptyView.class);
    target.readstateTeacherTitle = Utils.findRequiredViewAsType(source, R.id.readstateTeacherTitle, "field 'readstateTeacherTitle'", LinearLayout.class);
    target.readstateClassTitle = Utils.findRequiredViewAsType(source, R.id.readstateClassTitle, "field 'readstateClassTitle'", LinearLayout.class);
    target.classNameLabel = Utils.findRequiredViewAsType(source, R.id.classNameLabel, "field 'classNameLabel'", TextView.class);
    target.classNameView = Utils.findRequiredViewAsType(source, R.id.class_name_view, "field 'classNameView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.functionBar = null;
    target.readState = null;
    target.readStateClass = null;
    target.readStateStudent = null;
    target.readStateRecycleView = null;
    target.readStateClassRecycleView = null;
    target.readStateStudentRecycleView = null;
    target.recycleEmptyView = null;
    target.readstateTeacherTitle = null;
    target.readstateClassTitle = null;
    target.classNameLabel = null;
    target.classNameView = null;

    // Cleared last, after the fields, so that any later unbind trips the check above.
    this.target = null;
  }
}
