/*
 * Binds three views of a layout onto an EyeProtectFragment using Butter Knife. The close image
 * also gets a debounced listener that forwards to target.onClick, while yun1 and yun2 are only
 * assigned. unbind clears the fields and that listener, and throws if it is called twice.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class EyeProtectFragment_ViewBinding<T extends EyeProtectFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the close view so unbind can remove the listener, which holds target.
   */
  private View view2131297332;

  @UiThread
  public EyeProtectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rest_close, "field 'restClose' and method 'onClick'");
    target.restClose = Utils.castView(view, R.id.rest_close, "field 'restClose'", ImageView.class);
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.yun1 = Utils.findRequiredViewAsType(source, R.id.yun1, "field 'yun1'", ImageView.class);
    target.yun2 = Utils.findRequiredViewAsType(source, R.id.yun2, "field 'yun2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.restClose = null;
    target.yun1 = null;
    target.yun2 = null;

    // Clearing the listener breaks the view's reference back to the fragment before the view is
    // released.
    view2131297332.setOnClickListener(null);
    view2131297332 = null;

    this.target = null;
  }
}
