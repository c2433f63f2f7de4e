/*
 * Connects AgeFragment's annotated fields and its click handler to views in the inflated layout,
 * and disconnects them in unbind. The constructor looks up the frame and the flex layout, failing
 * if either is missing or has the wrong type. It routes frame clicks to target.onClick through a
 * DebouncingOnClickListener. unbind nulls the fields and the listener and can run only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class AgeFragment_ViewBinding<T extends AgeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same frame view.
   */
  private View view2131755913;

  @UiThread
  public AgeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.age_frame, "field 'ageFrame' and method 'onClick'");
    target.ageFrame = Utils.castView(view, R.id.age_frame, "field 'ageFrame'", PercentFrameLayout.class);
    view2131755913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.lableViewGroup, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ageFrame = null;
    target.flexboxLayout = null;

    view2131755913.setOnClickListener(null);
    view2131755913 = null;

    this.target = null;
  }
}
