/*
 * Connects NewMyOrderActivity's annotated fields to views in the source layout and wires the back
 * view to onViewClicked. unbind reverses this by clearing the fields and removing the click
 * listener. Each lookup is required, so a missing id or a view of the wrong type makes
 * construction fail with an error that names the field.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.cyrevel.wisdom.read.R;

public class NewMyOrderActivity_ViewBinding implements Unbinder {
  private NewMyOrderActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View backView;

  public NewMyOrderActivity_ViewBinding(final NewMyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
    target.radioFabu = Utils.findRequiredViewAsType(source, R.id.radio_fabu, "field 'radioFabu'", RadioButton.class);
    target.radioWeifabu = Utils.findRequiredViewAsType(source, R.id.radio_weifabu, "field 'radioWeifabu'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.rcvBuyAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_buy_album, "field 'rcvBuyAlbum'", RecyclerView.class);
    target.refBuyAlbum = Utils.findRequiredViewAsType(source, R.id.ref_buy_album, "field 'refBuyAlbum'", SmartRefreshLayout.class);
    target.rcvNoAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_no_album, "field 'rcvNoAlbum'", RecyclerView.class);
    target.refNoAlbum = Utils.findRequiredViewAsType(source, R.id.ref_no_album, "field 'refNoAlbum'", SmartRefreshLayout.class);
    // back is looked up once as a plain View so the same object fills the typed field and gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, so finish
    // is not called again for the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewMyOrderActivity target = this.target;
    // A second unbind call fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgBottom = null;
    target.radioFabu = null;
    target.radioWeifabu = null;
    target.radio = null;
    target.rcvBuyAlbum = null;
    target.refBuyAlbum = null;
    target.rcvNoAlbum = null;
    target.refNoAlbum = null;
    target.back = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
