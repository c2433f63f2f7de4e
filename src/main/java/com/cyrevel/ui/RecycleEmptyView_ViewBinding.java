package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

/**
 * Binds RecycleEmptyView's emptyImage from the given root; the lookup throws if the view is absent
 * or of another type.
 */
public class RecycleEmptyView_ViewBinding<T extends RecycleEmptyView> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleEmptyView_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyImage = null;

    this.target = null;
  }
}
