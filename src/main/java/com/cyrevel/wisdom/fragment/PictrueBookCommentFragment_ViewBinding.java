/*
 * Pairs a PictrueBookCommentFragment with its pull-to-refresh list for the life of one view. The
 * list is set at construction and cleared by unbind, and no clicks are wired.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;

/**
 * Binds PictrueBookCommentFragment's recycleView from the given root; the lookup throws if the view
 * is absent or of another type.
 */
public class PictrueBookCommentFragment_ViewBinding<T extends PictrueBookCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PictrueBookCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;

    this.target = null;
  }
}
