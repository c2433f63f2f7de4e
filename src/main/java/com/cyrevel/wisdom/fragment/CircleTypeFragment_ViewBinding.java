/*
 * Connects CircleTypeFragment's five @BindView fields to their views in the inflated layout, and
 * clears them again on unbind. The constructor must run on the UI thread with the fragment's root
 * view. A missing view, or one of the wrong type, makes ButterKnife's Utils throw at bind time.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.read.R;

public class CircleTypeFragment_ViewBinding<T extends CircleTypeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleTypeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", Button.class);
    target.pyq = Utils.findRequiredViewAsType(source, R.id.pyq, "field 'pyq'", Button.class);
    target.ycq = Utils.findRequiredViewAsType(source, R.id.ycq, "field 'ycq'", Button.class);
    target.alq = Utils.findRequiredViewAsType(source, R.id.alq, "field 'alq'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.all = null;
    target.pyq = null;
    target.ycq = null;
    target.alq = null;
    target.rootView = null;

    // Dropping the target lets the fragment be collected and marks this binder as used.
    this.target = null;
  }
}
