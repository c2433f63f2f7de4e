/*
 * Connects NewMyReadActivity's annotated fields to views in the source layout and sends clicks on
 * the back view to onViewClicked. unbind clears every bound field and removes that click listener.
 * Every lookup is required, so a missing id or a mismatched view type stops construction with an
 * error naming the field.
 */
package com.zenvetix.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.cyrevel.wisdom.read.R;

public class NewMyReadActivity_ViewBinding implements Unbinder {
  private NewMyReadActivity target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View backView;

  public NewMyReadActivity_ViewBinding(final NewMyReadActivity target, View source) {
    this.target = target;

    View view;
    target.bgBottom = Utils.findRequiredViewAsType(source, R.id.bg_bottom, "field 'bgBottom'", ImageView.class);
    target.readNumber = Utils.findRequiredViewAsType(source, R.id.read_number, "field 'readNumber'", TextView.class);
    target.readTimes = Utils.findRequiredViewAsType(source, R.id.read_times, "field 'readTimes'", TextView.class);
    target.readTimeLength = Utils.findRequiredViewAsType(source, R.id.read_time_length, "field 'readTimeLength'", TextView.class);
    target.rcvRead = Utils.findRequiredViewAsType(source, R.id.rcv_read, "field 'rcvRead'", RecyclerView.class);
    target.refReadReport = Utils.findRequiredViewAsType(source, R.id.ref_read_report, "field 'refReadReport'", SmartRefreshLayout.class);
    // back is found once and reused for both the typed field and the debounced click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewMyReadActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgBottom = null;
    target.readNumber = null;
    target.readTimes = null;
    target.readTimeLength = null;
    target.rcvRead = null;
    target.refReadReport = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
