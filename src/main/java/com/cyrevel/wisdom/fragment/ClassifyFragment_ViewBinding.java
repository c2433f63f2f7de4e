/*
 * Connects ClassifyFragment's recycler view field and the close button's @OnClick method to the
 * inflated layout. The close view is kept in a field so that unbind can remove its listener.
 * Missing views make ButterKnife's Utils throw while binding.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  private View view2131296555;

  @UiThread
  public ClassifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.classifyRecyclerview = Utils.findRequiredViewAsType(source, R.id.classify_recyclerview, "field 'classifyRecyclerview'", RecyclerView.class);
    // The close view is only looked up to attach a listener; the fragment has no field for it.
    view2131296555 = Utils.findRequiredView(source, R.id.closeWindows, "method 'onCloseWindows'");
    // A debounced listener drops rapid repeat clicks before calling onCloseWindows.
    view2131296555.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWindows();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classifyRecyclerview = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into a
    // fragment that has been unbound.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;

    this.target = null;
  }
}
