/*
 * Binds and unbinds the popup's recycler view field: the constructor looks the view up by id in
 * the source view, and unbind clears it along with the target.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class CommonListPopuWindow_ViewBinding<T extends CommonListPopuWindow> implements Unbinder {
  protected T target;

  @UiThread
  public CommonListPopuWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullRefushRecyclerView, "field 'pullRefreshRecyclerView'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullRefreshRecyclerView = null;

    this.target = null;
  }
}
