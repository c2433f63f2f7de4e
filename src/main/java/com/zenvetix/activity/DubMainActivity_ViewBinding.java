/*
 * Connects DubMainActivity's view fields and its onViewClicked handler to the inflated layout. The
 * constructor looks up each required view under the source view and casts it into the target's
 * field. For the six clickable views it also keeps a private reference and installs a listener
 * that forwards to onViewClicked. unbind reverses this: it nulls the target's fields, removes
 * every installed listener and then drops the target, so it can succeed only once.
 */
package com.zenvetix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.read.R;

public class DubMainActivity_ViewBinding<T extends DubMainActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * References to the clickable views, kept only so unbind can remove each listener.
   */
  private View view2131296869;

  private View view2131296868;

  private View view2131296367;

  private View view2131297110;

  private View view2131296870;

  private View view2131297016;

  /**
   * Each description string names the field and method for the exception that ButterKnife's lookup
   * throws when an id is missing under source. A layout lacking one of these ids therefore fails
   * here instead of later.
   */
  @UiThread
  public DubMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcvTodayRecommend = Utils.findRequiredViewAsType(source, R.id.rcv_today_recommend, "field 'rcvTodayRecommend'", RecyclerView.class);
    // The raw view from findRequiredView is kept as well as cast, because the stored reference and
    // the listener both need it.
    view = Utils.findRequiredView(source, R.id.img_more_plan, "field 'imgMorePlan' and method 'onViewClicked'");
    target.imgMorePlan = Utils.castView(view, R.id.img_more_plan, "field 'imgMorePlan'", ImageView.class);
    view2131296869 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come before its re-enable post
    // runs, then calls doClick. doClick hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvGrowthPlan = Utils.findRequiredViewAsType(source, R.id.rcv_growth_plan, "field 'rcvGrowthPlan'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_more_new_dub, "field 'imgMoreNewDub' and method 'onViewClicked'");
    target.imgMoreNewDub = Utils.castView(view, R.id.img_more_new_dub, "field 'imgMoreNewDub'", ImageView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvBestNewDub = Utils.findRequiredViewAsType(source, R.id.rcv_best_new_dub, "field 'rcvBestNewDub'", RecyclerView.class);
    target.rcvDubRank = Utils.findRequiredViewAsType(source, R.id.rcv_dub_rank, "field 'rcvDubRank'", RecyclerView.class);
    target.rcvYouLike = Utils.findRequiredViewAsType(source, R.id.rcv_you_like, "field 'rcvYouLike'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_dub, "field 'myDub' and method 'onViewClicked'");
    target.myDub = Utils.castView(view, R.id.my_dub, "field 'myDub'", ImageView.class);
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more_rank, "field 'moreRank' and method 'onViewClicked'");
    target.moreRank = Utils.castView(view, R.id.img_more_rank, "field 'moreRank'", ImageView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "field 'linSearch' and method 'onViewClicked'");
    target.linSearch = Utils.castView(view, R.id.lin_search, "field 'linSearch'", LinearLayout.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvTodayRecommend = null;
    target.imgMorePlan = null;
    target.rcvGrowthPlan = null;
    target.imgMoreNewDub = null;
    target.rcvBestNewDub = null;
    target.rcvDubRank = null;
    target.rcvYouLike = null;
    target.back = null;
    target.myDub = null;
    target.moreRank = null;
    target.linSearch = null;

    // Removing each listener drops the anonymous class that captures target, so a view that
    // outlives the activity does not keep it reachable.
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;

    this.target = null;
  }
}
