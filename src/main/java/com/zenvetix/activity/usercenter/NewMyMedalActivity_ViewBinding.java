/*
 * Connects NewMyMedalActivity's background image, three medal lists and back button to views in a
 * root view, and sends back-button clicks to onViewClicked. Every lookup is required and throws if
 * an id is missing; unbind nulls the fields, removes the click listener, and may run only once.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.ImageView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.R;

public class NewMyMedalActivity_ViewBinding implements Unbinder {
  private NewMyMedalActivity target;

  private View backView;

  public NewMyMedalActivity_ViewBinding(final NewMyMedalActivity target, View source) {
    this.target = target;

    View view;
    target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
    target.rcvMedalExper = Utils.findRequiredViewAsType(source, R.id.rcv_medal_exper, "field 'rcvMedalExper'", RecyclerView.class);
    target.rcvMedalFes = Utils.findRequiredViewAsType(source, R.id.rcv_medal_fes, "field 'rcvMedalFes'", RecyclerView.class);
    target.rcvMedalDub = Utils.findRequiredViewAsType(source, R.id.rcv_medal_dub, "field 'rcvMedalDub'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewMyMedalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgBottom = null;
    target.rcvMedalExper = null;
    target.rcvMedalFes = null;
    target.rcvMedalDub = null;
    target.back = null;

    // Removing the listener stops the back view from calling into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
