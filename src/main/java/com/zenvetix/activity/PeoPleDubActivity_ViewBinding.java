/*
 * Binds the fields of PeoPleDubActivity to views found under the given root view and sends clicks
 * on the back view to onViewClicked; unbind undoes every one of these bindings.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;

public class PeoPleDubActivity_ViewBinding<T extends PeoPleDubActivity> implements Unbinder {
  protected T target;

  private View view2131296367;

  @UiThread
  public PeoPleDubActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is also kept in a field of this
    // class, which lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296367 = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores repeat clicks that arrive
    // in quick succession, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.rcvPeopleDub = Utils.findRequiredViewAsType(source, R.id.rcv_people_dub, "field 'rcvPeopleDub'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.textTitle = null;
    target.reTitle = null;
    target.rcvPeopleDub = null;

    view2131296367.setOnClickListener(null);
    view2131296367 = null;

    this.target = null;
  }
}
