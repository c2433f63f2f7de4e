/*
 * Binds ShowImgActivity's four ImageView fields and routes clicks on back, delete and share to
 * onViewClicked through debouncing listeners. The three clickable views are also kept privately,
 * so unbind can remove their listeners after nulling the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package com.zenvetix.activity.yuanchuang;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShowImgActivity_ViewBinding implements Unbinder {
  private ShowImgActivity target;

  private View viewBack;

  private View viewDelete;

  private View viewShare;

  public ShowImgActivity_ViewBinding(final ShowImgActivity target, View source) {
    this.target = target;

    View view;
    // showImg has no click handler, so it is only looked up and cast and is not stored privately.
    target.showImg = Utils.findRequiredViewAsType(source, 2131297899, "field 'showImg'", ImageView.class);
    view = Utils.findRequiredView(source, 2131296426, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, 2131296426, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296738, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, 2131296738, "field 'delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131297878, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, 2131297878, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowImgActivity target = this.target;
    // target is nulled below on the first call, so a double unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImg = null;
    target.back = null;
    target.delete = null;
    target.share = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep a
    // listener that points at the unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
