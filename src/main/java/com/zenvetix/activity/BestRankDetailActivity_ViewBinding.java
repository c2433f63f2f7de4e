/*
 * Connects each view field of BestRankDetailActivity to the view with the matching id inside the
 * given source view, and routes clicks on four of them to its onViewClicked. The constructor does
 * all lookups at once and keeps the four clickable views. unbind undoes this by nulling every
 * field and detaching those listeners, and it may be called only once.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyrevel.wisdom.read.R;

public class BestRankDetailActivity_ViewBinding<T extends BestRankDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view; the next three fields do
   * the same for the share, help and close-help views.
   */
  private View view2131296367;

  private View view2131297430;

  private View view2131296862;

  private View view2131296735;

  @UiThread
  public BestRankDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up the view by id and fails with the given description when the layout lacks it;
    // castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296367 = view;
    // DebouncingOnClickListener drops extra taps that land before the first has been processed, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share view gets the same listener, so its taps reach onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_help, "field 'imgHelp' and method 'onViewClicked'");
    target.imgHelp = Utils.castView(view, R.id.img_help, "field 'imgHelp'", ImageView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_help, "field 'finishHelp' and method 'onViewClicked'");
    target.finishHelp = Utils.castView(view, R.id.finish_help, "field 'finishHelp'", ImageView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views need no listener, so a single typed lookup both finds and casts each
    // one.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rcvNewDub = Utils.findRequiredViewAsType(source, R.id.rcv_new_dub, "field 'rcvNewDub'", RecyclerView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", RoundedImageView.class);
    target.zuopinNumber = Utils.findRequiredViewAsType(source, R.id.zuopin_number, "field 'zuopinNumber'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.zuopinNo = Utils.findRequiredViewAsType(source, R.id.zuopin_no, "field 'zuopinNo'", TextView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.linNum = Utils.findRequiredViewAsType(source, R.id.lin_num, "field 'linNum'", LinearLayout.class);
    target.noNum = Utils.findRequiredViewAsType(source, R.id.no_num, "field 'noNum'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.linMyRank = Utils.findRequiredViewAsType(source, R.id.lin_my_rank, "field 'linMyRank'", LinearLayout.class);
    target.dubRankHelp = Utils.findRequiredViewAsType(source, R.id.dub_rank_help, "field 'dubRankHelp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views, so any later use of these fields fails fast
    // with a NullPointerException.
    target.back = null;
    target.share = null;
    target.imgHelp = null;
    target.finishHelp = null;
    target.textTitle = null;
    target.rcvNewDub = null;
    target.userLogo = null;
    target.zuopinNumber = null;
    target.text1 = null;
    target.zuopinNo = null;
    target.dialogTitle = null;
    target.linNum = null;
    target.noNum = null;
    target.userName = null;
    target.linMyRank = null;
    target.dubRankHelp = null;

    // Clearing each listener breaks the link from the view back to target held by the anonymous
    // listener, before the stored view reference itself is dropped.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;

    // Cleared last, so the check at the top trips on any further call.
    this.target = null;
  }
}
