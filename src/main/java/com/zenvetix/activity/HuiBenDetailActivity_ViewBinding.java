/*
 * Binds the views of a HuiBenDetailActivity layout to its fields and sends clicks on back, share,
 * collect and goDub to the activity's onViewClicked. The constructor looks up each view by id in
 * source, casts it and assigns it to the target. For each of the four clickable views it also
 * keeps a reference, so unbind can remove the listener. unbind nulls every field and listener and
 * then target, so it may run only once.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.ui.PullRefreshRecyclerView;
import com.cyrevel.wisdom.read.R;

/**
 * The type parameter lets subclasses of HuiBenDetailActivity share this binding.
 */
public class HuiBenDetailActivity_ViewBinding<T extends HuiBenDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clickable view, only so that unbind can reset its listener
   * to null.
   */
  private View view2131689622;
  private View view2131689624;
  private View view2131689625;
  private View view2131689634;

  @UiThread
  public HuiBenDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up as a plain View and then cast, so the same object fills the field, is
    // kept for unbind and receives the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call onViewClicked through the captured target, which tells the
        // clicks apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    // The share view is kept in view2131689625 and the collect view in view2131689624; unbind
    // detaches both, so the pairing only matters if that is changed.
    view2131689625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
    view2131689624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.reTitle = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'reTitle'", RelativeLayout.class);
    target.dubIcon = Utils.findRequiredViewAsType(source, R.id.dub_icon, "field 'dubIcon'", RoundedImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.dubDesc = Utils.findRequiredViewAsType(source, R.id.dub_desc, "field 'dubDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_dub, "field 'goDub' and method 'onViewClicked'");
    target.goDub = Utils.castView(view, R.id.go_dub, "field 'goDub'", ImageView.class);
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
    target.rcvContent = Utils.findRequiredViewAsType(source, R.id.rcv_content, "field 'rcvContent'", PullRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only after a previous unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.share = null;
    target.collect = null;
    target.re1 = null;
    target.textTitle = null;
    target.reTitle = null;
    target.dubIcon = null;
    target.text1 = null;
    target.dubDesc = null;
    target.goDub = null;
    target.noData = null;
    target.rcvContent = null;

    // Removing the listeners drops the link from each view to the target activity.
    view2131689622.setOnClickListener(null);
    view2131689622 = null;
    view2131689625.setOnClickListener(null);
    view2131689625 = null;
    view2131689624.setOnClickListener(null);
    view2131689624 = null;
    view2131689634.setOnClickListener(null);
    view2131689634 = null;

    // Cleared last, so that the guard above rejects any later call.
    this.target = null;
  }
}
